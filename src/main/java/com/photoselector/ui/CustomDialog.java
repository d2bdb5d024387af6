/*
 * Dialog that applies the common_dialog style and sets its window attributes once in the
 * constructor: the layout-id form centres it with a 0.5 dim, the two-argument view form docks it
 * at the bottom at full screen width, and the four-argument form centres it with caller-chosen dim
 * and alpha.
 */
package com.photoselector.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.photoselector.R;

public class CustomDialog extends Dialog {
    /**
     * Starts fully opaque, the value the first two constructors copy into the window alpha.
     */
    private float alpha = 1.0f;
    private float dimAmount = 0.0f;
    private WindowManager.LayoutParams lp = null;
    private Context mContext;
    private LayoutInflater inflater;

    public CustomDialog(Context context, int lyoutId) {
        super(context, R.style.common_dialog);
        mContext = context;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the root's layout attributes from the layout file are
        // not applied as layout params.
        View layout = inflater.inflate(lyoutId, null);
        this.setContentView(layout);
        lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.5f;
        lp.alpha = alpha;
        this.getWindow().setAttributes(lp);
    }

    public CustomDialog(Context context, View layout, float l_dimAmount) {
        super(context, R.style.common_dialog);
        mContext = context;
        this.setContentView(layout);
        lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = l_dimAmount;
        lp.alpha = alpha;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;// 设置dialog宽度铺满屏幕
        this.getWindow().setAttributes(lp);
    }

    //居中显示，自定义遮罩和透明度
    public CustomDialog(Context context, View layout, float l_dimAmount,
                        float l_alpha) {
        super(context, R.style.common_dialog);
        mContext = context;
        this.setContentView(layout);
        lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = l_dimAmount;
        lp.alpha = l_alpha;
        this.getWindow().setAttributes(lp);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;

    }
}
