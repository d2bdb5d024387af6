/*
 * Defines the contract between the budget list screen and its presenter. The presenter reloads
 * budgets from the server or from the local cache, and the view shows messages, a load error, an
 * empty page or the budget list.
 */
package com.selleto.module.worksitelistlibrary.mybudget;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class MyBudgetContract {

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void refreshBudgets();

        public abstract void loadLocalBudgets();
    }

    public interface View extends BaseView {

        void showMsg(String msg);

        void showLoadErrorDialog(String msg);

        void showEmptyPage();

        void showBudgetList(List<BudgetBean> budgetBeanList);

        public void setResult(int i);
    }
}
