/*
 * AlertDialog subclass that only forwards its constructor and setView to the platform dialog and
 * adds no behaviour of its own.
 */
package com.daltavia.app.modules.crm.customer_list;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * 跟进目的选择对话框
 */
public class DialogCustomerPurpose extends AlertDialog{
    public DialogCustomerPurpose(Activity activity) {
        super(activity);
    }

    @Override
    public void setView(View view) {
        super.setView(view);
    }
}
