/*
 * Drives both actions of the WeChat binding screen. Each reads its inputs from the view and stops
 * early when required data is missing. It then shows a loading dialog and hands the work to
 * AuthenticManager with a listener that sends success to start2Main, failures to a toast and
 * completion to hiding the dialog.
 */
package com.selleto.module.authentic.login.wxLogin.owner;

import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.authentic.login.core.AuthenticManager;

public class OwnerWeBindPresenter extends OwnerWeBindContract.Presenter {

    public OwnerWeBindPresenter(OwnerWeBindContract.View view) {
        super(view);
    }

    @Override
    public void doBindWeChat() {
        // When StringUtils.isEmpty reports the account and password empty, nothing is sent and no
        // message is shown, so the button simply does nothing.
        if (StringUtils.isEmpty(view.getAccount(), view.getPwd())) {
            return;
        }
        // A missing bind id means the WeChat step produced nothing to bind, so the screen reports
        // it and closes rather than letting the user retry here.
        if (StringUtils.isEmpty(view.getWeBindId())) {
            view.showToast("微信授权失败，请重试");
            view.finish();
            return;
        }
        view.showLoadingDialog();
        AuthenticManager.ownerWeBind(view.getAccount(), view.getPwd(), view.getWeBindId(), new AuthenticManager.OnLoginListener() {
            @Override
            public void onNotBind() {
            }

            @Override
            public void onSuccess() {
                view.start2Main();
            }

            @Override
            public void onFailed(String errorInfo) {
                view.showToast(errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }

            @Override
            public void onConnectFailed(String errorInfo) {
                view.showToast(errorInfo);
            }
        });
    }

    @Override
    public void autoCreateAccount() {
        // Only the bind id is required; the nickname and head URL are passed as read from the
        // intent, which is null if the caller left them out.
        if (StringUtils.isEmpty(view.getWeBindId())) {
            view.showToast("微信授权失败，请重试");
            view.finish();
            return;
        }
        view.showLoadingDialog();
        AuthenticManager.autoCreateOwner(view.getWeBindId(), view.getWeNickName(), view.getWeHeadUrl(), new AuthenticManager.OnLoginListener() {
            @Override
            public void onNotBind() {
            }

            @Override
            public void onSuccess() {
                view.start2Main();
            }

            @Override
            public void onFailed(String errorInfo) {
                view.showToast(errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }

            @Override
            public void onConnectFailed(String errorInfo) {
                view.showToast(errorInfo);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }
}
