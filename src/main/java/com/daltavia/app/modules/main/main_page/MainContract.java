/*
 * Pairs the main page's view and presenter. The presenter computes message, reminder and CRM
 * counts and pushes them into the view through updateMsgNum, setBarNum and setBarCrmNum. It can
 * also ask the view to show today's reminders or to open screens.
 */
package com.daltavia.app.modules.main.main_page;

import android.content.Context;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class MainContract {

    public interface View extends BaseView {
        void updateMsgNum(int num);
        void openActivity(Class<?> openClass);
        void setBarNum(int num);

        void showTodayRemind();
        void setBarCrmNum(int num);
    }

    public static abstract class Presenter extends BasePresenter<View>{

        public Presenter(View view) {
            super(view);
        }

        public abstract void subMsgNum(int reduceNum);
        public abstract void addMsgNum(int addNum);
        public abstract void openShare(Context context);
        public abstract void isShowTodayRemind();
    }
}
