/*
 * Supplies the communicate_row_tips layout as this row's content view, inflated with no parent
 * each time getContentView is called.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

import android.content.Context;
import android.view.View;

import com.daltavia.app.R;

public class ChatMessageRowCallYanQi_left extends CrmBaseLeftRow {

    public ChatMessageRowCallYanQi_left(Context context) {
        super(context);
    }
    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.communicate_row_tips, null);

    }
}
