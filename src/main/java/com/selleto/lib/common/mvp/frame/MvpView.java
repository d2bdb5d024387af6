package com.selleto.lib.common.mvp.frame;

/**
 * MvpView
 */
public interface MvpView {



}
