/*
 * Binds a row that shows a progress step. After the shared binding it writes Progress_1 with an
 * arrow suffix and Progress_2 in two different text colours, and blanks the customer-name text.
 */
package com.selleto.customer.adapter.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.bean.ChatMessage;
import com.selleto.customer.interfaces.OnChatMessageClickListener;

public class ChatMessageRowCallYanQi extends ChatCommunicateBaseHolder {

    TextView tv_progress1;
    TextView tv_progress2;
    TextView tv_explanation ;
    TextView tv_date ;
    TextView tv_customer_name ;

    public ChatMessageRowCallYanQi(View rootView) {
        super(rootView);
    }

    @Override
    protected void initRowView(View rootView) {
        tv_progress1 = (TextView) rootView.findViewById(R.id.tv_progress1);
        tv_progress2 =  (TextView) rootView.findViewById(R.id.tv_progress2);
        tv_explanation = (TextView) rootView.findViewById(R.id.tv_explanation);
        tv_date = (TextView) rootView.findViewById(R.id.tv_date);
        tv_customer_name = (TextView) rootView.findViewById(R.id.tv_customer_name);

    }

    @Override
    public void buildRowData(ChatMessage message, OnChatMessageClickListener onChatMessageClickListener) {
        super.buildRowData(message, onChatMessageClickListener);
        tv_progress1.setTextColor(Color.parseColor("#FF8247"));
        // An empty Progress_1 gives empty text with no arrow. Example: Progress_1 "A" and
        // Progress_2 "B" show "A—>" followed by "B".
        if (TextUtils.isEmpty(message.Progress_1)){
            tv_progress1.setText("");
        }else {
            tv_progress1.setText(message.Progress_1+"—>");
        }
        tv_progress2.setTextColor(Color.parseColor("#b3b3b3"));
        // Prefixing with "" means a null Progress_2 reference shows the text null instead of
        // throwing.
        tv_progress2.setText(""+message.Progress_2);
        // The name field is set to empty on every bind, so this row never shows a sender name
        // there.
        tv_customer_name.setText("");
    }

}
