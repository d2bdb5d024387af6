package com.daltavia.app.modules.found.liangfang_shoot.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daltavia.app.R;
import com.selleto.customer.bean.PicData;

import java.util.ArrayList;

// 文件列表适配器
public class FileAdapter extends BaseAdapter {
    /**
     * The caller's list itself is kept, so getCount and getView see changes made to it.
     */
    ArrayList<PicData> remotePics;
    Context context;
    ImageLoader mImageLoader = ImageLoader.getInstance();

    public FileAdapter(Context context, ArrayList<PicData> remotePics) {
        this.context = context;
        this.remotePics = remotePics;
    }

    @Override
    public int getCount() {
        return remotePics.size();
    }

    @Override
    public PicData getItem(int position) {
        return remotePics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyTag holder = null;
        // Inflates once per cell and keeps the looked-up views in a MyTag on the view, reusing
        // them when the grid recycles convertView.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.new_file_item, null);
            holder = new MyTag(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyTag) convertView.getTag();
        }

        final PicData item = getItem(position);
        boolean isRemote = item.PictureStream.contains("http://");
        String url = item.PictureStream;

        if (isRemote) {
            holder.selectImage.setVisibility(View.GONE);
        } else {
            holder.selectImage.setVisibility(View.VISIBLE);
            if (item.isChecked) {
                holder.selectImage.setImageResource(R.mipmap.new_checked_img_big);
            } else {
                holder.selectImage.setImageResource(R.mipmap.new_no_checked_big);
            }
        }

        if (isRemote) {
            holder.isUpload.setImageResource(R.mipmap.new_upload_ok_big);
        } else {
            holder.isUpload.setImageResource(R.mipmap.new_no_upload_big);
            url = "file://" + url;
        }

        // A substring test, so any path containing .jpg or .png goes to the image loader.
        if (item.PictureStream.contains(".jpg") || item.PictureStream.contains(".png")) {
            mImageLoader.displayImage(url, holder.img_file_icon);
        } else {
            Bitmap b = null;
            if (isRemote) {
                // Remote non-image items show the bitmap already stored on the item; none is
                // created here.
                b = item.bitmap;
                holder.img_file_icon.setImageBitmap(b);
            } else {
                // Local videos get a thumbnail made from the file, then cut to 200 by 400 pixels.
                b = ThumbnailUtils.createVideoThumbnail(item.PictureStream, 1);
                b = ThumbnailUtils.extractThumbnail(b, 200, 400);
                holder.img_file_icon.setImageBitmap(b);
            }
        }
        // A new listener is set on each bind, so a recycled cell toggles the item now at this
        // position, not the one it showed before.
        holder.selectImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView selectImage = (ImageView) v;
                item.isChecked = !item.isChecked;
                if (item.isChecked) {
                    selectImage.setImageResource(R.mipmap.new_checked_img_big);
                } else {
                    selectImage.setImageResource(R.mipmap.new_no_checked_big);
                }
                if (select != null) {
                    select.onSelect();
                }

            }
        });
        return convertView;
    }

    class MyTag {
        ImageView selectImage, isUpload, play_cico_img, img_file_icon;
        RelativeLayout rl_img;
        TextView textView1;

        public MyTag(View view) {
            rl_img = (RelativeLayout) view.findViewById(R.id.rl_img);
            selectImage = (ImageView) view.findViewById(R.id.isselected);
            isUpload = (ImageView) view.findViewById(R.id.isupload);
            play_cico_img = (ImageView) view.findViewById(R.id.play_cico_img);
            img_file_icon = (ImageView) view.findViewById(R.id.img_file_icon);
            textView1 = (TextView) view.findViewById(R.id.textView1);
        }
    }

    /**
     * Optional; when it is not set, a toggle changes only isChecked and the icon.
     */
    private onSelect select;// 点击事件 监听 实现接口

    public interface onSelect {
        public void onSelect();
    }

    public void setOnSelectListener(onSelect select) {
        this.select = select;
    }

}
