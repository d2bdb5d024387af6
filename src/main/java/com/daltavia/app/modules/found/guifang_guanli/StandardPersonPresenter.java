/*
 * Loads the per-person standard management list page by page and records holiday days for a
 * person. getPersonData sends the current filters with codePage; setRole, setDate, setMonth,
 * setKeyWords and setCompany reset the page to 0 and reload, while loadMore advances it. The
 * region setters only store values. setMonth turns a year and month choice into the begin and end
 * dates that are sent, because year and month are not request parameters themselves.
 * getKnotParagraphRole fetches the role choices, and setHoliday posts a day change and reports
 * success through loadChange.
 */
package com.daltavia.app.modules.found.guifang_guanli;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.modules.found.guifang_guanli.fine_info.GetStandardManagementBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.xutils.http.RequestParams;

public class StandardPersonPresenter extends StandardPersonContract.Presenter {
    /**
     * Zero-based page index sent as "code". At 0 the list is replaced and higher pages are
     * appended. A failed later page steps it back by one.
     */
    private int codePage;
    private String keyWords;
    public String zuid;
    public  String mdId;
    public String roleId = "";
    public String jlUserId = "";
    public String year,month;
    //查询区间
    public String startDate = "2016-11-9";
    public String endDate = "2016-12-9";
    public String provinceId;
    public String cityId;
    public String companyId = "" + UserHelper.getUser().zUId;


    public StandardPersonPresenter(StandardPersonContract.View view) {
        super(view);
    }

    @Override
    public void setRole(String id,String jlUserId) {
        this.roleId = id;
        this.jlUserId = jlUserId;
        this.codePage = 0;
        getPersonData();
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
     * Keeps only the zuid level by clearing province and city and, after assignment, mdId; -1
     * becomes an empty zuid.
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
    public void setDate(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.codePage = 0;
        getPersonData();
    }


    //获取职位信息
    public void getKnotParagraphRole() {

        // Fetches role options with a fixed typeId and shows no loading dialog, which is why
        // onFinish has nothing to hide.
        final RequestParams params = new RequestParams(API.GET_STANDARDPERSON_LIST);
        params.addParameter("typeId", "2");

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

            @Override
            public void onFinish() {
            }
        }, API.GET_STANDARDPERSON_LIST);
    }

    @Override
    public void setMonth(String year,String month) {
        this.year = year;
        this.month = month;
        // The pattern zero-pads month and day and drops the calendar's time of day, which stays at
        // the current time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // The whole-year choice runs from January 1 of year to December 31. The end is found by
        // moving to January 1 of the next year and stepping back one day.
        if (month.equals("全部")){
            //指定年月
            calendar.set(Calendar.YEAR,Integer.parseInt(year));
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            //指定日
            calendar.set(Calendar.DAY_OF_MONTH,1);
            startDate = format.format(calendar.getTime());
            calendar.set(Calendar.YEAR,Integer.parseInt(year)+1);
            //减去一天
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            endDate = format.format(calendar.getTime());
        }else {
            //指定年月
            calendar.set(Calendar.YEAR,Integer.parseInt(year));
            // Calendar months are zero-based, so "3" maps to index 2. Any month text other than
            // the whole-year choice must parse as an integer, or parseInt throws
            // NumberFormatException.
            calendar.set(Calendar.MONTH,Integer.parseInt(month)-1);
            calendar.set(Calendar.DAY_OF_MONTH,1);
            startDate = format.format(calendar.getTime());
            //加一个月并减去一天就等于月末
            calendar.set(Calendar.MONTH,Integer.parseInt(month));
            // Example: month "12" sets MONTH to 12, which the lenient calendar rolls to January of
            // the next year, and one day back gives December 31. For "2" it lands on February 28
            // or 29, whichever the year requires.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            endDate = format.format(calendar.getTime());
        }

        this.codePage = 0;
        getPersonData();
    }

    @Override
    public void setCompany(String company) {
        this.codePage = 0;
        getPersonData();
    }

    @Override
    public void setKeyWords(String key) {
        this.keyWords = key;
        this.codePage = 0;
        getPersonData();
    }



    @Override
    public void loadMore() {
        // Advanced before the request; onError and a non-1 status step it back, so 1 goes to 2 and
        // returns to 1 on failure.
        this.codePage++;
        getPersonData();
    }

    @Override
    public void setHoliday(boolean ischecked, GetStandardManagementBean.DatasBean item, String date, int days) {
        // The dialog is shown before the request is built, and onFinish hides it.
        view.showLoadingDialog();
        final RequestParams params = new RequestParams(API.SET_HOLIDAY);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("userId", item.UserId);
        params.addParameter("date", date);
        // A checked switch sends days as "exemption", otherwise as "leave"; each call sends
        // exactly one of the two.
        if (ischecked){
            params.addParameter("exemption", days);
        }else {
            params.addParameter("leave", days);
        }

        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                if(data.status == 1){
                    view.loadChange();
                    view.showToast("设置成功");
                }else {
                    // A non-1 status goes down the transport-error path with the server's msg as
                    // errorInfo, so both cases produce the same toast and list call.
                    onError(FailedReason.SERVER_REPROT_ERROR, data.msg);
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // The toast joins the failure reason and its detail with an underscore.
                view.showToast(reason.toString() + "_" + errorInfo);
                view.refreshList(null);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void start() {
        this.codePage = 0;
        getPersonData();
    }

    @Override
    public void destroy() {
    }

    //获取列表数据
    public void getPersonData() {

        // The search key is taken from the view on every load and sent as "keywords", replacing
        // any value stored by setKeyWords.
        view.showLoadingDialog();
        this.keyWords = view.getSearchKey();
        final RequestParams params = new RequestParams(API.GETSTANDERMANAGEMENT);
        params.addParameter("UserId", UserHelper.getUser().id);
        params.addParameter("begin", startDate);
        params.addParameter("end", endDate);
        params.addParameter("provinceId",provinceId);
        params.addParameter("cityId",cityId);
        params.addParameter("zuid",zuid);
        params.addParameter("mdId",mdId);
        params.addParameter("roleId", roleId);
        params.addParameter("jlUserId", jlUserId);
        params.addParameter("keywords", keyWords);
        params.addParameter("code", codePage);

        XHttp.get(params, GetStandardManagementBean.class, new RequestCallBack<GetStandardManagementBean>() {
            @Override
            public void onSuccess(GetStandardManagementBean result) {
                if (result.status == 1) {
                    // codePage is read when the response arrives, so a setter or loadMore called
                    // during the request decides between replacing and appending.
                    if (codePage==0){
                        view.refreshList(result.datas);
                    }else {
                        view.loadMoreData(result.datas);
                    }
                } else {
                    // On a server-reported failure during loadMore the page index is stepped back and
                    // the loaded list kept; otherwise the list is replaced with an empty one. Then the
                    // message is shown.
                    if (codePage > 0) {
                        codePage--;
                    } else {
                        result.datas = new ArrayList<>();
                        view.refreshList(result.datas);
                    }
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Transport errors only step the page back. Unlike a server-reported failure on
                // page 0, the list on screen is left in place.
                if (codePage > 0) {
                    codePage--;
                }
                view.showMessage(reason.toString());

            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GETSTANDERMANAGEMENT);
    }

}
