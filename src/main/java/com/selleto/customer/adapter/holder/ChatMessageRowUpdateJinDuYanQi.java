/*
 * Binds a progress-update row: Contents becomes the explanation, gendanDate the date, and
 * Progress_1 follows a fixed label in orange, while the customer name is cleared. The undo button
 * is shown only for some user duties and reports the message to onUndoClick.
 */
package com.selleto.customer.adapter.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.bean.ChatMessage;
import com.selleto.customer.interfaces.OnChatMessageClickListener;
import com.selleto.lib.common.role.Role;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;

public class ChatMessageRowUpdateJinDuYanQi extends ChatCommunicateBaseHolder {

    TextView tv_progress1, tv_progress2, tv_explanation, tv_date, tv_customer_name, tv_undo;

    public ChatMessageRowUpdateJinDuYanQi(View view) {
        super(view);

    }


    @Override
    protected void initRowView(View contentView) {
        tv_progress1 = (TextView) contentView.findViewById(R.id.tv_progress1);
        tv_progress2 = (TextView) contentView.findViewById(R.id.tv_progress2);
        tv_explanation = (TextView) contentView.findViewById(R.id.tv_explanation);
        tv_date = (TextView) contentView.findViewById(R.id.tv_date);
        tv_customer_name = (TextView) contentView.findViewById(R.id.tv_customer_name);
        tv_undo = (TextView) contentView.findViewById(R.id.tv_undo);
    }

    @Override
    public void buildRowData(final ChatMessage message, final OnChatMessageClickListener onChatMessageClickListener) {
        super.buildRowData(message, onChatMessageClickListener);

        // The "" + concatenation turns a null field into the text "null" rather than throwing.
        tv_explanation.setText("" + message.Contents);
        tv_date.setText("" + message.gendanDate);
        tv_progress1.setText("更新进度: ");
        tv_progress2.setTextColor(Color.parseColor("#FF8247"));

        tv_progress2.setText("" + message.Progress_1);
        tv_customer_name.setText("");

        //仅特定职务的用户显示撤销按钮
        UserResponse.UserInfoBean user = UserHelper.getUser();
        // Because && binds tighter than ||, this reads as SHOP, or COMPANY, or (SALESMAN with
        // jlUserId == 1); a SALESMAN with any other jlUserId gets no undo button.
        if (user.userDuty == Role.SHOP.getCode() || user.userDuty == Role.COMPANY.getCode() || user.userDuty == Role.SALESMAN.getCode() && user.jlUserId == 1) {
            tv_undo.setVisibility(View.VISIBLE);
        } else {
            tv_undo.setVisibility(View.GONE);
        }
        // The listener is attached on every bind, even when the button is GONE and cannot be
        // tapped; it captures the current message, replacing the one from a previous bind.
        tv_undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChatMessageClickListener.onUndoClick(message);
            }
        });
    }
}
