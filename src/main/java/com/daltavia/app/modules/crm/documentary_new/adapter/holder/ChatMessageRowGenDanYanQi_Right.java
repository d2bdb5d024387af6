package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

import android.content.Context;
import android.view.View;

import com.daltavia.app.R;

/**
 * Right-side row with the shared right tips layout as its content.
 */
public class ChatMessageRowGenDanYanQi_Right extends CrmBaseRightRow {

    public ChatMessageRowGenDanYanQi_Right(Context context) {
        super(context);
    }
    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.communicate_row_right_tips, null);
    }
    
}
