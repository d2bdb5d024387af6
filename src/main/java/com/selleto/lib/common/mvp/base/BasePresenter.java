package com.selleto.lib.common.mvp.base;

/**
 * BasePresenter
 */
public interface BasePresenter {

}
