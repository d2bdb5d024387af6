package com.selleto.customer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.bean.PicData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FileAdapter extends BaseAdapter {
    Context context;

    /**
     * The image library's shared instance, used only for jpg and png rows.
     */
    ImageLoader mImageLoader = ImageLoader.getInstance();
    ArrayList<PicData> remotePics;
    private  com.selleto.customer.adapter.FileAdapter.onSelect select;


    public FileAdapter(Context context, ArrayList<PicData> remotePics) {
        this.context=context;
        this.remotePics=remotePics;
    }

    public int getCount() {
        return remotePics.size();
    }

    public PicData getItem(int position) {
        return remotePics.get(position);
    }

    public long getItemId(int position) {
        // Returns 0 for every row, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyTag holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.new_file_item,
                    null);
            holder = new MyTag(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyTag) convertView.getTag();
        }
        final PicData item = getItem(position);
        boolean isRemote = item.PictureStream.contains("http://");
        if(isRemote){
            holder.selectImage.setVisibility(View.GONE);
        } else {
            holder.selectImage.setVisibility(View.VISIBLE);
            if(item.isChecked){
                holder.selectImage.setImageResource(R.mipmap.new_checked_img_big);
            } else {
                holder.selectImage.setImageResource(R.mipmap.new_no_checked_big);
            }
        }
        String url = item.PictureStream;
        if(isRemote){
            holder.isUpload.setImageResource(R.mipmap.new_upload_ok_big);
        } else {
            holder.isUpload.setImageResource(R.mipmap.new_no_upload_big);
            url = "file://" + url;
        }
        // Matches the extension anywhere in the path, not only at its end.
        if (item.PictureStream.contains(".jpg")||item.PictureStream.contains(".png")) {
            mImageLoader.displayImage(url, holder.img_file_icon);
        } else if(isRemote){
            // Remote files that are not images show the bitmap already set on the bean; nothing is
            // loaded here.
            holder.img_file_icon.setImageBitmap(item.bitmap);
        } else   {
            Bitmap thumb;
            // Local files that are not images are read as video: a MINI_KIND frame is taken from
            // the file and then fitted to 200 wide by 400 high, on every bind.
            thumb = ThumbnailUtils.extractThumbnail(ThumbnailUtils
                    .createVideoThumbnail(item.PictureStream,
                            MediaStore.Images.Thumbnails.MINI_KIND), 200,
                    400);
            holder.img_file_icon.setImageBitmap(thumb);
        }

        // The listener is set again on every bind, so a recycled view captures the current row's
        // item. It updates the icon directly without redrawing the list.
        holder.selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageView selectImage = (ImageView) view;
                item.isChecked = !item.isChecked;
                if(item.isChecked){
                    selectImage.setImageResource(R.mipmap.new_checked_img_big);
                } else {
                    selectImage.setImageResource(R.mipmap.new_no_checked_big);
                }
                // The listener is optional and is called after the flag and the icon have changed.
                if(select != null)select.onSelect();
            }
        });

        return convertView;
    }


    /**
     * Caches the child views in the view's tag, so findViewById runs only once for each inflated
     * view.
     */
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

    public interface onSelect{
        void onSelect();
    }

    public void setOnSelectListener(com.selleto.customer.adapter.FileAdapter.onSelect listener){
        this.select = listener;
    }
}
