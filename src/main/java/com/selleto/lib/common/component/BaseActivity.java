/*
 * Base activity that wraps each screen's layout in a shared frame with a top bar, lazily inflated
 * error and empty pages, and a loading dialog. onCreate registers the activity with BaseAPP, locks
 * portrait orientation, builds the frame and then calls the initVariable, initView and initData
 * hooks in that order, so views are bound by the time initView runs. Loading-dialog calls may come
 * from any thread and are routed to the main thread when needed. onDestroy unregisters the
 * activity, cancels loading and hides the keyboard, and Umeng analytics is told about each resume
 * and pause.
 */
package com.selleto.lib.common.component;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selleto.lib.common.R;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.umeng.analytics.MobclickAgent;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseActivity extends SwipeBackActivity implements UIConvention {
    private View emptyPage;
    private LoadingDialog mLoadingDialog;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    private View contentView;
    /**
     * Thread that onCreate runs on; showLoadingDialog and hindLoadingDialog compare against it to
     * decide whether to touch the dialog directly or post to the main-looper handler.
     */
    public long UiThreadId = Thread.currentThread().getId();
    private View errorPage;
    public TopBar mTopBar;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("currentActivity::::::: ", "launch(" + this.getClass().getSimpleName() + ".java:1)");
        super.onCreate(savedInstanceState);
        context = this;
        // Pairs with the removeActivity call at the start of onDestroy, keeping BaseAPP's static
        // list in step.
        BaseAPP.addActivity(this);
        //设置竖屏
        setScreenOrientation();
        // Re-read here even though the field initialiser already captured the constructing thread.
        UiThreadId = Thread.currentThread().getId();
        // The frame must exist before the hooks run, since initView and initData may use mTopBar,
        // findView or ButterKnife-bound fields.
        initBaseView();
        initVariable();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Subclasses may override to allow other orientations; the default pins the screen to
     * portrait.
     */
    protected void setScreenOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void initBaseView() {
        setContentView(R.layout.common_super_layout);
        // The subclass layout is inflated without a parent, so it is given explicit match-parent
        // params before being added under rly_root.
        contentView = View.inflate(this, getLayoutResId(), null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((RelativeLayout) findViewById(R.id.rly_root)).addView(contentView);
        mTopBar = (TopBar) findViewById(R.id.topbar_super);
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onLoadingCancel();
            }
        });
        // Binding comes last so annotated views inside the just-added content are found.
        ButterKnife.bind(this);
    }

    protected void initTitle() {
        mTopBar.setLeftBtn(0, new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                onBackPressed();

            }
        });
        // Sets a fixed title; a subclass needing another title should set it after calling this.
        mTopBar.setText("我的拍摄");
    }

    protected void hideTitle() {
        if (mTopBar != null)
            mTopBar.setVisibility(View.GONE);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Runs on every resource lookup, with no check of the current scale, pushing a fresh
        // Configuration whose fontScale is 1 so the activity's text ignores the system font size.
        Configuration config = new Configuration();
        config.fontScale = (float) 1; //字体缩放的倍数，设置为正常大小
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public void showErrorPage() {//显示错误view
        contentView.setVisibility(View.GONE);
        if (emptyPage != null)
            emptyPage.setVisibility(View.GONE);
        if (errorPage == null) {
            // A ViewStub can inflate only once and is replaced in the hierarchy, so the inflated
            // view is cached and reused on later calls; tapping it re-runs initData as a retry.
            errorPage = ((ViewStub) findViewById(R.id.vs_error)).inflate();
            errorPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        }
        errorPage.setVisibility(View.VISIBLE);
    }

    public void showEmptyPage() {//显示空白页
        contentView.setVisibility(View.GONE);
        if (errorPage != null)
            errorPage.setVisibility(View.GONE);
        if (emptyPage == null) {
            // Inflated on first use and cached like the error page; the error page is hidden first
            // so the two never show together.
            emptyPage = ((ViewStub) findViewById(R.id.vs_empty)).inflate();
        }
        emptyPage.setVisibility(View.VISIBLE);
    }

    public void hideEmptyOrErrorPage() {
        // Restores the subclass content; stub pages that were never inflated are skipped.
        contentView.setVisibility(View.VISIBLE);
        if (errorPage != null)
            errorPage.setVisibility(View.GONE);
        if (emptyPage != null)
            emptyPage.setVisibility(View.GONE);
    }

    protected void hideTopBar() {
        mTopBar.setVisibility(View.GONE);
    }

    public void showLoadingDialog() {
        // On the UI thread the dialog is shown at once; from another thread the call is posted,
        // and the null check inside the runnable covers onDestroy having cleared the dialog before
        // it runs.
        if (Thread.currentThread().getId() == UiThreadId) {
            if (mLoadingDialog != null)
                mLoadingDialog.show();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingDialog != null)
                        mLoadingDialog.show();
                }
            });
        }
    }

    public void hindLoadingDialog() {
        // Mirrors showLoadingDialog: dismiss directly on the UI thread, otherwise post it.
        if (Thread.currentThread().getId() == UiThreadId) {
            if (mLoadingDialog != null)
                mLoadingDialog.dismiss();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingDialog != null)
                        mLoadingDialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Order matters: onLoadingCancel dismisses the dialog while it still exists, then the
        // reference is cleared so any later show or hide becomes a no-op.
        BaseAPP.removeActivity(this);
        onLoadingCancel();
        mLoadingDialog = null;
        super.onDestroy();
        // peekDecorView returns null if no window decor was created, in which case there is
        // nothing to hide.
        hideKeyBoard();
    }

    private void hideKeyBoard() {
        //隐藏键盘
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Called when the user cancels the loading dialog and from onDestroy; subclasses can override
     * to cancel pending work, keeping the dismiss by calling super.
     */
    protected void onLoadingCancel() {
        hindLoadingDialog();
    }

    protected <T extends View> T findView(@IdRes int viewId) {
        View view = findViewById(viewId);
        // Unchecked cast: a wrong target type surfaces as ClassCastException at the caller's
        // assignment, and an id not in the layout yields null.
        return (T) view;
    }

    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyBoard();
    }

    /**
     * Button slots 0, 1 and 2 receive the left, centre and right text and listeners; the title is
     * fixed.
     */
    public void showErrorDialog(String msg, String leftText, String centerText, String rightText,
                                DialogInterface.OnClickListener onLeftClickListener,
                                DialogInterface.OnClickListener onCenterClickListener, DialogInterface.OnClickListener onRightClickListener) {
        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        dialog.setButton(0, leftText, onLeftClickListener);
        dialog.setButton(1, centerText, onCenterClickListener);
        dialog.setButton(2, rightText, onRightClickListener);
        dialog.show();
    }

    public void showErrorDialog(String msg, String leftText, String rightText,
                                DialogInterface.OnClickListener onLeftClickListener,
                                DialogInterface.OnClickListener onRightClickListener) {

        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        dialog.setButton(0, leftText, onLeftClickListener);
        // Two-button variant: the centre slot 1 is left unset.
        dialog.setButton(2, rightText, onRightClickListener);
        dialog.show();
    }

    public void showErrorDialog(String msg, String text, DialogInterface.OnClickListener onClickListener) {

        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        // Single-button variant using slot 0 only.
        dialog.setButton(0, text, onClickListener);
        dialog.show();
    }
}
