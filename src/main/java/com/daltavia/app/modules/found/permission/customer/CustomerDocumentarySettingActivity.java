/*
 * Shows a customer follow-up settings menu on the shared activity_customer_setting layout, where
 * only two of the five bound entries stay visible. One entry opens CustomerManageActivity and the
 * other opens CustomerStrategyActivity, and neither passes extras. initView sets the title, hides
 * the unused entries and wires the two click handlers, while initVariable and initData are left
 * empty. Messages sent through showToast appear as a dialog that must be dismissed, not as a
 * toast.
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
import com.daltavia.app.modules.found.permission.customer.customer_manger.CustomerManageActivity;
import com.daltavia.app.modules.found.permission.customer.customer_strategy.CustomerStrategyActivity;

public class CustomerDocumentarySettingActivity extends BaseActivity {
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

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customer_setting;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        initTitle();

        // CustomerInfoSettingActivity uses this same layout and these three entries; here GONE
        // removes them from the layout so the remaining two entries close up with no blank space.
        customerTimeSet.setVisibility(View.GONE);
        customerWordSet.setVisibility(View.GONE);
        customerMsgCalphone.setVisibility(View.GONE);

        // The info entry opens the manager permission screen with no extras, so that screen
        // depends only on the logged-in user and its own role choice.
        customerInfoSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerDocumentarySettingActivity.this, CustomerManageActivity.class);
                startActivity(intent);
            }
        });
        // The custom entry keeps its label from the layout here, unlike in
        // CustomerInfoSettingActivity, which relabels it.
        customerCustome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerDocumentarySettingActivity.this, CustomerStrategyActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The base class sets up mTopBar in super.initTitle(), so the text can be set only after
        // that call.
        mTopBar.setText("客户跟单相关设置");
    }

    @Override
    public void initData() {
    }

    /**
     * A single-button alert replaces the base toast, so the message stays on screen until the user
     * taps the button, which dismisses the dialog.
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
