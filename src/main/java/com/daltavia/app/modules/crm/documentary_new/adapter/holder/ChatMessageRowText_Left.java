/*
 * Supplies the left-side row content by inflating the communicate_row_text layout with no parent;
 * the right-side text row uses the same layout.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

import android.content.Context;
import android.view.View;

import com.daltavia.app.R;

public class ChatMessageRowText_Left extends CrmBaseLeftRow {

    public ChatMessageRowText_Left(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.communicate_row_text, null);
    }
}
