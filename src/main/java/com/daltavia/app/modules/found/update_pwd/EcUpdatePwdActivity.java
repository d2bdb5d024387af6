/*
 * Handles a successful password change from the base UpdatePwdActivity by logging the user out
 * through ECLoginManager. Both outcomes show the same toast and reset the stored password. They
 * differ in how the user gets back to login. getCurrentUserId supplies the id the base screen
 * works with.
 */
package com.daltavia.app.modules.found.update_pwd;

import android.content.Intent;

import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.update_pwd.UpdatePwdActivity;
import com.daltavia.app.APP;
import com.daltavia.app.modules.login.ECLoginActivity;
import com.daltavia.app.modules.login.ECLoginManager;

public class EcUpdatePwdActivity extends UpdatePwdActivity {
    @Override
    public void updateSuccess() {
        ECLoginManager.logout(new ECLoginManager.OnLogoutListener() {
            @Override
            public void onSuccess() {
                showToast("修改成功，请重新登录");
                UserHelper.resetPwd();
                Intent intent = new Intent();
                intent.setClass(EcUpdatePwdActivity.this, ECLoginActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the current task, so pressing back
                // from the login screen cannot return to the signed-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onFailed(String msg) {
                showToast("修改成功，请重新登录");
                // If logout fails, the password is still reset, but the whole app is restarted
                // through APP.app instead of opening ECLoginActivity directly.
                UserHelper.resetPwd();
                APP.app.restartApplication();
            }
        });
    }

    @Override
    public int getCurrentUserId() {
        return UserHelper.getUser().id;
    }
}
