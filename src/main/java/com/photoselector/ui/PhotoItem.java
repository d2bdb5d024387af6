/*
 * Built once per grid cell and rebound through setImageDrawable and setOnClickListener as the grid
 * scrolls. Its check box writes straight into the bound PhotoModel and then tells the picker,
 * which keeps the selection. Checks set from code are made with the listener detached, so only
 * user taps are reported.
 */
package com.photoselector.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.photoselector.R;
import com.photoselector.model.PhotoModel;
import com.photoselector.model.SelectMode;
import com.selleto.lib.common.image.ImageLoaderTools;

/**
 * A grid cell of the picker: the picture, and in multi mode a check box. Tapping the picture
 * reports its position, checking the box reports the photo. While the picker's nine-photo limit
 * is reached a new check is undone and reported with a null photo.
 */
public class PhotoItem extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private final ImageView ivPhoto;
    private final CheckBox cbPhoto;
    private final OnPhotoItemCheckedListener listener;
    private OnItemClickListener mCallback;
    private PhotoModel photo;
    /**
     * Set by setOnClickListener on each bind; tap reports send this position, not the photo.
     */
    private int position;

    public PhotoItem(Context context, OnPhotoItemCheckedListener listener, SelectMode selectMode) {
        super(context);
        this.listener = listener;
        LayoutInflater.from(context).inflate(R.layout.layout_photoitem, this, true);
        ivPhoto = (ImageView) findViewById(R.id.iv_photo_lpsi);
        cbPhoto = (CheckBox) findViewById(R.id.cb_photo_lpsi);
        ivPhoto.setOnClickListener(this);
        cbPhoto.setOnCheckedChangeListener(this);
        // In single mode the box is hidden, so only picture taps reach the picker.
        if (selectMode == SelectMode.SINGLE) cbPhoto.setVisibility(View.GONE);
    }

    public void setImageDrawable(PhotoModel photo) {
        // Must run before the box can be tapped, because onCheckedChanged writes into this photo.
        this.photo = photo;
        ImageLoaderTools.displayImage("file://" + photo.getOriginalPath(), ivPhoto, ImageLoaderTools.getDisplayImageOptions());
        // Restores the box from the model when a reused cell is rebound, without reporting it as a
        // new check.
        setChecked(photo.isChecked());
    }

    public void setOnClickListener(OnItemClickListener callback, int position) {
        this.mCallback = callback;
        this.position = position;
    }

    private void setChecked(boolean checked) {
        // Detaching first stops the change from calling onCheckedChanged, which would otherwise
        // write it back into the photo and notify the picker.
        cbPhoto.setOnCheckedChangeListener(null);
        cbPhoto.setChecked(checked);
        cbPhoto.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mCallback != null) mCallback.onItemClick(position);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a new check is refused while the flag is false; unchecking always goes through.
        if (isChecked && !com.photoselector.mycamera.BasePhotoSelectorActivity.checkBoxIsClick) {
            // The photo is left untouched, and the null photo with true tells the listener that a
            // check was refused.
            setChecked(false);
            listener.onCheckedChanged(null, buttonView, true);
            return;
        }
        // The model is updated before the listener runs, so the picker reads the new state.
        photo.setChecked(isChecked);
        listener.onCheckedChanged(photo, buttonView, isChecked);
    }

    public interface OnPhotoItemCheckedListener {
        void onCheckedChanged(PhotoModel photoModel, CompoundButton buttonView, boolean isChecked);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
