/*
 * Wraps each subclass layout in a shared white frame that holds a top bar, a loading dialog and
 * lazily inflated empty and error pages. onCreate locks the orientation and builds the frame. It
 * then calls the UIConvention hooks initVariable, initView and initData in that order, so subclass
 * views are already attached and bound when they run. The loading dialog can be shown or hidden
 * from any thread, because calls made off the UI thread are posted to the main looper. Each
 * instance registers with BaseAPP on create, leaves it on destroy, and reports resume and pause to
 * the analytics agent.
 */
package com.selleto.lib.common.component;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.selleto.lib.common.view.TopWhiteBar;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.umeng.analytics.MobclickAgent;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 描述：基础Activity
 */
public abstract class BaseWhiteActivity extends SwipeBackActivity implements UIConvention {
    public Activity context;//上下文
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The initializer records the constructing thread and onCreate records it again; the
     * loading-dialog methods compare the calling thread against this id.
     */
    public long UiThreadId = Thread.currentThread().getId();
    private LoadingDialog mLoadingDialog;//等待框
    //顶部
    public TopWhiteBar mTopBar;
    private View contentView;//内容
    private View emptyPage = null;
    private View errorPage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("currentActivity::::::: ", "launch(" + getClass().getSimpleName() + ".java:" + 1 + ")");
        super.onCreate(savedInstanceState);
        context = this;
        // Registration is undone in onDestroy, so the BaseAPP list holds only activities not yet
        // destroyed.
        BaseAPP.addActivity(this);
        UiThreadId = Thread.currentThread().getId();
        // This is an overridable hook; the default locks the screen to portrait.
        setScreenOrientation();
        // Must come before the hooks, since it inflates getLayoutResId() and binds ButterKnife
        // fields that initView and initData may use.
        initBaseView();
        initVariable();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call so the analytics agent can time this screen's visible
        // session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 设置是否横屏/竖屏：
     */

    protected void setScreenOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 实例化 基础内容
     */

    private void initBaseView() {
        setContentView(R.layout.common_super_layout_white);
        //取出 子类Activity中的布局 mainview
        contentView = View.inflate(this, getLayoutResId(), null);
        //设置子类布局参数
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //追加子类视图
        ((RelativeLayout) findViewById(R.id.rly_root)).addView(contentView);

        mTopBar = (TopWhiteBar) findViewById(R.id.topbar_super);

        mLoadingDialog = new LoadingDialog(this);
        // A user cancel, such as the back key while the dialog shows, is routed into
        // onLoadingCancel so subclasses can react to it.
        mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onLoadingCancel();
            }
        });

        // Runs after the subclass view is added under rly_root, so ids from the subclass layout
        // resolve when fields are bound.
        ButterKnife.bind(this);
    }

    /**
     * 初始化TopBar
     */
    protected void initTitle() {
        // The left button behaves like the system back key, including hiding the keyboard.
        mTopBar.setLeftBtn(0, new TopWhiteBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        mTopBar.setText("我的拍摄");
    }

    /**
     * 隐藏TopBar
     */
    protected void hideTitle() {
        if (mTopBar != null) mTopBar.setVisibility(View.GONE);
    }

    @Override
    public Resources getResources() {//解决app限制系统字体大小的方法
        // Forces fontScale to 1.0 on every call, so sp-sized text ignores the system font-size
        // setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.fontScale = 1.0f;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    //页面
    public void showErrorPage() {
        // A ViewStub can be inflated only once, and afterwards findViewById(vs_error) no longer
        // finds it, so the inflated view is cached in errorPage and reused.
        contentView.setVisibility(View.GONE);
        if (emptyPage != null) {
            emptyPage.setVisibility(View.GONE);
        }
        if (errorPage == null) {
            errorPage = ((ViewStub) findViewById(R.id.vs_error)).inflate();
            errorPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the error page retries by calling initData again; the page stays up
                    // until the subclass calls hideEmptyOrErrorPage.
                    initData();
                }
            });
        }
        errorPage.setVisibility(View.VISIBLE);
    }

    public void showEmptyPage() {
        // Same stub-once caching as the error page, but the empty page has no retry listener.
        contentView.setVisibility(View.GONE);
        if (errorPage != null) {
            errorPage.setVisibility(View.GONE);
        }
        if (emptyPage == null) {
            emptyPage = ((ViewStub) findViewById(R.id.vs_empty)).inflate();
        }
        emptyPage.setVisibility(View.VISIBLE);
    }

    public void hideEmptyOrErrorPage() {
        // This also works before either page exists, since pages never inflated are skipped.
        contentView.setVisibility(View.VISIBLE);
        if (errorPage != null) {
            errorPage.setVisibility(View.GONE);
        }
        if (emptyPage != null) {
            emptyPage.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏顶部
     */
    protected void hideTopBar() {
        mTopBar.setVisibility(View.GONE);
    }

    /**
     * 显示等待框
     */
    public void showLoadingDialog() {
        // On the UI thread the dialog is shown at once; on other threads the call is posted to
        // mHandler.
        if (Thread.currentThread().getId() == UiThreadId) {
            mLoadingDialog.show();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The null check covers onDestroy clearing the dialog before the posted
                    // runnable runs.
                    if (mLoadingDialog != null) {
                        mLoadingDialog.show();
                    }
                }
            });
        }
    }

    /**
     * 关闭等待框
     */
    public void hindLoadingDialog() {
        if (Thread.currentThread().getId() == UiThreadId) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        BaseAPP.removeActivity(this);
        // Order matters: onLoadingCancel dismisses through mLoadingDialog, so clearing the field
        // first would make hindLoadingDialog skip the dismiss.
        onLoadingCancel();
        mLoadingDialog = null;

        super.onDestroy();
        hideKeyBoard();
    }

    private void hideKeyBoard() {
        // peekDecorView returns null instead of creating a decor view when the window has none
        // yet.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 等待框取消
     */
    protected void onLoadingCancel() {
        // The default only hides the dialog; it runs both on user cancel and from onDestroy, so
        // overrides run in both cases.
        hindLoadingDialog();
    }

    /**
     * 查找控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int viewId) {
        View view = findViewById(viewId);
        // The cast is unchecked, so a wrong target type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) view;
    }

    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden after super, which may already have finished the activity.
        hideKeyBoard();
    }

    public void showErrorDialog(String msg, String leftText, String centerText, String rightText,
                                OnClickListener onLeftClickListener,
                                OnClickListener onCenterClickListener,
                                OnClickListener onRightClickListener) {
        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        // Button indices 0, 1 and 2 are the left, center and right slots.
        dialog.setButton(0, leftText, onLeftClickListener);
        dialog.setButton(1, centerText, onCenterClickListener);
        dialog.setButton(2, rightText, onRightClickListener);
        dialog.show();
    }

    public void showErrorDialog(String msg, String leftText, String rightText,
                                OnClickListener onLeftClickListener,
                                OnClickListener onRightClickListener) {
        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        dialog.setButton(0, leftText, onLeftClickListener);
        // Index 1 is skipped, so this variant leaves the center slot unset.
        dialog.setButton(2, rightText, onRightClickListener);
        dialog.show();
    }

    public void showErrorDialog(String msg, String text, OnClickListener onClickListener) {
        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        // The single button goes in the index 0 slot.
        dialog.setButton(0, text, onClickListener);
        dialog.show();
    }
}
