/*
 * Handles the bind action. It drops empty input and encodes the account and password with
 * CryptoTools. It then calls AuthenticManager.weChatBindToAccount and turns each listener callback
 * into either bindSuccess or a toast.
 */
package com.selleto.module.authentic.login.wxLogin;

import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.authentic.login.core.AuthenticManager;
import com.selleto.module.authentic.login.utils.CryptoTools;

public class BaseWXBindPresenter extends BaseWXBindContract.Presenter {
    public BaseWXBindPresenter(BaseWXBindContract.View view) {
        super(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void bindWeChat(String userName, String password, String weiBind, String nickName, String headImg) {
        // An empty account or password ends here silently, with no toast.
        if (StringUtils.isEmpty(userName, password)) {
            return;
        }
        String secretUserName;
        String secretPwd;
        // Encoding happens before the loading dialog opens, so an encode failure shows a retry
        // toast and leaves no dialog to close.
        try {
            CryptoTools cryptoTools = new CryptoTools();
            secretUserName = cryptoTools.encode(userName);
            secretPwd = cryptoTools.encode(password);
        } catch (Exception e) {
            e.printStackTrace();
            view.showToast("操作失败，请重试.");
            return;
        }
        view.showLoadingDialog();
        AuthenticManager.weChatBindToAccount(secretUserName, secretPwd, weiBind, nickName, headImg, new AuthenticManager.OnLoginListener() {
            @Override
            public void onSuccess() {
                view.bindSuccess();
            }

            // In the bind flow a not-bound reply counts as a failure and shows a generic message.
            @Override
            public void onNotBind() {
                view.showToast("操作失败");
            }

            @Override
            public void onFailed(String errorInfo) {
                view.showToast(errorInfo);
            }

            @Override
            public void onFinish() {
                // The dialog is closed in onFinish rather than in each outcome callback.
                view.hindLoadingDialog();
            }

            @Override
            public void onConnectFailed(String info) {
                view.showToast(info);
            }
        });
    }

}
