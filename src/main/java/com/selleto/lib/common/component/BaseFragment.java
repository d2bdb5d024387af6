/*
 * Base fragment that gives each page the same frame as the activities, with the top bar hidden,
 * plus lazily inflated error and empty pages, a thread-aware loading dialog and alert dialogs.
 * onCreateView builds the frame, onViewCreated binds ButterKnife and runs initVariable, initView
 * and initData, and lazy loading is coordinated with setUserVisibleHint through three flags so
 * onLazyLoad runs once, the first time the view exists while the fragment is visible. The dialogs
 * are built from getActivity, so they need the fragment to be attached.
 */
package com.selleto.lib.common.component;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selleto.lib.common.R;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.lib.ejdialog.view.EJAlertDialog;

public abstract class BaseFragment extends Fragment implements UIConvention {

    private View errorPage;
    private View emptyPage;
    public final String TAG = getClass().getSimpleName();
    protected LoadingDialog mLoadingDialog;
    private View contentView;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Thread that constructed the fragment; show and hide compare it with the caller to decide
     * whether to post through the main-looper handler.
     */
    public long UiThreadId = Thread.currentThread().getId();
    private View rootView;
    /**
     * Latest value passed to setUserVisibleHint; onViewCreated reads it to decide whether to
     * lazy-load at once.
     */
    public boolean isVisibleToUser;
    protected boolean isViewPrepared; // 界面是否已创建完成
    protected boolean isDataLoaded; // 数据是否已请求

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Created on each view creation; onResume treats a null dialog as the OnAppRecycled case.
        mLoadingDialog = new LoadingDialog(getActivity());
        rootView = View.inflate(getContext(), R.layout.common_super_layout, null);
        // A new rootView is inflated on each call, so cached stub pages from an earlier view are
        // dropped rather than left pointing into the discarded hierarchy.
        errorPage = null;
        emptyPage = null;
        // findView searches rootView, so this must follow the inflation above; fragments never
        // show the frame's top bar.
        findView(R.id.topbar_super).setVisibility(View.GONE);
        contentView = View.inflate(getContext(), getLayoutResId(), null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((RelativeLayout) rootView.findViewById(R.id.rly_root)).addView(contentView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Set before the hooks so a setUserVisibleHint arriving afterwards takes the full path.
        isViewPrepared = true;
        initVariable();
        initView();
        initData();
        // Covers a hint that arrived before the view existed: e.g. setUserVisibleHint(true) then
        // onViewCreated runs onLazyLoad here once and marks it loaded.
        if (isVisibleToUser && !isDataLoaded) {
            onLazyLoad();
            isDataLoaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Before the view exists only the flag is stored; onViewCreated acts on it later.
        if (!isViewPrepared) {
            return;
        }
        CL.e(TAG, "isVisibleToUser==" + isVisibleToUser + ",isDataLoaded==" + isDataLoaded);
        // Each visible hint runs onFragmentResume; onLazyLoad runs only on the first visible hint
        // after the view is ready, guarded by isDataLoaded. A false hint only stores the flag.
        if (isVisibleToUser) {
            onFragmentResume();
            if (!isDataLoaded) {
                onLazyLoad();
                isDataLoaded = true;
            } else {
                return;
            }
        }
    }

    @Override
    public void onResume() {
        // mLoadingDialog is set in onCreateView and in the show and hide methods, so null here
        // means none of those ran on this instance; OnAppRecycled lets subclasses react before
        // super.onResume.
        if (mLoadingDialog == null) {
            OnAppRecycled();
        }
        super.onResume();
    }

    protected void OnAppRecycled() {

    }

    protected void onFragmentResume() {

    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void showLoadingDialog() {
        // Created on demand if missing, using the host activity as context.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        // Shown directly on the constructing thread, otherwise posted to the main looper.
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
        // Same lazy creation as showLoadingDialog, so hiding before any show works on a fresh
        // dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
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
     * 设置数据懒加载（在数据设置之前不做loaddata，否则会出问题）
     */
    protected abstract void onLazyLoad();

    protected void showErrorPage() {
        contentView.setVisibility(View.GONE);
        if (emptyPage != null)
            emptyPage.setVisibility(View.GONE);
        if (errorPage == null) {
            // Looked up in rootView rather than the activity; inflated once per view and cached,
            // with a tap retrying initData.
            errorPage = ((ViewStub) rootView.findViewById(R.id.vs_error)).inflate();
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
            // Cached per view like the error page; showing it hides the error page.
            emptyPage = ((ViewStub) rootView.findViewById(R.id.vs_empty)).inflate();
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

    protected <T extends View> T findView(@IdRes int viewId) {
        // Searches this fragment's own frame; the cast is unchecked, so a wrong type fails at the
        // caller.
        View view = rootView.findViewById(viewId);
        return (T) view;
    }

    /**
     * Empty default so subclasses relying only on onLazyLoad need not override; the error page's
     * retry still calls it.
     */
    @Override
    public void initData() {

    }

    public void finish() {
        // Finishes the host activity, which requires the fragment to be attached.
        getActivity().finish();
    }


    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    /**
     * Same slot layout as the activity versions: 0 left, 1 centre, 2 right, with a fixed title.
     */
    public void showErrorDialog(String msg, String leftText, String centerText, String rightText,
                                DialogInterface.OnClickListener onLeftClickListener,
                                DialogInterface.OnClickListener onCenterClickListener, DialogInterface.OnClickListener onRightClickListener) {
        EJAlertDialog dialog = new EJAlertDialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        dialog.setButton(0, leftText, onLeftClickListener);
        dialog.setButton(1, centerText, onCenterClickListener);
        dialog.setButton(2, rightText, onRightClickListener);
        dialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void showErrorDialog(String msg, String leftText, String rightText,
                                DialogInterface.OnClickListener onLeftClickListener,
                                DialogInterface.OnClickListener onRightClickListener) {

        EJAlertDialog dialog = new EJAlertDialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        dialog.setButton(0, leftText, onLeftClickListener);
        dialog.setButton(2, rightText, onRightClickListener);
        dialog.show();
    }

    public void showErrorDialog(String msg, String text, DialogInterface.OnClickListener onClickListener) {

        EJAlertDialog dialog = new EJAlertDialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        dialog.setButton(0, text, onClickListener);
        dialog.show();
    }
}
