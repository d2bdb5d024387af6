/*
 * Gives each activity a presenter without manual construction: onCreate builds it by reflection
 * from the type argument and binds the view, and onDestroy calls destory on it.
 */
package com.selleto.lib.common.mvp.frame;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.selleto.lib.common.mvp.base.BaseView;

/**
 * Makes the presenter named by the type argument P and hands it the view of getBaseView.
 */
public abstract class MvpActivity<P extends MvpPresenter> extends AppCompatActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // P needs a public no-argument constructor; for class A extends MvpActivity<P1>, type
            // argument 0 is P1.
            mPresenter = (P) Mvp.getGenericType(this, 0).newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create the presenter of " + getClass(), e);
        }
        // When a subclass calls super.onCreate first, getBaseView runs before the rest of that
        // subclass's onCreate.
        mPresenter.initPresenter(getBaseView());
    }

    public abstract BaseView getBaseView();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destory();
        }
    }
}
