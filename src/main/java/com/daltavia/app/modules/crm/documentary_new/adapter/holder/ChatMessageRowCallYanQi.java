/*
 * Row holder that, after the shared bind, shows Progress_1 followed by an arrow and then
 * Progress_2, each in its own fixed colour, and clears the customer-name line.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessage;
import com.daltavia.app.modules.crm.documentary_new.interfaces.OnChatMessageClickListener;

public class ChatMessageRowCallYanQi extends ChatCommunicateBaseHolder {
    /**
     * Assigned by initRowView during the base constructor, so these fields carry no initializers.
     */
    TextView  tv_progress1,tv_progress2, tv_explanation,
            tv_date, tv_customer_name;
    public ChatMessageRowCallYanQi(View rootView) {
        super(rootView);
    }
    @Override
    protected void initRowView(View rootView) {
        tv_progress1 = (TextView) rootView.findViewById(R.id.tv_progress1);
        tv_progress2 = (TextView) rootView.findViewById(R.id.tv_progress2);
        tv_explanation = (TextView) rootView.findViewById(R.id.tv_explanation);
        tv_date = (TextView) rootView.findViewById(R.id.tv_date);
        tv_customer_name = (TextView) rootView.findViewById(R.id.tv_customer_name);

    }

    @Override
    public void buildRowData(final ChatMessage message, OnChatMessageClickListener listener) {
        super.buildRowData(message, listener);

        tv_progress1.setTextColor(Color.parseColor("#FF8247"));
        // A null or empty Progress_1 leaves the first field blank; otherwise Progress_1 A shows as
        // A—>, leading into Progress_2.
        if (TextUtils.isEmpty(message.Progress_1)){
            tv_progress1.setText("");
        }else {
            tv_progress1.setText(message.Progress_1+"—>");
        }
        tv_progress2.setTextColor(Color.parseColor("#b3b3b3"));
        // Concatenating with an empty string turns any Progress_2 value into text.
        tv_progress2.setText(""+message.Progress_2);
        tv_customer_name.setText("");
    }
}
