/*
 * Validates the password change form and posts it. submit checks the input through validateInput,
 * then shows a loading dialog and posts the user id with the old and new passwords. The reply is
 * read as a BaseResponse whose status decides between updateSuccess and a toast of its message.
 */
package com.selleto.module.authentic.update_pwd;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;

import org.xutils.http.RequestParams;

public class UpdatePwdPresenter extends UpdatePwdContract.Presenter {

    public UpdatePwdPresenter(UpdatePwdContract.View view) {
        super(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void submit() {
        if (!validateInput()) {
            return;
        }
        view.showLoadingDialog();
        RequestParams kv = new RequestParams(API.POST_UPDATE_PWD);
        kv.addParameter("apikey", "YOUR_API_KEY");
        kv.addParameter("UserId", view.getCurrentUserId());
        kv.addParameter("oPwd", view.getOldPwd());
        kv.addParameter("nPwd", view.getNewPwd());
        XHttp.post(kv, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // Only status 1 counts as success; any other value shows the server's msg to the
                // user.
                if (result.status == 1) {
                    view.updateSuccess();
                } else {
                    view.showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Request failures are shown as the failure reason and its detail joined by an
                // underscore.
                view.showToast(reason.toString() + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    /**
     * 检查密码合格性
     */
    private boolean validateInput() {
        // Any empty field fails silently, while the later checks show a toast. The order matters:
        // a mismatch is reported before length, so a new password of 12345 with a confirmation of
        // 1234 shows the mismatch message.
        if (StringUtils.isEmpty(view.getNewPwd(), view.getOldPwd(), view.getConfirmPwd())) {
            return false;
        }
        if (!view.getNewPwd().equals(view.getConfirmPwd())) {
            view.showToast("两次密码输入不一致");
            return false;
        }
        // Characters are counted after trimming: a space followed by 12345 has length 5 and is
        // rejected.
        if (view.getNewPwd().length() < 6) {
            view.showToast("密码不能少于6位数");
            return false;
        }
        return true;
    }
}
