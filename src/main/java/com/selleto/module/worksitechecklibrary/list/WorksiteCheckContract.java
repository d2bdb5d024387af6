/*
 * Defines the view and presenter halves of the check list screen. The presenter drives loading,
 * adding and navigation, and reports back only through the View methods, such as refreshList, the
 * pull layout's stop calls and showAddCheck.
 */
package com.selleto.module.worksitechecklibrary.list;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;

import java.util.List;

public class WorksiteCheckContract {

    public interface View extends BaseView{

        void showToast(String msg);

        /**
         * The second argument is the load key that the retry button compares against.
         */
        void showLoadErrorDialog(String msg, final String KEY_LOAD_MORE);

        void refreshList(List<WorksiteCheckResponse.JJXImgListBean> jJXImgListBeanList);

        void startListRefresh();

        void stopListRefresh(int refreshResult);

        void stopListRefresh(String refreshResult);

        void stopLoadMore(int refreshResult);

        void stopLoadMore(String refreshResult);

        void showEmptyPage();

        void showContentPage();

        void setCanPullUP(boolean canPullUp);

        void showAddCheck(List<String> options);

        void hideAddDialog();

        void startShootPage(ShootPageBundle bundle);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View baseView) {
            super(baseView);
        }

        /**
         * Receives the item id and name from the screen's intent before any load call.
         */
        public abstract void initVariable(String JJId,String JJName);

        public abstract void initView();

        public abstract void loadLocalData();

        public abstract void loadNetData();

        public abstract void loadMoreData();

        public abstract void addWorksiteCheck(String optionName);

        public abstract void startShootPage(int position);
        /**
         * Has an empty default body, so subclasses need not handle results.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data){};
    }
}
