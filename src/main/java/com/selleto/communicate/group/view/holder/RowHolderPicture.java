/*
 * Binds an image chat message to a row that has a one-image slot, a two-image group and a
 * three-image group. buildRowData first hides every group, then picks one by the size of
 * message.imgList. For each image shown, it builds a cache file path from the group's chat folder
 * plus the last path segment of the image URL. If a bitmap can be read from that file, it is set
 * directly; if not, ImageLoaderTools loads the URL into the view with that path. Tapping a slot
 * calls onPreviewPic with that slot's index.
 */
package com.selleto.communicate.group.view.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.communicate.group.chat.MessageResponse;
import com.selleto.communicate.group.chat.OnMessageClickListener;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.BitmapUtil;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;

import java.io.File;

public class RowHolderPicture extends CommunicateBaseHolder {
    /**
     * Log tag for the CL.e calls in the single-image branch.
     */
    private String TAG = RowHolderPicture.class.getSimpleName();


    /**
     * Views found in initRowView; findViewById returns null for ids absent from the inflated
     * layout, which is why several of these are null-checked before use.
     */
    ImageView videoBnt, iv1,
            iv2_1, iv2_2,
            iv3_1, iv3_2, iv3_3;

    LinearLayout lly_image2, lly_image3;
    TextView tvImgCount;

    public RowHolderPicture(View view) {
        super(view);
    }

    @Override
    protected void initRowView(View view) {
        // Must run before buildRowData, which reads every field set here.
        videoBnt = (ImageView) view.findViewById(R.id.videoBnt);
        iv1 = (ImageView) view.findViewById(R.id.iv_1_1);
        iv2_1 = (ImageView) view.findViewById(R.id.iv_2_1);
        iv2_2 = (ImageView) view.findViewById(R.id.iv_2_2);
        iv3_1 = (ImageView) view.findViewById(R.id.iv_3_1);
        iv3_2 = (ImageView) view.findViewById(R.id.iv_3_2);
        iv3_3 = (ImageView) view.findViewById(R.id.iv_3_3);
        lly_image2 = (LinearLayout) view.findViewById(R.id.lly_images2);
        lly_image3 = (LinearLayout) view.findViewById(R.id.lly_images3);
        tvImgCount = (TextView) view.findViewById(R.id.tv_img_count);
    }

    @Override
    public void buildRowData(final MessageResponse.WscMessage message, final OnMessageClickListener onMessageClickListener) {
        super.buildRowData(message, onMessageClickListener);
        // Every row starts with all image groups, the video button and the count hidden, so only
        // the branch chosen below makes a group visible.
        if (videoBnt != null) {
            videoBnt.setVisibility(View.GONE);
        }
        iv1.setVisibility(View.GONE);
        if (lly_image2 != null)
            lly_image2.setVisibility(View.GONE);
        if (lly_image3 != null)
            lly_image3.setVisibility(View.GONE);
        if (tvImgCount != null)
            tvImgCount.setVisibility(View.GONE);
        // Per-group folder under the chat path; every cached image of this message lives here.
        String cachePath = FileConfig.getChatPath() + "/" + message.groupId + "/";
        // Creates the folder before any path inside it is handed to loadImage; if the folder
        // already exists, mkdirs returns false and that result is ignored.
        new File(cachePath).mkdirs();
        String[] all;
        // No images: the single slot is shown with the default image option and an empty URL, so a
        // placeholder appears instead of a blank row.
        if (RuleUtils.isEmptyList(message.imgList)) {
            iv1.setVisibility(View.VISIBLE);
            ImageLoaderTools.displayImage("", iv1, ImageLoaderTools.getDisplayImageOptions(R.mipmap.common_default_img));
        } else {
            // Three or more images fill only the three-image group, using the first three entries;
            // the total is shown in tvImgCount when there are more.
            if (message.imgList.size() >= 3) {
                if (lly_image3 == null) {
                    // Without a three-image group in this layout the row stays fully hidden and no
                    // listeners are set.
                    return;
                }
                lly_image3.setVisibility(View.VISIBLE);

                // Cache name is the text after the last "/", e.g. "a/b/pic.jpg" gives all = [a, b,
                // pic.jpg] and cPath = cachePath + "pic.jpg".
                all = message.imgList.get(0).split("/");
                String cPath = cachePath + all[all.length - 1];
                Bitmap bitmap1 = BitmapUtil.getBitmap2File(cPath);
                // A null bitmap means nothing readable is cached yet, so the URL is loaded into
                // the view and given cPath to save under.
                if (bitmap1 == null) {
                    ImageLoaderTools.loadImage(message.imgList.get(0), iv3_1, cPath);
                } else {
                    iv3_1.setImageBitmap(bitmap1);
                }

                all = message.imgList.get(1).split("/");
                String cPath2 = cachePath + all[all.length - 1];
                Bitmap bitmap2 = BitmapUtil.getBitmap2File(cPath2);
                if (bitmap2 == null) {
                    ImageLoaderTools.loadImage(message.imgList.get(1), iv3_2, cPath2);
                } else {
                    iv3_2.setImageBitmap(bitmap2);
                }

                all = message.imgList.get(2).split("/");
                String cPath3 = cachePath + all[all.length - 1];
                Bitmap bitmap3 = BitmapUtil.getBitmap2File(cPath3);
                if (bitmap3 == null) {
                    ImageLoaderTools.loadImage(message.imgList.get(2), iv3_3, cPath3);
                } else {
                    iv3_3.setImageBitmap(bitmap3);
                }

                // The index passed to onPreviewPic is the slot position, matching the imgList
                // index used for that slot above.
                iv3_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onMessageClickListener.onPreviewPic(message, 0);
                    }
                });
                iv3_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onMessageClickListener.onPreviewPic(message, 1);
                    }
                });
                iv3_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onMessageClickListener.onPreviewPic(message, 2);
                    }
                });

                // E.g. 5 images: three thumbnails, count text "5"; with exactly 3 the count stays
                // hidden.
                if (message.imgList.size() > 3) {
                    tvImgCount.setVisibility(View.VISIBLE);
                    tvImgCount.setText(message.imgList.size() + "");
                }
            } else if (message.imgList.size() == 2) {
                // Two images use the two-image group; unlike the three-image branch, this one
                // continues even when the group is missing.
                if (lly_image2 != null)
                    lly_image2.setVisibility(View.VISIBLE);
                all = message.imgList.get(0).split("/");
                String cPath = cachePath + all[all.length - 1];
                Bitmap bitmap1 = BitmapUtil.getBitmap2File(cPath);
                if (bitmap1 == null) {
                    ImageLoaderTools.loadImage(message.imgList.get(0), iv2_1, cPath);
                } else {
                    iv2_1.setImageBitmap(bitmap1);
                }

                all = message.imgList.get(1).split("/");
                String cPath2 = cachePath + all[all.length - 1];
                Bitmap bitmap2 = BitmapUtil.getBitmap2File(cPath2);
                if (bitmap2 == null) {
                    ImageLoaderTools.loadImage(message.imgList.get(1), iv2_2, cPath2);
                } else {
                    iv2_2.setImageBitmap(bitmap2);
                }

                iv2_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onMessageClickListener.onPreviewPic(message, 0);
                    }
                });
                iv2_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onMessageClickListener.onPreviewPic(message, 1);
                    }
                });
            } else if (message.imgList.size() == 1) {
                // One image reuses the single slot that the empty case uses for the placeholder.
                iv1.setVisibility(View.VISIBLE);
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onMessageClickListener.onPreviewPic(message, 0);
                    }
                });
                CL.e(TAG, "当前图片的路径====" + message.imgList.get(0));
                all = message.imgList.get(0).split("/");
                String cPath = cachePath + all[all.length - 1];
                Bitmap bitmap1 = BitmapUtil.getBitmap2File(cPath);
                CL.e(TAG, "当前图片的bitmap1====" + bitmap1);
                if (bitmap1 == null) {
                    ImageLoaderTools.loadImage(message.imgList.get(0), iv1, cPath);
                } else {
                    iv1.setImageBitmap(bitmap1);
                }
            }

        }
    }


}
