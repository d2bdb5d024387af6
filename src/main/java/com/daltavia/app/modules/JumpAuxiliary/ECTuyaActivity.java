/*
 * Routes the drawing page's jump to the shoot page to ECShootPageActivity, passing the
 * ShootPageBundle under the key ShootPageBundle without finishing this activity.
 */
package com.daltavia.app.modules.JumpAuxiliary;

import android.content.Intent;

import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.tuyalibrary.TuyaActivity;
import com.daltavia.app.modules.worksite.ECShootPageActivity;

public class ECTuyaActivity extends TuyaActivity {

    @Override
    public void toShootPage(ShootPageBundle shootPageBundle) {
        Intent intent = new Intent(this, ECShootPageActivity.class);
        intent.putExtra("ShootPageBundle", shootPageBundle);
        startActivity(intent);
    }
}
