/*
 * Supplies the right-side row content by inflating item_chatmessagetxtpic with no parent, the same
 * layout the left-side row inflates.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

import android.content.Context;
import android.view.View;

import com.daltavia.app.R;

public class ChatMessageRowTxtPicture_Right extends CrmBaseRightRow {

    public ChatMessageRowTxtPicture_Right(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.item_chatmessagetxtpic, null);
    }
}
