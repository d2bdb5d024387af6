/*
 * Gives CrmBaseRightRow its content view by inflating item_chatmessagepic with no parent;
 * ChatMessageRowPicture_Left inflates the same layout.
 */
package com.selleto.customer.adapter.holder;

import android.content.Context;
import android.view.View;

import com.selleto.customer.R;

public class ChatMessageRowPicture_Right extends CrmBaseRightRow {
    public ChatMessageRowPicture_Right(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.item_chatmessagepic, null);
    }
}
