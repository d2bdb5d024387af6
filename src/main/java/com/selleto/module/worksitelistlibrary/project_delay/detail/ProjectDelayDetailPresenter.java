/*
 * Loads one worksite's delay detail and lets the user extend a schedule step or toggle a step's
 * finished flag, passing results to the view. getDelayDetail sends jjId and hands a status-1
 * response to handleData, which fills the view section by section. delayDate posts a date range
 * and then calls getDelayDetail again, so the screen reflects the server's new schedule. doFinish
 * changes the tapped GongqiBean in place and relies on the view's setCompleteFinish to redraw it.
 */
package com.selleto.module.worksitelistlibrary.project_delay.detail;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

/**
 * 项目延期详情Presenter
 */
public class ProjectDelayDetailPresenter extends ProjectDelayDetailContract.Presenter {



    /**
     * jjId goes to the contract base, and getDelayDetail later sends it as the "jjid" query
     * parameter.
     */
    public ProjectDelayDetailPresenter(ProjectDelayDetailContract.View view, int jjId) {
        super(view, jjId);

    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Only status 1 counts as success. Any other status is routed into this callback's own
     * onError, so a server-reported failure shows the same error dialog as a network failure.
     */
    @Override
    public void getDelayDetail() {
        RequestParams params=new RequestParams(API.GET_PROJECT_DELAY_DETAIL);
        params.addParameter("jjid",jjId);
        XHttp.get(params, ProjectDelayDetailResponse.class, new RequestCallBack<ProjectDelayDetailResponse>() {
            @Override
            public void onSuccess(ProjectDelayDetailResponse result) {
                if (result.status==1){
                    handleData(result.datas);
                }else {
                    // The dialog text joins the reason and the server msg with "_". For example,
                    // SERVER_REPROT_ERROR and "no data" give "...SERVER_REPROT_ERROR_no data...".
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showLoadErrorDialog("获取数据失败，原因：“" + reason.toString() + "_" + errorInfo + "”。");
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                view.loadFinish();
            }
        },API.GET_PROJECT_DELAY_DETAIL);
    }

    /**
     * The view is filled in a fixed order: name, schedule dates, contact and message, header, then
     * the step list. For the step label, Week is used when it is non-empty and JJName is used
     * otherwise.
     */
    private void handleData(ProjectDelayDetailResponse.DatasBeanX datas) {
        view.showWorksiteName(datas.JJName);
        view.showGongQiDate(datas.strDate,datas.PbDateTime,datas.startDays,datas.shunyan_day);
        String workName=datas.Week;
        if (StringUtils.isEmpty(workName)){
            workName=datas.JJName;
        }
        // Placeholders are %1 owner name, %2 group name plus the logged-in user's role and real
        // name joined with no separator, and %3 the step label. For example, Week "" and JJName
        // "Room 3" give "Room 3" as %3.
        String msgCheck="%1$s您好，我是%2$s刚刚为您进行了%3$s的验收，请您登录示例平台或者登录微信进行查看，如果满意，请给个好评哦，我们将全力为您打造舒适的新家。";
        String content = String.format(msgCheck, datas.ownerName, datas.ZUname + UserHelper.getUser().roleName + UserHelper.getUser().trueName, workName);
        view.showPerson(datas.ownerName,datas.ownerTel,content,datas.person);
        view.showHeader2(datas.exception,datas.shunyan_day);
        view.showList(datas.datas);
    }

    /**
     * The loading dialog is hidden in onFinish and is not tied to the result.
     */
    @Override
    public void delayDate(String photosFolderId, String chooseDate, String delayDate, String influenceDay, String reason) {
        view.showLoadingDialog();
        RequestParams params=new RequestParams(API.POST_DELAY_DATE);
        params.addParameter("apiKey","YOUR_API_KEY");
        params.addParameter("photosFolderId",photosFolderId);
        params.addParameter("startDate",chooseDate);
        params.addParameter("endDate",delayDate);
        params.addParameter("influenceDay",influenceDay);
        params.addParameter("reason",reason);
        view.showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // The detail is reloaded after any server reply, whatever result.status is, and
                // the toast shows the server's msg either way.
                view.showToast(result.msg);
                getDelayDetail();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    /**
     * The item is mutated directly, so the list row shows the change without a reload.
     * setCompleteFinish runs in onFinish whether the call succeeded or failed.
     */
    @Override
    public void doFinish(final ProjectDelayDetailResponse.DatasBeanX.DatasBean.GongqiBean item) {
        view.showLoadingDialog();
        RequestParams params=new RequestParams(API.POST_DO_FINISH);
        params.addParameter("apiKey", "YOUR_API_KEY");
        params.addParameter("photosFolderId", item.photos_folder_id);
        params.addParameter("userId", UserHelper.getUser().id);
        view.showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                view.showToast(result.msg);
                if (result.status == 1) {
                    // Only "1" flips to "0", and every other value, including null, becomes "1".
                    // For example, "0" becomes "1" and "1" becomes "0".
                    item.is_finish = "1".equals(item.is_finish) ? "0" : "1";
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                view.setCompleteFinish();
            }
        });
    }
}
