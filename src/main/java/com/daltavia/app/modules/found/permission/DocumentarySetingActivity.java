/*
 * A settings menu screen that reads an "id" extra from its launching Intent and turns its text
 * entries into links to other customer settings screens. Three of the links pass that id on as the
 * "celueId" extra. The role_documentary link opens CustomerManageActivity with no extra at all.
 * The role_state entry is hidden as soon as it is found, so only four links can be tapped.
 */
package com.daltavia.app.modules.found.permission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selleto.lib.common.component.BaseActivity;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.permission.customer.customer_manger.CustomerManageActivity;
import com.daltavia.app.modules.found.permission.customer.customer_phone_notify.CustomerPhoneNotifyActivity;
import com.daltavia.app.modules.found.permission.customer.customer_status_notify.CustomerStatusNotifyActivity;
import com.daltavia.app.modules.found.permission.customer.customer_text_notify.CustomerTextNotifyActivity;

public class DocumentarySetingActivity extends BaseActivity {

    private TextView role_state;
    private TextView role_chat;
    private TextView role_documentary;
    private TextView role_conversation;
    private TextView role_custom;
    private String title;
    /**
     * Read once in initVariable and copied into the "celueId" extra of each link that passes it;
     * it is null if the launching Intent had no "id" string.
     */
    private String id;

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
        // getStringExtra returns null for a missing key, so title and id stay null unless the
        // launcher supplied them as strings.
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("id");

    }

    @Override
    public void initView() {
        initTitle();
        role_state = (TextView) findViewById(R.id.role_state);
        // A GONE view takes no clicks, so the listener attached below only takes effect if the
        // view is made visible again.
        role_state.setVisibility(View.GONE);
        role_chat = (TextView) findViewById(R.id.role_chat);
        role_documentary = (TextView) findViewById(R.id.role_documentary);
        role_conversation = (TextView) findViewById(R.id.role_conversation);
        role_custom = (TextView) findViewById(R.id.role_custom);

        role_state.setOnClickListener(new View.OnClickListener() {//状态更新
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DocumentarySetingActivity.this, CustomerStatusNotifyActivity.class);
                intent.putExtra("celueId", id);
                startActivity(intent);
            }
        });
        role_chat.setOnClickListener(new View.OnClickListener() {//词条库修改

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DocumentarySetingActivity.this, CustomerTextNotifyActivity.class);
                intent.putExtra("celueId", id);
                startActivity(intent);
            }
        });
        role_documentary.setOnClickListener(new View.OnClickListener() {//客户搜索权限
            @Override
            public void onClick(View v) {
                // Unlike the other links, this one sends no "celueId", so the manage screen gets
                // no strategy id from here.
                Intent intent = new Intent(DocumentarySetingActivity.this, CustomerManageActivity.class);
                startActivity(intent);
            }
        });
        role_conversation.setOnClickListener(new View.OnClickListener() {//电话最小时长
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DocumentarySetingActivity.this, CustomerPhoneNotifyActivity.class);
                intent.putExtra("celueId", id);
                startActivity(intent);
            }
        });
        role_custom.setOnClickListener(new View.OnClickListener() {//无效客户状态设置
            @Override
            public void onClick(View v) {
                // This opens the same screen with the same extra as role_state, so the two entries
                // differ only in which view starts the screen.
                Intent intent = new Intent(DocumentarySetingActivity.this, CustomerStatusNotifyActivity.class);
                intent.putExtra("celueId", id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The top bar text is a fixed string, set after super.initTitle() so that it replaces
        // whatever the base class puts there.
        this.mTopBar.setText("客户跟单相关设置");
    }

}
