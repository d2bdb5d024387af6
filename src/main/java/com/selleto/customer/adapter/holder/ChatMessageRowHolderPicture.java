/*
 * Binds a picture message row. After the shared binding it hides every image layout, then shows
 * one layout by image count: a placeholder for none, a single view for one, a two-image strip for
 * two, and a three-image strip plus a count for three or more. Each thumbnail is first read from a
 * cache folder named after fatherID. When no cached bitmap is returned, the SmallImg URL is handed
 * to ImageLoaderTools.loadImage together with the cache path. Tapping a thumbnail reports the
 * message and its index for preview.
 */
package com.selleto.customer.adapter.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.bean.ChatMessage;
import com.selleto.customer.interfaces.OnChatMessageClickListener;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.BitmapUtil;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;

import java.io.File;

/**
 * 图片消息行
 */
public class ChatMessageRowHolderPicture extends ChatCommunicateBaseHolder {
    private String TAG=ChatMessageRowHolderPicture.class.getSimpleName();

    public ChatMessageRowHolderPicture(View rootView) {
        super(rootView);

    }

    /**
     * videoBnt may be absent from the layout; when present it is hidden on every bind.
     */
    ImageView videoBnt;

    ImageView iv1;
    ImageView iv2_1, iv2_2;
    ImageView iv3_1, iv3_2, iv3_3;
    LinearLayout lly_image2;
    LinearLayout lly_image3;
    TextView tvImgCount;

    @Override
    protected void initRowView(View rootView) {
        videoBnt = (ImageView) rootView.findViewById(R.id.videoBnt);
        iv1 = (ImageView) rootView.findViewById(R.id.iv_1_1);
        iv2_1 = (ImageView) rootView.findViewById(R.id.iv_2_1);
        iv2_2 = (ImageView) rootView.findViewById(R.id.iv_2_2);
        iv3_1 = (ImageView) rootView.findViewById(R.id.iv_3_1);
        iv3_2 = (ImageView) rootView.findViewById(R.id.iv_3_2);
        iv3_3 = (ImageView) rootView.findViewById(R.id.iv_3_3);
        lly_image2 = (LinearLayout) rootView.findViewById(R.id.lly_images2);
        lly_image3 = (LinearLayout) rootView.findViewById(R.id.lly_images3);
        tvImgCount = (TextView) rootView.findViewById(R.id.tv_img_count);
    }

    @Override
    public void buildRowData(final ChatMessage message, final OnChatMessageClickListener onChatMessageClickListener) {
        super.buildRowData(message, onChatMessageClickListener);
        CL.e(TAG, "创建时间:" + message.CreateDate);
        // Everything is hidden first so a holder bound earlier with a different image count shows
        // only the layout chosen below.
        if(videoBnt!=null){
            videoBnt.setVisibility(View.GONE);
        }
        iv1.setVisibility(View.GONE);
        if (lly_image2 != null)
            lly_image2.setVisibility(View.GONE);
        if (lly_image3 != null)
            lly_image3.setVisibility(View.GONE);
        if (tvImgCount != null)
            tvImgCount.setVisibility(View.GONE);
        // Example: a chat path of /c and fatherID 7 give /c/7/. The result of mkdirs is ignored,
        // so an already existing folder is fine.
        final String cachePath = FileConfig.getChatPath() + "/" + message.fatherID+"/";
        File file=new File(cachePath);
        file.mkdirs();
        // A null or empty ImgList shows iv1 with an empty URI and options built from the default
        // image resource.
        if (RuleUtils.isEmptyList(message.ImgList)) {
            CL.e(TAG, "===里面没有图片===");
            iv1.setVisibility(View.VISIBLE);
            ImageLoaderTools.displayImage("", iv1, ImageLoaderTools.getDisplayImageOptions(com.selleto.communicate.R.mipmap.common_default_img));
        } else {
            if (message.ImgList.size() >= 3) {
                // Without the three-image layout the method returns here, with the shared binding
                // done and every image view left hidden.
                if (lly_image3 == null)
                    return;
                iv1.setVisibility(View.GONE);
                lly_image2.setVisibility(View.GONE);
                lly_image3.setVisibility(View.VISIBLE);

                // The cache file name is the last "/"-separated segment of SmallImg. For example,
                // ".../a/b.jpg" gives cachePath + "b.jpg", so two images with the same file name
                // share one cache file.
                String[] split1 = message.ImgList.get(0).SmallImg.split("/");
                String path1=cachePath + split1[split1.length - 1];
                // When getBitmap2File returns null, the thumbnail is requested by URL with path1
                // as its cache path; otherwise the cached bitmap is shown directly.
                Bitmap bitmap1 = BitmapUtil.getBitmap2File(path1);
                if (bitmap1 == null) {
                    ImageLoaderTools.loadImage(message.ImgList.get(0).SmallImg, iv3_1,path1);
                } else {
                    iv3_1.setImageBitmap(bitmap1);
                }
                String[] split2 = message.ImgList.get(1).SmallImg.split("/");
                String path2=cachePath + split2[split2.length - 1];
                Bitmap bitmap2 = BitmapUtil.getBitmap2File(path2);
                if (bitmap2 == null) {
                    ImageLoaderTools.loadImage(message.ImgList.get(1).SmallImg, iv3_2,path2);
                } else {
                    iv3_2.setImageBitmap(bitmap2);
                }
                String[] split3 = message.ImgList.get(2).SmallImg.split("/");
                String path3=cachePath + split3[split3.length - 1];
                Bitmap bitmap3 = BitmapUtil.getBitmap2File(path3);
                if (bitmap3 == null) {
                    ImageLoaderTools.loadImage(message.ImgList.get(2).SmallImg, iv3_3,path3);
                } else {
                    iv3_3.setImageBitmap(bitmap3);
                }

                // Indexes 0 to 2 are positions in ImgList, so preview opens at the tapped image.
                // The listener comes from the final parameter, not the field.
                iv3_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChatMessageClickListener.onPreviewPic(message, 0);
                    }
                });
                iv3_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChatMessageClickListener.onPreviewPic(message, 1);
                    }
                });
                iv3_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChatMessageClickListener.onPreviewPic(message, 2);
                    }
                });
                // The badge shows the total, not the remainder: five images show three thumbnails
                // and the text 5.
                if (message.ImgList.size() > 3) {
                    tvImgCount.setVisibility(View.VISIBLE);
                    tvImgCount.setText(message.ImgList.size() + "");
                }
            } else if (message.ImgList.size() == 2) {
                lly_image2.setVisibility(View.VISIBLE);
                iv1.setVisibility(View.GONE);
                lly_image3.setVisibility(View.GONE);

                // Same cache-or-load step as the three-image branch, for ImgList indexes 0 and 1.
                String[] split1 = message.ImgList.get(0).SmallImg.split("/");
                String path1=cachePath + split1[split1.length - 1];
                Bitmap bitmap1 = BitmapUtil.getBitmap2File(path1);
                if (bitmap1 == null) {
                    ImageLoaderTools.loadImage(message.ImgList.get(0).SmallImg, iv2_1, path1);
                } else {
                    iv2_1.setImageBitmap(bitmap1);
                }
                String[] split2 = message.ImgList.get(1).SmallImg.split("/");
                String path2=cachePath + split2[split2.length - 1];
                Bitmap bitmap2 = BitmapUtil.getBitmap2File(path2);
                if (bitmap2 == null) {
                    ImageLoaderTools.loadImage(message.ImgList.get(1).SmallImg, iv2_2, path2);
                } else {
                    iv2_2.setImageBitmap(bitmap2);
                }

                iv2_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChatMessageClickListener.onPreviewPic(message, 0);
                    }
                });
                iv2_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChatMessageClickListener.onPreviewPic(message, 1);
                    }
                });
            } else if (message.ImgList.size() == 1) {
                // For one image, the click is wired first, then the image is shown from the cache
                // or requested by URL as in the other branches.
                iv1.setVisibility(View.VISIBLE);
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChatMessageClickListener.onPreviewPic(message, 0);
                    }
                });
                CL.e(TAG, "当前图片的路径====" + message.ImgList.get(0).SmallImg);
                String[] all = message.ImgList.get(0).SmallImg.split("/");
                String path1=cachePath + all[all.length - 1];
                Bitmap bitmap1 = BitmapUtil.getBitmap2File(path1);
                CL.e(TAG, "===里面有图片===");
                CL.e(TAG, "当前图片的bitmap1====" + bitmap1);
                if (bitmap1 == null) {
                    ImageLoaderTools.loadImage(message.ImgList.get(0).SmallImg, iv1,path1);
                } else {
                    iv1.setImageBitmap(bitmap1);
                }
            }
        }
    }

}
