/*
 * Feeds the photo picker's grid: the constructor sizes every cell once from the screen width, and
 * getView builds either a camera cell or a PhotoItem for each PhotoModel in models. Two view types
 * keep the list from recycling a camera view into a photo row or the reverse. update swaps in a
 * whole new list and redraws. Photo taps go to mCallback with the row's position, check changes go
 * to listener, and camera taps go to cameraListener.
 */
package com.photoselector.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.photoselector.R;
import com.photoselector.model.PhotoModel;
import com.photoselector.model.SelectMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid, three square cells a row. A photo without a path is the camera cell,
 * which hands its tap to cameraListener.
 */
public class PhotoSelectorAdapter extends BaseAdapter {
    private static final int COLUMNS = 3;
    private final Context context;
    private List<PhotoModel> models;
    private final PhotoItem.OnPhotoItemCheckedListener listener;
    private final PhotoItem.OnItemClickListener mCallback;
    private final View.OnClickListener cameraListener;
    private final SelectMode selectMode;
    private final AbsListView.LayoutParams itemLayoutParams;

    public PhotoSelectorAdapter(Context context, ArrayList<PhotoModel> models, int screenWidth,
                                PhotoItem.OnPhotoItemCheckedListener listener, PhotoItem.OnItemClickListener mCallback,
                                View.OnClickListener cameraListener, SelectMode selectMode) {
        this.context = context;
        this.models = models;
        this.listener = listener;
        this.mCallback = mCallback;
        this.cameraListener = cameraListener;
        this.selectMode = selectMode;
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.photo_grid_spacing);
        // Three columns share the width left after four gaps, one at each edge and two between
        // cells. With a 1080 px screen and 6 px spacing, (1080 - 24) / 3 gives 352 px square
        // cells, and integer division drops any remainder.
        int itemWidth = (screenWidth - spacing * (COLUMNS + 1)) / COLUMNS;
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
    }

    public void update(List<PhotoModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public PhotoModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the camera cell and type 0 a photo; both values must stay below the 2 returned
        // by getViewTypeCount.
        return models.get(position).getOriginalPath() == null ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            // A recycled camera view already has its size and listener, so only a freshly inflated
            // one is set up.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_camera, null);
                convertView.setLayoutParams(itemLayoutParams);
                convertView.setOnClickListener(cameraListener);
            }
            return convertView;
        }
        // The cast holds because the list only hands back a view of the same type, and type 0
        // views are always the PhotoItems built just below.
        PhotoItem item = (PhotoItem) convertView;
        if (item == null) {
            item = new PhotoItem(context, listener, selectMode);
            item.setLayoutParams(itemLayoutParams);
        }
        // A recycled PhotoItem is rebound on every call, both its image and the position its click
        // reports.
        item.setImageDrawable(models.get(position));
        item.setOnClickListener(mCallback, position);
        return item;
    }
}
