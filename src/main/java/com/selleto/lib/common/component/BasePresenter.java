/*
 * Presenter base holding its view; subclasses implement start and destroy.
 */
package com.selleto.lib.common.component;

public abstract class BasePresenter<T>{
    protected T view;

    public BasePresenter(T view) {
        this.view = view;
    }

    public abstract void start();

    public abstract void destroy();
}
