/*
 * Builds one page of the face picker from a list of file names under face/png in the app's assets.
 * getView decodes each cell's image from its asset and writes the full asset path into the cell's
 * text view, so click code can recover the face from the view alone.
 */
package com.selleto.communicate.group.chat;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.communicate.R;

import java.io.IOException;
import java.util.List;

/**
 * One page of faces. Each cell is a LinearLayout of the face image and a hidden text holding the
 * face's asset path, which the click handlers read back.
 */
public class FaceGVAdapter extends BaseAdapter {

    private List<String> list;
    private Context context;

    public FaceGVAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with false applies the grid's layout params without adding the
            // view, which the grid does itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.face_image, parent, false);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.face_img);
        TextView tv = (TextView) convertView.findViewById(R.id.face_text);
        // Names are relative to the face/png folder: an entry "a.png" becomes "face/png/a.png".
        String png = "face/png/" + list.get(position);
        try {
            // A missing asset prints the error and leaves the image as it was, which on a recycled
            // cell is the previous face.
            iv.setImageBitmap(BitmapFactory.decodeStream(context.getAssets().open(png)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        tv.setText(png);
        return convertView;
    }
}
