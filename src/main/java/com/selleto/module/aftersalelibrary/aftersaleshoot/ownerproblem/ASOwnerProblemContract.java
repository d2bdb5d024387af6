/*
 * Defines how the owner-problem screen and its presenter talk. The presenter is seeded with a
 * shoot page bundle and loads after-sale data over the network. It then pushes results back
 * through the view's display, refresh and preview callbacks. The view routes upload state events
 * and activity results to the presenter.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.ownerproblem;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.module.aftersalelibrary.detail.AfterSaleDetailResponse;
import com.selleto.module.aftersalelibrary.shoot.AFShootActivity;

import java.util.List;

public class ASOwnerProblemContract {
    public interface View extends BaseView {

        void showLoadErrorDialog(String msg);

        void showOwnerProblem(AfterSaleDetailResponse.AfterSale afterSale);

        void refreshList(List<AfterSaleDetailResponse.AfterSale.YezhuImgBean> yezhuImgBeanList);

        void startListRefresh();

        void stopListRefresh(int refreshResult);

        void showEmptyPage();

        void showContentPage();

        void startPicPreview(PicShowActivity.PicBundle bundle);

        void setResult(int result);

        @Override
        void showToast(String msg);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void initVariable(AFShootActivity.ShootPageBundle shootPageBundle);

        public abstract void loadNetData();

        public abstract void startPreviewPic(int position) ;

        public  abstract void onUploadChange(UploadStateChangedEvent event) ;

        /**
         * Has an empty default so a subclass overrides it only when it reacts to returned
         * activities; the view forwards every result here.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

    }
}
