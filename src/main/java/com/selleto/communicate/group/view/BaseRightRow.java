package com.selleto.communicate.group.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.selleto.communicate.R;

public abstract class BaseRightRow extends LinearLayout {
    public BaseRightRow(Context context) {
        super(context);
        // As in the left row, the inflated frame fills the row's width, so its content sits at the right.
        LinearLayout baseRightView = (LinearLayout) inflate(getContext(), R.layout.communicate_row_base_right, null);
        LinearLayout lly_content = (LinearLayout) baseRightView.findViewById(R.id.lly_content);

        // getContentView() is called during construction, before subclass fields exist.
        lly_content.addView(getContentView());
        addView(baseRightView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract View getContentView();
}
