/*
 * Binds a chat message that carries text plus either a video cover or up to three image
 * thumbnails. buildRowData first hides every media view and sets the text, then picks a layout
 * from the size of ImgList: three or more images fill the three-image strip, two fill the pair,
 * and one uses the single large view. Each thumbnail is first looked up in a per-conversation
 * cache directory; a cached bitmap is shown directly, and otherwise ImageLoaderTools.loadImage
 * gets the URL, the target view and the cache path. Taps report the message and the tapped index
 * to OnChatMessageClickListener.onPreviewPic.
 */
package com.selleto.customer.adapter.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.communicate.group.utils.ChatFaceUtil;
import com.selleto.customer.R;
import com.selleto.customer.bean.ChatMessage;
import com.selleto.customer.interfaces.OnChatMessageClickListener;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.BitmapUtil;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;

import java.io.File;

public class ChatMessageRowHolderTextPicture extends ChatCommunicateBaseHolder {
    private LinearLayout text_bottom_ll;
    private TextView tvTxt, view, tv_rowtime, tv_chuli, tv_chuli_click;
    private String TAG = ChatMessageRowHolderTextPicture.class.getSimpleName();
    /**
     * iv1 is the single large view and also the video cover, iv2_* sit in lly_image2 for two
     * images, iv3_* sit in lly_image3 for three or more, and videoBnt overlays iv1 for videos.
     */
    ImageView iv1, iv2_1, iv2_2, iv3_1, iv3_2, iv3_3, videoBnt;
    LinearLayout lly_image2, lly_image3;
    TextView tvImgCount;

    public ChatMessageRowHolderTextPicture(View view) {
        super(view);
    }

    @Override
    protected void initRowView(View contentView) {
        videoBnt = (ImageView) contentView.findViewById(R.id.videoBnt);
        tvTxt = (TextView) contentView.findViewById(R.id.tv_text);
        view = (TextView) contentView.findViewById(R.id.view);
        text_bottom_ll = (LinearLayout) contentView.findViewById(R.id.text_bottom_ll);
        tv_rowtime = (TextView) contentView.findViewById(R.id.tv_rowtime);
        tv_chuli = (TextView) contentView.findViewById(R.id.tv_chuli);
        tv_chuli_click = (TextView) contentView.findViewById(R.id.tv_chuli_click);
        iv1 = (ImageView) contentView.findViewById(R.id.iv_1_1);
        iv2_1 = (ImageView) contentView.findViewById(R.id.iv_2_1);
        iv2_2 = (ImageView) contentView.findViewById(R.id.iv_2_2);
        iv3_1 = (ImageView) contentView.findViewById(R.id.iv_3_1);
        iv3_2 = (ImageView) contentView.findViewById(R.id.iv_3_2);
        iv3_3 = (ImageView) contentView.findViewById(R.id.iv_3_3);
        lly_image2 = (LinearLayout) contentView.findViewById(R.id.lly_images2);
        lly_image3 = (LinearLayout) contentView.findViewById(R.id.lly_images3);
        tvImgCount = (TextView) contentView.findViewById(R.id.tv_img_count);
    }

    @Override
    public void buildRowData(final ChatMessage message, final OnChatMessageClickListener onChatMessageClickListener) {
        // The base binding runs first; the rest of this method only touches the views looked up in
        // initRowView.
        super.buildRowData(message, onChatMessageClickListener);
        CL.e(TAG, "创建时间:" + message.CreateDate);
        // Every media view is hidden first because a holder is reused for other messages; each
        // branch below shows only the views it fills, so a two-image row never keeps a stale
        // single image or count badge.
        if (videoBnt != null)
            videoBnt.setVisibility(View.GONE);
        iv1.setVisibility(View.GONE);
        if (lly_image2 != null)
            lly_image2.setVisibility(View.GONE);
        if (lly_image3 != null)
            lly_image3.setVisibility(View.GONE);
        if (tvImgCount != null)
            tvImgCount.setVisibility(View.GONE);

        // Empty or null Contents clears the text rather than skipping the call, so a reused row
        // does not keep the previous message's text; non-empty text is passed through
        // ChatFaceUtil.parseMessage before display.
        if (!TextUtils.isEmpty(message.Contents))
            tvTxt.setText(ChatFaceUtil.parseMessage(tvTxt.getContext(), message.Contents));
        else
            tvTxt.setText("");
        view.setVisibility(View.GONE);
        text_bottom_ll.setVisibility(View.GONE);
        // This is the per-conversation cache directory: a fatherID of 42 gives getChatPath() +
        // "/42/". mkdirs creates it when missing and its result is ignored, so an existing
        // directory is fine.
        String cachePath = FileConfig.getChatPath() + "/" + message.fatherID + "/";
        new File(cachePath).mkdirs();
        // Video messages show the cover in iv1, and videoBnt shares iv1's layout params so the
        // overlay gets the same size. The method does not return here, so ImgList is still checked
        // below.
        if (message.ClassId == ChatMessage.CLASSID_VEDIO) {
            iv1.setVisibility(View.VISIBLE);
            videoBnt.setVisibility(View.VISIBLE);
            videoBnt.setLayoutParams(iv1.getLayoutParams());
            if (message.VideoImg != null) {
                // The cache file is named after the last "/" segment of the URL, so
                // "img/v/cover.jpg" becomes cachePath + "cover.jpg". A readable cached file is
                // shown at once; otherwise loadImage is given the URL, the target view and that
                // cache path.
                String[] all1 = message.VideoImg.split("/");
                String path1 = cachePath + all1[all1.length - 1];
                Bitmap bitmap1 = BitmapUtil.getBitmap2File(path1);
                if (bitmap1 == null) {
                    ImageLoaderTools.loadImage(message.VideoImg, iv1, path1);
                } else {
                    iv1.setImageBitmap(bitmap1);
                }
            }
            // Tapping the cover asks the listener to preview index 0 of this message.
            iv1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onChatMessageClickListener.onPreviewPic(message, 0);
                }
            });
        }
        // With no images, iv1 shows the default placeholder (a video keeps its cover) and the
        // method returns, so no click listener is set here.
        if (RuleUtils.isEmptyList(message.ImgList)) {
            CL.e(TAG, "===里面没有图片===");

            iv1.setVisibility(View.VISIBLE);
            if (message.ClassId != 9)
                ImageLoaderTools.displayImage("", iv1, ImageLoaderTools.getDisplayImageOptions(com.selleto.communicate.R.mipmap.common_default_img));
            return;
        }
        //如果图片列表数量大于等于 3   显示三个图片
        if (message.ImgList.size() >= 3) {
            // Without the three-image container, the method returns before binding any thumbnail
            // and leaves the reset state in place.
            if (lly_image3 == null) {
                return;
            }
            iv1.setVisibility(View.GONE);
            lly_image2.setVisibility(View.GONE);
            lly_image3.setVisibility(View.VISIBLE);

            // Only the first three entries are bound, each with the same cache-or-load step as the
            // cover. Each of them needs a non-null SmallImg because split is called on it.
            String[] all1 = message.ImgList.get(0).SmallImg.split("/");
            String path1 = cachePath + all1[all1.length - 1];
            Bitmap bitmap1 = BitmapUtil.getBitmap2File(path1);
            if (bitmap1 == null) {
                ImageLoaderTools.loadImage(message.ImgList.get(0).SmallImg, iv3_1, path1);
            } else {
                iv3_1.setImageBitmap(bitmap1);
            }

            String[] all2 = message.ImgList.get(1).SmallImg.split("/");
            String path2 = cachePath + all2[all2.length - 1];
            Bitmap bitmap2 = BitmapUtil.getBitmap2File(path2);
            if (bitmap2 == null) {
                ImageLoaderTools.loadImage(message.ImgList.get(1).SmallImg, iv3_2, path2);
            } else {
                iv3_2.setImageBitmap(bitmap2);
            }

            String[] all3 = message.ImgList.get(2).SmallImg.split("/");
            String path3 = cachePath + all3[all3.length - 1];
            Bitmap bitmap3 = BitmapUtil.getBitmap2File(path3);
            if (bitmap3 == null) {
                ImageLoaderTools.loadImage(message.ImgList.get(2).SmallImg, iv3_3, path3);
            } else {
                iv3_3.setImageBitmap(bitmap3);
            }

            // Each listener passes its position in ImgList, 0 to 2, so the preview opens on the
            // tapped thumbnail.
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
            //如果多于3个  显示文字
            if (message.ImgList.size() > 3) {
                // The badge shows the total count, not the remainder: five images show "5". With
                // exactly three images the badge stays hidden from the reset.
                tvImgCount.setVisibility(View.VISIBLE);
                tvImgCount.setText(message.ImgList.size() + "");
            }
        } else if (message.ImgList.size() == 2) {
            lly_image2.setVisibility(View.VISIBLE);
            iv1.setVisibility(View.GONE);
            lly_image3.setVisibility(View.GONE);
            String[] all1 = message.ImgList.get(0).SmallImg.split("/");
            String path1 = cachePath + all1[all1.length - 1];
            Bitmap bitmap1 = BitmapUtil.getBitmap2File(path1);
            if (bitmap1 == null) {
                ImageLoaderTools.loadImage(message.ImgList.get(0).SmallImg, iv2_1, path1);
            } else {
                iv2_1.setImageBitmap(bitmap1);
            }

            String[] all2 = message.ImgList.get(1).SmallImg.split("/");
            String path2 = cachePath + all2[all2.length - 1];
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
            // A single image reuses iv1, the same view as the video cover, and reports index 0 for
            // preview.
            iv1.setVisibility(View.VISIBLE);
            iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChatMessageClickListener.onPreviewPic(message, 0);
                }
            });
            CL.e(TAG, "当前图片的路径====" + message.ImgList.get(0).SmallImg);
            String[] all1 = message.ImgList.get(0).SmallImg.split("/");
            String path1 = cachePath + all1[all1.length - 1];

            Bitmap bitmap1 = BitmapUtil.getBitmap2File(path1);
            CL.e(TAG, "===里面有图片===");
            CL.e(TAG, "当前图片的bitmap1====" + bitmap1);
            if (bitmap1 == null) {
                ImageLoaderTools.loadImage(message.ImgList.get(0).SmallImg, iv1, path1);
            } else {
                iv1.setImageBitmap(bitmap1);
            }
        }
    }
}
