/*
 * Loads the owner's worksite list page by page and routes each reply to the view. pageCode is the
 * shared state: refreshData resets it to 0, loadMoreData advances it, and start loads whatever
 * page it currently holds. getNetData sends pageCode with the owner's id. Page 0 goes to
 * refreshList and later pages go to addListData.
 */
package com.selleto.module.aftersalelibrary.add.worksite_list;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.aftersalelibrary.data.DataRepertory;
import com.selleto.module.aftersalelibrary.data.WorksiteResponse;
import com.selleto.module.authentic.OwnerUserHelper;

public class WorksitePresenter extends WorksiteContract.Presenter {
    /**
     * Starts at 0, so start fetches the first page.
     */
    private int pageCode;

    public WorksitePresenter(WorksiteContract.View view) {
        super(view);
    }

    @Override
    public void refreshData() {
        pageCode = 0;
        getNetData();
    }

    @Override
    public void loadMoreData() {
        // The page number advances before the request is sent. After a refresh, two load-more
        // calls request pages 1 and then 2.
        pageCode++;
        getNetData();
    }

    @Override
    public void start() {
        getNetData();
    }

    @Override
    public void destroy() {

    }

    public void getNetData() {
        DataRepertory.getWorksiteList(OwnerUserHelper.getUser().id, pageCode, new RequestCallBack<WorksiteResponse>() {
            @Override
            public void onSuccess(WorksiteResponse result) {
                // Only status 1 takes the data path; any other status shows the server's msg and
                // the empty page.
                if (1 == result.status) {
                    if (pageCode == 0) {
                        view.refreshList(result.JJList);
                    } else {
                        view.addListData(result.JJList);
                    }
                    // The empty page is shown only for an empty first page; a null list, or an
                    // empty later page, hides it.
                    if (pageCode == 0 && result.JJList != null && result.JJList.size() == 0) {
                        view.showEmptyPage(true);
                    } else {
                        view.showEmptyPage(false);
                    }
                } else {
                    view.showMessage(result.msg);
                    view.showEmptyPage(true);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Only the reason is shown to the user, not errorInfo.
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                // The loading dialog and the pull indicators are ended here rather than in onSuccess
                // or onError, so a failed pull does not keep spinning.
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        });
    }

}
