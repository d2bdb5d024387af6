/*
 * Left-side tips row: CrmBaseLeftRow's constructor calls getContentView and puts the inflated
 * communicate_row_tips layout inside its lly_content container.
 */
package com.selleto.customer.adapter.holder;

import android.content.Context;
import android.view.View;

import com.selleto.customer.R;

public class ChatMessageRowWenZiBaoBeiYanQi_left extends CrmBaseLeftRow {
    public ChatMessageRowWenZiBaoBeiYanQi_left(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.communicate_row_tips, null);
    }
}
