/*
 * Reuses the single-field input dialog and sets its title and hint after the parent constructor
 * has found those views; the confirm callback is unchanged.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import android.content.Context;

/**
 * Input dialog that asks for the name of a new group chat.
 */
public class AddGroupContactsDialogHelper extends AddCustomerDialogHelper {

    public AddGroupContactsDialogHelper(Context context) {
        super(context);
        setTitleText("请输入群名称");
        setTempHineText("群名称");
    }
}
