/*
 * Shows material-standard images in a list or grid, where each image is either a local file not
 * yet uploaded (type 1) or a server image. While editing is enabled, it also shows one extra
 * trailing cell that offers to take or choose a photo. Taps go to the listener supplied at
 * construction: the add cell leads to startCamera or startChoicePhoto, and an image cell leads to
 * startPreviewPic with its position. Long-pressing a local image asks for confirmation, then
 * deletes the file, removes its entry from mDatas and calls refresh. disableEdit switches off the
 * add cell and redraws.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.lib.common.adapter.BaseListAdapter;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse;

import java.io.File;
import java.util.List;

public class MaterialStandardImageAdapter extends BaseListAdapter<MaterialsNotifyResponse.DatasBean.MaterialStandardBean.ImglistBean> {

    private MaterialStandardImageListener materialStandardImageListener;
    /**
     * When true, getCount reports one cell more than mDatas holds, for the add cell; only
     * disableEdit changes it, and only to false.
     */
    private boolean enableEdit = true;//是否可编辑

    public interface MaterialStandardImageListener {
        void startCamera();

        void startChoicePhoto();

        void startPreviewPic(int position);
    }


    public MaterialStandardImageAdapter(Context context, List<MaterialsNotifyResponse.DatasBean.MaterialStandardBean.ImglistBean> picDatas, MaterialStandardImageListener materialStandardImageListener) {
        super(context, picDatas);
        this.materialStandardImageListener = materialStandardImageListener;
    }

    @Override
    public int getCount() {
        // Example: with 3 images and editing on this returns 4, with positions 0 to 2 as images
        // and 3 as the add cell; after disableEdit it returns 3.
        return mDatas.size() + (enableEdit ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    public void disableEdit() {
        enableEdit = false;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so each row starts
        // without listeners from an earlier position.
        convertView = View.inflate(mContext, R.layout.item_gv_add_pic, null);
        ViewHolder holder = new ViewHolder(convertView);
        // getCount() - 1 equals mDatas.size() only while editing, so this branch never indexes
        // mDatas, and the else branch only sees valid indexes.
        if (enableEdit && position == getCount() - 1) { //如果是最后一个则显示添加图片
            holder.image.setImageResource(R.mipmap.cz_add_pic_normal);
            holder.image.setBackgroundColor(Color.TRANSPARENT);
            holder.tvZgqOrZgh.setVisibility(View.GONE);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelectDialog(true);
                }
            });
        } else {
            MaterialsNotifyResponse.DatasBean.MaterialStandardBean.ImglistBean picData = mDatas.get(position);
            if (picData.type==1){//本地未上传文件
                ImageLoaderTools.loadImage("file://" + picData.getImgUrl(), holder.image);
                holder.tvZgqOrZgh.setVisibility(View.VISIBLE);
                holder.tvZgqOrZgh.setText("未上传");
                holder.image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new AlertDialog.Builder(mContext)
                                .setTitle("温馨提示")
                                .setMessage("是否要删除本图片,请谨慎操作")
                                .setNegativeButton("取消删除", null)
                                .setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Uses the position captured when this row was built; the
                                        // boolean from delete is ignored, and the entry is removed
                                        // from the list either way.
                                        File file = new File(mDatas.get(position).getImgUrl());
                                        file.delete();
                                        mDatas.remove(position);
                                        refresh();
                                    }
                                }).show();
                        // Returning true consumes the long press, so the click listener's preview
                        // does not also fire on release.
                        return true;
                    }
                });

            }else {//服务器文件
                holder.image.setOnLongClickListener(null);
                ImageLoaderTools.loadImage(picData.getImgUrl(), holder.image);
                holder.tvZgqOrZgh.setVisibility(View.GONE);
            }
            // Every image cell, local or server, forwards its position to startPreviewPic; that
            // position indexes mDatas because the add cell was handled above.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    materialStandardImageListener.startPreviewPic(position);
                }
            });
        }
        return convertView;
    }

    //flag 为 true 时弹出拍摄/选择照片对话框，否则直接拍摄
    private void showSelectDialog(boolean flag) {
        if (flag) {
            new AlertDialog.Builder(mContext)
                    .setItems(new String[]{"拍摄", "选择照片"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Index 0 and 1 follow the order of the two labels, so reordering the
                            // array requires swapping these cases.
                            switch (which) {
                                case 0:
                                    materialStandardImageListener.startCamera();
                                    break;
                                case 1:
                                    materialStandardImageListener.startChoicePhoto();
                                    break;
                            }
                        }
                    }).show();
        } else {
            materialStandardImageListener.startCamera();
        }
    }

    /**
     * A holder is created on every getView call and never stored as a view tag; it only groups the
     * two view lookups.
     */
    class ViewHolder {
        ImageView image;
        TextView tvZgqOrZgh;

        ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            tvZgqOrZgh = (TextView) view.findViewById(R.id.tv_zgq_or_zgh);
        }
    }
}
