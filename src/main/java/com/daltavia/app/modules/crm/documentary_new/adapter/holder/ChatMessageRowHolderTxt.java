/*
 * Binds a plain text chat row. After the base holder binds the message, the text view shows
 * Contents run through ChatFaceUtil.parseMessage, and the extra view and bottom bar are hidden.
 * The time and other text views are looked up but not set here.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.communicate.group.utils.ChatFaceUtil;
import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessage;
import com.daltavia.app.modules.crm.documentary_new.interfaces.OnChatMessageClickListener;

public class ChatMessageRowHolderTxt extends ChatCommunicateBaseHolder {
    private String TAG = ChatMessageRowHolderTxt.class.getSimpleName();
    private TextView tvTxt;
    private LinearLayout text_bottom_ll;
    private TextView tv_rowtime;
    private TextView tv_chuli;
    private TextView tv_chuli_click;
    private TextView view;

    public ChatMessageRowHolderTxt(View view) {
        super(view);
    }

    @Override
    protected void initRowView(View contentView) {
        tvTxt = (TextView) contentView.findViewById(R.id.tv_text);
        view = (TextView) contentView.findViewById(R.id.view);
        text_bottom_ll = (LinearLayout) contentView.findViewById(R.id.text_bottom_ll);
        tv_rowtime = (TextView) contentView.findViewById(R.id.tv_rowtime);
        tv_chuli = (TextView) contentView.findViewById(R.id.tv_chuli);
        tv_chuli_click = (TextView) contentView.findViewById(R.id.tv_chuli_click);
    }

    @Override
    public void buildRowData(ChatMessage message, OnChatMessageClickListener onChatMessageClickListener) {
        super.buildRowData(message, onChatMessageClickListener);
        // A null message skips the content. Unlike the text-and-picture row, Contents goes to
        // parseMessage without an empty check.
        if (message != null) {
            tvTxt.setText(ChatFaceUtil.parseMessage(tvTxt.getContext(), message.Contents));
            view.setVisibility(View.GONE);
            text_bottom_ll.setVisibility(View.GONE);

        }
    }

}
