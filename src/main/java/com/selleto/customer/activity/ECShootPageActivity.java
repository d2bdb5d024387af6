/*
 * Sends the shoot page's navigation to this app's screens. The craft-step link opens
 * ECCraftStepActivity and closes this page, while the chat link opens ChatActivity for a result,
 * keeping the shoot page underneath.
 */
package com.selleto.customer.activity;

import android.content.Intent;
import android.os.Bundle;

import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.videoworksitelibrary.shootpage.main.ShootPageActivity;

public class ECShootPageActivity extends ShootPageActivity {
    @Override
    protected void startCraftStepPage(String jjId) {
        Bundle bundle = new Bundle();
        // jjId arrives as a string and is converted with StringUtils.parseInt. Its value on
        // non-numeric input depends on that helper.
        bundle.putInt("JJId", StringUtils.parseInt(jjId));
        Launcher.openActivity(this, ECCraftStepActivity.class, bundle);
        finish();
    }

    @Override
    protected void startChatActivity(String jjId) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_JJID", StringUtils.parseInt(jjId));
        intent.putExtra("EXTRA_CHAT_CLASS", 0);
        startActivityForResult(intent, 18);
    }
}
