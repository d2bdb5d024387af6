/*
 * Declares the calls between the evaluation list screen and its presenter. The presenter loads a
 * page and hands the whole response to the view, either to replace the list or to append to it.
 */
package com.selleto.communicate.group.all_evaluation;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class AllEvaluationContract {
    public interface View extends BaseView {
        void showDatas(AllEvaluationResponse response);

        void showMoreDatas(AllEvaluationResponse response);

        void startEvaluation(AllEvaluationResponse response);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * Callers pass the filter value as the second argument and the current user id as the
         * third.
         */
        public abstract void loadNetData(int index, String userid, int z_id);

        public abstract void loadMoreData(int index, String userid, int z_id);
    }
}
