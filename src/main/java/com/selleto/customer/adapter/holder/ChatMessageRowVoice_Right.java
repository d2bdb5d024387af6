package com.selleto.customer.adapter.holder;

import android.content.Context;
import android.view.View;

import com.selleto.customer.R;

/**
 * Gives CrmBaseRightRow its content view by inflating communicate_row_voice_right with no parent,
 * and sets no layout params on it.
 */
public class ChatMessageRowVoice_Right extends CrmBaseRightRow {

    public ChatMessageRowVoice_Right(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        View view = inflate(getContext(), R.layout.communicate_row_voice_right, null);
        return view;
    }
}
