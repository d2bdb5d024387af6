/*
 * Drives a paged, filterable list. Each filter setter stores its value, resets the page index code
 * to 0 and calls getKnotParagraphData, which sends every filter, the page and the view's search
 * key in one GET. code is both the page number and the switch between replacing the list (0) and
 * appending to it (above 0); when a page load fails, code steps back so the same page is requested
 * again. Setting from to 1 skips the role lookup and fixes qualifiedType.
 */
package com.daltavia.app.modules.found.guifang_guanli.showhome;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.modules.found.guifang_guanli.KnotParagraphRole;

import org.xutils.http.RequestParams;

public class ShowHomePresenter extends ShowHomeContract.Presenter {
    public String month;
    public String year;
    private String keyWords;
    public String roleId;
    public String jlUserId;
    public String qualifiedType; //全部值为空 已合格传0  未合格传1
    /**
     * Page index sent as "code": 0 is the first page, and loadMore adds one.
     */
    public int code;

    public String provinceId;
    public String cityId;
    /**
     * Starts as the current user's zUId turned into a string, so that value is sent as zuid until
     * a region setter changes it.
     */
    public String zuid = UserHelper.getUser().zUId + "";
    public String mdId;
    public String userId;
    public int pageSize = 10;

    /**
     * When this is 1, role data is never fetched and qualifiedType is sent as 1 whatever the field
     * holds.
     */
    private int from;


    public ShowHomePresenter(ShowHomeContract.View view) {
        super(view);
    }

    /**
     * The four region setters keep at most one level set: each clears the other three, and -1
     * clears its own value too. For example, setCityId(12) leaves provinceId, zuid and mdId empty
     * and cityId as "12". None of them reloads the list, so a later reload call is needed.
     */
    public void setProvinceId(int provinceId) {
        if (provinceId == -1)
            this.provinceId = "";
        else
            this.provinceId = String.valueOf(provinceId);
        cityId = "";
        zuid = "";
        mdId = "";
    }

    public void setCityId(int cityId) {
        //清空省份
        provinceId = "";
        if (cityId == -1)
            this.cityId = "";
        else
            this.cityId = String.valueOf(cityId);
        zuid = "";
        mdId = "";
    }

    public void setZuid(int zuid) {
        provinceId = "";
        cityId = "";
        if (zuid == -1)
            this.zuid = "";
        else
            this.zuid = String.valueOf(zuid);
        mdId = "";
    }

    public void setMdId(int mdId) {
        provinceId = "";
        cityId = "";
        zuid = "";
        if (mdId == -1)
            this.mdId = "";
        else
            this.mdId = String.valueOf(mdId);
    }

    @Override
    public void setRole(String roleId, String jlUserId) {
        this.roleId = roleId;
        this.jlUserId = jlUserId;
        code = 0;
        getKnotParagraphData();
    }

    public void setQualifiedType(String qualifiedType) {
        this.qualifiedType = qualifiedType;
        code = 0;
        getKnotParagraphData();
    }

    @Override
    public void setDate(String startdate, String endDate) {
        code = 0;
        getKnotParagraphData();
    }

    @Override
    public void setMonth(String year, String month) {
        this.year = year;
        this.month = month;
        code = 0;
        getKnotParagraphData();
    }

    @Override
    public void setKeyWords(String key) {

        this.keyWords = key;
        code = 0;
        getKnotParagraphData();
    }

    @Override
    public void loadMore() {
        // The page index is advanced before the request, and getKnotParagraphData takes it back on
        // failure. For example, code 1 becomes 2, a failure returns it to 1, and the next loadMore
        // requests 2 again.
        code = code + 1;
        getKnotParagraphData();
    }

    @Override
    public void start() {
        code = 0;
        getKnotParagraphData();
        // Role data is loaded alongside the first page, and each of the two requests shows and
        // hides the loading dialog on its own.
        getKnotParagraphRole();
    }

    @Override
    public void destroy() {

    }

    /**
     * Posts photosFolderId and isQualified and reads the reply as KnotParagraphRole, using only
     * its status and msg. It does not reload the list itself.
     */
    public void setShowHome(String photosFolderId, String isQualified) {
        RequestParams mparams = new RequestParams(API.POST_SHOW_HOME);
        mparams.addParameter("photosFolderId", photosFolderId);
        mparams.addParameter("isQualified", isQualified);
        view.showLoadingDialog();
        XHttp.post(mparams, KnotParagraphRole.class, new RequestCallBack<KnotParagraphRole>() {
            @Override
            public void onSuccess(KnotParagraphRole result) {
                if (result.status == 1) {
                    view.setShowHomeSuccess();
                } else {
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        });
    }

    public void getKnotParagraphRole() {
        // Skipped entirely when from is 1, so loadRoleData is never called in that case.
        if (from == 1)
            return;
        RequestParams mparams = new RequestParams(API.GET_SETTLEMET_ROLE);
        mparams.addParameter("UserId", UserHelper.getUser().id);
        mparams.addParameter("typeId", "1");
        view.showLoadingDialog();
        XHttp.get(mparams, KnotParagraphRole.class, new RequestCallBack<KnotParagraphRole>() {
            @Override
            public void onSuccess(KnotParagraphRole result) {
                if (result.status == 1) {
                    view.loadRoleData(result.datas);
                } else {
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GET_SETTLEMET_ROLE);
    }


    public void getKnotParagraphData() {
        // Reads the view's search key on every request, which replaces whatever setKeyWords
        // stored.
        keyWords = view.getSearchKey();
        RequestParams mparams = new RequestParams(API.GET_SHOW_HOME_YGK_LIST);
        mparams.addParameter("UserId", UserHelper.getUser().id);
        mparams.addParameter("year", year);
        mparams.addParameter("month", month);
        mparams.addParameter("roleId", roleId);
        mparams.addParameter("jlUserId", jlUserId);
        if (from == 1)
            mparams.addParameter("qualifiedType", 1);
        else
            mparams.addParameter("qualifiedType", qualifiedType);
        mparams.addParameter("provinceId", provinceId);
        mparams.addParameter("cityId", cityId);
        mparams.addParameter("zuid", zuid);
        mparams.addParameter("mdId", mdId);
        mparams.addParameter("code", code);
        mparams.addParameter("pageSize", pageSize);
        mparams.addParameter("keyWords", keyWords);

        view.showLoadingDialog();
        XHttp.get(mparams, ShowHomeResponse.class, new RequestCallBack<ShowHomeResponse>() {
            @Override
            public void onSuccess(ShowHomeResponse result) {
                if (result.status == 1) {

                    // code is read when the reply arrives: 0 replaces the list, and anything
                    // higher appends a page.
                    if (code == 0) {
                        view.refreshList(result.datas);
                    } else {
                        view.loadMoreData(result.datas);
                    }
                } else {
                    // Undoes the loadMore increment so the failed page is retried next time; a
                    // first-page failure leaves code at 0.
                    if (code > 0) {
                        code--;
                    }
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                if (code > 0) {
                    code--;
                }
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                // Clears the loading dialog and the refresh indicator once the request ends,
                // whichever callback ran before it.
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GET_SHOW_HOME_YGK_LIST);
    }

    /**
     * Call this before start, since start reads from to decide whether to fetch roles.
     */
    public void setFrom(int from) {
        this.from = from;
    }

}
