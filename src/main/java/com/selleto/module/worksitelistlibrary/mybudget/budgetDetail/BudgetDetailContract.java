/*
 * Pairs the budget detail presenter with its view. The abstract Presenter methods are the requests
 * the screen can make: load, scan lookup, room load, add, confirm, delete and change. The View
 * methods are how results reach the activity, and a Presenter is constructed with the View it
 * reports to.
 */
package com.selleto.module.worksitelistlibrary.mybudget.budgetDetail;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class BudgetDetailContract {


    public abstract static class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void getDatasHttp(int BudgetID, int backComment);

        public abstract void getScanInfo(String scancode, int budgetId);

        public abstract void changeBudgetMaterial(int materialId, int BrandModelId);

        public abstract void getRoomInfo(int budgetId, int RoomId);

        public abstract void addBudget(int brandModelId, int brandModelStandardId, int num, int roomId, int BrandId);

        public abstract void confirmBudget(int budgetId);

        /**
         * BudgetDetailAct passes the row's adapter position here and removes that same index from
         * its list in adapterNotify.
         */
        public abstract void delBudgetMaterial(int materialId, int adapterPosition);
    }

    public interface View extends BaseView {

        void showMessage(String msg);

        void showBudgetInfo(BudgetInfoBean budgetInfoBean);

        void showSelectBudgetInfo(List<BudgetInfoBean.BrandListBean> brandListBeenList);

        /**
         * BudgetDetailAct treats the first argument as a brand model id and forwards it to
         * addBudget when the popup is submitted.
         */
        void showAddBudgetPopup(int brandid, BudgetScanBean mData);

        void adapterNotify(int position);

        void canNotShowBudgetPopup(String GoodsTypeName);
    }
}
