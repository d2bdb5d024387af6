/*
 * Gives CrmBaseLeftRow its content view by inflating item_chatmessagepic with no parent;
 * ChatMessageRowPicture_Right inflates the same layout.
 */
package com.selleto.customer.adapter.holder;

import android.content.Context;
import android.view.View;

import com.selleto.customer.R;

public class ChatMessageRowPicture_Left extends CrmBaseLeftRow {
    public ChatMessageRowPicture_Left(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.item_chatmessagepic, null);
    }
}
