/*
 * Gives CrmBaseRightRow its content view by inflating communicate_row_text with no parent;
 * ChatMessageRowText_Left inflates the same layout.
 */
package com.selleto.customer.adapter.holder;

import android.content.Context;
import android.view.View;

import com.selleto.customer.R;

public class ChatMessageRowText_Right extends CrmBaseRightRow {
    public ChatMessageRowText_Right(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.communicate_row_text, null);
    }
}
