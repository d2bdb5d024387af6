/*
 * A centered popup with a rating bar and a submit button. The listener passed at construction gets
 * the rating when submit is pressed, and the popup then closes. showPopupWindow toggles between
 * showing and dismissing.
 */
package com.selleto.communicate.group.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.selleto.communicate.R;

public class RatingsDialog extends PopupWindow {

    private View                    contentView;
    private OnRatingDialogListener onRatingDialogListener;
    private Button    btn_submit;
    private RatingBar rating_bar;
    private Context mContext;

    public RatingsDialog(Context mContext, OnRatingDialogListener onRatingDialogListener) {
        super(mContext);
        this.mContext = mContext;
        this.onRatingDialogListener = onRatingDialogListener;
        contentView = View.inflate(mContext, R.layout.dialog_communicate_ratings, null);
        setContentView(contentView);
        initView();
    }

    private void initView() {
        setFocusable(true);
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0);
        // A fully transparent drawable, so only the inflated layout itself is drawn.
        setBackgroundDrawable(dw);

        btn_submit = contentView.findViewById(R.id.btn_submit);
        rating_bar = contentView.findViewById(R.id.rating_bar);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRatingDialogListener != null) {
                    // The float rating is cast to int, which drops the fraction, so 3.5 stars
                    // reports 3; a null listener is skipped.
                    onRatingDialogListener.onSubmit((int) rating_bar.getRating());
                }
                // Dismisses whether or not a listener is set, so every submit closes the popup.
                dismiss();
            }
        });
    }

    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            // The width is taken from the parent's current width at each show, 200 px narrower
            // than the parent.
            setWidth(parent.getWidth() - 200);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            dismiss();
        }
    }


    public interface OnRatingDialogListener {
        void onSubmit(int rating);
    }
}
