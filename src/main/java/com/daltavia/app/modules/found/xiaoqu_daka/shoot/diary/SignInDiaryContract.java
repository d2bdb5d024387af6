/*
 * Pairs the diary view with its presenter. The presenter uploads and fetches diary text by diary
 * id, and the view shows messages and receives the fetched text.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.shoot.diary;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class SignInDiaryContract {
    public interface View extends BaseView {
        void showMessage(String msg);

        void setDiaryContent(String diaryContent);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View iBaseView) {
            super(iBaseView);
        }

        public abstract void uploadContent(String content, String diaryID);

        public abstract void getDataFromNet(String diaryID);

    }
}
