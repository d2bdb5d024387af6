/*
 * The base picker gathers the checked photos and calls onConfirmClick; this subclass turns them
 * into plain paths and closes.
 */
package com.photoselector.mycamera;

import android.content.Intent;

import com.photoselector.model.PhotoModel;

import java.util.ArrayList;

/**
 * Picker of up to nine photos, with the camera; returns each photo's path as a string list
 * under EXTRA_PHOTOS.
 */
public class MyPhotoSelectorActivity extends BasePhotoSelectorActivity {

    @Override
    protected void addClass(String typeName) {

    }

    @Override
    protected void onConfirmClick(ArrayList<PhotoModel> selectedPhotos, int typeId) {
        ArrayList<String> result = new ArrayList<>();
        // Only paths go back, in the order of the selected list; check flags and typeId are
        // dropped, so callers get no type.
        for (PhotoModel photoModel : selectedPhotos) result.add(photoModel.getOriginalPath());
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_PHOTOS, result);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void initData() {

    }
}
