/*
 * Binds a tips row: the explanation shows Contents and the date shows gendanDate. tv_progress1
 * holds a fixed label, tv_progress2 shows Progress_1 in #FF8247, and the customer name is cleared.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessage;
import com.daltavia.app.modules.crm.documentary_new.interfaces.OnChatMessageClickListener;

public class ChatMessageRowUpdateJinDuYanQi extends ChatCommunicateBaseHolder {
    TextView tv_progress1;
    TextView tv_progress2;
    TextView tv_explanation;
    TextView tv_date;
    TextView tv_customer_name;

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
    }

    @Override
    public void buildRowData(ChatMessage message, OnChatMessageClickListener onChatMessageClickListener) {
        super.buildRowData(message, onChatMessageClickListener);

        // Each value is joined to an empty string, so a null field shows as the word null rather
        // than throwing.
        tv_explanation.setText("" + message.Contents);
        tv_date.setText("" + message.gendanDate);
        tv_progress1.setText("更新进度: ");
        tv_progress2.setTextColor(Color.parseColor("#FF8247"));
        tv_progress2.setText("" + message.Progress_1);
        tv_customer_name.setText("");

    }

}
