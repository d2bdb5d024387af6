/*
 * Opens the single-field dialog with the given name already in the field and a fixed title; the
 * hint stays whatever the layout sets.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import android.content.Context;

/**
 * Input dialog that edits a strategy name, opened with the current name.
 */
public class ModifyCustomerDialogHelper extends AddCustomerDialogHelper {

    public ModifyCustomerDialogHelper(Context context, String name) {
        super(context, name);
        setTitleText("修改策略名称");
    }
}
