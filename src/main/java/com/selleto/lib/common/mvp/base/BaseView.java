/*
 * Lets a presenter show or hide loading and close its screen.
 */
package com.selleto.lib.common.mvp.base;

/**
 * BaseView
 */
public interface BaseView {

    void showLoadingDialog();

    void hindLoadingDialog();

    void finish();
}
