/*
 * Defines the two sides of the quality standard screen: the view callbacks the presenter invokes
 * after loading, adding or editing, and the presenter actions the view triggers. Loading the list
 * starts from start, which is inherited from BasePresenter.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.set;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class QualityStandardManagerContract {

    public interface View extends BaseView {

        void refreshList(List<QualityStandardResponse.DatasBean> datas);

        void addSuccess();

        void editSuccess();
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void createStandard(String inputStr);

        public abstract void updateStandardIntro(int id, String inputStr, int fine);

        public abstract void updateStandardFine(List<QualityStandardResponse.DatasBean> datas);

    }

}
