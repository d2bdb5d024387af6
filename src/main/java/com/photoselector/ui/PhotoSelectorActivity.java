/*
 * A subclass of the base picker that takes its upload types from the launching intent and packs
 * the confirmed selection into the result. It also declares the two callbacks PhotoSelectorDomain
 * uses to deliver folders and photos on the UI thread.
 */
package com.photoselector.ui;

import android.content.Intent;
import android.os.Bundle;

import com.photoselector.model.AlbumModel;
import com.photoselector.model.PhotoModel;
import com.photoselector.model.TypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker with the upload types given as the "classes" extra. It returns the checked photos as a
 * serializable list under EXTRA_PHOTOS and the chosen type under EXTRA_TYPE_ID.
 */
public class PhotoSelectorActivity extends BasePhotoSelectorActivity {

    public interface OnLocalAlbumListener {
        void onAlbumLoaded(List<AlbumModel> albums);
    }

    public interface OnLocalReccentListener {
        void onPhotoLoaded(List<PhotoModel> photos);
    }

    @Override
    protected void addClass(String className) {

    }

    @Override
    public void initData() {
        // Without this extra the type list stays as the base left it, and showTypes is not called.
        ArrayList<TypeModel> classes = getIntent().getParcelableArrayListExtra("classes");
        if (classes != null) {
            typeModels.addAll(classes);
            showTypes();
        }
    }

    @Override
    protected void onConfirmClick(ArrayList<PhotoModel> photos, int type) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        // Put through a Bundle as Serializable, so the caller reads back an ArrayList of
        // PhotoModel with each photo's check flag.
        bundle.putSerializable(EXTRA_PHOTOS, photos);
        data.putExtras(bundle);
        // The type id is passed on as the base picker gave it.
        data.putExtra(EXTRA_TYPE_ID, type);
        setResult(RESULT_OK, data);
        finish();
    }
}
