/*
 * Binds a tips row that shows two progress values joined by an arrow: Progress_1 in #FF8247, then
 * Progress_2 in #b3b3b3. Contents fills the explanation and gendanDate the date, and the customer
 * name is cleared.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessage;
import com.daltavia.app.modules.crm.documentary_new.interfaces.OnChatMessageClickListener;

public class ChatMessageRowWenZiBaoBeiYanQi extends ChatCommunicateBaseHolder {
    TextView tv_progress1;
    TextView tv_progress2;
    TextView tv_explanation;
    TextView tv_date;
    TextView tv_customer_name;

    public ChatMessageRowWenZiBaoBeiYanQi(View view) {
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
        tv_explanation.setText("" + message.Contents);
        tv_date.setText("" + message.gendanDate);

        tv_progress1.setTextColor(Color.parseColor("#FF8247"));
        // A null or empty Progress_1 leaves tv_progress1 blank and drops the arrow. Otherwise a
        // Progress_1 of 30% gives 30%—>, followed by Progress_2 in tv_progress2.
        if (TextUtils.isEmpty(message.Progress_1)) {
            tv_progress1.setText("");
        } else {
            tv_progress1.setText(message.Progress_1 + "—>");
        }
        tv_progress2.setTextColor(Color.parseColor("#b3b3b3"));
        // Progress_2 has no such check, so a null value shows as the word null.
        tv_progress2.setText("" + message.Progress_2);
        tv_customer_name.setText("");
    }
}
