/*
 * Pairs the add-building view and presenter. The presenter reports back through showMessage,
 * closeActivity and start2Browser. The loading-dialog calls it also makes come from BaseView.
 */
package com.selleto.module.addworksite.add.add_building;

import android.content.Intent;

import com.selleto.lib.common.mvp.base.BasePresenter;
import com.selleto.lib.common.mvp.base.BaseView;

public class AddBuildingContract {

    public interface View extends BaseView{
        void showMessage(String msg);
        void closeActivity();
        void start2Browser(Intent intent);
    }

    public interface Presenter extends BasePresenter{
        void findPictures(String picName);
        void doSubmit(String buildingName, String buildingProperty,String buildingBitmapStr,String longitude,String latitude);
    }
}
