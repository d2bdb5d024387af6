/*
 * Shoot-page subclass that supplies the navigation hooks of ShootPageActivity. It returns to
 * ECCraftStepActivity, opens another instance of itself for a different step, or opens
 * ChatActivity. The step hop reuses this page's own incoming ShootPageBundle.
 */
package com.daltavia.app.modules.worksite;

import android.content.Intent;
import android.os.Bundle;

import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.videoworksitelibrary.shootpage.main.ShootPageActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.daltavia.app.modules.communicate.ChatActivity;

public class ECShootPageActivity extends ShootPageActivity {

    @Override
    protected void startCraftStepPage(String JJId) {
        Bundle bundle = new Bundle();
        // JJId goes as an int here. finish() then removes this page, so the craft-step page
        // replaces it instead of stacking above it.
        bundle.putInt("JJId", StringUtils.parseInt(JJId));
        Launcher.openActivity(this, ECCraftStepActivity.class, bundle);
        finish();
    }

    @Override
    protected void startShootPage(int AboutPhotosFolderId) {
        Intent intent = new Intent(this, ECShootPageActivity.class);
        // This page must have been started with a "ShootPageBundle" extra. Only stepId changes, so
        // the next page keeps the same JJId, name, shootType and upload flag.
        ShootPageBundle shootPageBundle = getIntent().getParcelableExtra("ShootPageBundle");
        shootPageBundle.stepId = AboutPhotosFolderId+"";
        intent.putExtra("ShootPageBundle", shootPageBundle);
        startActivity(intent);
    }

    @Override
    protected void startChatActivity(String JJId) {
        Intent intent = new Intent(this, ChatActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // setFlags overwrites the earlier addFlags, leaving only FLAG_ACTIVITY_CLEAR_TOP. The chat
        // result returns under request code 18.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_JJID", StringUtils.parseInt(JJId));
        intent.putExtra("EXTRA_CHAT_CLASS", 0);
        startActivityForResult(intent, 18);
    }
}
