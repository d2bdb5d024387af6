/*
 * Pairs the presenter and view for the role shield setting screen: the presenter sends shield
 * updates, and the view receives the loaded rows and the success callbacks.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.list;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class AnexcuseManagerContract {

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void updateAnexcuse(String RoleId, String JlUserId, String IsShield);
    }

    public interface View extends BaseView {

        void addSuccess();

        void editSuccess();

        void refreshList(List<AnexcuseManagerResponse.DatasBean> datas);
    }
}
