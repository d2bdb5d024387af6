/*
 * Gives CrmBaseRightRow its content view by inflating item_chatmessagetxtpic with no parent;
 * ChatMessageRowTxtPicture_Left inflates the same layout.
 */
package com.selleto.customer.adapter.holder;

import android.content.Context;
import android.view.View;

import com.selleto.customer.R;

public class ChatMessageRowTxtPicture_Right extends CrmBaseRightRow {
    public ChatMessageRowTxtPicture_Right(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.item_chatmessagetxtpic, null);
    }
}
