package com.daltavia.app.common.base;

import android.app.Activity;

/**
 * Base of the older screens: each looks up its views in findViewById() and sets them up in
 * initView(), both called from its own onCreate.
 */
public abstract class ECBaseActivity extends Activity {

    protected abstract void findViewById();

    protected abstract void initView();
}
