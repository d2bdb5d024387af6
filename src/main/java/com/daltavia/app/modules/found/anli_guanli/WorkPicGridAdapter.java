/*
 * Fills a photo grid from a list of PicData, showing each entry's SmallPics image through the
 * ImageLoader and options passed by the caller. Each cell's image height is derived from the
 * screen width at a 3:4 ratio, and rows are reused through a ViewHolder stored as the view's tag.
 */
package com.daltavia.app.modules.found.anli_guanli;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daltavia.app.R;
import com.selleto.customer.bean.PicData;

import java.util.List;

public class WorkPicGridAdapter extends BaseAdapter {

    private List<PicData> picDatas;
    private LayoutInflater inflater;
    private ImageLoader mImageLoader;
    private Display mDisplay;
    private DisplayImageOptions options;

    /**
     * context must be an Activity, because the constructor casts it to read the display size. The
     * list is kept by reference, not copied.
     */
    public WorkPicGridAdapter(List<PicData> picDatas, Context context, ImageLoader mImageLoader, DisplayImageOptions options) {
        this.picDatas = picDatas;
        this.inflater = LayoutInflater.from(context);
        this.mImageLoader = mImageLoader;
        mDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        this.options = options;
    }

    @Override
    public int getCount() {
        return picDatas.size();
    }

    @Override
    public PicData getItem(int position) {
        return picDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and tags a new cell only when there is no view to recycle. Otherwise it reuses
        // the cached holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_workpic_grid, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /*设置item宽高*/
        ViewGroup.LayoutParams lp = holder.item_workpic_imgv.getLayoutParams();
        // Half the screen width minus 8, scaled by 3/4. For example, a width of 1080 gives (540 -
        // 8) * 3 / 4 = 399 pixels.
        lp.height = ((mDisplay.getWidth() / 2 - 8) * 3) / 4;
        holder.item_workpic_imgv.setLayoutParams(lp);
        /*赋值*/
        mImageLoader.displayImage(picDatas.get(position).SmallPics, holder.item_workpic_imgv, options);
        return convertView;
    }

    /**
     * Caches the cell's ImageView so a recycled cell skips findViewById.
     */
    class ViewHolder {
        public ImageView item_workpic_imgv;

        public ViewHolder(View convertView) {
            this.item_workpic_imgv = (ImageView) convertView.findViewById(R.id.item_workpic_imgv);
        }
    }

}
