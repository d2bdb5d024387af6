/*
 * Binds the AlbumModel list from PhotoSelectorDomain.updateAlbum to rows built from layout_album.
 * update swaps in a newly loaded list and redraws. getView rebinds every field of a row each time,
 * so reused rows never keep an earlier album's cover, text or mark.
 */
package com.photoselector.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.photoselector.R;
import com.photoselector.model.AlbumModel;
import com.selleto.lib.common.image.ImageLoaderTools;

import java.util.ArrayList;
import java.util.List;

/**
 * The album list: cover, name, picture count, and a mark on the album on show.
 */
public class AlbumAdapter extends BaseAdapter {
    private final Context context;
    private List<AlbumModel> models;

    public AlbumAdapter(Context context, ArrayList<AlbumModel> models) {
        this.context = context;
        this.models = models;
    }

    /**
     * Replaces the reference rather than the contents, and the caller's list is used directly.
     */
    public void update(List<AlbumModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public AlbumModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated without a parent, so this inflate call does not apply layout
        // attributes from the row's root.
        if (convertView == null) convertView = View.inflate(context, R.layout.layout_album, null);
        AlbumModel album = models.get(position);
        // The cover is a local file path, so the file scheme is prefixed for the image loader.
        ImageLoaderTools.displayImage("file://" + album.getRecent(), (ImageView) convertView.findViewById(R.id.iv_album_la),
                ImageLoaderTools.getDisplayImageOptions());
        ((TextView) convertView.findViewById(R.id.tv_name_la)).setText(album.getName());
        ((TextView) convertView.findViewById(R.id.tv_count_la)).setText(album.getCount() + "张");
        // GONE rather than INVISIBLE, so unmarked rows leave no gap where the mark would sit.
        convertView.findViewById(R.id.iv_index_la).setVisibility(album.isCheck() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
