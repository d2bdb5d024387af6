/*
 * Splash screen for subclasses to reuse: each subclass supplies the background drawable and the
 * navigation methods, and this screen shows the version and leaves the startup decision to a
 * LauncherPresenter. initData starts the presenter, which calls back showVerName, showError and
 * the open methods. onDestroy cancels the presenter so that a pending delayed navigation is
 * dropped.
 */
package com.selleto.module.launcher.wellcome;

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

public abstract class LauncherActivity extends BaseActivity implements LauncherContract.View {

    protected LauncherContract.Presenter presenter;
    TextView tvVersionName;
    View viewDev;

    public String TAG = getClass().getName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Below API 21 the title bar is removed and fullscreen is set, ahead of super.onCreate
        // because requestWindowFeature must precede window content.
        if (Build.VERSION.SDK_INT < 21) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        presenter = new LauncherPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel sets the presenter's flag so that the next delayed navigation is skipped, and it
        // cancels the auto-login request by its tag.
        presenter.cancel();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_launcher;
    }

    @DrawableRes
    public abstract int getBackgroundRes();

    @Override
    public void initView() {
        //禁止滑动返回
        setSwipeBackEnable(false);
        tvVersionName = (TextView) findView(R.id.tv_version_name);
        viewDev = findView(R.id.view_dev);

        RelativeLayout contentView = (RelativeLayout) findView(R.id.rly_wellcome_root);
        contentView.setBackgroundResource(getBackgroundRes());

        hideTopBar();
    }

    @Override
    public void initVariable() {
        presenter = new LauncherPresenter(this);
    }

    @Override
    public void initData() {
        presenter.start(this);
    }

    @Override
    public void showVerName(String name) {
        // Example: a version name of "1.2.0" is shown as "v1.2.0".
        tvVersionName.setText("v" + name);
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showMessage(this,msg);
    }
}
