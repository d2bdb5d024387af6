/*
 * Builds a dialog whose window fills the screen, from a fixed layout with a title bar, a content
 * area, an optional text input and a row of three buttons indexed negative, neutral and positive.
 * The static buildAlert and buildPositiveAlert factories create the dialog, set the message and
 * reveal one or two buttons. Each setButton call makes its button and the button bar visible and
 * stores the listener in that button's tag. The shared onClick reads the tag, calls the listener
 * with the button's index, then dismisses unless setDismissFalse was called. show() counts the
 * visible buttons to pick backgrounds and margins, so buttons should be set before it runs.
 */
package com.selleto.lib.ejdialog.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selleto.lib.ejdialog.R;

import java.util.ArrayList;
import java.util.List;

public class EJAlertDialog extends Dialog implements View.OnClickListener {
    public static final String TAG = "EJAlertDialog";

    /**
     * These values are also indexes into mButtons, matching the order in which initView adds the
     * buttons. Any other value makes mButtons.get throw IndexOutOfBoundsException.
     */
    public static final int BUTTON_NEGATIVE = 0;
    public static final int BUTTON_NEUTRAL = 1;
    public static final int BUTTON_POSITIVE = 2;
    private View mLayoutTitle;
    private ViewGroup mLayoutContent;
    private View mLayoutButton;
    private List<Button> mButtons;
    /**
     * When true, onClick dismisses after the listener runs; only setDismissFalse clears it.
     */
    private boolean mDismiss = true;
    /**
     * Copies of the flags passed to the overridden Dialog setters, kept so onTouchEvent can read
     * them; initView sets both to true.
     */
    private boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = false;
    private EditText etInput;


    public EJAlertDialog(Context context) {
        // super.setContentView is needed because this class's override adds views into
        // mLayoutContent, which stays null until initView looks it up from this layout.
        super(context, R.style.ejDialog_FullScreenDialogAct);
        super.setContentView(R.layout.ej_dialog_generic);
        initView();
    }

    @SuppressLint("NewApi")
    private void initView() {
        // The window is stretched to the whole screen and pinned to the top.
        LayoutParams lp = getWindow().getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
        getWindow().setAttributes(lp);

        mButtons = new ArrayList<Button>();

        Button button1 = (Button) findViewById(R.id.common_dilaog_button1);
        // All three buttons share this dialog as their listener; what each one does comes from its
        // tag.
        button1.setOnClickListener(this);
        mButtons.add(button1);

        Button button2 = (Button) findViewById(R.id.common_dilaog_button2);
        button2.setOnClickListener(this);
        mButtons.add(button2);

        Button button3 = (Button) findViewById(R.id.common_dilaog_button3);
        button3.setOnClickListener(this);
        mButtons.add(button3);

        mLayoutTitle = findViewById(R.id.dialog_layout_title);
        mLayoutContent = (ViewGroup) findViewById(R.id.dialog_layout_content);
        mLayoutButton = findViewById(R.id.dialog_layout_button);
        etInput = (EditText) findViewById(R.id.dialog_et_input);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The default alert title is set and then hidden at once; a later setTitle with non-empty
        // text shows the title bar again.
        setTitle(R.string.common_dialog_title_alert);
        setTitleVisibility(View.GONE);
    }

    /**
     * Single-button variant: both ids are resolved and passed to the four-argument overload, which
     * fills the negative slot.
     */
    public static EJAlertDialog buildAlert(Context context, int messageId, int buttonId, OnClickListener buttonListener) {
        return buildAlert(context, context.getString(messageId), context.getString(buttonId), buttonListener);
    }

    /**
     * @param negativeClickListener 取消
     * @param positive              确认
     */
    public static EJAlertDialog buildAlert(Context context, int messageId,
                                           OnClickListener negativeClickListener, OnClickListener positive) {
        return buildAlert(context, context.getString(messageId),
                context.getString(R.string.common_dialog_btn_cancel),
                context.getString(R.string.common_dialog_btn_confim),
                negativeClickListener, positive);
    }

    /**
     * The negative button shows the cancel text with a null listener, so tapping it only
     * dismisses.
     */
    public static EJAlertDialog buildAlert(Context context, CharSequence message, OnClickListener buttonListener) {
        return buildAlert(context, message, context.getString(R.string.common_dialog_btn_cancel),
                context.getString(R.string.common_dialog_btn_confim),
                null, buttonListener);
    }

    /**
     * @param negativeClickListener 取消
     * @param positive              确认
     */
    public static EJAlertDialog buildAlert(Context context, CharSequence message,
                                           OnClickListener negativeClickListener, OnClickListener positive) {
        return buildAlert(context, message,
                context.getString(R.string.common_dialog_btn_cancel),
                context.getString(R.string.common_dialog_btn_confim),
                negativeClickListener, positive);
    }

    public static EJAlertDialog buildAlert(Context context, int messageId,
                                           int textId1, int textId2,
                                           OnClickListener negativeClickListener, OnClickListener positive) {

        return buildAlert(context, context.getString(messageId),
                context.getString(textId1), context.getString(textId2),
                negativeClickListener, positive);
    }

    /**
     * Shows only slots 0 and 2; initView leaves the neutral button as the layout defines it.
     */
    public static EJAlertDialog buildAlert(Context context, CharSequence message,
                                           CharSequence negativeText, CharSequence positivetext,
                                           OnClickListener negativeClickListener, OnClickListener positive) {
        EJAlertDialog dialog = new EJAlertDialog(context);
        dialog.setMessage(message);
        dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeClickListener);
        dialog.setButton(BUTTON_POSITIVE, positivetext, positive);
        return dialog;
    }

    /**
     * The single button goes in the BUTTON_NEGATIVE slot, so its listener receives 0 as the button
     * index.
     */
    public static EJAlertDialog buildAlert(Context context, CharSequence message, CharSequence text, OnClickListener positive) {
        EJAlertDialog dialog = new EJAlertDialog(context);
        dialog.setMessage(message);
        dialog.setButton(BUTTON_NEGATIVE, text, positive);
        return dialog;
    }


    public static EJAlertDialog buildPositiveAlert(Context context, int messageId, OnClickListener buttonListener) {
        return buildPositiveAlert(context, context.getString(messageId), buttonListener);
    }

    /**
     * Only the positive slot is filled, labelled with the confirm string.
     */
    public static EJAlertDialog buildPositiveAlert(Context context, CharSequence message, OnClickListener buttonListener) {
        EJAlertDialog dialog = new EJAlertDialog(context);
        dialog.setMessage(message);
        dialog.setButton(BUTTON_POSITIVE, context.getString(R.string.common_dialog_btn_confim), buttonListener);
        return dialog;
    }

    public final Button setButton(int direction, int textId, OnClickListener l) {
        return setButton(direction, getContext().getString(textId), l);
    }

    public final Button setButton(int direction, CharSequence text, OnClickListener l) {
        Button btn = mButtons.get(direction);
        btn.setText(text);
        btn.setVisibility(View.VISIBLE);
        setButtonTag(direction, l);
        // The button bar is revealed on every call, whatever its layout visibility.
        mLayoutButton.setVisibility(View.VISIBLE);

        return btn;
    }

    /**
     * With a null listener the button still responds; onClick then only dismisses, if mDismiss is
     * set.
     */
    public final EJAlertDialog setButtonTag(int direction, OnClickListener l) {
        Button btn = mButtons.get(direction);
        btn.setTag(l);
        return this;
    }

    public final void setMessage(int messageId) {
        setMessage(getContext().getString(messageId));
    }

    public final void setMessage(CharSequence message) {
        TextView tv = findViewById(R.id.dialog_tv_message);
        tv.setText(message);
    }

    public final void setTitleNormalColor() {
    }

    public final void setTitleVisibility(int visible) {
        mLayoutTitle.setVisibility(visible);
    }

    /**
     * Example: setContentPadding(-1, 20, -1, 0) keeps the current left and right padding and sets
     * top to 20 and bottom to 0.
     */
    public final void setContentPadding(int left, int top, int right, int bottom) {
        // negative values keep the current padding on that side
        if (left < 0) {
            left = mLayoutContent.getPaddingLeft();
        }
        if (top < 0) {
            top = mLayoutContent.getPaddingTop();
        }
        if (right < 0) {
            right = mLayoutContent.getPaddingRight();
        }
        if (bottom < 0) {
            bottom = mLayoutContent.getPaddingBottom();
        }

        Drawable background = mLayoutContent.getBackground();
        mLayoutContent.setPadding(left, top, right, bottom);
        mLayoutContent.setBackgroundDrawable(background);
    }

    /**
     * Callers can add their own views to this container directly; setContentView clears it first.
     */
    public final View getContent() {
        return mLayoutContent;
    }

    /**
     * 点击按钮后不再自动关闭对话框
     */
    public void setDismissFalse() {
        mDismiss = false;
    }

    /**
     * Maps the clicked view to its list index, or -1 if it is none of the three buttons; clicking
     * button3 gives 2, BUTTON_POSITIVE.
     */
    private int getViewLocation(View v) {
        for (int i = 0; i < mButtons.size(); ++i) {
            if (mButtons.get(i) == v) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        // Only an OnClickListener may be stored as a button tag, or this cast throws
        // ClassCastException.
        OnClickListener l = (OnClickListener) v.getTag();
        if (l != null) {
            // The listener runs before dismissal, so it can still call getText while the dialog is
            // showing.
            l.onClick(this, getViewLocation(v));
        }
        // Dismissal does not depend on whether a listener was set.
        if (mDismiss) {
            dismiss();
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        mCancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        mCanceledOnTouchOutside = cancel;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because the window covers the whole screen, a tap beside the panel falls inside the
        // window and arrives here. A down event no child consumes cancels the dialog when both
        // flags are set.
        if (mCancelable && mCanceledOnTouchOutside && event.getAction() == MotionEvent.ACTION_DOWN) {
            cancel();
            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public final void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout params of the XML root, so the view is
        // added with the container's default params.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // Existing children are removed, so the content area holds one view per call.
        if (mLayoutContent.getChildCount() > 0) {
            mLayoutContent.removeAllViews();
        }
        mLayoutContent.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (mLayoutContent.getChildCount() > 0) {
            mLayoutContent.removeAllViews();
        }
        mLayoutContent.addView(view, params);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null or empty title hides the title bar; both branches leave the content area visible.
        if (null == title || TextUtils.isEmpty(title.toString())) {
            mLayoutContent.setVisibility(View.VISIBLE);
            setTitleVisibility(View.GONE);
        } else {
            TextView tv = findViewById(R.id.dialog_tv_title);
            tv.setText(title);
            mLayoutContent.setVisibility(View.VISIBLE);
            setTitleVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void show() {
        // The layout styling below runs again on every show, based on the buttons visible at that
        // moment.
        super.show();

        Button rightButton = null;
        int size = 0;

        // After the loop, rightButton is the last visible button in list order and size is the
        // number visible.
        for (Button button : mButtons) {

            //check view visible
            if (View.VISIBLE != button.getVisibility()) {
                continue;
            }
            size += 1;
            rightButton = button;
        }

        // A lone visible button gets the standalone background.
        if (size == 1) {
            rightButton.setBackgroundResource(R.drawable.common_btn_dialog_single);
        }

        // Two visible, as in buildAlert with buttons 0 and 2: button 2 is selected and button 0
        // gets a 1-pixel right margin as the gap.
        if (size == 2) {
            rightButton.setSelected(true);
            ((ViewGroup.MarginLayoutParams) mButtons.get(0).getLayoutParams()).rightMargin = 1;
        }

        // With all three visible, the last is selected and 1-pixel margins separate the middle
        // button from both neighbours.
        if (size == 3) {
            rightButton.setSelected(true);
            ((ViewGroup.MarginLayoutParams) mButtons.get(2).getLayoutParams()).leftMargin = 1;
            ((ViewGroup.MarginLayoutParams) mButtons.get(0).getLayoutParams()).rightMargin = 1;
        }
    }

    /**
     * The argument becomes the input's text, not its hint; setHintText sets the hint. The message
     * view is hidden so the input takes its place.
     */
    public void showEditText(String hint) {
        etInput.setVisibility(View.VISIBLE);
        etInput.setText(hint);
        findViewById(R.id.dialog_tv_message).setVisibility(View.GONE);
    }

    public void setHintText(String text) {
        etInput.setHint(text);
    }

    public String getText(){
        // The text is trimmed, so input made only of spaces returns an empty string.
        return etInput.getText().toString().trim();
    }
}
