/*
 * Shows the follow-up strategy menu for one strategy, whose id arrives as the "celueId" intent
 * extra. initVariable reads that id, and initView wires four entries of the shared settings layout
 * to the status, text, phone and custom node notification screens. Each of those screens receives
 * the same celueId extra. The fifth entry is hidden, and failures appear as a dismissable alert
 * dialog.
 */
package com.daltavia.app.modules.found.permission.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.permission.customer.customer_node.CustomerNodeSettingActivity;
import com.daltavia.app.modules.found.permission.customer.customer_phone_notify.CustomerPhoneNotifyActivity;
import com.daltavia.app.modules.found.permission.customer.customer_status_notify.CustomerStatusNotifyActivity;
import com.daltavia.app.modules.found.permission.customer.customer_text_notify.CustomerTextNotifyActivity;

public class CustomerInfoSettingActivity extends BaseActivity {
    @BindView(R.id.customer_time_set)
    TextView customerTimeSet;
    @BindView(R.id.customer_word_set)
    TextView customerWordSet;
    @BindView(R.id.customer_info_set)
    TextView customerInfoSet;
    @BindView(R.id.customer_msg_calphone)
    TextView customerMsgCalphone;
    @BindView(R.id.customer_custome)
    TextView customerCustome;
    /**
     * Holds the strategy id from the launching intent. It is set in initVariable and read only
     * inside the click handlers, so it stays null when the caller omits the extra.
     */
    String celueId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customer_setting;
    }

    @Override
    public void initVariable() {
        // getStringExtra returns null for a missing key, and that null is then forwarded unchanged
        // to every child screen.
        celueId = getIntent().getStringExtra("celueId");
    }

    @Override
    public void initView() {
        initTitle();
        // Each entry opens a different screen, but every screen gets the same "celueId" key, so
        // they all edit the same strategy.
        customerTimeSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerInfoSettingActivity.this, CustomerStatusNotifyActivity.class);
                intent.putExtra("celueId",celueId);
                startActivity(intent);
            }
        });
        customerWordSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerInfoSettingActivity.this, CustomerTextNotifyActivity.class);
                intent.putExtra("celueId",celueId);
                startActivity(intent);
            }
        });
        customerMsgCalphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerInfoSettingActivity.this, CustomerPhoneNotifyActivity.class);
                intent.putExtra("celueId",celueId);
                startActivity(intent);
            }
        });

        // The info entry is used by CustomerDocumentarySettingActivity; here it is removed so that
        // screen cannot be reached from a single strategy.
        customerInfoSet.setVisibility(View.GONE);
        // The label from the shared layout is overwritten here, so the same view opens the node
        // settings screen in this context.
        customerCustome.setText("自定义跟单节点");
        customerCustome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerInfoSettingActivity.this, CustomerNodeSettingActivity.class);
                intent.putExtra("celueId",celueId);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("跟单策略");
    }

    @Override
    public void initData() {
    }

    /**
     * Matches the sibling settings screen: errors become a modal alert with one dismiss button
     * instead of a short toast.
     */
    @Override
    public void showToast(String msg) {
        EJAlertDialog dialog = EJAlertDialog.buildAlert(this, msg, "知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
