/*
 * Text message row. It overrides only the three-argument buildRowData: it runs the shared base
 * binding, then shows Content after ChatFaceUtil.parseMessage has converted it. The text is set
 * only when callers use the overload that takes jjName.
 */
package com.selleto.communicate.group.chat_new.message;

import android.view.View;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.communicate.group.chat_new.MessageResponse;
import com.selleto.communicate.group.chat_new.OnMessageClickListener;
import com.selleto.communicate.group.utils.ChatFaceUtil;

public class RowHolderTxt extends CommunicateBaseHolder {

    private TextView tvTxt;

    public RowHolderTxt(View rootView) {
        super(rootView);
    }

    @Override
    protected void initRowView(View rootView) {
        tvTxt = (TextView) rootView.findViewById(R.id.tv_text);
    }


    public void buildRowData(final MessageResponse.DatasBean message, final OnMessageClickListener onMessageClickListener, String jjName) {
        super.buildRowData(message, onMessageClickListener);
        tvTxt.setText(ChatFaceUtil.parseMessage(tvTxt.getContext(), message.Content));
    }
}
