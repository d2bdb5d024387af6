/*
 * A dialog with four construction modes: the loading layout, a layout given by resource id, or a
 * supplied view, either anchored at the bottom at full width or centered with a chosen
 * transparency. Each constructor sets the content view first, then edits the window attributes and
 * writes them back. setLoadText fills the text view from the loading layout when one is present.
 */
package com.photoselector.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.photoselector.R;

public class MyDialog1 extends Dialog {
    private WindowManager.LayoutParams lp;
    private Context mContext;
    private LayoutInflater inflater;
    private TextView txt_load;
    private float alpha = 1.0f;
    private float dimAmount = 0.0f;

    public MyDialog1(Context context) {
        super(context, R.style.add_dialog);
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.view_dialog_load, null);
        txt_load = (TextView) layout.findViewById(R.id.txt_load);
        setContentView(layout);
        // The attribute object is changed in place and takes effect only once passed back to
        // setAttributes: centered, 50% background dim, opacity taken from alpha, which is still
        // 1.0 here.
        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.5f;
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * txt_load stays null with a custom layout; setLoadText looks it up later in the content view.
     */
    public MyDialog1(Context context, int lyoutId) {
        super(context, R.style.add_dialog);
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(lyoutId, null);
        setContentView(layout);
        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.5f;
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Bottom-anchored, full-width variant with dimming chosen by the caller; opacity stays at the
     * default 1.0.
     */
    public MyDialog1(Context context, View layout, float l_dimAmount) {
        super(context, R.style.add_dialog);
        mContext = context;
        setContentView(layout);
        lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = l_dimAmount;
        lp.alpha = alpha;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    public MyDialog1(Context context, View layout, float l_dimAmount, float l_alpha) {
        super(context, R.style.add_dialog);
        mContext = context;
        setContentView(layout);
        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = l_dimAmount;
        lp.alpha = l_alpha;
        getWindow().setAttributes(lp);
    }

    public void setLoadText(String loadStr) {
        // Lazy lookup for constructors that skipped it; layouts without txt_load make this call do
        // nothing.
        if (txt_load == null) {
            txt_load = (TextView) findViewById(R.id.txt_load);
        }
        if (txt_load != null) {
            txt_load.setText(loadStr);
        }
    }

    /**
     * Only the constructors read alpha, so calling this afterwards does not change the window
     * already shown.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

}
