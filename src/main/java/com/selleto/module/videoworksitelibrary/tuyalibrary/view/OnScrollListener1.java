/*
 * Declares a listener with three parameterless callbacks: onScroll, onLeft and onRight.
 */
package com.selleto.module.videoworksitelibrary.tuyalibrary.view;

public interface OnScrollListener1 {
    void onScroll();

    void onLeft();

    void onRight();
}
