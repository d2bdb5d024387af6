/*
 * Loads pages of the neighbourhood list from the server. Each request is preceded by a fresh
 * location fix, whose coordinates are sent with the user id, search word, page number and filter
 * type. These values live in fields shared between calls: each public action sets them, then calls
 * getLocation, which calls getDataFromNet once the fix arrives. Failed loads roll pageCode back,
 * so the next pull asks for the same page again. It also posts a chosen neighbourhood and reloads
 * from page 0 when the post succeeds.
 */
package com.daltavia.app.modules.found.xiaoqu_daka;

import com.amap.api.location.AMapLocation;
import com.selleto.lib.amaplibrary.LocationUtils;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class NeighbourhoodListPresenter extends NeighbourhoodListContract.Presenter {
    /**
     * Zero-based page sent as "code" and passed back to the view, which replaces the list on 0 and
     * appends on larger values.
     */
    private int pageCode;
    private double longitude, latitude;
    private String searchWord;
    private int data_type;

    public NeighbourhoodListPresenter(NeighbourhoodListContract.View view) {
        super(view);
    }

    @Override
    public void refreshData() {
        pageCode = 0;
        // A refresh drops any search word but keeps the filter type chosen by the tab.
        searchWord = "";
        getLocation();
    }

    @Override
    public void loadMoreData() {
        // The page is raised before the request and lowered again on a location or network error.
        // For example, 2 becomes 3, the request fails, it returns to 2, and the next pull asks for
        // 3 again.
        pageCode++;
        getLocation();
    }

    @Override
    public void setDataType(int type) {
        view.showLoadingDialog();
        this.data_type = type;
        // A filter change restarts from page 0 but keeps the current search word.
        pageCode = 0;
        getLocation();
    }

    @Override
    public void setSearchKey(String keyWord) {
        this.searchWord = keyWord;
        pageCode = 0;
        view.showLoadingDialog();
        getLocation();
    }

    @Override
    public void addNeighbourhood(String buildingId) {
        RequestParams params = new RequestParams(API.POST_ADD_NEIGHBOURHOOD);
        params.addParameter("listingsID", buildingId);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("addUserid", UserHelper.getUser().id);

        view.showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // Status 1 reloads through refreshData, which also clears the search word; the
                // server's message is shown in either case.
                if (result.status == 1) {
                    refreshData();
                }
                view.showMessage(result.msg);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    /**
     * The coordinates are stored in fields and then read by getDataFromNet. On a location error
     * the message is shown, the indicators close and no list request is made.
     */
    private void getLocation() {
        LocationUtils.getLocation(new LocationUtils.OnGetLocationListener() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                longitude = aMapLocation.getLongitude();
                latitude = aMapLocation.getLatitude();
                getDataFromNet();
            }

            @Override
            public void onError(String error) {
                // This undoes loadMoreData's increment, and the guard keeps a failed page 0
                // request at 0.
                if (pageCode > 0) {
                    pageCode--;
                }
                view.showMessage(error.toString());
                view.stopLoadData();
                view.hindLoadingDialog();
            }
        });
    }

    private void getDataFromNet() {
        RequestParams params = new RequestParams(API.GET_NEIGHBOURHOOD_LIST);
        params.addParameter("Longitude", longitude);
        params.addParameter("Latitude", latitude);
        params.addParameter("UserID", UserHelper.getUser().id);
        params.addParameter("keyWord", searchWord);
        params.addParameter("code", pageCode);
        params.addParameter("shaixuan", data_type);
        XHttp.get(params, NeighbourhoodResponse.class, new RequestCallBack<NeighbourhoodResponse>() {
            @Override
            public void onSuccess(NeighbourhoodResponse result) {
                // Only Status 1 delivers rows. Any other status shows the server's Msg and leaves
                // the list unchanged.
                if (result.Status == 1) {
                    view.addOrReplaceData(pageCode, result.AreaInfos);
                } else {
                    view.showMessage(result.Msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Same rollback as the location error, so a retry asks for the page that failed.
                if (pageCode > 0) {
                    pageCode--;
                }
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.stopLoadData();
                view.hindLoadingDialog();
            }
        }, API.GET_NEIGHBOURHOOD_LIST);
    }
}
