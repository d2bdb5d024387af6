/*
 * Pairs the evaluation screen's presenter with its view: the presenter fetches comment texts and
 * hands the whole response back through showDetail.
 */
package com.selleto.module.aftersalelibrary.evaluete;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class AfterSaleEvalueteContract {
    /**
     * 售后评论Presenter
     */
    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        /**
         * 获取售后评论
         */
        public abstract void getDetail();

    }

    /**
     * 售后评论View
     */
    public interface View extends BaseView {
        /**
         * 显示售后评论
         */
        void showDetail(AfterSaleEvalueteResponse response);

    }
}
