/*
 * Loads the settlement statistics list one page at a time, using filters held in its fields.
 * setRole, setDate, setMonth, setCompany, setKeyWords and setQualifiedType each store a filter,
 * reset code to 0 and call getKnotParagraphData. loadMore advances code instead.
 * getKnotParagraphData sends every filter with code and pageSize; page 0 replaces the view's list
 * and later pages are appended. The four region setters only store values and make no request, so
 * a load must follow them. getKnotParagraphRole separately fetches the role choices, and both
 * requests hide the loading dialog and stop the refresh indicator when they finish.
 */
package com.daltavia.app.modules.found.guifang_guanli;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class KnotParagraphPresenter extends KnotParagraphContract.Presenter {
    /**
     * Zero-based page index sent as "code". At 0 the rows replace the list and above 0 they are
     * appended. It is stepped back by one when a later page fails, so the next loadMore asks for
     * that page again.
     */
    public int code;
    private String TAG= KnotParagraphPresenter.class.getSimpleName();
    private String keyWords;
    public  String mdId;
    public String month,year;
    public String startDate, endDate;
    public String roleId = "";
    public String jlUserId;
    public String userId;

    public String provinceId;
    public String cityId;
    /**
     * Starts as the signed-in user's zUId, so loads are scoped to it until a region setter or
     * setCompany overwrites zuid.
     */
    public String  zuid = "" + UserHelper.getUser().zUId;


    public int pageSize = 10;


    public KnotParagraphPresenter(KnotParagraphContract.View view) {
        super(view);
    }

    /**
     * Region filters hold one level at a time: choosing a province clears city, zuid and mdId. -1
     * is sent as an empty string, and no request is made here.
     */
    public void setProvinceId(int provinceId){
        if (provinceId==-1){
            this.provinceId="";
        }else {
            this.provinceId=String.valueOf(provinceId);
        }

        this.cityId="";
        this.zuid="";
        this.mdId="";

    }

    /**
     * Keeps only the city level by clearing province, zuid and mdId; -1 becomes an empty city.
     */
    public void setCityId(int cityId){
        provinceId="";
        if (cityId==-1){
            this.cityId="";
        }else {
            this.cityId=String.valueOf(cityId);
        }

        this.zuid="";
        this.mdId="";
    }
    /**
     * Keeps only the zuid level by clearing province, city and mdId; -1 becomes an empty zuid.
     */
    public void setZuid(int zuid){
        provinceId="";
        cityId="";
        if (zuid==-1){
            this.zuid="";
        }else {
            this.zuid=String.valueOf(zuid);
        }

        this.mdId="";
    }

    /**
     * Keeps only the mdId level by clearing the three levels above; -1 becomes an empty mdId.
     */
    public void setMdId(int mdId){
        provinceId="";
        cityId="";
        zuid="";
        if (mdId==-1){
            this.mdId="";
        }else {
            this.mdId=String.valueOf(mdId);
        }

    }



    @Override
    public void setRole(String id, String jlUserId) {
        this.roleId = id;
        this.jlUserId = jlUserId;
        code=0;
        getKnotParagraphData();
    }


    /**
     * Assigns provinceId from the string as given, leaving city, zuid and mdId unchanged unlike
     * setProvinceId, and reloads from page 0.
     */
    public void setQualifiedType(String provinceId) {
        this.code = 0;
        this.provinceId = provinceId;
        getKnotParagraphData();
    }

    @Override
    public void setDate(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.code = 0;
        getKnotParagraphData();
    }

    @Override
    public void setMonth(String year, String month) {
        this.year = year;
        this.month = month;
        this.code = 0;
        getKnotParagraphData();
    }

    @Override
    public void setCompany(String company) {
        // Writes the company into zuid, the same field the region setters use, while province,
        // city and mdId keep their values.
        this.zuid = company;
        this.code = 0;
        getKnotParagraphData();
    }

    @Override
    public void setKeyWords(String key) {
        this.keyWords = key;
        this.code = 0;
        getKnotParagraphData();
    }


    @Override
    public void loadMore() {
        // The page moves forward before the request and the callbacks undo it on failure. Example:
        // code 2 becomes 3, the request errors, and code returns to 2.
        this.code++;
        getKnotParagraphData();
    }

    @Override
    public void start() {
        KnotParagraphPresenter.this.code = 0;
        getKnotParagraphData();
    }

    @Override
    public void destroy() {
    }


    //获取职位信息
    public void getKnotParagraphRole() {

        // Requests the role choices for the signed-in user. A status of 1 hands datas to the view;
        // any other status shows the server's msg.
        final RequestParams params = new RequestParams(API.GET_SETTLEMET_ROLE);
        params.addParameter("UserId", UserHelper.getUser().id);

        view.showLoadingDialog();
        XHttp.get(params, KnotParagraphRole.class, new RequestCallBack<KnotParagraphRole>() {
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

            // Hides the dialog shown before the request and ends the view's refresh indicator.
            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GET_SETTLEMET_ROLE);
    }


    //获取列表数据
    public void getKnotParagraphData() {

        // The key is re-read from the view on every load, so the request carries the text
        // currently entered, replacing whatever setKeyWords stored.
        this.keyWords = view.getSearchKey();

        final RequestParams params = new RequestParams(API.GET_SETTLEMET_LIST);
        params.addParameter("UserId", UserHelper.getUser().id);
        params.addParameter("year", year);
        params.addParameter("month",month);
        params.addParameter("begin", startDate);
        params.addParameter("end", endDate);
        params.addParameter("roleId", roleId);
        params.addParameter("jlUserId", jlUserId);
        params.addParameter("provinceId", provinceId);
        params.addParameter("cityId", cityId);
        params.addParameter("zuid", zuid);
        params.addParameter("mdId", mdId);
        params.addParameter("code", code);
        params.addParameter("pageSize", pageSize);
        params.addParameter("keyWords", keyWords);
        view.showLoadingDialog();
        XHttp.get(params, KnotParagraphResponse.class, new RequestCallBack<KnotParagraphResponse>() {
            @Override
            public void onSuccess(KnotParagraphResponse result) {
                if (result.status == 1) {
                    // code is read when the response arrives, not when the request was sent. A
                    // setter or loadMore called in between therefore decides whether these rows
                    // replace or append.
                    if (code==0){
                        view.refreshList(result.datas);
                    }else {
                        view.loadMoreData(result.datas);
                    }
                } else {
                    // Undoes the loadMore increment so code again matches the last page actually
                    // shown; a failed first page leaves code at 0.
                    if (code > 0) code--;
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Transport errors roll the page back the same way before the reason is shown.
                if (code > 0) code--;
                view.showMessage(reason.toString());

            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.STANDARD_PERSON_LIST);
    }

}
