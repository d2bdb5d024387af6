/*
 * Square tile that shows one picture, an optional state icon and a numeric count badge. Every
 * constructor inflates the same layout through initView. After that, the setters swap the picture,
 * hide the state icon or update the badge.
 */
package com.daltavia.app.modules.found.logmanage.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.view.SquareLayout;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.logmanage.bean.GetLogPageResultBean;

public class CircleCheckPicView extends SquareLayout {

    private Context context;
    ImageView iv;
    ImageView ivState;
    TextView tvMore;
    TextView tvProgress;

    public CircleCheckPicView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public CircleCheckPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public CircleCheckPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as root attaches the layout's children here, so the findViewById lookups
     * must run after it; setNum(0) then starts the badge hidden.
     */
    private void initView(Context context) {
        inflate(context, R.layout.vwl_view_qualitly_check_pic, this);
        iv = (ImageView) findViewById(R.id.iv);
        ivState = (ImageView) findViewById(R.id.iv_state);
        tvMore = (TextView) findViewById(R.id.tv_more_num);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        setNum(0);
    }


    public void setStandardImg(GetLogPageResultBean.ImgListBean info) {
        // The state icon is hidden before the small image loads as a circle, so the icon set below
        // only appears if ivState is later made visible.
        ivState.setVisibility(GONE);
        //设置图片
        ImageLoaderTools.loadCircleImage(info.SmallImg, iv);
        ivState.setImageResource(R.mipmap.new_upload_ok_big);

    }


    public void setImageUrl(String url) {
        // A null or empty url does nothing and leaves whatever image the view already showed.
        if (url != null && !"".equals(url)) {
            ImageLoaderTools.loadImage(url, iv);
        }
    }

    public void setImageResource(@DrawableRes int resId) {
        // FIT_XY stretches the resource to fill the square, and the state icon is hidden as in
        // setStandardImg.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageResource(resId);
        ivState.setVisibility(GONE);
    }


    public void setNum(int mNum) {
        // Zero hides the badge, 5 shows "5" and 150 is capped to "99+"; any other non-zero value,
        // negatives included, is shown as its plain number.
        if (mNum == 0) {
            tvMore.setVisibility(GONE);
        } else {
            tvMore.setVisibility(VISIBLE);
            if (mNum > 99) {
                tvMore.setText("99+");
            } else {
                tvMore.setText(mNum + "");
            }
        }
    }


}
