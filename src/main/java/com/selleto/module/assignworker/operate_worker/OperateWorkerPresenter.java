/*
 * Presenter behind the worker add/edit screen: it validates form input, posts it to the
 * registration endpoint and, in edit mode, fetches the worker's current details. Whether it adds
 * or edits depends only on workerId being empty, which decides the "types" value and which id
 * fields are sent. checkUser gates postUserInfo, and start runs getUserInfo, so the activity calls
 * start only when editing. Results go back through the view: details via setUserInfo, outcomes via
 * showMessage, showDialog, setResult and finish.
 */
package com.selleto.module.assignworker.operate_worker;

import android.text.TextUtils;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.FormValidationUtils;
import com.selleto.module.api.API;

import org.xutils.http.RequestParams;

public class OperateWorkerPresenter extends OperateWorkerContract.Present {

    private final String API_KEY = "apikey";//apikey

    private final String ADD_WORKER_TYPE = "types";//添加工人还是修改工人
    private final String ADD_ROLE_NAME = "roleName";//工种名称
    private final String ADD_USER_TEL = "userTel";//手机号
    private final String ADD_USER_QQ = "userQQ";//qq
    private final String ADD_USER_NICK_NAME = "UserNickName";//用户名
    private final String ADD_USER_PWD = "UserPwd";//密码
    private final String ADD_ROLE_ID = "roleid";
    private final String ADD_USER_ID = "UserId";//当前登录人id

    private final String ADD_TYPE = "addgz";
    private final String MODIFY_TYPE = "updateUser";

    /**
     * Key for the edited worker's id, used both when updating and when fetching details.
     */
    private final String WORKER_USER_ID = "grUserId";

    /**
     * Same "types" key as ADD_WORKER_TYPE; here it carries GET_MODIFY_TYPE to request a worker's
     * details.
     */
    private final String MODIFY_TYPE_NAME = "types";
    private final String GET_MODIFY_TYPE = "selectUser";
    private final String RECOMMEND_TEL = "recommendTel";//推荐人手机号


    private String workerId;
    private String roleID;

    public OperateWorkerPresenter(OperateWorkerContract.View view, String workerId, String roleId) {
        super(view);
        this.workerId = workerId;
        this.roleID = roleId;
    }


    @Override
    public void checkUser(OperateWorkerActivity.UserParams params) {
        // Checks run in order and stop at the first failure: phone, then name, then password. For
        // example, a valid phone, name "A" and password "123" are rejected in add mode but pass
        // when workerId is set, because the length rule applies only to new workers.
        if (!isMobileNO(params.userTel)) {
            view.showMessage("输入的手机格式不正确！");
        } else if (TextUtils.isEmpty(params.UserNickName)) {
            view.showMessage("用户名不能不填喔！");
        } else if (params.UserPwd.length() < 6 && TextUtils.isEmpty(workerId)) {
            view.showMessage("密码不能太短喔！");
        } else {
            postUserInfo(params);
        }
    }

    @Override
    public void postUserInfo(OperateWorkerActivity.UserParams userParams) {
        view.showLoadingDialog();
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(API.POST_REGIST_WORKER);
        params.addParameter(API_KEY, "YOUR_API_KEY");
        // Add mode sends roleName with addgz; edit mode sends updateUser and the worker id
        // instead, so roleName is not sent when editing.
        if (TextUtils.isEmpty(workerId)) {
            params.addParameter(ADD_WORKER_TYPE, ADD_TYPE);
            params.addParameter(ADD_ROLE_NAME, userParams.roleName);
        } else {
            params.addParameter(ADD_WORKER_TYPE, MODIFY_TYPE);
            params.addParameter(WORKER_USER_ID, workerId);
        }
        params.addParameter(ADD_USER_TEL, userParams.userTel);
        params.addParameter(ADD_USER_QQ, userParams.userQQ);
        params.addParameter(ADD_USER_NICK_NAME, userParams.UserNickName);
        params.addParameter(ADD_USER_PWD, userParams.UserPwd);
        // Optional fields are left out entirely when empty rather than sent blank.
        if (!TextUtils.isEmpty(userParams.roleId)) {
            params.addParameter(ADD_ROLE_ID, userParams.roleId);
        }
        if (!TextUtils.isEmpty(userParams.recommendTel)){
            params.addParameter(RECOMMEND_TEL,userParams.recommendTel);
        }
        // UserId is the logged-in user, distinct from the edited worker's grUserId.
        params.addParameter(ADD_USER_ID, userParams.userId);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                view.hindLoadingDialog();
                // The result is set before the status check, so it is set for every status. Status
                // 1 shows the server message and closes the screen, and status 0 shows the reason
                // in a dialog. Any other status does neither.
                view.setResult();
                if (result.status == 1) {
                    view.showMessage(result.msg);
                    view.finish();
                } else if (result.status == 0) {
                    view.showDialog("注册失败，原因：“" + result.msg + "”。");
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
                view.hindLoadingDialog();
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void getUserInfo() {
        view.showLoadingDialog();
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(API.GET_REGIST_WORKER);
        params.addParameter(WORKER_USER_ID, workerId);
        // selectUser under the "types" key requests the details of the worker given by grUserId.
        params.addParameter(MODIFY_TYPE_NAME, GET_MODIFY_TYPE);


        XHttp.get(params, WokerRegist.class, new RequestCallBack<WokerRegist>() {
            @Override
            public void onSuccess(WokerRegist result) {
                if (result.status == 1) {
                    // The whole response, status and message included, is passed to the view to
                    // fill the form.
                    view.setUserInfo(result);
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
            }
        }, API.GET_REGIST_WORKER);
    }

    @Override
    public void start() {
        // Reached only in edit mode, since the activity calls start only when workerId is present.
        getUserInfo();

    }

    @Override
    public void destroy() {

    }

    /**
     * 手机号校验
     */

    public static boolean isMobileNO(String mobiles) {
        // Leaves the whole phone-format rule to FormValidationUtils.isMobile.
        return FormValidationUtils.isMobile(mobiles);
    }

    /**
     * 回调实体
     */
    public class WokerRegist {
        /**
         * Response shape for the details request, with its own status and msg fields instead of
         * extending BaseResponse.
         */
        public int status;
        public String msg;

        public String UserId;
        public String UserTel;
        public int RoleId;
        public String UserNickName;
        public String RoleName;
        public String UserQQ;
    }
}
