/*
 * Declares the contract for a list screen of TimeLimitResponse.TimeLimit items. initVariable
 * receives the launching Bundle and refreshData reloads. The view gets the list through
 * refreshList and a listFinshLoad signal when loading ends.
 */
package com.selleto.customer.mvp;

import android.os.Bundle;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.worksitelistlibrary.time_limit.list.TimeLimitResponse;

import java.util.List;

public class ExceptionContract {

    public interface View extends BaseView {
        void refreshList(List<TimeLimitResponse.TimeLimit> data);

        void listFinshLoad();

        /**
         * Redeclares showToast, which BaseView already declares.
         */
        @Override
        void showToast(String message);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void initVariable(Bundle bundle);
        public abstract void refreshData();

    }
}
