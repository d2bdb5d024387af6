/*
 * Contract between the supervision-standard screen and its presenter. The view gets rows through
 * refreshList and is told of results through addSuccess and editSuccess. The presenter declares
 * create, update-intro-by-id and update-fines-for-a-list operations.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.list;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class SupervisionStandardManagerContract {

    public interface View extends BaseView {
        void refreshList(List<SupercitionStandardResponse.DatasBean> datas);

        void addSuccess();

        void editSuccess();
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void createStandard(String inputStr);

        public abstract void updateStandardIntro(int id, String inputStr);

        /**
         * Takes the full row list so one request can carry every edited value.
         */
        public abstract void updateStandardFine(List<SupercitionStandardResponse.DatasBean> datas);
    }

}
