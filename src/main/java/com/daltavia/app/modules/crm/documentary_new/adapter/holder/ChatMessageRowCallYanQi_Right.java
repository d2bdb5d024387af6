/*
 * Supplies the communicate_row_right_tips layout as this row's content view, inflated with no
 * parent each time getContentView is called.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

import android.content.Context;
import android.view.View;

import com.daltavia.app.R;

public class ChatMessageRowCallYanQi_Right extends CrmBaseRightRow {
    public ChatMessageRowCallYanQi_Right(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.communicate_row_right_tips, null);
    }

}
