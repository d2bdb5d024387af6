/*
 * Gives CrmBaseLeftRow its content view by inflating communicate_row_text with no parent;
 * ChatMessageRowText_Right inflates the same layout.
 */
package com.selleto.customer.adapter.holder;

import android.content.Context;
import android.view.View;

import com.selleto.customer.R;

public class ChatMessageRowText_Left extends CrmBaseLeftRow {
    public ChatMessageRowText_Left(Context context) {
        super(context);

    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.communicate_row_text, null);
    }
}
