/*
 * Pairs the product-detail view with its presenter. View is what DetailFragment implements to
 * render data, show messages, start a scan and open the add-budget popup. The abstract Presenter
 * is built around a View and declares the load, change, scan-lookup and add-budget requests that
 * the fragment triggers.
 */
package com.selleto.module.worksitelistlibrary.mybudget.standDetail.detail;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.worksitelistlibrary.mybudget.budgetDetail.BudgetScanBean;

public class DetailContract {
    public interface View extends BaseView {
        void showInfo(DetailResultBean detailResultBean);

        void showEmptyPage();

        void chanerInfo();

        void showMessage(String msg);

        void scan();

        void showAddBudgetPopup(int brandModelid, BudgetScanBean response);

        void removePhoto(int position);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void getDatas(int materialId);

        /**
         * num is the quantity; brandModelId is the standard the user chose, which DetailFragment
         * passes from choicepBrandModelId.
         */
        public abstract void chanerInfo(int materialId, int num, int brandModelId);

        public abstract void getScanInfo(String result);

        public abstract void addBudget(int brandid, int brandModelStandardId, int num,int roomId,int materialId);

        public abstract void onActivityResult(int requestCode, int resultCode, Intent result);
    }
}
