/*
 * Supplies the left-side row content by inflating the communicate_row_tips layout with no parent
 * view.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

import android.content.Context;
import android.view.View;

import com.daltavia.app.R;

public class ChatMessageRowUpdateJinDuYanQi_left extends CrmBaseLeftRow {

    public ChatMessageRowUpdateJinDuYanQi_left(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.communicate_row_tips, null);
    }
}
