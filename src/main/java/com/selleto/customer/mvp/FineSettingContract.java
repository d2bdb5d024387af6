/*
 * Declares the contract for a fine-settings form. The presenter submits an edited
 * FineSettingResponse.DatasBean, and the view receives the loaded settings, messages and a request
 * to close itself after a save.
 */
package com.selleto.customer.mvp;

import com.selleto.customer.respone.FineSettingResponse;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class FineSettingContract {

    public interface View extends BaseView{
        void showMessage(String msg);

        void refreshData(FineSettingResponse.DatasBean datasBean);

        void closeActivity();
    }

    public static abstract class Presenter extends BasePresenter<View>{

        public Presenter(View view) {
            super(view);
        }

        public abstract void submitData(FineSettingResponse.DatasBean fineBean);
    }
}
