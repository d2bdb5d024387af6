package com.selleto.module.materialchecklibrary.shoot.qualityproblem;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse;
import com.selleto.module.materialchecklibrary.shoot.main.ShootPageActivity;

import java.util.List;

/**
 * Defines the two roles of the quality problem screen. The View shows the list, dialogs and empty
 * or content pages, and opens the operation screen. The Presenter holds that View through
 * BasePresenter, loads data and sends confirmations. Each presenter result goes back as a View
 * call such as refreshList, stopListRefresh or confirmFinished. The View owns the presenter and
 * forwards its events and activity results to it.
 */
public class QualityProblemContract {

    public interface View extends BaseView {

        void showToast(String msg);

        void showLoadErrorDialog(String msg);

        void refreshList(List<QualityProblemResponse.QualityProblem> qualityProblems);

        void startListRefesh();

        /**
         * In the shown callers pullResult is 0 after a successful load and 1 after a failed one.
         */
        void stopListRefresh(int pullResult);

        void startQualityProblemOperation(String standardId, String qualityProblemId, String stepId, int from, String jJParticularsName, String jJId);

        void showEmptyPage();

        void showContentPage();

        void confirmFinished(int position, boolean success);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(QualityProblemContract.View view) {
            super(view);
        }

        public abstract void initView();

        public abstract void loadNetData();

        public abstract void startQualityProblemOperation(int from, int position);

        public abstract void initVariable(ShootPageActivity.ShootPageBundle shootPageBundle);

        /**
         * The default does nothing, so results are ignored unless a presenter overrides this, as
         * QualityProblemPresenter does.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

        }

        /**
         * sPValue carries the quality problem id, and mPosition is handed back unchanged through
         * View.confirmFinished.
         */
        public abstract void confirm(String sPValue, boolean checked, int mPosition);

        public abstract void cancleAllRequest();
    }
}
