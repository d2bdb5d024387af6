/*
 * Right-side row whose content view is inflated from communicate_row_right_tips, the same layout
 * ChatMessageRowGenDanYanQi_Right inflates.
 */
package com.selleto.customer.adapter.holder;

import android.content.Context;
import android.view.View;

import com.selleto.customer.R;

public class ChatMessageRowCallYanQi_Right extends CrmBaseRightRow {

    public ChatMessageRowCallYanQi_Right(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.communicate_row_right_tips, null);
    }
}
