/*
 * Binds a row for a dated entry with a progress step. After the shared binding it fills the
 * explanation from Contents and the date from gendanDate. It writes the two progress values with
 * an arrow between them, and prefixes the sender's nickname with a fixed label.
 */
package com.selleto.customer.adapter.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.bean.ChatMessage;
import com.selleto.customer.interfaces.OnChatMessageClickListener;

public class ChatMessageRowGenDanYanQi extends ChatCommunicateBaseHolder {

    TextView tv_progress1;
    TextView tv_progress2;
    TextView tv_explanation ;
    TextView tv_date ;
    TextView tv_customer_name ;

    public ChatMessageRowGenDanYanQi(View rootView) {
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
        // Prefixing with "" turns a null Contents or gendanDate into the text null instead of
        // throwing.
        tv_explanation.setText(""+message.Contents);
        tv_date.setText(""+message.gendanDate);
        // Unlike the CallYanQi row, both progress texts get the same colour here.
        tv_progress1.setTextColor(Color.parseColor("#b3b3b3"));
        // An empty Progress_1 gives empty text with no arrow; Progress_1 "A" shows "A—>" ahead of
        // Progress_2.
        if (TextUtils.isEmpty(message.Progress_1)){
            tv_progress1.setText("");
        }else {
            tv_progress1.setText(message.Progress_1+"—>");
        }
        tv_progress2.setTextColor(Color.parseColor("#b3b3b3"));
        tv_progress2.setText(""+message.Progress_2);
        tv_customer_name.setText("跟单人: "+message.sendMsgUserNickName);
    }

}
