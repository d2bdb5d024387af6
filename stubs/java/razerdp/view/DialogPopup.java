// Replacement for razerdp's demo DialogPopup (not served): a centred card with a title, a message or view, and one button.
package razerdp.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

public class DialogPopup extends BasePopupWindow {
    // Set in getPopupView, which runs inside super(): no initializers here.
    private FrameLayout root;
    private TextView title;
    private FrameLayout content;
    private TextView message;
    private TextView button;

    public DialogPopup(Activity context) {
        super(context);
    }

    @Override
    public View getPopupView() {
        float dp = mContext.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * dp);
        root = new FrameLayout(mContext);
        root.setBackgroundColor(0x80000000);
        LinearLayout card = new LinearLayout(mContext);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        card.setClickable(true);
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        cardParams.leftMargin = cardParams.rightMargin = 2 * pad;
        root.addView(card, cardParams);
        title = new TextView(mContext);
        title.setTextColor(0xFF333333);
        title.setTextSize(17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, pad / 2);
        card.addView(title);
        content = new FrameLayout(mContext);
        message = new TextView(mContext);
        message.setTextColor(0xFF666666);
        message.setTextSize(15);
        message.setGravity(Gravity.CENTER);
        message.setPadding(pad, pad / 2, pad, pad);
        content.addView(message);
        card.addView(content);
        button = new TextView(mContext);
        button.setText("确认");
        button.setTextColor(Color.WHITE);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(0xFFFF8800);
        button.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        card.addView(button);
        return root;
    }

    @Override
    protected View getClickToDismissView() {
        return root;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setContent(String text) {
        message.setText(text);
    }

    /** Shows the view in place of the message; a view taken from an earlier popup moves here. */
    public void setContentView(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content.removeAllViews();
        content.addView(view);
    }

    public void setButton(String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
    }

    public void setConfirmButtonShow(int visibility) {
        button.setVisibility(visibility);
    }
}
