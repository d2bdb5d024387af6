/*
 * Builds person requests as xUtils RequestParams and sends them through XHttp, handing replies to
 * the given callbacks. addOrUpdatePerson posts the form to the URL supplied by the view, and
 * getPersonData fetches one person by id with a GET.
 */
package com.selleto.module.addworksite.add_person;

import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.mvp.frame.MvpModel;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;

import org.xutils.http.RequestParams;

public class AddBaseModel extends MvpModel {


    public void addOrUpdatePerson(boolean isBudgetClerk, PersonBean personBean, int addOrEdit, String url, int userId,
                                  RequestCallBack<AddBaseResponse> callBack) {

        RequestParams params = new RequestParams(url);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("UserId", userId);
        params.addParameter("UserName", personBean.account);
        // The password goes out only when addOrEdit is 0, the add mode, so an edit request carries
        // no UserPwd.
        if (addOrEdit == 0)
            params.addParameter("UserPwd", personBean.pwd);
        params.addParameter("UserNickName", personBean.name);
        params.addParameter("UserQQ", personBean.qq);
        params.addParameter("UserTel", personBean.tel);
        params.addParameter("FUserIds", personBean.storeId);
        params.addParameter("JFUserId", personBean.headManId);
        params.addParameter("JlUserId", personBean.selectType);
        params.addParameter("gcb", personBean.gcb);
        // zuzhang is left out entirely when empty, while the other fields are added as they are.
        if (!StringUtils.isEmpty(personBean.zuzhang))
            params.addParameter("zuzhang", personBean.zuzhang);
        params.addParameter("weiuser", personBean.weChat);

        if (isBudgetClerk) {//如果为预算员
            // roleid is added only for budget clerks; otherwise no roleid parameter is sent.
            params.addParameter("roleid", 7);
        }

        XHttp.post(params, AddBaseResponse.class, callBack);

    }

    public void getPersonData(int userId, RequestCallBack<AddBaseResponse.PersonResponse> callBack) {
        RequestParams params = new RequestParams(API.GET_PERSON_INFO);
        params.addParameter("UserId", userId);

        XHttp.get(params, AddBaseResponse.PersonResponse.class, callBack, API.GET_PERSON_INFO);
    }

}
