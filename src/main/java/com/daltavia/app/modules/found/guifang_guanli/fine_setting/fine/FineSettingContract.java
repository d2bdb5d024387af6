/*
 * Pairs the fine-settings view callbacks with a presenter whose submitData takes the filled bean;
 * the view shows messages, closes its screen and receives fetched settings to display.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_setting.fine;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class FineSettingContract {

    public interface View extends BaseView {
        void showMessage(String msg);

        void closeActivity();

        void refreshData(FineSettingResponse.DatasBean bean);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View v) {
            super(v);
        }

        public abstract void submitData(FineSettingResponse.DatasBean datasBean);
    }
}
