package com.selleto.communicate.group.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.selleto.communicate.R;

public abstract class BaseRightRow extends LinearLayout {
    public BaseRightRow(Context context) {
        super(context);
        // Unlike the left row, no layout params are set on the row or on the inflated frame.
        LinearLayout baseRightView = (LinearLayout) inflate(getContext(), R.layout.communicate_row_base_right, null);
        LinearLayout lly_content = (LinearLayout) baseRightView.findViewById(R.id.lly_content);

        // getContentView() is called during construction, before subclass fields exist.
        lly_content.addView(getContentView());
        addView(baseRightView);
    }

    protected abstract View getContentView();
}
