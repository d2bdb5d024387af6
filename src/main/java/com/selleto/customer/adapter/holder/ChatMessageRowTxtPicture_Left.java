/*
 * Gives CrmBaseLeftRow its content view by inflating item_chatmessagetxtpic with no parent;
 * ChatMessageRowTxtPicture_Right inflates the same layout.
 */
package com.selleto.customer.adapter.holder;

import android.content.Context;
import android.view.View;

import com.selleto.customer.R;

public class ChatMessageRowTxtPicture_Left extends CrmBaseLeftRow {
    public ChatMessageRowTxtPicture_Left(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.item_chatmessagetxtpic, null);
    }
}
