/*
 * Loads pages of sign-in entries over HTTP and passes them to the list view. Refresh, load-more
 * and search all share one set of query state. refresh and search reset to page 0, while load-more
 * advances the page. getDataFromNet sends the state as query parameters and reports the result
 * back to the view. setNeighbourhoodId must be called before the first request, otherwise
 * ListingsID is sent as null.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.daka;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class DaKaListPresenter extends DaKaListContract.Presenter {

    /**
     * Page index sent as "code"; it is also the type passed to replaceOrAddData.
     */
    private int pageCode = 0;

    private String searchKey;
    private String currentUserId;
    private String neighbourhoodId;

    public DaKaListPresenter(DaKaListContract.View view) {
        super(view);
    }


    @Override
    public void destroy() {

    }

    @Override
    public void refreshData() {
        searchKey = "";
        // A refresh drops any search keyword and filters by the logged-in user again.
        currentUserId = UserHelper.getUser().id + "";
        pageCode = 0;
        getDataFromNet();
    }

    @Override
    public void loadMoreData() {
        // The page is advanced before the request and stepped back if the request fails.
        pageCode++;
        getDataFromNet();
    }

    @Override
    public void searchData(String key, String userID) {
        searchKey = key;
        currentUserId = userID;
        pageCode = 0;
        // A search shows the loading dialog up front, since it has no pull gesture of its own.
        view.showLoadingDialog();
        getDataFromNet();
    }

    @Override
    public String getCurrentUserID() {
        return currentUserId;
    }

    public void setNeighbourhoodId(String id) {
        this.neighbourhoodId = id;
    }

    private void getDataFromNet() {
        RequestParams params = new RequestParams(API.GET_SIGN_IN_LIST);
        params.addParameter("ListingsID", neighbourhoodId);
        params.addParameter("code", pageCode);
        params.addParameter("keyWord", searchKey);
        params.addParameter("userid", currentUserId);

        view.showLoadingDialog();
        XHttp.get(params, DaKaResponse.class, new RequestCallBack<DaKaResponse>() {
            @Override
            public void onSuccess(DaKaResponse result) {
                // Statuses 1 and 0 both pass datas on, so an empty page 0 still clears the list; 0
                // also shows a no-data message. Any other status shows only the server message
                // and steps the page number back so the same page is requested again.
                if (result.status == 1) {
                    view.replaceOrAddData(pageCode, result.datas);
                } else if (result.status == 0) {
                    view.replaceOrAddData(pageCode, result.datas);
                    view.showMessage("无数据");
                } else {
                    if (pageCode > 0) {
                        pageCode--;
                    }
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // A network error also rolls the page back. For example, if page 2 fails, the page
                // returns to 1, and the next load-more asks for 2 again.
                if (pageCode > 0) {
                    pageCode--;
                }
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                // Hides the dialog and ends any pull state once the request is over, whatever its
                // outcome.
                view.hindLoadingDialog();
                view.stopRefreshOrLoadMore();
            }
        }, API.GET_SIGN_IN_LIST);
    }
}
