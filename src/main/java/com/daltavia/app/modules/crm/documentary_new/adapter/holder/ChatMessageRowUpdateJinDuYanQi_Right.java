/*
 * Supplies the right-side row content by inflating the communicate_row_right_tips layout with no
 * parent view.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

import android.content.Context;
import android.view.View;

import com.daltavia.app.R;

public class ChatMessageRowUpdateJinDuYanQi_Right extends CrmBaseRightRow {

    public ChatMessageRowUpdateJinDuYanQi_Right(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.communicate_row_right_tips, null);
    }
}
