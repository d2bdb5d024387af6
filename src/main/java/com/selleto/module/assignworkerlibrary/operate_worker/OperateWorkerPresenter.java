/*
 * Validates the worker form and posts it to one endpoint, where the types parameter selects either
 * registering a worker or updating one. A null or empty workerId means register mode. Otherwise
 * the id is sent as grUserId, and start() first fetches that worker's data for the view. The
 * string constants are request parameter names and the values used with them.
 */
package com.selleto.module.assignworkerlibrary.operate_worker;

import android.text.TextUtils;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.FormValidationUtils;
import com.selleto.module.api.API;

import org.xutils.http.RequestParams;

public class OperateWorkerPresenter extends OperateWorkerContract.Present {

    private final String API_KEY = "apikey";

    /**
     * Uses the same parameter name as MODIFY_TYPE_NAME. It carries addgz or updateUser on posts
     * and selectUser on fetches.
     */
    private final String ADD_WORKER_TYPE = "types";
    private final String ADD_ROLE_NAME = "roleName";
    private final String ADD_USER_TEL = "userTel";
    private final String ADD_USER_QQ = "userQQ";
    private final String ADD_USER_NICK_NAME = "UserNickName";
    private final String ADD_USER_PWD = "UserPwd";

    private final
    String ADD_ROLE_ID = "roleid";
    private final String ADD_USER_ID = "UserId";
    private final String ADD_TYPE = "addgz";

    private final String MODIFY_TYPE = "updateUser";
    /**
     * Names the worker being edited, both when fetching and when posting an update.
     */
    private final String WORKER_USER_ID = "grUserId";

    private final String MODIFY_TYPE_NAME = "types";
    private final String GET_MODIFY_TYPE = "selectUser";
    private final String RECOMMEND_TEL = "recommendTel";


    /**
     * A null or empty value means register mode. This changes the password rule, the types value
     * and the parameters sent.
     */
    private String workerId;

    private String roleID;

    public OperateWorkerPresenter(OperateWorkerContract.View view, String workerId, String roleId) {
        super(view);

        this.workerId = workerId;
        this.roleID = roleId;
    }

    @Override
    public void checkUser(OperateWorkerActivity.UserParams userParams) {
        // Checks run in order: phone, then nickname, then password. The first failure shows a
        // message and nothing is posted.
        if (!isMobileNO(userParams.userTel)) {
            view.showMessage("输入的手机格式不正确！");
            return;
        }

        if (TextUtils.isEmpty(userParams.UserNickName)) {
            view.showMessage("用户名不能不填喔！");
            return;
        }

        // Length is enforced only when registering. For example, "abc" is rejected for a new
        // worker, while an empty password passes when editing.
        if (userParams.UserPwd.length() < 6 && TextUtils.isEmpty(workerId)) {
            view.showMessage("密码不能太短喔！");
            return;
        }
        postUserInfo(userParams);
    }

    @Override
    public void postUserInfo(OperateWorkerActivity.UserParams userParams) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.POST_REGIST_WORKER);

        params.addParameter(API_KEY, "YOUR_API_KEY");
        // A new worker sends addgz and the role name. An edit sends updateUser and the worker's
        // id, and no role name.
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
        // Optional values are left out entirely when empty, so an edit without a newly picked type
        // sends no roleid.
        if(!TextUtils.isEmpty(userParams.roleId))
            params.addParameter(ADD_ROLE_ID, userParams.roleId);
        if(!TextUtils.isEmpty(userParams.recommendTel))
            params.addParameter(RECOMMEND_TEL, userParams.recommendTel);
        params.addParameter(ADD_USER_ID, userParams.userId);

        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                view.hindLoadingDialog();
                // The view's result is set before the status check, so the caller gets it even
                // when the post fails.
                view.setResult();
                if (response.status==1) {
                    view.showMessage(response.msg);
                    view.finish();
                } else if (response.status==0) {
                    view.showDialog("注册失败，原因：“" + response.msg + "”。");
                }
            }

            @Override
            public void onError(FailedReason reason, String ex) {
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
        RequestParams params = new RequestParams(API.GET_REGIST_WORKER);
        params.addParameter(WORKER_USER_ID, workerId);
        params.addParameter(MODIFY_TYPE_NAME, GET_MODIFY_TYPE);

        XHttp.get(params, WokerRegist.class, new RequestCallBack<WokerRegist>() {
            @Override
            public void onSuccess(WokerRegist response) {
                // Only status 1 fills the form. Any other status shows the server message.
                if (response.status==1) {
                    view.setUserInfo(response);
                } else {
                    view.showMessage(response.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String ex) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_REGIST_WORKER);
    }

    /**
     * Response for the fetch, with the worker fields and the status and msg in one object. The
     * view reads UserTel, UserNickName, UserQQ and RoleName.
     */
    public class WokerRegist {
        public String UserId;
        public String UserTel;
        public int RoleId;
        public String RoleName;
        public String UserNickName;
        public String UserQQ;
        public int status;
        public String msg;

    }

    @Override
    public void start() {
        // Only the activity's edit mode calls this, so workerId is set whenever the fetch runs.
        getUserInfo();
    }

    @Override
    public void destroy() {

    }

    /**
     * Delegates phone format checking to FormValidationUtils.isMobile. checkUser rejects the form
     * when this returns false.
     */
    public static boolean isMobileNO(String mobiles) {
        return FormValidationUtils.isMobile(mobiles);
    }
}
