/*
 * Wraps a Dialog that shows an animated loading image. Each constructor inflates
 * common_dialog_loading, takes the AnimationDrawable from its image, and builds a dialog in the
 * common_dialog style around that view. show starts the animation and opens the dialog; hide and
 * dismiss stop the animation and close it. Cancel events go through the onCancelListener field
 * rather than straight to a listener, so setOnCancelListener can be called at any time.
 */
package com.selleto.lib.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selleto.lib.common.R;

public class LoadingDialog {
    private Dialog dialog;
    private ImageView egg_duang;
    private DialogInterface.OnCancelListener onCancelListener;
    private AnimationDrawable animationDrawable;

    public LoadingDialog(Context context)
    {
        View v =	initView(context);
        //初始化控件
        initDialog(context, v);
    }
    /**
     * The flag goes straight to Dialog.setCancelable, so false stops the back key from cancelling
     * the dialog.
     */
    public LoadingDialog(Context context, boolean message)
    {
        View v =	initView(context);
        //初始化控件
        initDialog(context, v);
        dialog.setCancelable(message);
    }

    public void setCancelable(boolean message)
    {
        dialog.setCancelable(message);
    }

    public LoadingDialog(Context context, String message)
    {
        View v =	initView(context);
        egg_duang = (ImageView)v.findViewById(R.id.egg_duang);
        //初始化控件
        initDialog(context, v);
    }

    /**
     * Sets animationDrawable, which show, hide and dismiss use without a null check. The cast
     * expects the layout's image to carry an AnimationDrawable; any other drawable throws
     * ClassCastException here.
     */
    public View initView(Context context)
    {
        LinearLayout popView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.common_dialog_loading, null);
        egg_duang = (ImageView)popView.findViewById(R.id.egg_duang);
        animationDrawable = (AnimationDrawable)egg_duang.getDrawable();
        return  popView;
    }
    public void initDialog(Context context,View view)
    {
        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL,20);
        // The field is read when the cancel happens, so a listener set after construction still
        // gets the event, and while it is null cancels are ignored.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialogInterface)
            {
                if (onCancelListener != null)
                    onCancelListener.onCancel(dialogInterface);
            }
        });
    }

    public void show()
    {

        // The animation restarts even when the dialog is already open; the isShowing check keeps
        // repeated calls from showing it twice.
        animationDrawable.start();
        if (dialog != null)
        {
            if (!dialog.isShowing())
            {

                dialog.show();
            }
        }
    }

    /**
     * Same steps as dismiss: stop the animation, then close the dialog only if it is showing.
     */
    public void hide()
    {
        animationDrawable.stop();
        if (dialog != null)
        {
            if (dialog.isShowing())
            {
                dialog.dismiss();
            }
        }
    }

    public void dismiss()
    {
        animationDrawable.stop();
        if (dialog != null)
        {
            if (dialog.isShowing())
            {
                dialog.dismiss();
            }
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener)
    {
        this.onCancelListener = onCancelListener;
    }
}
