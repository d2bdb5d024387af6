/*
 * Ties the quality-standard list screen to its presenter: the view receives standards through
 * refreshList, and the presenter is bound to that view through its constructor.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.list;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.set.QualityStandardResponse;

import java.util.List;

public class QualityStandardListContract {

    public interface View extends BaseView {
        void refreshList(List<QualityStandardResponse.DatasBean> datas);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }
    }

}
