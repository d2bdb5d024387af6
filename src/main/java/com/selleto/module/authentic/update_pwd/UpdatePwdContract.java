/*
 * Pairs the password change view, which supplies the three entered passwords and the current user
 * id and reacts to success, with a presenter whose only action is submit.
 */
package com.selleto.module.authentic.update_pwd;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class UpdatePwdContract {

    public interface View extends BaseView {

        String getOldPwd();

        String getNewPwd();

        String getConfirmPwd();

        int getCurrentUserId();

        void updateSuccess();

    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void submit();

    }

}
