/*
 * Pairs a View that shows either a list of standard texts or an empty state with a Presenter whose
 * one operation, loadStandardList, fetches the standards for a step id.
 */
package com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class QualityProblemStandardContract {

    public interface View extends BaseView {
        void showEmptyData();
        void showStandardsList(List<String> standards);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void loadStandardList(String stepId);
    }
}
