/*
 * Launcher screen for the owner app. Subclasses supply only the background drawable. This activity
 * inflates the launcher layout, shows the version name or an error toast when asked, and passes
 * the startup decision to an OwnerLauncherPresenter. The presenter is created in initVariable,
 * started in initData and cancelled in onDestroy, so it must exist before either of those later
 * calls.
 */
package com.selleto.module.launcher.wellcome.owner;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.launcher.R;

/**
 * 欢迎页
 */
public abstract class OwnerLauncherActivity extends BaseActivity implements OwnerLauncherContract.View {

    public String TAG = this.getClass().getName();
    protected OwnerLauncherContract.Presenter presenter;

    TextView tvVersionName;

    View viewDev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //5.0以下版本 全屏模式
        if (Build.VERSION.SDK_INT < 21) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending delayed navigation and login requests so nothing acts on this finished
        // screen.
        presenter.cancel();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);
        tvVersionName = findView(R.id.tv_version_name);
        viewDev = findView(R.id.view_dev);
        RelativeLayout contentView = (RelativeLayout) findView(R.id.rly_wellcome_root);
        contentView.setBackgroundResource(getBackgroundRes());
        hideTopBar();
    }

    @Override
    public void initVariable() {
        presenter = new OwnerLauncherPresenter(this);
    }

    @Override
    public void initData() {
        presenter.start();
    }

    @DrawableRes
    public abstract int getBackgroundRes();

    @Override
    public void showVerName(String verName) {
        // The name is prefixed with "v", so "1.2.0" displays as "v1.2.0".
        tvVersionName.setText("v" + verName);
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showMessage(OwnerLauncherActivity.this, msg);
    }

}
