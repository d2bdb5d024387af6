/*
 * Renders one square tile in a quality-check photo grid, with a thumbnail, a status icon, an
 * optional duration label, a count badge and an upload-progress label. The constructors inflate a
 * fixed layout and bind its child views; callers then drive the tile through setters.
 * setStandardImg fills the thumbnail, icon and progress label from one image bean, while
 * setImageResource shows a drawable and hides the icon. The tile keeps no state beyond what its
 * views display.
 */
package com.selleto.module.videoworksitelibrary.shootpage.qualitycheck;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.view.SquareLayout;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.videoworksitelibrary.R;

public class QualityCheckPicView extends SquareLayout {

    ImageView iv;
    TextView tvViedeotime;
    /**
     * 状态标志 上传成功 上传失败 ......
     */
    ImageView ivState;
    TextView tvMore;
    TextView tvProgress;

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
     * Every constructor calls this after super, so the fields are bound before any setter can run;
     * setNum(0) starts the tile with its badge hidden.
     */
    private void initView(Context context) {
        inflate(context, R.layout.vwl_view_qualitly_check_pic, this);
        iv = (ImageView) findViewById(R.id.iv);
        tvViedeotime = (TextView) findViewById(R.id.tv_video_time);
        ivState = (ImageView) findViewById(R.id.iv_state);
        tvMore = (TextView) findViewById(R.id.tv_more_num);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        setNum(0);
    }

    /**
     * Makes two independent choices: type picks the thumbnail source and status icon, and
     * uploadStatus picks the label. A type 1 bean with uploadStatus 3 and uploadProgress 42 shows
     * the local file, the not-uploaded icon and "42%".
     */
    public void setStandardImg(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean imgBean) {
        // -1 默认  0 请求返回的图片  1 本地上传的图片
        ivState.setVisibility(VISIBLE);
        if (imgBean.type == 0) {
            ImageLoaderTools.loadImage(imgBean.smallImgUrl, iv);
            ivState.setImageResource(R.mipmap.new_upload_ok_big);
        } else if (imgBean.type == 1) {
            ImageLoaderTools.loadImage("file://" + imgBean.imgUrl, iv);
            ivState.setImageResource(R.mipmap.new_no_upload_big);
        } else {
            ImageLoaderTools.loadImage(imgBean.smallImgUrl, iv);
            ivState.setImageResource(R.mipmap.ic_standard);
        }

        if (imgBean.uploadStatus == 3) {
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText(imgBean.uploadProgress + "%");
        } else if (imgBean.uploadStatus == 2) {
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText("等待中");
        } else if (imgBean.uploadStatus == 4) {
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText("上传失败");
        } else {
            // Any other status, 0 included, hides the label.
            tvProgress.setVisibility(GONE);
        }
    }


    /**
     * Clears the tag before the Glide request and sets it to path afterwards, so the tag holds the
     * last path requested. A null view or an empty path returns with nothing changed.
     */
    private void loadimg(ImageView iv, String path) {
        if (iv == null || TextUtils.isEmpty(path))
            return;
        iv.setTag(null);
        Glide.with(getContext()).load(path).into(iv);
        iv.setTag(path);
    }


    /**
     * Zero hides the label; any other value, negative included, is formatted by
     * DateUtils.secToTime.
     */
    public void setVideoTime(int sec) {
        if (sec != 0) {
            String times = DateUtils.secToTime(sec);
            tvViedeotime.setVisibility(VISIBLE);
            tvViedeotime.setText(times);
        } else {
            tvViedeotime.setVisibility(GONE);
        }
    }

    /**
     * A null or empty url returns early and keeps the previous image.
     */
    public void setImageUrl(String url) {
        if (url == null || "".equals(url))
            return;
        ImageLoaderTools.loadImage(url, iv);
    }

    public void setImageResource(@DrawableRes int resId) {
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageResource(resId);
        ivState.setVisibility(GONE);
    }

    /**
     * Zero hides the badge and values above 99 show "99+", so 150 shows "99+" and 7 shows "7".
     * Negatives are shown as written, for example "-3".
     */
    public void setNum(int i) {
        if (i == 0) {
            tvMore.setVisibility(GONE);
        } else {
            tvMore.setVisibility(VISIBLE);
            if (i > 99) {
                tvMore.setText("99+");
            } else {
                tvMore.setText("" + i);
            }
        }
    }


}
