/*
 * Pairs the evaluation screen with its presenter. The View receives loaded data through
 * showInternalEvaluationData. The activity hands each rating change to the Presenter, validates
 * against its score list, and submits the string from parseEvaluateScore.
 */
package com.selleto.communicate.group.internal_evaluation;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class InternalEvaluationContract {

    public interface View extends BaseView {

        void showInternalEvaluationData(InternalEvaluationResponse datas);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View rootView) {
            super(rootView);
        }

        public abstract void getInternalEvaluationData(int jjId);

        /**
         * The activity's submitData passes the arguments in this order, with sfnm "0" meaning
         * anonymous.
         */
        public abstract void submitEvaluate(int sellUid, String sfnm, String advantage, String drawback, String suggest, int jjId, String assessScore, int qualifiedId, int userId, String content);

        public abstract void changeEvaluateScore(InternalEvaluationResponse.InternalEvaluation.PList plist);

        public abstract List<InternalEvaluationResponse.InternalEvaluation.PList> getEvaluateScoreList();

        public abstract String parseEvaluateScore();
    }

}
