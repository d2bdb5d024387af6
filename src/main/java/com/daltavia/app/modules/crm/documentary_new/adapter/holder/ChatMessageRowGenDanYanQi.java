/*
 * Row holder that, after the shared bind, fills the explanation from Contents, the date from
 * gendanDate, Progress_1 with a trailing arrow followed by Progress_2, and a fixed label before
 * the sender's nickname. Both progress fields get the same fixed colour.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessage;
import com.daltavia.app.modules.crm.documentary_new.interfaces.OnChatMessageClickListener;

public class ChatMessageRowGenDanYanQi extends ChatCommunicateBaseHolder {
    /**
     * Assigned by initRowView during the base constructor, so these fields carry no initializers.
     */
    TextView  tv_progress1,tv_progress2,
            tv_explanation,tv_date,tv_customer_name;
    public ChatMessageRowGenDanYanQi(View rootView) {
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
        // The shared bind runs first; the lines below only touch this row's own views.
        super.buildRowData(message, listener);
        tv_explanation.setText(""+message.Contents);
        tv_date.setText(""+message.gendanDate);
        tv_progress1.setTextColor(Color.parseColor("#b3b3b3"));
        // A null or empty Progress_1 shows nothing; Progress_1 B shows as B—>, so the arrow leads
        // into Progress_2.
        if (TextUtils.isEmpty(message.Progress_1)){
            tv_progress1.setText("");
        }else {
            tv_progress1.setText(message.Progress_1+"—>");
        }
        tv_progress2.setTextColor(Color.parseColor("#b3b3b3"));
        tv_progress2.setText(""+message.Progress_2);
        // A fixed label followed by the sender's nickname, the same name the header shows before
        // its role.
        tv_customer_name.setText("跟单人: "+message.sendMsgUserNickName);
    }
}
