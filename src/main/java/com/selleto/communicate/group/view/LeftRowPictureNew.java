/*
 * A BaseLeftRow subclass whose content view is inflated, with no parent, from
 * communicate_row_picture_new, the same layout LeftRowPicture uses.
 */
package com.selleto.communicate.group.view;

import android.content.Context;
import android.view.View;

import com.selleto.communicate.R;

public class LeftRowPictureNew extends BaseLeftRow {

    public LeftRowPictureNew(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.communicate_row_picture_new, null);
    }
}
