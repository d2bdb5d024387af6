/*
 * Draws one picture tile with a status icon, an upload-progress label and a count badge. initView
 * inflates the layout and hides the badge. Callers can pass an ImgListBean to setStandardImg,
 * which picks the image source and icon from its type and the label from its upload status. They
 * can also set a plain image by URL or drawable. setImageResource hides the status icon, and
 * setStandardImg shows it again.
 */
package com.selleto.module.worksitelistlibrary.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.view.SquareLayout;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.ImgListBean;

public class CheckPicView extends SquareLayout {

    ImageView iv,ivState;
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

    private void initView(Context context) {
        // The layout is inflated into this view first, so the lookups below can find its children.
        inflate(context, R.layout.vwl_view_qualitly_check_pic, this);

        iv = findViewById(R.id.iv);
        ivState = findViewById(R.id.iv_state);
        tvMore = findViewById(R.id.tv_more_num);
        tvProgress = findViewById(R.id.tv_progress);
        // A count of 0 hides the badge until a caller sets a real count.
        setNum(0);
    }

    public void setStandardImg(ImgListBean imgListBean){
        // Made visible again because setImageResource hides it.
        ivState.setVisibility(View.VISIBLE);
        // imgListBean must not be null, since it is read with no check. Type 0 loads SmallImg with
        // new_upload_ok_big, type 1 loads the local ImgUrl with new_no_upload_big, and any other
        // type loads SmallImg with ic_standard.
        if(imgListBean.type == 0){
            ImageLoaderTools.loadImage(imgListBean.SmallImg,iv);
            ivState.setImageResource(R.mipmap.new_upload_ok_big);
        }else if(imgListBean.type == 1){
            ImageLoaderTools.loadImage("file://"+imgListBean.ImgUrl,iv);
            ivState.setImageResource(R.mipmap.new_no_upload_big);
        } else{
            ImageLoaderTools.loadImage(imgListBean.SmallImg,iv);
            ivState.setImageResource(R.mipmap.ic_standard);
        }

        //上传进度
        if(imgListBean.uploadStatus == 3){
            CL.e("LogRemind","上传进度==="+imgListBean.uploadProgress+"%");
            tvProgress.setVisibility(View.VISIBLE);
            tvProgress.setText(imgListBean.uploadProgress+"%");
        }else if(imgListBean.uploadStatus == 2){
            CL.e("LogRemind","上传进度等待中");
            tvProgress.setVisibility(View.VISIBLE);
            tvProgress.setText("等待中");
        }else if(imgListBean.uploadStatus == 4){
            CL.e("LogRemind","上传失败");
            tvProgress.setVisibility(View.VISIBLE);
            tvProgress.setText("上传失败");
        }else{
            tvProgress.setVisibility(View.GONE);
        }
    }

    public void setImageUrl(String imgPath) {
        // A null or empty path returns early and leaves the previously shown image in place.
        if (imgPath == null || "".equals(imgPath)) {
            return;
        }
        ImageLoaderTools.loadImage(imgPath, iv);
    }

    public void setImageResource(@DrawableRes int resId) {
        // FIT_XY stretches the drawable to the view's bounds. Nothing else here resets the scale
        // type, so later loads into iv keep FIT_XY.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageResource(resId);
        ivState.setVisibility(View.GONE);
    }

    public void setNum(int num) {
        // 0 hides the badge, 1 to 99 show the number, and anything above 99 shows "99+" (150 gives
        // "99+"). A negative value is shown as written, for example "-3".
        if (num == 0) {
            tvMore.setVisibility(View.GONE);
        } else {
            tvMore.setVisibility(View.VISIBLE);
            if (num > 99) {
                tvMore.setText("99+");
            } else {
                tvMore.setText(num+"");
            }
        }
    }
}
