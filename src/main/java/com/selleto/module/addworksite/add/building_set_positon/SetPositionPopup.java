/*
 * Confirmation popup on BasePopupWindow that shows one text value with cancel and submit buttons.
 * getPopupView inflates the layout, looks up the three text views and attaches their click
 * handlers. setContent writes the shown text, and submit passes that same text to the registered
 * listener before closing. Returning null turns off the show animation, the animated view and the
 * tap-to-dismiss view.
 */
package com.selleto.module.addworksite.add.building_set_positon;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.selleto.module.addworksite.R;

import razerdp.basepopup.BasePopupWindow;

public class SetPositionPopup extends BasePopupWindow {

    private Activity mContext;

    TextView tv_submit;
    TextView tv_cancel;
    TextView tv_content;

    public SetPositionPopup(Activity context) {
        super(context);
        mContext = context;
    }

    private void initPopopView() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, submit does nothing and the popup stays open; with one, the
                // current text of tv_content is passed on and the popup then closes.
                if (submitClickListener == null)
                    return;

                submitClickListener.onSubmitClick(tv_content.getText().toString());
                dismiss();
            }
        });
    }

    public interface SubmitClickListener {
        void onSubmitClick(String meters);
    }

    private SubmitClickListener submitClickListener;

    public void setSubmitClickListener(SubmitClickListener submitClickListener) {
        this.submitClickListener = submitClickListener;
    }

    /**
     * Relies on tv_content, which is only assigned in getPopupView, so that method must have run
     * first.
     */
    public void setContent(String content) {
        tv_content.setText(content);
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    protected View getClickToDismissView() {
        return null;
    }

    @Override
    public View getPopupView() {
        View view = getPopupViewById(R.layout.popup_set_position);
        tv_submit = view.findViewById(R.id.tv_submit);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_content = view.findViewById(R.id.tv_content);
        initPopopView();
        return view;
    }

    @Override
    public View getAnimaView() {
        return null;
    }
}
