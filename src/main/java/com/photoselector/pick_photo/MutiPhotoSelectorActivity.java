/*
 * Multi-select variant of the base picker: on confirm it puts the chosen photos as a parcelable
 * list under EXTRA_PHOTOS into the result intent, sets RESULT_OK and closes, leaving the type
 * argument out of the result.
 */
package com.photoselector.pick_photo;

import android.content.Intent;
import android.os.Bundle;

import com.photoselector.model.PhotoModel;
import com.photoselector.ui.BasePhotoSelectorActivity;

import java.util.ArrayList;

public class MutiPhotoSelectorActivity extends BasePhotoSelectorActivity{
    @Override
    protected void addClass(String className) {

    }

    @Override
    protected void onConfirmClick(ArrayList<PhotoModel> photos, int type) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(EXTRA_PHOTOS,photos);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void initData() {

    }
}
