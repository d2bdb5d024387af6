/*
 * Links the evaluation settings screen with its presenter. The view receives loaded role groups
 * and save errors, and the presenter loads with getData and saves a built payload with setData.
 */
package com.daltavia.app.modules.found.permission.evaluate;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class InternalEvaluationSettingContract {

    public  interface View extends BaseView {
        void refreshList(List<InternalEvaluationSettingResponse.InternalEvaluationRoleResponse> roles);
        void showErrorMessage(String msg);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }
        public abstract void getData();
        public abstract void setData(InternalEvaluationJsonResponse data);
    }
}
