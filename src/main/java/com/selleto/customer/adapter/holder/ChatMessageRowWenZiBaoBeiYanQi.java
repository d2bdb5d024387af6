/*
 * Binds a row that shows a change of progress: Contents becomes the explanation and gendanDate the
 * date, then Progress_1 with an arrow appears in orange, followed by Progress_2 in grey. The
 * customer name view is cleared on each bind.
 */
package com.selleto.customer.adapter.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.bean.ChatMessage;
import com.selleto.customer.interfaces.OnChatMessageClickListener;

public class ChatMessageRowWenZiBaoBeiYanQi extends ChatCommunicateBaseHolder {

    TextView tv_progress1, tv_progress2, tv_explanation, tv_date, tv_customer_name;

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
    public void buildRowData(final ChatMessage message, final OnChatMessageClickListener onChatMessageClickListener) {
        super.buildRowData(message, onChatMessageClickListener);

        // The "" + concatenation shows a null Contents or gendanDate as the text "null" rather
        // than throwing.
        tv_explanation.setText("" + message.Contents);
        tv_date.setText("" + message.gendanDate);
        tv_progress1.setTextColor(Color.parseColor("#FF8247"));
        // An empty or null Progress_1 leaves the first view blank with no arrow; values "A" and
        // "B" display as "A—>" followed by "B".
        if (TextUtils.isEmpty(message.Progress_1)) {
            tv_progress1.setText("");
        } else {
            tv_progress1.setText(message.Progress_1 + "—>");
        }
        tv_progress2.setTextColor(Color.parseColor("#b3b3b3"));
        // Progress_2 is not checked, so a null value shows as "null".
        tv_progress2.setText("" + message.Progress_2);
        tv_customer_name.setText("");
    }
}
