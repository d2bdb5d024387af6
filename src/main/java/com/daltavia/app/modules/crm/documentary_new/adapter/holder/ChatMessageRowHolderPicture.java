/*
 * Shows a message's pictures in one of three layouts chosen by ImgList size: one image, a pair, or
 * the first three plus a count badge when there are more. Each thumbnail is looked up in a
 * per-message cache folder under the chat path, keyed by the last segment of its SmallImg URL.
 * When no cached bitmap is found, the URL and that path go to the image loader. Each bind first
 * hides every image group, then reveals only the one it uses.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.BitmapUtil;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessage;
import com.daltavia.app.modules.crm.documentary_new.interfaces.OnChatMessageClickListener;

import java.io.File;

public class ChatMessageRowHolderPicture extends ChatCommunicateBaseHolder {
    /**
     * Log tag for the CL.e calls in buildRowData.
     */
    private String TAG = ChatMessageRowHolderPicture.class.getSimpleName();
    ImageView iv1;
    ImageView iv2_1;
    ImageView iv2_2;
    ImageView iv3_1;
    ImageView iv3_2;
    ImageView iv3_3;
    LinearLayout lly_image2;
    LinearLayout lly_image3;
    TextView tvImgCount;
    /**
     * May be absent from the layout; the code null-checks it and only ever hides it.
     */
    ImageView videoBnt;

    public ChatMessageRowHolderPicture(View rootView) {
        super(rootView);
    }

    @Override
    protected void initRowView(View rootView) {
        videoBnt = (ImageView) rootView.findViewById(R.id.videoBnt);
        iv1 = (ImageView) rootView.findViewById(R.id.iv_1_1);
        iv2_1 = (ImageView) rootView.findViewById(R.id.iv_2_1);
        iv2_2 = (ImageView) rootView.findViewById(R.id.iv_2_2);
        iv3_1 = (ImageView) rootView.findViewById(R.id.iv_3_1);
        iv3_2 = (ImageView) rootView.findViewById(R.id.iv_3_2);
        iv3_3 = (ImageView) rootView.findViewById(R.id.iv_3_3);

        // lly_image2 and lly_image3 hold the two- and three-image slots; iv1 alone shows a single
        // picture.
        lly_image2 = (LinearLayout) rootView.findViewById(R.id.lly_images2);
        lly_image3 = (LinearLayout) rootView.findViewById(R.id.lly_images3);

        tvImgCount = (TextView) rootView.findViewById(R.id.tv_img_count);

    }

    @Override
    public void buildRowData(final ChatMessage message, OnChatMessageClickListener onChatMessageClickListener) {
        // The parameter shares the base field's name, so the picture handlers below capture this
        // argument rather than reading the field at tap time.
        super.buildRowData(message, onChatMessageClickListener);
        CL.e(TAG,"创建时间:"+message.CreateDate);
        // Resetting every optional view to hidden keeps a reused row from showing its previous
        // message's images before the branch below reveals what it needs.
        if (videoBnt != null) {
            videoBnt.setVisibility(View.GONE);
        }
        iv1.setVisibility(View.GONE);
        if (lly_image2 != null) {
            lly_image2.setVisibility(View.GONE);
        }
        if (lly_image3 != null) {
            lly_image3.setVisibility(View.GONE);
        }
        if (tvImgCount != null) {
            tvImgCount.setVisibility(View.GONE);
        }

        // 本地缓存目录，缩略图按文件名存放在此
        String cachePath = FileConfig.getChatPath()+"/"+message.fatherID+"/";
        // Makes the per-message folder, e.g. the chat path plus /42/ for fatherID 42, before any
        // cache lookup.
        new File(cachePath).mkdirs();
        // With no images iv1 is shown, given an empty URL and display options that name
        // common_default_img.
        if (RuleUtils.isEmptyList(message.ImgList)) {
            CL.e(TAG, "===里面没有图片===");
            iv1.setVisibility(View.VISIBLE);
            ImageLoaderTools.displayImage("", iv1, ImageLoaderTools.getDisplayImageOptions(R.mipmap.common_default_img));
            return;
        }
        // Three or more images use the three-slot layout; if lly_image3 is missing, every image
        // group stays hidden.
        if (message.ImgList.size() >= 3) {
            if (lly_image3 == null)
                return;
            iv1.setVisibility(View.GONE);
            lly_image2.setVisibility(View.GONE);
            lly_image3.setVisibility(View.VISIBLE);
            // The cache name is the text after the last slash: SmallImg a/b/x.jpg gives cachePath
            // plus x.jpg, and a URL with no slash uses the whole string.
            String[] all1 = message.ImgList.get(0).SmallImg.split("/");
            String path1 = cachePath + all1[all1.length - 1];
            Bitmap bitmap1 = BitmapUtil.getBitmap2File(path1);
            // When getBitmap2File gives null, the URL and cache path go to the loader for this
            // slot; otherwise the cached bitmap is shown directly.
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

            // Each slot reports its own index, 0 to 2, so the preview can start from the tapped
            // picture.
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
            // The badge shows the full count only when some images are not shown; with five images
            // the slots show images 0 to 2 and the badge reads 5.
            if (message.ImgList.size() > 3) {
                tvImgCount.setVisibility(View.VISIBLE);
                tvImgCount.setText(message.ImgList.size() + "");
            }
        } else if (message.ImgList.size() == 2) {
            // Two images show the pair group and hide the others, and each slot is filled from
            // cache or the loader as in the three-image case.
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
            // One image uses iv1, while both groups stay hidden from the reset above.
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
                // The same cache-or-load step as the other branches, here into iv1.
                ImageLoaderTools.loadImage(message.ImgList.get(0).SmallImg, iv1, path1);
            } else {
                iv1.setImageBitmap(bitmap1);
            }
        }
    }
}
