/*
 * A photo picker screen built on BasePhotoSelectorActivity that hands the confirmed selection back
 * to the screen that started it. The data and class hooks are left empty.
 */
package com.selleto.module.worksitelistlibrary.mybudget.standDetail.photo;

import android.content.Intent;
import android.os.Bundle;

import com.photoselector.model.PhotoModel;
import com.photoselector.ui.BasePhotoSelectorActivity;

import java.util.ArrayList;

public class SelectPhotoActivity extends BasePhotoSelectorActivity{

    @Override
    public void initData() {

    }

    @Override
    protected void addClass(String className) {
    }

    /**
     * The caller reads the list from the result extras under "photos". selectedType is not put
     * into the result.
     */
    @Override
    protected void onConfirmClick(ArrayList<PhotoModel> photos, int selectedType) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("photos", photos);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        this.finish();
    }


}
