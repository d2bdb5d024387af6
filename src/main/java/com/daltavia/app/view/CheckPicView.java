/*
 * Shows a square thumbnail with a state badge, a video-length label, an upload-progress label and
 * a count badge, all inflated from one layout. The two setStandardImg overloads take an image bean
 * or a video bean, use type to pick the image source and badge, and use uploadStatus to pick the
 * progress text. The setImageResource variants instead show a plain drawable and hide the badge.
 */
package com.daltavia.app.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.view.SquareLayout;
import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDetailsNodeInfoImgListBean;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CelueDetailsNodeInfoVideoBean;

public class CheckPicView extends SquareLayout {

    ImageView iv;
    //标准和上传状态标志
    ImageView ivState;
    TextView tvMore;
    TextView tvViedeotime;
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

    private void initView(Context context) {
        inflate(context, R.layout.vwl_view_qualitly_check_pic, this);
        iv = (ImageView) findViewById(R.id.iv);
        ivState = (ImageView) findViewById(R.id.iv_state);
        tvViedeotime = (TextView) findViewById(R.id.tv_video_time);
        tvMore = (TextView) findViewById(R.id.tv_more_num);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        // Starts with the count badge hidden.
        setNum(0);
    }

    /**
     * Type 0 loads the remote small image with the uploaded badge, type 1 loads a local file with
     * the not-uploaded badge, and any other type loads the remote image with the standard badge.
     * uploadStatus 3 shows the percentage, for example 45 as "45%". Status 2 shows a waiting text,
     * status 4 shows an upload-failed text, and any other status hides the label.
     */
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
     * Time is in seconds and is formatted by DateUtils.secToTime; 0 hides the label.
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

    /**
     * Same rules as the image overload, but VideoImg is the source for every type, with the file
     * prefix added only for type 1.
     */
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


    public void setImageUrl(String url) {
        // A null or empty url leaves the current image in place.
        if (url == null || "".equals(url)) {
        } else {
            ImageLoaderTools.loadImage(url, iv);

        }
    }

    public void setImageResource(@DrawableRes int resId) {
        // FIT_XY stretches the drawable to fill the square.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageResource(resId);
        ivState.setVisibility(GONE);
    }

    public void setImageResource(@DrawableRes int resId, boolean fix) {
        // The boolean only selects this overload; CENTER shows the drawable unscaled in the
        // middle.
        iv.setScaleType(ImageView.ScaleType.CENTER);
        iv.setImageResource(resId);
        ivState.setVisibility(GONE);
    }

    /**
     * Values above 99 show as "99+", so 150 shows "99+" and 7 shows "7".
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
