/*
 * A square tile that shows one thumbnail with a status badge, an upload-progress label and a count
 * badge. Its three bean setters map different bean types in the same way. A type or local flag
 * picks the image source and the badge icon. The upload status then picks the progress text. Every
 * constructor runs initView, which inflates the layout and binds the four child views, so the
 * views exist before any setter touches them.
 */
package com.selleto.module.worksitelistlibrary.mybudget.standDetail.photo;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.view.SquareLayout;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.mybudget.standDetail.video.VideoBean;

public class QualityCheckPicView extends SquareLayout {

    /**
     * Main thumbnail, filled by the loaders or by setImageResource.
     */
    ImageView iv;
    /**
     * Status badge: the bean setters show it with an icon, and setImageResource hides it.
     */
    ImageView ivState;
    /**
     * tvMore is the count badge driven by setNum, and tvProgress is the upload label driven by the
     * three bean setters.
     */
    TextView tvMore, tvProgress;

    public QualityCheckPicView(Context context) {
        super(context);
        initView(context);
    }

    public QualityCheckPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QualityCheckPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout with this view as the root, so the child views are attached here and can
     * be found by id straight away.
     */
    private void initView(Context context) {
        inflate(context, R.layout.vwl_view_qualitly_check_pic, this);
        iv = (ImageView) findViewById(R.id.iv);
        ivState = (ImageView) findViewById(R.id.iv_state);
        tvMore = (TextView) findViewById(R.id.tv_more_num);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        // Hides the count badge until a caller passes a non-zero count.
        setNum(0);

    }


    public void setStandardImg(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean) {
        // The badge is made visible again because setImageResource hides it and the tile may be
        // reused.
        ivState.setVisibility(VISIBLE);
        if (standardImgBean.type == 0) {
            ImageLoaderTools.loadImage(standardImgBean.smallImgUrl, iv);
            ivState.setImageResource(R.mipmap.new_upload_ok_big);
        } else if (standardImgBean.type == 1) {
            ImageLoaderTools.loadImage("file://" + standardImgBean.imgUrl, iv);
            ivState.setImageResource(R.mipmap.new_no_upload_big);
        } else {
            ImageLoaderTools.loadImage(standardImgBean.smallImgUrl, iv);
            ivState.setImageResource(R.mipmap.ic_standard);
        }
        // Status 3 shows the progress with a percent sign, so 45 gives "45%". Status 2 shows a
        // waiting label and status 4 a failure label. Any other status hides the label, so a
        // reused tile does not keep old text.
        if (standardImgBean.uploadStatus == 3) {
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText(standardImgBean.uploadProgress + "%");
        } else if (standardImgBean.uploadStatus == 2) {
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText("等待中");
        } else if (standardImgBean.uploadStatus == 4) {
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText("上传失败");
        } else {
            tvProgress.setVisibility(GONE);
        }

    }


    /**
     * Uses the same type and status mapping as setStandardImg, but reads it through getters, and
     * getSmallImg takes the place of smallImgUrl.
     */
    public void setBudgetImg(BudgetImglistBean standardImgBean) {
        ivState.setVisibility(VISIBLE);
        if (standardImgBean.getType() == 0) {
            ImageLoaderTools.loadImage(standardImgBean.getSmallImg(), iv);
            ivState.setImageResource(R.mipmap.new_upload_ok_big);
        } else if (standardImgBean.getType() == 1) {
            ImageLoaderTools.loadImage("file://" + standardImgBean.getImgUrl(), iv);
            ivState.setImageResource(R.mipmap.new_no_upload_big);
        } else {
            ImageLoaderTools.loadImage(standardImgBean.getSmallImg(), iv);
            ivState.setImageResource(R.mipmap.ic_standard);
        }
        if (standardImgBean.getUploadStatus() == 3) {
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText(standardImgBean.getUploadProgress() + "%");
        } else if (standardImgBean.getUploadStatus() == 2) {
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText("等待中");
        } else if (standardImgBean.getUploadStatus() == 4) {
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText("上传失败");
        } else {
            tvProgress.setVisibility(GONE);
        }

    }


    /**
     * Here the image source comes from getIsLoacl instead of a type. A value of 2 loads the remote
     * image with the uploaded badge, 1 loads the local file, and any other value loads it remotely
     * with the standard badge. All three branches read getImgUrl.
     */
    public void setBudgetVideoImg(VideoBean standardImgBean) {
        ivState.setVisibility(VISIBLE);
        if (standardImgBean.getIsLoacl() == 2) {
            ImageLoaderTools.loadImage(standardImgBean.getImgUrl(), iv);
            ivState.setImageResource(R.mipmap.new_upload_ok_big);
        } else if (standardImgBean.getIsLoacl() == 1) {
            ImageLoaderTools.loadImage("file://" + standardImgBean.getImgUrl(), iv);
            ivState.setImageResource(R.mipmap.new_no_upload_big);
        } else {
            ImageLoaderTools.loadImage(standardImgBean.getImgUrl(), iv);
            ivState.setImageResource(R.mipmap.ic_standard);
        }
        if (standardImgBean.getUploadStatus() == 3) {
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText(standardImgBean.getUploadProgress() + "%");
        } else if (standardImgBean.getUploadStatus() == 2) {
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText("等待中");
        } else if (standardImgBean.getUploadStatus() == 4) {
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText("上传失败");
        } else {
            tvProgress.setVisibility(GONE);
        }

    }

    /**
     * A null or empty url returns before loading, so the image already shown stays in place.
     */
    public void setImageUrl(String url) {
        if (url == null || "".equals(url)) return;
        ImageLoaderTools.loadImage(url, iv);
    }

    /**
     * FIT_XY stretches the drawable to fill the square. The status badge is hidden because a plain
     * resource has no upload state.
     */
    public void setImageResource(@DrawableRes int resId) {
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageResource(resId);
        ivState.setVisibility(GONE);
    }

    /**
     * Zero hides the badge, 1 to 99 is shown as the number, and anything above 99 is capped, so
     * 150 shows "99+". A negative count goes through the else branch, so -3 shows "-3".
     */
    public void setNum(int num) {
        if (num == 0) {
            tvMore.setVisibility(GONE);
        } else {
            tvMore.setVisibility(VISIBLE);
            if (num > 99) {
                tvMore.setText("99+");
            } else {
                tvMore.setText("" + num);
            }
        }

    }
}
