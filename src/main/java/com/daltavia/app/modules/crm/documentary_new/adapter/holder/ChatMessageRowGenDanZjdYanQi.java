/*
 * Row holder that, after the shared bind, shows Contents and gendanDate, writes fixed text into
 * the first progress field and the tips label, and puts a fixed label before the sender's
 * nickname. Progress_1 and Progress_2 from the message are not read.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessage;
import com.daltavia.app.modules.crm.documentary_new.interfaces.OnChatMessageClickListener;

public class ChatMessageRowGenDanZjdYanQi extends ChatCommunicateBaseHolder {
    TextView  tv_progress1,tv_progress2, tv_tips,
            tv_explanation,tv_date,tv_customer_name;
    public ChatMessageRowGenDanZjdYanQi(View rootView) {
        super(rootView);
    }

    @Override
    protected void initRowView(View rootView) {
        // tv_tips is found only in this holder's layout lookups, because only this row fills a
        // tips label.
        tv_tips = (TextView) rootView.findViewById(R.id.tv_tips);
        tv_progress1 = (TextView) rootView.findViewById(R.id.tv_progress1);
        tv_progress2 = (TextView) rootView.findViewById(R.id.tv_progress2);
        tv_explanation = (TextView) rootView.findViewById(R.id.tv_explanation);
        tv_date = (TextView) rootView.findViewById(R.id.tv_date);
        tv_customer_name = (TextView) rootView.findViewById(R.id.tv_customer_name);
    }

    @Override
    public void buildRowData(final ChatMessage message, OnChatMessageClickListener listener) {
        super.buildRowData(message, listener);
        tv_explanation.setText(""+message.Contents);
        tv_date.setText(""+message.gendanDate);
        tv_progress1.setTextColor(Color.parseColor("#b3b3b3"));
        // Fixed text replaces Progress_1, unlike the other holders here.
        tv_progress1.setText("子节点拍摄");
        // Only the colour of tv_progress2 is set; its text comes from the layout or an earlier
        // bind.
        tv_progress2.setTextColor(Color.parseColor("#b3b3b3"));
        tv_tips.setText("下次拍摄时间:");
        tv_customer_name.setText("拍摄人: "+message.sendMsgUserNickName);
    }
}
