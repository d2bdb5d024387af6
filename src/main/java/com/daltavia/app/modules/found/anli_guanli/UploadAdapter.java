/*
 * Shifts every position by one, so cell 0 is the add button and cell n shows paths.get(n - 1).
 * With three paths the grid has four cells, and position 2 shows paths.get(1). paths is the
 * caller's own list, so changes to it appear after notifyDataSetChanged.
 */
package com.daltavia.app.modules.found.anli_guanli;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selleto.lib.common.image.ImageLoaderTools;
import com.daltavia.app.R;

import java.util.List;

/**
 * Grid of local photos to upload: the first cell is the add button, then one cell per path.
 */
public class UploadAdapter extends BaseAdapter {
    private Context context;
    private List<String> paths;

    public UploadAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // Never below 1, so an empty list still shows the add cell.
        return paths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Null for the add cell, which has no path.
        return position == 0 ? null : paths.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_workpic_grid, null);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.item_workpic_imgv);
        // Both branches set the image, because a recycled cell may last have shown the other kind.
        if (position == 0) {
            iv.setImageResource(R.mipmap.add_3);
        } else {
            ImageLoaderTools.loadImage("file://" + paths.get(position - 1), iv);
        }
        return convertView;
    }
}
