/*
 * A BaseRightRow subclass whose content view is inflated, with no parent attached, from the node
 * picture row layout.
 */
package com.selleto.communicate.group.view;

import android.content.Context;
import android.view.View;

import com.selleto.communicate.R;

public class RightRowNodePicture extends BaseRightRow {

    public RightRowNodePicture(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.communicate_row_node_pic, null);
    }
}
