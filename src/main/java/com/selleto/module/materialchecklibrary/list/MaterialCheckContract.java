/*
 * Declares the view and presenter roles for the material check list screen. The view covers list
 * refresh and paging feedback, empty or content pages, error dialogs, a header with contract
 * details, and navigation to adding material or the shooting page. The presenter covers loading
 * local data, network data and further pages, setup from bundle data, delivery date updates and
 * budget binding checks.
 */
package com.selleto.module.materialchecklibrary.list;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.materialchecklibrary.manager_list.MaterialManagerListActivity;

import java.util.List;

public class MaterialCheckContract {

    public interface View extends BaseView {

        void setCanPullUP(boolean canPullUp);

        void refreshList(List<MaterialCheckResponse.DatasBean.ListDataBean> datas);

        void startListRefresh();

        /**
         * Ending a refresh and ending a load-more each have two overloads: one takes a page
         * number, the other an error message.
         */
        void stopListRefresh(int pageNumber);

        void stopListRefresh(String errMsg);

        void stopLoadMore(int pageNumber);

        void stopLoadMore(String errMsg);

        void showContentPage();

        void showEmptyPage();

        void showLoadErrorDialog(String errMsg);

        void start2AddMaterial(int contractId, String contractNo, String customerName);

        void startMaterialShootPage(MaterialManagerListActivity.BundleData bundleData);

        void initHeadView(String contractNo, String customerName, String customerAddress);

        @Override
        void showToast(String toast);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void initView();

        public abstract void loadLocalData();

        public abstract void loadNetData();

        public abstract void loadMoreData();

        public abstract void initVariable(MaterialCheckListActivity.MaterialCheckListBundle bundleData);

        public abstract void setDeliveryDate(String text, String contractNo, String customerName, int deliveryDateType);

        public abstract void startMaterialShootPage(int position);

        public abstract void isBindMaterialBudget();

        /**
         * Empty by default, so a presenter only overrides this when it needs results from screens
         * it started.
         */
        public void onActivityResult(int requestCodeSquad, int resultOk, Intent data) {

        }
    }

}
