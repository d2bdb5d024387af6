/*
 * Gives CrmBaseRightRow its content view by inflating communicate_row_right_tips with no parent,
 * while the _left variant uses communicate_row_tips.
 */
package com.selleto.customer.adapter.holder;

import android.content.Context;
import android.view.View;

import com.selleto.customer.R;

public class ChatMessageRowUpdateJinDuYanQi_Right extends CrmBaseRightRow {

    public ChatMessageRowUpdateJinDuYanQi_Right(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.communicate_row_right_tips, null);
    }
}
