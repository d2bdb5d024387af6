/*
 * Builds a white top bar by inflating one layout into this LinearLayout, then lets callers set a
 * title, a left back button, a right-side text with a count mark, a row of right-side image
 * buttons, and a search box. Most child views are looked up by ID the first time a method needs
 * them and cached in fields, so the constructors only inflate and attach the layout. Right-side
 * buttons are created in code and mostly inserted at index 0 of the right container, so the newest
 * one comes first in child order. The search variants connect keyboard actions or text changes on
 * the inner EditText to the listener passed in.
 */
package com.selleto.lib.common.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.lib.common.R;
import com.selleto.lib.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * All three constructors call init, so the inflated tree exists before any setter runs.
 */
public class TopWhiteBar extends LinearLayout {

    /**
     * Stays null until initLeftBtn looks up the back button.
     */
    private ImageButton ibBack;
    private TextView tvTitle;
    private LinearLayout llyRight;
    private View llyRightText;
    private TextView tvRightTxt;
    private TextView tvRightTextMark;
    /**
     * Holds only the button made by addRightBtn for the member icon, so removeRightBtn can later
     * detach that specific view.
     */
    ImageView rightBt;
    /**
     * Looked up on first use; hideFullSearchView does nothing while it is still null.
     */
    private View searchView;
    /**
     * The inflated layout, attached as this bar's child; setBackgroundResource targets it.
     */
    private View rootView;

    public TopWhiteBar(Context context) {
        super(context);
        init(context);
    }

    public TopWhiteBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopWhiteBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * A no-argument callback; the add*Btn methods wrap it in a View.OnClickListener and drop the
     * clicked view.
     */
    public interface OnTitleClickListener {
        void onClick();
    }

    private void init(Context context) {
        // Inflating with a null parent and then calling addView attaches the layout as a child, so
        // every findViewById below searches inside it.
        rootView = View.inflate(context, R.layout.common_layout_top_bar_white, null);
        addView(rootView);
    }

    public interface OnSearchClickListener {
        void onSearch(String text);
    }

    /**
     * Both callbacks are empty, so callers can override only the one they need; the second
     * showFullSearchView overload calls onClearSearch when the box becomes empty.
     */
    public static class OnSearchListener implements OnSearchClickListener {

        @Override
        public void onSearch(String text) {

        }

        public void onClearSearch() {

        }
    }

    /**
     * 搜索框，点击软键盘的搜索键时发送搜索事件<br/>
     * 这里虽然是一个LinearLayout，但是，搜索框是一个EditText
     *
     * @param onSearchClickListener onSearchClickListener
     */
    public void showFullSearchView(OnSearchClickListener onSearchClickListener) {
        if (searchView == null) {
            searchView = rootView.findViewById(R.id.lly_search);
        }
        searchView.setVisibility(VISIBLE);
        // The EditText is looked up on each call rather than cached, so a later call replaces the
        // editor-action listener on the same view.
        final EditText et_inner_search = (EditText) findViewById(R.id.et_inner_search);
        et_inner_search.clearFocus();
        et_inner_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            //这个监听判断点击了键盘上的搜索
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search or send IME action, or any key event carrying Enter, counts as a
                // submit; a hardware Enter arrives with a non-null event, which the third clause
                // catches.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The text is trimmed, so "  shoes " reaches the listener as "shoes" and a
                    // blank box gives "".
                    String search = et_inner_search.getText().toString().trim();
                    if (onSearchClickListener != null)
                        onSearchClickListener.onSearch(search);
                    // Returning true consumes the action; returning false leaves other actions to
                    // the editor's default handling.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 可统一使用的搜索框
     *
     * @param onSearchListener onSearchListener
     */
    public void showFullSearchView(final OnSearchListener onSearchListener) {
        if (searchView == null) {
            searchView = rootView.findViewById(R.id.lly_search);
        }
        // Unlike the first overload, this one sets the back button to GONE, so it gives up its
        // space rather than just hiding.
        initLeftBtn();
        hideLeftBtn(GONE);
        searchView.setVisibility(VISIBLE);
        final EditText et_inner_search = (EditText) findViewById(R.id.et_inner_search);
        et_inner_search.clearFocus();
        //这个监听判断点击了键盘上的搜索
        et_inner_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String search = et_inner_search.getText().toString().trim();
                    if (onSearchListener != null)
                        onSearchListener.onSearch(search);
                    return true;
                }
                return false;
            }
        });
        // addTextChangedListener adds rather than replaces, so calling this overload again stacks
        // another watcher on the same EditText.
        et_inner_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on any change that leaves the box empty, such as deleting the last
                // character, not only on an explicit clear.
                if (StringUtils.isEmpty(s.toString())) {
                    onSearchListener.onClearSearch();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    public interface OnTextChangedListener {
        void onChanged(String text);
    }

    /**
     * 可统一使用的搜索框(根据文字变化)
     * 文字变化就进行搜索
     *
     * @param onTextChangedListener onTextChangedListener
     */
    public void showFullSearchView(final OnTextChangedListener onTextChangedListener) {
        if (searchView == null) {
            searchView = rootView.findViewById(R.id.lly_search);
        }
        searchView.setVisibility(VISIBLE);
        initLeftBtn();
        hideLeftBtn(GONE);
        final EditText et_inner_search = (EditText) findViewById(R.id.et_inner_search);
        et_inner_search.clearFocus();
        // Every edit delivers the trimmed text, so a caller searching per change receives "" when
        // the box is emptied.
        et_inner_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onTextChangedListener != null)
                    onTextChangedListener.onChanged(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获取搜索内容
     *
     * @return 搜索文字
     */
    public String getFullSearchText() {
        // Returns the raw, untrimmed text, unlike the values passed to the search listeners.
        EditText et_inner_search = (EditText) findViewById(R.id.et_inner_search);
        return et_inner_search.getText().toString();
    }

    /**
     * 隐藏搜索框
     */
    public void hideFullSearchView() {
        // Nothing to hide if no search method has looked up the search view yet.
        if (searchView == null) {
            return;
        }
        searchView.setVisibility(GONE);
        // Also hides the optional icon shown by setFullSearchViewIcon.
        findViewById(R.id.iv_select_person).setVisibility(GONE);
    }

    public void setFullSearchViewIcon(@DrawableRes int resid, OnClickListener onIconClick) {
        // Caching searchView here lets a later hideFullSearchView hide the icon even if no
        // showFullSearchView overload ran.
        if (searchView == null) {
            searchView = rootView.findViewById(R.id.lly_search);
        }
        ImageView iv_select_person = (ImageView) findViewById(R.id.iv_select_person);
        iv_select_person.setVisibility(VISIBLE);
        iv_select_person.setImageResource(resid);
        iv_select_person.setOnClickListener(onIconClick);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        // The background goes to the inflated root, not to this outer container.
        rootView.setBackgroundResource(resid);
    }

    public void setText(int resId) {
        // Resolves the string resource and reuses the String overload.
        setText(getResources().getString(resId));
    }

    public void setText(String text) {
        if (tvTitle == null) {
            tvTitle = (TextView) findViewById(R.id.tv_top_title);
        }
        // The null check skips the call if the lookup found no title view.
        if (tvTitle != null)
            tvTitle.setText(text);
    }

    public void setTextClickListener(OnClickListener onClickListener) {
        if (tvTitle == null) {
            tvTitle = (TextView) findViewById(R.id.tv_top_title);
        }
        if (tvTitle != null)
            tvTitle.setOnClickListener(onClickListener);
    }

    public String getText() {
        // Reads only the cached title view, so it returns null until setText or
        // setTextClickListener has looked it up.
        if (tvTitle != null) {
            return tvTitle.getText().toString();
        }
        return null;
    }

    public void setLeftBtn(@DrawableRes int bitmap, final OnTitleClickListener onClickListener) {
        initLeftBtn();
        // Returns silently when the layout has no back button view.
        if (ibBack == null) return;
        ibBack.setVisibility(VISIBLE);
        // A value of 0 or less keeps the current image, so passing 0 changes only the click
        // handler.
        if (bitmap > 0)
            ibBack.setImageResource(bitmap);
        ibBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick();
            }
        });
    }

    /**
     * 要隐藏就GONE，要保持左边的占位就INVISIBLE
     */
    public void hideLeftBtn(int visible) {
        // initLeftBtn runs first because ibBack stays null until some left-button method has
        // looked it up.
        initLeftBtn();
        ibBack.setVisibility(visible);
    }

    public void showLeftBtn() {
        initLeftBtn();
        ibBack.setVisibility(VISIBLE);
    }

    public void setRightText(String str, final OnTitleClickListener listener) {
        if (tvRightTxt == null) {
            tvRightTxt = (TextView) findViewById(R.id.tv_top_right_text);
        }
        if (llyRightText == null) {
            llyRightText = findViewById(R.id.lly_right_text);
        }
        // The click handler goes on the wrapping layout, not the TextView, so the whole wrapper
        // responds to taps.
        tvRightTxt.setText(str);
        llyRightText.setVisibility(VISIBLE);
        llyRightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public void updateRightText(String rightText) {
        if (tvRightTxt == null) {
            tvRightTxt = (TextView) findViewById(R.id.tv_top_right_text);
        }
        tvRightTxt.setText(rightText);
    }

    public void setRightTextMark(String num) {
        if (tvRightTextMark == null) {
            tvRightTextMark = (TextView) findViewById(R.id.tvRightTextMark);
        }
        // Empty input or exactly "0" hides the mark; "3" shows it with text 3, and "00" still
        // shows because only an exact match with "0" hides it.
        if (StringUtils.isEmpty(num) || num.equals("0")) {
            tvRightTextMark.setVisibility(GONE);
        } else {
            tvRightTextMark.setVisibility(VISIBLE);
            tvRightTextMark.setText(num);
        }
    }

    public void hideRightText() {
        if (llyRightText == null) {
            llyRightText = findViewById(R.id.lly_right_text);
        }
        llyRightText.setVisibility(GONE);
    }

    public void addShareBtn(final OnTitleClickListener onClickListener) {
        initRightLayout();
        ImageView btnShare = createBtn(R.drawable.common_btn_share_selector);
        // Giving the button a fixed ID lets hideRightBtnById find it later.
        btnShare.setId(R.id.id_share_btn);
        btnShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick();
            }
        });
        llyRight.addView(btnShare, 0);
    }

    public void addSettingBtn(final OnTitleClickListener onClickListener) {
        initRightLayout();
        // This button gets no ID, so hideRightBtnById cannot target it.
        ImageView btnShare = createBtn(R.drawable.common_btn_setting_selector);
        btnShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick();
            }
        });
        llyRight.addView(btnShare, 0);
    }

    /**
     * 填充编辑按钮
     *
     * @param onClickListener 事件
     */
    public void addEditBtn(final OnTitleClickListener onClickListener) {
        initRightLayout();
        ImageView btnShare = createBtn(R.drawable.common_btn_edit_selector);
        btnShare.setId(R.id.id_edit_btn);
        btnShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick();
            }
        });
        llyRight.addView(btnShare, 0);
    }

    public void addPositionBtn(final OnClickListener clickListener) {
        initRightLayout();
        ImageView btnSelectCity = createBtn(R.drawable.icon_position_selector);
        // Tagged with the search-button ID, so hideRightBtnById can reach it through that ID.
        btnSelectCity.setId(R.id.id_search_btn);
        btnSelectCity.setOnClickListener(clickListener);
        llyRight.addView(btnSelectCity, 0);
    }

    public void addAddBtn(final OnTitleClickListener onClickListener) {
        initRightLayout();
        ImageView btnShare = createBtn(R.drawable.common_btn_add_selector);
        btnShare.setId(R.id.id_add_btn);
        btnShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick();
            }
        });
        llyRight.addView(btnShare, 0);
    }

    public void addCheckBox(@DrawableRes int resId, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        initRightLayout();
        CheckBox checkBox = new CheckBox(getContext());
        // Same rule as createBtn: only a positive resource ID is accepted, and anything else
        // throws before the box is added.
        if (resId > 0) {
            checkBox.requestFocus();
            checkBox.setButtonDrawable(resId);
            checkBox.setBackgroundResource(0);
            // dip2px converts dp to pixels; the box gets 14dp on the left, top and bottom and no
            // right padding.
            int iPadding = DensityUtil.dip2px(14);
            int iPaddingRight = DensityUtil.dip2px(8);
            checkBox.setPadding(iPadding, iPadding, 0, iPadding);
            checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
        } else {
            throw new IllegalArgumentException("invalid resId");
        }
        llyRight.addView(checkBox, 0);
    }

    /**
     * 重置原有的按钮
     */
    public void resetRightBtns() {
        initRightLayout();
        // Removes every right-side child, including views added by addRightView and addCheckBox,
        // and then also hides the right text.
        llyRight.removeAllViews();
        hideRightText();
    }

    /**
     * 根据ID隐藏按钮
     *
     * @param btnId 按钮ID
     */
    public void hideRightBtnById(@IdRes int btnId, int visible) {
        // Searches the whole bar, so any view ID in the inflated layout works, not only right
        // buttons; an unknown ID does nothing.
        View btn = findViewById(btnId);
        if (btn == null) return;
        btn.setVisibility(visible);
    }

    public void addRightBtn(int bitmap, OnClickListener onClickListener) {
        initRightLayout();
        // Only the member icon is remembered in rightBt; any other image is added without a
        // reference kept.
        if (bitmap == R.mipmap.common_btn_member_normal) {
            rightBt = createBtn(bitmap);
            if (onClickListener != null) {
                rightBt.setOnClickListener(onClickListener);
            }
            llyRight.addView(rightBt, 0);
        } else {
            ImageView btn = createBtn(bitmap);
            if (onClickListener != null) {
                btn.setOnClickListener(onClickListener);
            }
            llyRight.addView(btn, 0);
        }
    }

    public void removeRightBtn() {
        initRightLayout();
        // Detaches the member-icon button stored by addRightBtn.
        llyRight.removeView(rightBt);
    }

    public void addRightBtn(int bitmap, int id, OnClickListener onClickListener) {
        initRightLayout();
        ImageView btn = createBtn(bitmap);
        // The caller's ID lets hideRightBtnById reach this button later.
        btn.setId(id);
        if (onClickListener != null) {
            btn.setOnClickListener(onClickListener);
        }
        llyRight.addView(btn, 0);
    }

    public void addRightView(View view, OnClickListener onClickListener) {
        initRightLayout();
        if (onClickListener != null) {
            view.setOnClickListener(onClickListener);
        }
        llyRight.addView(view, 0);
    }

    /**
     * 清除所有按钮后添加一个按钮
     */
    public void clearAndAddRightBtn(int bitmap, OnClickListener onClickListener) {
        initRightLayout();
        resetRightBtns();
        ImageView btn = createBtn(bitmap);
        if (onClickListener != null)
            btn.setOnClickListener(onClickListener);
        // Appended rather than inserted at 0; after the reset the container is empty, so the
        // button ends up as its only child.
        llyRight.addView(btn);
    }

    /**
     * 获取所有的按钮列表
     *
     * @return 按钮列表
     */
    public List<View> getRightBtnList() {
        initRightLayout();
        List<View> views = new ArrayList<>();
        // Copies children in container order; because most add methods insert at index 0, the
        // first entry is usually the newest button.
        for (int i = 0; i < llyRight.getChildCount(); i++) {
            views.add(llyRight.getChildAt(i));
        }
        return views;
    }

    private void initRightLayout() {
        if (llyRight == null)
            llyRight = (LinearLayout) findViewById(R.id.lly_top_right);
    }

    private void initLeftBtn() {
        if (ibBack == null)
            ibBack = (ImageButton) findViewById(R.id.btn_top_back);
    }

    private ImageView createBtn(int bitmap) {
        // A value of 0 or less is rejected with IllegalArgumentException instead of producing a
        // button with no image.
        if (bitmap > 0) {
            ImageView btn = new ImageView(getContext());
            btn.requestFocus();
            btn.setImageResource(bitmap);
            btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Padding is 14dp on the left, top and bottom and 8dp on the right; on a screen with
            // density 2 that is 28px and 16px.
            int iPadding = DensityUtil.dip2px(14);
            int iPaddingRight = DensityUtil.dip2px(8);
            btn.setPadding(iPadding, iPadding, iPaddingRight, iPadding);
            return btn;
        } else {
            throw new IllegalArgumentException("invalid resId");
        }
    }
}
