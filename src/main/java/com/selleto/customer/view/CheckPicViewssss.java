/*
 * Draws a square tile with a picture plus several overlays: a status icon, a video-length label, a
 * count badge and an upload-progress label. Each constructor runs initView, which binds the
 * children of the inflated layout. Both setStandardImg overloads choose the image source and
 * status icon from the bean's type, then choose the progress text from its uploadStatus. The
 * remaining setters each adjust a single element.
 */
package com.selleto.customer.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.bean.CeLueDetailsNodeInfoImgListBean;
import com.selleto.customer.bean.CelueDetailsNodeInfoVideoBean;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.view.SquareLayout;

public class CheckPicViewssss extends SquareLayout {
    ImageView iv;//图片
    ImageView ivState;//图片上方右上角状态
    TextView tvViedeotime;//图片上方左下角状态
    TextView tvMore;
    TextView tvProgress;

    public CheckPicViewssss(Context context) {
        super(context);
        initView(context);
    }


    public CheckPicViewssss(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CheckPicViewssss(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All child references are bound here once; setNum(0) starts the tile with the count badge
     * hidden.
     */
    private void initView(Context context) {
        inflate(context, R.layout.vwl_view_qualitly_check_pic, this);
        iv = (ImageView) findViewById(R.id.iv);
        ivState = (ImageView) findViewById(R.id.iv_state);
        tvViedeotime = (TextView) findViewById(R.id.tv_video_time);
        tvMore = (TextView) findViewById(R.id.tv_more_num);
        tvProgress= (TextView) findViewById(R.id.tv_progress);
        setNum(0);
    }

    public void setStandardImg(CeLueDetailsNodeInfoImgListBean standardImgBean) {
        ivState.setVisibility(VISIBLE);
        if (standardImgBean.type == 0) {
            ImageLoaderTools.loadImage(standardImgBean.SmallImgUrl, iv);
            ivState.setImageResource(R.mipmap.new_upload_ok_big);
        } else if (standardImgBean.type == 1) {
            ImageLoaderTools.loadImage("file://" + standardImgBean.ImgUrl, iv);
            ivState.setImageResource(R.mipmap.new_no_upload_big);
        } else {
            ImageLoaderTools.loadImage(standardImgBean.SmallImgUrl, iv);
            ivState.setImageResource(R.mipmap.ic_standard);
        }
        // uploadStatus 3 prints the progress with a percent sign, so 80 gives "80%"; 2 prints the
        // waiting text and 4 the failure text; all other values hide the label.
        if (standardImgBean.uploadStatus == 3) {
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText(standardImgBean.uploadProgress+"%");
        } else if (standardImgBean.uploadStatus == 2) {
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText("等待中");
        }else if (standardImgBean.uploadStatus == 4) {
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText("上传失败");
        } else {
            tvProgress.setVisibility(GONE);
        }
    }

    /**
     * Zero hides the label; a non-zero count of seconds is passed through DateUtils.secToTime
     * before being shown.
     */
    public void setVideoTime(int time) {
        if (time != 0) {
            String times = DateUtils.secToTime(time);
            tvViedeotime.setVisibility(VISIBLE);
            tvViedeotime.setText(times);
        } else {
            tvViedeotime.setVisibility(GONE);
        }
    }

    public void setStandardImg(CelueDetailsNodeInfoVideoBean standardImgBean) {
        ivState.setVisibility(VISIBLE);
        if (standardImgBean.type == 0) {
            ImageLoaderTools.loadImage(standardImgBean.VideoImg, iv);
            ivState.setImageResource(R.mipmap.new_upload_ok_big);
        } else if (standardImgBean.type == 1) {
            ImageLoaderTools.loadImage("file://" + standardImgBean.VideoImg, iv);
            ivState.setImageResource(R.mipmap.new_no_upload_big);
        } else {
            ImageLoaderTools.loadImage(standardImgBean.VideoImg, iv);
            ivState.setImageResource(R.mipmap.ic_standard);
        }
        if (standardImgBean.uploadStatus == 3) {
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText(standardImgBean.uploadProgress+"%");
        } else if (standardImgBean.uploadStatus == 2) {
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText("等待中");
        }else if (standardImgBean.uploadStatus == 4) {
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText("上传失败");
        } else {
            tvProgress.setVisibility(GONE);
        }
    }

    /**
     * Does nothing for a null or empty url, so the previous image remains.
     */
    public void setImageUrl(String url) {
        if (url != null && !"".equals(url)) {
            ImageLoaderTools.loadImage(url, iv);
        }
    }

    /**
     * FIT_XY stretches the drawable to the tile; this scale type persists for later loads, and the
     * status icon remains hidden until setStandardImg is called.
     */
    public void setImageResource(@DrawableRes int resId) {
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageResource(resId);
        ivState.setVisibility(GONE);
    }

    /**
     * CENTER draws the drawable unscaled in the middle of the tile rather than stretching it.
     */
    public void setImageResource(@DrawableRes int resId, boolean fix) {
        iv.setScaleType(ImageView.ScaleType.CENTER);
        iv.setImageResource(resId);
        ivState.setVisibility(GONE);
    }

    /**
     * A count of 0 hides the badge; counts above 99 are capped at "99+", so 120 shows "99+" while
     * 7 shows "7".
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
