/*
 * Binds a chat row that carries text plus image thumbnails or a video cover. buildRowData first
 * hides every image container and sets the text, then builds a cache directory from fatherID. For
 * each image it looks there for a file named after the last path segment of the image URL, and
 * only asks ImageLoaderTools to load the image when no cached bitmap is found. The size of ImgList
 * picks the layout: one image goes in iv1, two in lly_image2, and three or more in lly_image3 with
 * a count badge. A tap on a thumbnail reports the message and that thumbnail's list index to the
 * listener.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.communicate.group.utils.ChatFaceUtil;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.BitmapUtil;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessage;
import com.daltavia.app.modules.crm.documentary_new.interfaces.OnChatMessageClickListener;

import java.io.File;

public class ChatMessageRowHolderTextPicture extends ChatCommunicateBaseHolder {
    private String TAG = ChatMessageRowHolderTextPicture.class.getSimpleName();
    private TextView tvTxt;
    /**
     * Total-count badge over the three-slot row; it may be absent from the layout, hence the null
     * checks around it.
     */
    TextView tvImgCount;
    ImageView iv1;
    ImageView iv2_1;
    ImageView iv2_2;
    ImageView iv3_1;
    ImageView iv3_2;
    ImageView iv3_3;
    /**
     * Overlay laid over iv1 when ClassId is 9; it borrows iv1's layout params so it covers the
     * same area.
     */
    ImageView videoBnt;
    LinearLayout lly_image2;
    LinearLayout lly_image3;
    private LinearLayout text_bottom_ll;
    private TextView tv_rowtime;
    private TextView tv_chuli;
    private TextView tv_chuli_click;
    private TextView view;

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
        super.buildRowData(message, onChatMessageClickListener);
        CL.e(TAG, "创建时间:" + message.CreateDate);
        // Every image container is reset to hidden first because each branch below only turns on
        // its own views. Without this, a holder bound earlier with three images would keep showing
        // them for a one-image message.
        if (videoBnt != null)
            videoBnt.setVisibility(View.GONE);

        iv1.setVisibility(View.GONE);
        if (lly_image2 != null)
            lly_image2.setVisibility(View.GONE);
        if (lly_image3 != null)
            lly_image3.setVisibility(View.GONE);
        if (tvImgCount != null) {
            tvImgCount.setVisibility(View.GONE);
        }
        // When Contents is null or empty the text view is cleared.
        if (!TextUtils.isEmpty(message.Contents)) {
            tvTxt.setText(ChatFaceUtil.parseMessage(tvTxt.getContext(), message.Contents));
        } else {
            tvTxt.setText("");
        }
        view.setVisibility(View.GONE);
        text_bottom_ll.setVisibility(View.GONE);
        // One cache directory per fatherID: fatherID 42 gives <chatPath>/42/. mkdirs creates the
        // directory if it is absent; its false result when the directory already exists is
        // ignored.
        String cachePath = FileConfig.getChatPath() + "/" + message.fatherID + "/";
        File fileCaches = new File(cachePath);
        fileCaches.mkdirs();
        // ClassId 9 shows VideoImg as a cover in iv1, with videoBnt laid over it. This branch uses
        // videoBnt without the null check above, so such messages need a layout that has it.
        if (message.ClassId == 9) {
            iv1.setVisibility(View.VISIBLE);
            videoBnt.setVisibility(View.VISIBLE);
            videoBnt.setLayoutParams(iv1.getLayoutParams());
            // The cache file name is the part after the last slash, so a VideoImg of a/b/cover.jpg
            // gives cachePath + cover.jpg, and a value with no slash is used whole. A cached
            // bitmap is shown directly; otherwise loadImage gets the URL, the view and this path.
            // VideoImg must be non-null here.
            String[] all1 = message.VideoImg.split("/");
            String path1 = cachePath + all1[all1.length - 1];
            Bitmap bitmap1 = BitmapUtil.getBitmap2File(path1);
            if (bitmap1 == null) {
                ImageLoaderTools.loadImage(message.VideoImg, iv1, path1);
            } else {
                iv1.setImageBitmap(bitmap1);
            }
            iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cover reports index 0, the same index as the first image slot.
                    onChatMessageClickListener.onPreviewPic(message, 0);
                }
            });
        }
        // With no images, iv1 shows the default placeholder, loaded through an empty URL, unless
        // it already holds a video cover.
        if (RuleUtils.isEmptyList(message.ImgList)) {
            CL.e(TAG, "===里面没有图片===");
            iv1.setVisibility(View.VISIBLE);
            if (message.ClassId != 9)
                ImageLoaderTools.displayImage("", iv1, ImageLoaderTools.getDisplayImageOptions(R.mipmap.common_default_img));
        } else {
            // Three or more images use the three-slot row, which shows only entries 0 to 2. The
            // full count goes to the badge further down.
            if (message.ImgList.size() >= 3) {
                // Without lly_images3, binding stops before any thumbnail or listener is set; only
                // a ClassId 9 cover stays visible.
                if (lly_image3 == null) {
                    return;
                }
                iv1.setVisibility(View.GONE);
                lly_image2.setVisibility(View.GONE);
                lly_image3.setVisibility(View.VISIBLE);
                // Each slot repeats the cache-or-load step on SmallImg: entry i goes to iv3_(i+1),
                // keyed by its last path segment. SmallImg must be non-null for every entry shown.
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

                // The click indexes 0, 1 and 2 match the list positions, so onPreviewPic receives
                // the position of the tapped image.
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
                // The badge appears only above three: five images show three thumbnails and the
                // text 5, while exactly three show no badge.
                if (message.ImgList.size() > 3) {
                    tvImgCount.setVisibility(View.VISIBLE);
                    tvImgCount.setText("" + message.ImgList.size());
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

}
