/*
 * Settings menu for customer follow-up. Each SettingItem row opens a notification or customer
 * management screen, and the rows that need it forward the id extra as celueId. initVariable reads
 * the title and id strings from the intent before initView wires the rows. The top bar text is set
 * in the initTitle override, which initView calls first.
 */
package com.selleto.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selleto.customer.R;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.SettingItem;

/**
 * description: 客户跟单设置
 */
public class DocumentarySetingActivity extends BaseActivity {

    private SettingItem role_state,role_chat,role_documentary,role_conversation,role_custom;
    /**
     * Both come from string extras and are null when absent; documentaryId is passed on unchanged.
     */
    private String title,documentaryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_documentary_seting;
    }

    @Override
    public void initVariable() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        documentaryId = intent.getStringExtra("id");
    }

    @Override
    public void initView() {
        initTitle();
        role_state = (SettingItem) findViewById(R.id.role_state);
        // The state row is hidden, so its click listener below can only fire if the row is made
        // visible again.
        role_state.setVisibility(View.GONE);
        role_chat = (SettingItem) findViewById(R.id.role_chat);
        role_documentary = (SettingItem) findViewById(R.id.role_documentary);
        role_conversation = (SettingItem) findViewById(R.id.role_conversation);
        role_custom = (SettingItem) findViewById(R.id.role_custom);

        role_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DocumentarySetingActivity.this,CustomerStatusNotifyActivity.class);
                intent.putExtra("celueId",documentaryId);
                startActivity(intent);
            }
        });
        role_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DocumentarySetingActivity.this,CustomerTextNotifyActivity.class);
                intent.putExtra("celueId",documentaryId);
                startActivity(intent);
            }
        });
        role_documentary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CustomerManageActivity with no extras, unlike the other rows.
                Intent intent = new Intent(DocumentarySetingActivity.this,CustomerManageActivity.class);
                startActivity(intent);
            }
        });
        role_conversation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DocumentarySetingActivity.this,CustomerPhoneNotifyActivity.class);
                intent.putExtra("celueId",documentaryId);
                startActivity(intent);
            }
        });
        role_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same CustomerStatusNotifyActivity as the hidden state row, with the
                // same celueId.
                Intent intent = new Intent(DocumentarySetingActivity.this,CustomerStatusNotifyActivity.class);
                intent.putExtra("celueId",documentaryId);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void initTitle() {
        // Calls the base setup first, then sets fixed text rather than the title extra.
        super.initTitle();
        mTopBar.setText("客户跟单相关设置");
    }

    @Override
    public void initData() {

    }
}
