/*
 * Single-pick variant that forces SINGLE mode, so the base screen hides the confirm button, count
 * and type grid, and a tap on a photo ends the pick at once instead of opening a preview.
 */
package com.photoselector.pick_photo;

import android.content.Intent;
import android.net.Uri;

import com.photoselector.model.PhotoModel;
import com.photoselector.model.SelectMode;
import com.photoselector.ui.BasePhotoSelectorActivity;

import java.io.File;
import java.util.ArrayList;

public class SimplePhotoSelectorActivity extends BasePhotoSelectorActivity {
    public static final String EXTRA_SELECT_PHOTO = "EXTRA_SELECT_PHOTO";

    @Override
    protected void addClass(String className) {

    }

    @Override
    protected void onConfirmClick(ArrayList<PhotoModel> photos, int type) {
    }

    @Override
    public void initData() {

    }

    @Override
    protected SelectMode getSelectMode() {
        return SelectMode.SINGLE;
    }

    @Override
    protected void onPhotoItemClick(int position) {
        // The item is looked up in the adapter at the tapped grid position; a null item ends the
        // tap with no result, otherwise the file URI of its original path is returned as the
        // intent data.
        PhotoModel model = photoAdapter.getItem(position);
        if (model == null) return;
        Intent data = new Intent();
        data.setData(Uri.fromFile(new File(model.getOriginalPath())));
        setResult(RESULT_OK, data);
        finish();
    }
}
