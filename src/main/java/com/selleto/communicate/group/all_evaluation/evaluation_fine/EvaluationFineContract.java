/*
 * Binds the evaluation fine screen to its presenter: the View receives a finished list through
 * showData, and the Presenter, holding that View through BasePresenter, must provide getData.
 */
package com.selleto.communicate.group.all_evaluation.evaluation_fine;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class EvaluationFineContract {
    interface View extends BaseView {
        void showData(List<EvaluationFineResponse> datas);

    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * Implementations deliver results by calling view.showData.
         */
        public abstract void getData();

    }
}
