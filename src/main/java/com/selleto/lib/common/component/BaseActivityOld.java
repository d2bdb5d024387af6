/*
 * Older MVP-based base activity, typed by its presenter, that builds the same frame as
 * BaseActivity: the subclass layout under a shared top bar, lazily inflated error and empty pages,
 * and a loading dialog usable from any thread. After the MVP superclass's onCreate it binds
 * ButterKnife, builds the frame and runs initVariable, initView and initData in order. Subclasses
 * must implement onLoadingCancel, which runs when the dialog is cancelled and again in onDestroy.
 * Touch dispatch can hide the soft keyboard and swallow a down event when KeyBoardUtil says so.
 */
package com.selleto.lib.common.component;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selleto.lib.common.R;
import com.selleto.lib.common.mvp.frame.MvpActivity;
import com.selleto.lib.common.mvp.frame.MvpPresenter;
import com.selleto.lib.common.utils.KeyBoardUtil;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.lib.common.view.TopBar;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivityOld<P extends MvpPresenter> extends MvpActivity<P> implements UIConvention {

    private View emptyPage;
    private LoadingDialog mLoadingDialog;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected View contentView;
    /**
     * Captured at construction; compared with the calling thread to choose between direct dialog
     * calls and posting to mHandler.
     */
    public long UiThreadId = Thread.currentThread().getId();
    private View errorPage;
    protected TopBar mTopBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        // Frame first, then the three init hooks, so the hooks can use contentView, mTopBar and
        // the stub pages.
        initBaseView();
        // 初始化变量参数
        initVariable();
        // 初始化view
        initView();
        // 加载数据
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Runs the subclass cancel logic before the MVP superclass tears down.
        onLoadingCancel();
        super.onDestroy();
    }

    protected <T extends View> T findView(@IdRes int viewId) {
        View view = findViewById(viewId);
        return (T) view;
    }

    private void initBaseView() {
        setContentView(R.layout.common_super_layout);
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
    }

    protected void initTitle() {
        // Left button with resource 0 triggers back navigation; unlike BaseActivity, no title text
        // is set here.
        mTopBar.setLeftBtn(0, new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
    }

    protected void hideTitle() {
        if (mTopBar != null)
            mTopBar.setVisibility(View.GONE);
    }

    protected void showErrorPage() {
        contentView.setVisibility(View.GONE);
        if (emptyPage != null)
            emptyPage.setVisibility(View.GONE);
        if (errorPage == null) {
            // A ViewStub inflates once, so the result is cached; tapping the error page calls
            // initData again as a retry.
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

    public void showEmptyPage() {
        contentView.setVisibility(View.GONE);
        if (errorPage != null)
            errorPage.setVisibility(View.GONE);
        if (emptyPage == null) {
            // Cached after first inflation; the error page is hidden first so the two never show
            // together.
            emptyPage = ((ViewStub) findViewById(R.id.vs_empty)).inflate();
        }
        emptyPage.setVisibility(View.VISIBLE);
    }

    protected void hideEmptyOrErrorPage() {
        contentView.setVisibility(View.VISIBLE);
        if (errorPage != null)
            errorPage.setVisibility(View.GONE);
        if (emptyPage != null)
            emptyPage.setVisibility(View.GONE);
    }

    protected void hideTopBar() {
        mTopBar.setVisibility(View.GONE);
    }

    protected void hideSoftInput() {
        InputMethodManager imputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggling is attempted only when the input method manager reports being active;
        // HIDE_NOT_ALWAYS asks the keyboard to hide unless it was forced open.
        boolean isActive = imputMethodManager.isActive();
        if (isActive) {
            imputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showLoadingDialog() {
        // No null checks here: mLoadingDialog is created in initBaseView and never cleared, so it
        // exists for the activity's lifetime after onCreate.
        if (Thread.currentThread().getId() == UiThreadId) {
            mLoadingDialog.show();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.show();
                }
            });
        }
    }

    public void hindLoadingDialog() {
        if (Thread.currentThread().getId() == UiThreadId) {
            mLoadingDialog.dismiss();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Invoked both when the user cancels the loading dialog and from onDestroy; implementations
     * decide whether to dismiss the dialog, e.g. via hindLoadingDialog.
     */
    protected abstract void onLoadingCancel();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial down event is checked; if the focused view should lose the keyboard and
        // hiding succeeds, the event is consumed so children never see this touch, otherwise
        // dispatch continues normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (KeyBoardUtil.isShouldHideInput(view, ev)) {
                if (KeyBoardUtil.hideInputMethod(this, view)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
