/*
 * Multi-select variant that returns the chosen photos as a list of their original file paths under
 * EXTRA_PHOTOS with RESULT_OK, then closes.
 */
package com.photoselector.ui;

import android.content.Intent;
import android.os.Bundle;

import com.photoselector.model.PhotoModel;

import java.util.ArrayList;

public class MutiPhotoSelectorActivity extends BasePhotoSelectorActivity{
    @Override
    protected void addClass(String className) {

    }

    @Override
    protected void onConfirmClick(ArrayList<PhotoModel> photos,int type) {
        ArrayList<String> result = new ArrayList<>();
        // Paths keep the order in which the photos were checked, and the type id is not included
        // in the result.
        for (PhotoModel photoModel : photos) result.add(photoModel.getOriginalPath());
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(BasePhotoSelectorActivity.EXTRA_PHOTOS, result);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
