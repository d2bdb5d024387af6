/*
 * Binds a plain text chat message: after the base binding, Contents is passed through
 * ChatFaceUtil.parseMessage into the text view, and the extra view and bottom bar are hidden.
 */
package com.selleto.customer.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.communicate.group.utils.ChatFaceUtil;
import com.selleto.customer.R;
import com.selleto.customer.bean.ChatMessage;
import com.selleto.customer.interfaces.OnChatMessageClickListener;

public class ChatMessageRowHolderTxt extends ChatCommunicateBaseHolder {
    private LinearLayout text_bottom_ll;
    private TextView tvTxt, view, tv_rowtime, tv_chuli, tv_chuli_click;
    private String TAG = ChatMessageRowHolderTxt.class.getSimpleName();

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
    public void buildRowData(final ChatMessage message, final OnChatMessageClickListener onChatMessageClickListener) {
        super.buildRowData(message, onChatMessageClickListener);
        // A null message skips all binding here, so the views keep whatever the previous message
        // set on this reused holder.
        if (message != null) {
            tvTxt.setText(ChatFaceUtil.parseMessage(tvTxt.getContext(), message.Contents));
            view.setVisibility(View.GONE);
            text_bottom_ll.setVisibility(View.GONE);
        }
    }
}
