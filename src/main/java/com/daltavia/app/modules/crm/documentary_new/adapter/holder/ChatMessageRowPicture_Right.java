/*
 * Supplies the right-side row content by inflating item_chatmessagepic with no parent, the same
 * layout as the left-side picture row.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

import android.content.Context;
import android.view.View;

import com.daltavia.app.R;

public class ChatMessageRowPicture_Right extends CrmBaseRightRow {

    public ChatMessageRowPicture_Right(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.item_chatmessagepic, null);
    }
}
