/*
 * Screen operations a presenter can call: toast, loading dialog, finish.
 */
package com.selleto.lib.common.component;

public interface BaseView {
    void showToast(String msg);

    void showLoadingDialog();

    void hindLoadingDialog();

    void finish();
}
