/*
 * Keeps the list filters and the page counter code, and turns refreshData and loadMoreData into
 * requests through ProjectManagerModle, reporting back to the contract view. Results for page 0
 * replace the list and later pages are appended; a failed later page stops pull-up and rolls code
 * back so the same page is asked for next time. Each callback hides the loading dialog shown
 * before the request.
 */
package com.selleto.module.addworksite.selector.project_manager;

import android.content.Context;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.mvp.frame.MvpPresenter;
import com.selleto.module.authentic.UserHelper;

public class ProjectManagerPresenter extends MvpPresenter<ProjectManagerModle, ProjectManagerContract.View> implements ProjectManagerContract.Presenter {

    private Context mContext;
    private String type;
    private String price;
    private String searchKey;

    /**
     * Like loadData but without keywords, and on failure it neither rolls code back nor shows the
     * empty tip for page 0.
     */
    public void loadDataOld() {
        getIView().showLoadingDialog();
        mModel.getDataOld(UserHelper.getUser().id + "", type, price, code, new RequestCallBack<ProjectManagerResponse>() {
            @Override
            public void onSuccess(ProjectManagerResponse result) {
                getIView().hindLoadingDialog();
                if (result.status == 1) {
                    if (result.UserList.size() == 0) {
                        getIView().showEmptyTips(true);
                    } else {
                        getIView().showEmptyTips(false);
                    }
                    if (code == 0) {
                        getIView().refreshList(result.UserList);
                    } else {
                        getIView().addData(result.UserList);
                    }
                } else {
                    if (code != 0) {
                        getIView().setPullUp(false);
                    }
                    getIView().showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                getIView().hindLoadingDialog();
                getIView().showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                getIView().hindLoadingDialog();
            }
        });
    }

    public void loadData() {
        getIView().showLoadingDialog();
        mModel.getDatas(UserHelper.getUser().id + "", type, price, code, searchKey, new RequestCallBack<ProjectManagerResponse>() {
            @Override
            public void onSuccess(ProjectManagerResponse result) {
                getIView().hindLoadingDialog();
                if (result.status == 1) {
                    // The empty tip follows the size of the page just received.
                    if (result.UserList.size() == 0) {
                        getIView().showEmptyTips(true);
                    } else {
                        getIView().showEmptyTips(false);
                    }
                    // A code of 0 means a refresh, so the rows are replaced; any other value
                    // appends.
                    if (code == 0) {
                        getIView().refreshList(result.UserList);
                    } else {
                        getIView().addData(result.UserList);
                    }
                } else {
                    // A failed later page stops pull-up and steps code back; if page 2 fails, code
                    // returns to 1 and the next loadMoreData asks for 2 again.
                    if (code != 0) {
                        getIView().setPullUp(false);
                        code--;
                    } else {
                        getIView().showEmptyTips(true);
                    }
                    getIView().showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                getIView().hindLoadingDialog();
                // Network errors roll code back the same way; page 0 stays at 0.
                if (code != 0) {
                    code--;
                }
                getIView().showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                getIView().hindLoadingDialog();
            }
        });
    }

    @Override
    public void setParams(String type, String price, String searchKey) {
        this.type = type;
        this.price = price;
        this.searchKey = searchKey;
    }

    /**
     * Page number sent as code; 0 is the first page.
     */
    private int code;

    @Override
    public void loadMoreData() {
        // Incremented before the request so it carries the new page: after a refresh, the first
        // load more sends 1.
        code++;
        loadData();
    }

    @Override
    public void refreshData() {
        // Reset to 0 so the reply replaces the list through refreshList.
        code = 0;
        loadData();
    }
}
