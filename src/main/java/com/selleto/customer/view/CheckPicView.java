/*
 * A square tile that inflates its own layout and shows one image with overlays. The overlays are a
 * status icon, a video-length label, a count badge and an upload-progress label. The two
 * setStandardImg overloads pick the image source and status icon from a bean's type, then pick the
 * progress text from its uploadStatus. The other setters each change a single overlay or the image
 * itself.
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

public class CheckPicView extends SquareLayout {
    ImageView iv;//图片
    ImageView ivState;//图片上方右上角状态
    TextView tvViedeotime;//图片上方左下角状态
    TextView tvMore;
    TextView tvProgress;

    public CheckPicView(Context context) {
        super(context);
        initView(context);
    }


    public CheckPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CheckPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Binds every child view once at construction; setNum(0) hides the count badge so a new tile
     * starts without one.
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
        // Status 3 shows the percentage, for example 42 becomes "42%"; 2 shows the waiting text
        // and 4 shows the failure text; any other status hides the label.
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
     * A time of 0 hides the label; any other value is formatted in seconds by DateUtils.secToTime.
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
     * A null or empty url is ignored and leaves the current image in place; the status icon's
     * visibility is not touched.
     */
    public void setImageUrl(String url) {
        if (url != null && !"".equals(url)) {
            ImageLoaderTools.loadImage(url, iv);
        }
    }

    /**
     * The scale type set here stays in effect for later loads, because no other method resets it;
     * ivState stays hidden until a setStandardImg call shows it again.
     */
    public void setImageResource(@DrawableRes int resId) {
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageResource(resId);
        ivState.setVisibility(GONE);
    }

    /**
     * Uses CENTER, which draws the drawable at its own size without scaling, instead of stretching
     * it to fill the tile.
     */
    public void setImageResource(@DrawableRes int resId, boolean fix) {
        iv.setScaleType(ImageView.ScaleType.CENTER);
        iv.setImageResource(resId);
        ivState.setVisibility(GONE);
    }

    /**
     * 0 hides the badge; values above 99 show "99+", so 150 gives "99+" and 5 gives "5"; negative
     * values are shown as they are.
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
