/*
 * Pairs the inspector standards presenter and view. The presenter loads the list and saves edits,
 * either as the whole list or as one standard's text, and the view receives the rows and the
 * success callbacks.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.list;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class InspectorStandardManagerContract {

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void createStandard(String inputStr);

        public abstract void updateStandardIntro(int id, String inputStr);

        public abstract void updateStandardFine(List<InspectorStandardResponse.DatasBean> datas);
    }

    public interface View extends BaseView {

        void addSuccess();

        void editSuccess();

        void refreshList(List<InspectorStandardResponse.DatasBean> datas);
    }
}
