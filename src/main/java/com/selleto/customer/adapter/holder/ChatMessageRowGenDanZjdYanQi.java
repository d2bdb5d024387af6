/*
 * Binds a dated row with fixed wording. It fills the explanation and date from Contents and
 * gendanDate as the GenDan row does. It then writes fixed text into the first progress and tips
 * fields instead of message progress values, and prefixes the sender's nickname with a fixed
 * label.
 */
package com.selleto.customer.adapter.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.bean.ChatMessage;
import com.selleto.customer.interfaces.OnChatMessageClickListener;

public class ChatMessageRowGenDanZjdYanQi extends ChatCommunicateBaseHolder {


    TextView tv_progress1;
    TextView tv_progress2;
    TextView tv_explanation ;
    TextView tv_date ;
    TextView tv_customer_name ;
    TextView tv_tips ;

    public ChatMessageRowGenDanZjdYanQi(View rootView) {
        super(rootView);
    }

    @Override
    protected void initRowView(View rootView) {
        // tv_tips is extra compared with the other progress rows, so the layout given to this
        // holder must contain it or buildRowData throws a NullPointerException.
        tv_tips = (TextView)  rootView.findViewById(R.id.tv_tips);
        tv_progress1 = (TextView) rootView.findViewById(R.id.tv_progress1);
        tv_progress2 =  (TextView) rootView.findViewById(R.id.tv_progress2);
        tv_explanation = (TextView) rootView.findViewById(R.id.tv_explanation);
        tv_date = (TextView) rootView.findViewById(R.id.tv_date);
        tv_customer_name = (TextView) rootView.findViewById(R.id.tv_customer_name);

    }

    @Override
    public void buildRowData(ChatMessage message, OnChatMessageClickListener onChatMessageClickListener) {
        super.buildRowData(message, onChatMessageClickListener);
        tv_explanation.setText(""+message.Contents);
        tv_date.setText(""+message.gendanDate);
        tv_progress1.setTextColor(Color.parseColor("#b3b3b3"));
        tv_progress1.setText("子节点拍摄");
        // tv_progress2 only receives a colour; its text stays whatever the layout or an earlier
        // bind set.
        tv_progress2.setTextColor(Color.parseColor("#b3b3b3"));
        tv_tips.setText("下次拍摄时间:");
        tv_customer_name.setText("拍摄人: "+message.sendMsgUserNickName);
    }

}
