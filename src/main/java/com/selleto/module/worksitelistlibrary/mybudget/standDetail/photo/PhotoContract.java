/*
 * Sets out the MVP contract for the material photo screen: what the view can show and which
 * actions its presenter must provide. The Presenter is built with its View through BasePresenter.
 * Deleting works on an image bean, while the view removes items by list position.
 */
package com.selleto.module.worksitelistlibrary.mybudget.standDetail.photo;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.ArrayList;
import java.util.List;

public class PhotoContract {

    public interface View extends BaseView {

        void showNetData(List<BudgetMaterialPhoto> showDatas);

        void showMessage(String msg);

        void showEmptyPage();

        /**
         * Takes an ArrayList of whole photo groups, while showNetData accepts any List.
         */
        void showPhotos(ArrayList<BudgetMaterialPhoto> photos);

        void uploadPhoto();

        void removePhoto(int position);

    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

        public abstract void getPhotoList();

        /**
         * Receives the image itself rather than a position, unlike View.removePhoto.
         */
        public abstract void deletePhoto(BudgetImglistBean imglistBean);

        public abstract void uploadPhoto();

    }
}
