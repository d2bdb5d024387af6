/*
 * Ties the evaluation list view to its presenter: the presenter runs first-page and next-page
 * requests and answers each one through one of the two view methods on the view it was built with.
 */
package com.selleto.communicate.group.all_evaluation.evaluation.owner;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class OwnerEvaluationContract {

    public interface View extends BaseView{

        /**
         * Also receives an empty response when loading fails, which clears the list.
         */
        void refreshEvaluationList(EvaluationResponse evaluationResponse);
        /**
         * Gets an empty response when a page fails.
         */
        void loadMoreEvaluationList(EvaluationResponse evaluationResponse);
    }

    public static abstract class Presenter extends BasePresenter<OwnerEvaluationContract.View> {

        public Presenter(OwnerEvaluationContract.View view) {
            super(view);
        }

        /**
         * 获取评论数据
         * @param index
         * @param status
         * @param userId
         */
        public abstract void getEvaluationDatas(int index,String status,int userId);

        /**
         * 加载更多
         * @param index
         * @param status
         * @param userId
         */
        public abstract void loadMoreEvaluationDatas(int index,String status,int userId);
    }
}
