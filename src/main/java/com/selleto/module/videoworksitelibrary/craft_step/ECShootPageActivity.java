/*
 * Shoot-page variant that opens a related photo folder by starting another instance of itself with
 * the incoming bundle, its stepId changed to that folder id; the chat and craft-step navigation
 * hooks do nothing here.
 */
package com.selleto.module.videoworksitelibrary.craft_step;

import android.content.Intent;

import com.selleto.module.videoworksitelibrary.shootpage.main.ShootPageActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;

public class ECShootPageActivity extends ShootPageActivity {

    @Override
    protected void startShootPage(int AboutPhotosFolderId) {
        Intent intent = new Intent(this, ECShootPageActivity.class);
        // The bundle is read from this activity's own intent and changed in place before being
        // passed on.
        ShootPageBundle bundle = getIntent().getParcelableExtra("ShootPageBundle");
        bundle.stepId = "" + AboutPhotosFolderId;
        intent.putExtra("ShootPageBundle", bundle);
        startActivity(intent);
    }

    @Override
    protected void startChatActivity(String photosFolderId) {
    }

    @Override
    protected void startCraftStepPage(String jjId) {
    }
}
