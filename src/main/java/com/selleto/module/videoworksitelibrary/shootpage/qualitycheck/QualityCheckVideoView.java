/*
 * Renders one square tile for a quality-check video, with a thumbnail, a status icon, a count
 * badge, a progress label and a play button. The constructors inflate a fixed layout and bind its
 * children. setStandardImg fills the tile from an image bean, and setProgressBar and
 * setUploadState then update the label and the play button as an upload moves on. Each method
 * writes directly to the views.
 */
package com.selleto.module.videoworksitelibrary.shootpage.qualitycheck;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.view.SquareLayout;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.videoworksitelibrary.R;

public class QualityCheckVideoView extends SquareLayout {

    ImageView iv;
    /**
     * 状态标志 上传成功 上传失败 ......
     */
    ImageView ivState;
    TextView tvMore;
    TextView tvProgress;
    /**
     * Hidden while setProgressBar reports progress; setUploadState shows it again.
     */
    ImageView ibVideoPlay;

    public QualityCheckVideoView(Context context) {
        super(context);
        initView(context);
    }

    public QualityCheckVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public QualityCheckVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.vwl_view_qualitly_check_video, this);
        iv = (ImageView) findViewById(R.id.iv);
        ivState = (ImageView) findViewById(R.id.iv_state);
        tvMore = (TextView) findViewById(R.id.tv_more_num);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        ibVideoPlay = (ImageView) findViewById(R.id.ib_videoplay);
        setNum(0);
    }

    /**
     * type picks the thumbnail source and status icon. uploadStatus 3, 2 and 4 show the
     * percentage, waiting and failed texts, and any other status hides the label.
     */
    public void setStandardImg(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean imgBean){
        // -1 默认  0 请求返回的图片  1 本地上传的图片
        ivState.setVisibility(VISIBLE);
        if(imgBean.type==0){
            ImageLoaderTools.loadImage(imgBean.smallImgUrl,iv);
            ivState.setImageResource(R.mipmap.new_upload_ok_big);
        }else if(imgBean.type==1){
            ImageLoaderTools.loadImage("file://"+imgBean.imgUrl,iv);
            ivState.setImageResource(R.mipmap.new_no_upload_big);
        }else{
            ImageLoaderTools.loadImage(imgBean.smallImgUrl,iv);
            ivState.setImageResource(R.mipmap.ic_standard);
        }

        if(imgBean.uploadStatus==3){
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText(imgBean.uploadProgress+"%");
        }else if( imgBean.uploadStatus==2){
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText("等待中");
        }else if( imgBean.uploadStatus==4){
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText("上传失败");
        }else {
            tvProgress.setVisibility(GONE);
        }
    }

    /**
     * Changes only the label text and hides the play button. The label's visibility is left alone,
     * so it stays hidden unless an earlier call made it visible, such as setStandardImg with
     * status 3, 2 or 4.
     */
    public void setProgressBar(int progress) {
        ibVideoPlay.setVisibility(GONE);
        tvProgress.setText(progress + "%");
    }

    /**
     * Status 3 has no branch here and falls to the else, hiding the label. Every status ends with
     * the play button visible again.
     */
    public void setUploadState(int uploadstate) {
        if(uploadstate==2){
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText("等待中");
        }else if(uploadstate==4){
            tvProgress.setVisibility(VISIBLE);
            tvProgress.setText("上传失败");
        }else {
            tvProgress.setVisibility(GONE);
        }
        ibVideoPlay.setVisibility(VISIBLE);
    }

    public void setImageUrl(String url) {
        if (url == null || "".equals(url))
            return;
        ImageLoaderTools.loadImage(url, iv);
    }

    /**
     * FIT_XY stretches the drawable to fill the square, and the status icon stays hidden until
     * setStandardImg shows it.
     */
    public void setImageResource(@DrawableRes int resId) {
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageResource(resId);
        ivState.setVisibility(GONE);
    }

    /**
     * Zero hides the badge; 100 or more shows "99+".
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
