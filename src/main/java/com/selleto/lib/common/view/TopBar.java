/*
 * A title bar that inflates common_layout_top_bar into itself and offers setters for its parts.
 * These are a left back button, a title, right-hand text with a count badge, a row of right-hand
 * buttons, and a full-width search box. Most child views are found on first use and cached in
 * fields, so the setters can be called in any order after construction. Buttons added to the right
 * row go in at index 0, so the newest shows first; clearAndAddRightBtn instead appends to the
 * emptied row. Callbacks use the small listener types at the bottom.
 */
package com.selleto.lib.common.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.lib.common.R;
import com.selleto.lib.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class TopBar extends LinearLayout
{
    /**
     * The inflated layout is this view's only child, so setBackgroundResource applies to it
     * instead of to the container.
     */
    private View rootView;
    private ImageButton ibBack;
    private LinearLayout llyRight;

    private TextView tvTitle;
    private View llyRightText;
    private TextView tvRightTxt;
    private TextView tvRightTextMark;
    /**
     * Package-private; holds the last button added by addRightBtn with the member icon, so
     * removeRightBtn can take it out.
     */
    ImageView rightBt;

    /**
     * Cached by the showFullSearchView overloads and setFullSearchViewIcon; hideFullSearchView
     * does nothing while it is still null.
     */
    private View searchView;

    public TopBar(Context context)
    {
        super(context);
        init(context);
    }

    public TopBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        // Inflated with no parent, so the layout root's own layout attributes are dropped and
        // addView gives it this LinearLayout's default layout params.
        rootView = View.inflate(context, R.layout.common_layout_top_bar, null);
        this.addView(rootView);
    }

    /**
     * Reports submits only; unlike the other two overloads it leaves the back button alone and
     * adds no text watcher.
     */
    public void showFullSearchView(OnSearchClickListener listener) {
        if (searchView == null) {
            searchView = rootView.findViewById(R.id.lly_search);
        }
        searchView.setVisibility(View.VISIBLE);
        // Looked up through this view, which searches the whole inflated tree rather than just
        // searchView.
        final EditText et_inner_search = (EditText) findViewById(R.id.et_inner_search);
        // Drops any focus the box already has, so showing the row does not leave it focused.
        et_inner_search.clearFocus();

        et_inner_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter arrives with a KeyEvent, but IME search and send actions can arrive with a
                // null event, hence the null check before reading the key code. For example, a
                // hardware Enter with actionId IME_NULL still submits, and returning true consumes
                // it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_SEND ||
                        event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Trimmed, so "  shoes " is reported as "shoes" and input that is only spaces
                    // becomes the empty string.
                    String searchText = et_inner_search.getText().toString().trim();

                    if (listener != null) {
                        listener.onSearch(searchText);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Also hides the back button with GONE, which frees its space, and reports when the text is
     * cleared. Each call adds one more text watcher but replaces the editor-action listener.
     * Calling it twice therefore reports each clear twice but each submit once.
     */
    public void showFullSearchView(final OnSearchListener listener) {
        if (searchView == null) {
            searchView = rootView.findViewById(R.id.lly_search);
        }
        this.initLeftBtn();
        this.hideLeftBtn(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        final EditText et_inner_search = (EditText) findViewById(R.id.et_inner_search);
        et_inner_search.clearFocus();

        et_inner_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_SEND ||
                        event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    String searchText = et_inner_search.getText().toString().trim();

                    if (listener != null) {
                        listener.onSearch(searchText);
                    }
                    return true;
                }
                return false;
            }
        });
        et_inner_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on any edit that leaves the box empty by StringUtils.isEmpty, such as
                // deleting the last character.
                if (StringUtils.isEmpty(s.toString())) {
                    listener.onClearSearch();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Reports every edit as trimmed text, not just submits; as with the overload above, each call
     * adds another watcher.
     */
    public void showFullSearchView(final OnTextChangedListener onTextChangedListener) {
        if (searchView == null) {
            searchView = rootView.findViewById(R.id.lly_search);
        }
        searchView.setVisibility(View.VISIBLE);
        this.initLeftBtn();
        this.hideLeftBtn(View.GONE);
        EditText et_inner_search = (EditText) findViewById(R.id.et_inner_search);
        et_inner_search.clearFocus();
        et_inner_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onTextChangedListener != null) {
                    onTextChangedListener.onChanged(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Returns the raw text, untrimmed, unlike the search listeners.
     */
    public String getFullSearchText() {
        EditText et_inner_search = (EditText) findViewById(R.id.et_inner_search);
        return et_inner_search.getText().toString();
    }

    /**
     * Also hides the icon shown by setFullSearchViewIcon; the typed text is kept.
     */
    public void hideFullSearchView() {
        if (searchView == null) {
            return;
        }
        searchView.setVisibility(View.GONE);
        findViewById(R.id.iv_select_person).setVisibility(View.GONE);
    }

    /**
     * Caches searchView without showing it, so a later hideFullSearchView can hide the row; the
     * icon itself is made visible whether or not the row is shown.
     */
    public void setFullSearchViewIcon(@DrawableRes int resid, OnClickListener onClickListener) {
        if (searchView == null) {
            searchView = rootView.findViewById(R.id.lly_search);
        }
        ImageView iv_select_person = (ImageView)findViewById(R.id.iv_select_person);
        iv_select_person.setVisibility(View.VISIBLE);
        iv_select_person.setImageResource(resid);
        iv_select_person.setOnClickListener(onClickListener);
    }

    /**
     * Overridden so the background goes on the inflated root instead of this container.
     */
    @Override
    public void setBackgroundResource(@DrawableRes int resid)
    {
        rootView.setBackgroundResource(resid);
    }

    public void setText(int resId)
    {
        setText(getResources().getString(resId));
    }

    /**
     * The title view is cached on first lookup; if the layout has no such id, the call does
     * nothing.
     */
    public void setText(String text)
    {
        if (tvTitle == null)
        {
            tvTitle = (TextView) findViewById(R.id.tv_top_title);
        }
        if (tvTitle != null)
        {
            tvTitle.setText(text);
        }
    }

    public void setTextClickListener(OnClickListener onClickListener){
        if (tvTitle == null)
        {
            tvTitle = (TextView) findViewById(R.id.tv_top_title);
        }
        if (tvTitle != null)
        {
            tvTitle.setOnClickListener(onClickListener);
        }
    }

    /**
     * Returns null until setText or setTextClickListener has looked up the title, even if the
     * layout already shows text.
     */
    public String getText()
    {
        if (tvTitle != null)
        {
            return tvTitle.getText().toString();
        }
        else
        {
            return null;
        }
    }

    /**
     * An id of 0 or less keeps the current image and only makes the button visible and replaces
     * its click action.
     */
    public void setLeftBtn(@DrawableRes int bitmap, final OnTitleClickListener onClickListener)
    {
        initLeftBtn();
        if (ibBack == null)
            return;
        ibBack.setVisibility(View.VISIBLE);
        if(!(bitmap<=0))ibBack.setImageResource(bitmap);
        ibBack.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onClickListener.onClick();
            }
        });
    }

    /**
     * Takes any visibility constant despite its name: VISIBLE shows it, INVISIBLE hides it but
     * keeps its space, GONE frees the space.
     */
    public void hideLeftBtn(int visible) {
        initLeftBtn();
        ibBack.setVisibility(visible);
    }

    public void showLeftBtn()
    {
        initLeftBtn();
        ibBack.setVisibility(View.VISIBLE);
    }

    /**
     * The click goes on the lly_right_text container, not just the text, so the whole area
     * responds; the badge is left as it was.
     */
    public void setRightText(String str, final OnTitleClickListener listener)
    {
        if (tvRightTxt == null)
        {
            tvRightTxt = (TextView) findViewById(R.id.tv_top_right_text);
        }
        if (llyRightText == null)
        {
            llyRightText = findViewById(R.id.lly_right_text);
        }
        tvRightTxt.setText(str);

        llyRightText.setVisibility(View.VISIBLE);
        llyRightText.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onClick();
            }
        });
    }
    /**
     * Also hides the count badge; call setRightTextMark afterwards to show a count again.
     */
    public void setRightBgText(String str, int resBg, final OnTitleClickListener listener)
    {
        if (tvRightTxt == null)
        {
            tvRightTxt = (TextView) findViewById(R.id.tv_top_right_text);
        }
        if (llyRightText == null)
        {
            llyRightText = findViewById(R.id.lly_right_text);
        }
        if (tvRightTextMark == null)
        {
            tvRightTextMark = (TextView) findViewById(R.id.tvRightTextMark);
        }
        tvRightTxt.setBackgroundResource(resBg);
        tvRightTxt.setText(str);
        llyRightText.setVisibility(View.VISIBLE);
        tvRightTextMark.setVisibility(View.GONE);
        llyRightText.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onClick();
            }
        });
    }
    /**
     * Makes the right text a 24dp square, converted to pixels for the screen density, with no
     * padding and centred text. The cast requires its parent to be a RelativeLayout.
     */
    public void setRightTextSquare() {
        if (tvRightTxt == null)
        {
            tvRightTxt = (TextView) findViewById(R.id.tv_top_right_text);
        }
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) tvRightTxt.getLayoutParams();
        linearParams.height = DensityUtil.dip2px(24);
        linearParams.width = DensityUtil.dip2px(24);
        tvRightTxt.setPadding(0, 0, 0, 0);
        tvRightTxt.setLayoutParams(linearParams);
        tvRightTxt.setGravity(Gravity.CENTER);
    }

    /**
     * Changes only the text, keeping visibility, background and click action from earlier calls.
     */
    public void updateRightText(String rightText){
        if (tvRightTxt == null)
        {
            tvRightTxt = (TextView) findViewById(R.id.tv_top_right_text);
        }
        tvRightTxt.setText(rightText);
    }

    /**
     * Zero hides the badge; any other value, negatives included, is shown as its decimal text, so
     * 5 shows "5" and -1 shows "-1".
     */
    public void setRightTextMark(int no)
    {

        if (tvRightTextMark == null)
        {
            tvRightTextMark = (TextView) findViewById(R.id.tvRightTextMark);
        }
        if (no == 0) {
            tvRightTextMark.setVisibility(View.GONE);
            return;
        }
        tvRightTextMark.setVisibility(View.VISIBLE);
        tvRightTextMark.setText(no + "");
    }

    /**
     * Hides the whole right-text area, badge included; setRightText or setRightBgText shows it
     * again.
     */
    public void hideRightText()
    {
        if (llyRightText == null)
        {
            llyRightText = findViewById(R.id.lly_right_text);
        }
        llyRightText.setVisibility(View.GONE);
    }

    /**
     * 右边按钮+分享
     */
    public void addShareBtn(final OnTitleClickListener onClickListener)
    {
        // Tagged with id_share_btn so hideRightBtnById can reach it; adding it twice gives two
        // views with the same id, and a lookup finds just one of them.
        initRightLayout();
        ImageView btnShare = createBtn(R.drawable.common_btn_share_selector);
        btnShare.setId(R.id.id_share_btn);
        btnShare.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onClickListener.onClick();
            }
        });
        llyRight.addView(btnShare, 0);
    }

    /**
     * 右边按钮+设置
     */
    public void addSettingBtn(final OnTitleClickListener onClickListener)
    {
        // Unlike the other preset buttons this one gets no id, so hideRightBtnById cannot target
        // it.
        initRightLayout();
        ImageView btnShare = createBtn(R.drawable.common_btn_setting_selector);
        btnShare.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onClickListener.onClick();
            }
        });
        llyRight.addView(btnShare, 0);
    }

    /**
     * 右边按钮+编辑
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

    /**
     * 右边按钮+选择城市
     */
    public void addPositionBtn(final OnClickListener clickListener){
        // Takes a plain View.OnClickListener and sets it directly, tagging the button with
        // id_search_btn.
        initRightLayout();
        ImageView btnSelectCity = createBtn(R.drawable.icon_position_selector);
        btnSelectCity.setId(R.id.id_search_btn);
        btnSelectCity.setOnClickListener(clickListener);
        llyRight.addView(btnSelectCity, 0);
    }
    /**
     * 右边按钮+
     */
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

    /**
     * 右边加入一个checkbox
     *
     * @param button                 the {@link DrawableRes res id} od the button image.
     * @throws IllegalArgumentException if {@code button} is an invalid res id
     */
    public void addCheckBox(@DrawableRes int button, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {

        initRightLayout();
        CheckBox checkBox = new CheckBox(getContext());
        // An invalid id throws before anything is added to the row, though the CheckBox object has
        // already been made.
        if (button <= 0)  {
            throw new IllegalArgumentException("invalid resId");
        };


        checkBox.requestFocus();
        checkBox.setButtonDrawable(button);
        // Background 0 removes the default background, so only the button drawable shows; padding
        // is 14dp on left, top and bottom and none on the right.
        checkBox.setBackgroundResource(0);
        int padding1 = DensityUtil.dip2px(14);
        DensityUtil.dip2px(8);
        checkBox.setPadding(padding1, padding1, 0, padding1);
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
        llyRight.addView(checkBox, 0);

    }

    /**
     * 清除右边按钮集合
     */
    public void resetRightBtns()
    {
        // Removes every right-hand view and hides the right text; rightBt still points at its
        // removed view afterwards.
        initRightLayout();
        llyRight.removeAllViews();
        hideRightText();
    }

    public void hideRightBtnById(@IdRes int id,int visible){
        // Searches the whole bar, so any child id works, not just right-hand buttons; an id that
        // is not found is ignored.
        View btn = findViewById(id);
        if (btn == null)
        {
            return;
        }
        btn.setVisibility(visible);
    }
    /**
     * 加入一个右边按钮
     *
     * @param bitmap         the {@link DrawableRes res id} od the button image.
     * @param onClickListener 回调事件
     * @throws IllegalArgumentException if {@code bitmap} is an invalid res id
     */
    public void addRightBtn(@DrawableRes  int bitmap, View.OnClickListener onClickListener) {
        initRightLayout();
        // Only the member icon is remembered in rightBt, so removeRightBtn takes out the latest
        // one; other icons can only go through resetRightBtns. Ids of 0 or less throw in
        // createBtn.
        if (bitmap == R.mipmap.common_btn_member_normal){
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
    public void removeRightBtn(){
        initRightLayout();
        // Before any member button is added, rightBt is null, removeView finds no match, and the
        // row is unchanged.
        llyRight.removeView(rightBt);
    }
    /**
     * 加入一个右边按钮
     *
     * @param bitmap      the {@link DrawableRes res id} od the button image.
     * @param buttonId    button's id
     * @param onClickListener 回调事件
     * @throws IllegalArgumentException if {@code bitmap} is an invalid res id
     */
    public void addRightBtn(@DrawableRes  int bitmap, @IdRes int buttonId, View.OnClickListener onClickListener) {
        initRightLayout();
        ImageView btn = createBtn(bitmap);
        // The caller's id lets hideRightBtnById or findViewById reach this button later.
        btn.setId(buttonId);
        if (onClickListener != null)
        {
            btn.setOnClickListener(onClickListener);
        }
        llyRight.addView(btn, 0);
    }

    /**
     * 加入一个view
     */
    public void addRightView(View view, final View.OnClickListener onClickListener) {
        initRightLayout();
        if (onClickListener != null)
        {
            view.setOnClickListener(onClickListener);
        }
        // No id or padding is applied; the view keeps whatever the caller set up.
        llyRight.addView(view, 0);
    }

    /**
     * 右边按钮集合添加参数btn
     *
     * @param bitmap        the {@link DrawableRes res id} od the button image.
     * @param onClickListener 回调事件
     */
    public void clearAndAddRightBtn(@DrawableRes  int bitmap, View.OnClickListener onClickListener)
    {
        initRightLayout();
        // resetRightBtns also hides the right text, so afterwards this button is the only thing on
        // the right; appending to the empty row puts it first anyway.
        resetRightBtns();
        ImageView btn = createBtn(bitmap);
        if (onClickListener != null)
        {
            btn.setOnClickListener(onClickListener);
        }
        llyRight.addView(btn);
    }

    /**
     * 获取右边按钮列表
     */
    public List<View> getRightBtnList()
    {
        // A snapshot of the current right-side children.
        initRightLayout();
        // Copied in display order; since the add methods insert at index 0, the most recently
        // added button comes first.
        List<View> vList = new ArrayList<View>();
        for (int i = 0; i < llyRight.getChildCount(); i++)
        {
            vList.add(llyRight.getChildAt(i));
        }
        return vList;
    }

    /**
     * 初始化右边布局
     */
    private void initRightLayout()
    {
        // llyRight stays null until this runs, so every method that touches the right row calls it
        // first.
        if (llyRight == null)
        {
            llyRight = (LinearLayout)findViewById(R.id.lly_top_right);
        }
    }

    /**
     * 初始化左边按钮
     */
    private void initLeftBtn()
    {
        // Cached on first call; if the layout has no btn_top_back, ibBack stays null and callers
        // other than setLeftBtn would throw.
        if (ibBack == null)
        {
            ibBack = (ImageButton)findViewById(R.id.btn_top_back);
        }
    }


    /**
     * 创建按钮
     * @param bitmap the {@link DrawableRes res id} od the button image.
     */
    private ImageView createBtn(@DrawableRes int bitmap) {

        // Ids of 0 or less throw IllegalArgumentException before any view is made, which is the
        // @throws promised by the add methods.
        if (bitmap <= 0)  {
            throw new IllegalArgumentException("invalid resId");
        };
        ImageView button = new ImageView(getContext());
        button.requestFocus();
        button.setImageResource(bitmap);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding1 = DensityUtil.dip2px(14);
        int padding2 = DensityUtil.dip2px(8);
        // 14dp on left, top and bottom and 8dp on the right, converted to pixels for the screen
        // density.
        button.setPadding(padding1, padding1, padding2, padding1);
        return button;
    }



    public interface OnTitleClickListener
    {
        public void onClick();
    }

    /**
     * A class with empty bodies, so callers override only what they need. Because it implements
     * OnSearchClickListener, an argument whose static type is OnSearchListener picks the more
     * specific showFullSearchView overload and also gets clear events.
     */
    public static class OnSearchListener implements OnSearchClickListener {
        public void onSearch(String searchText) {

        }
        public void onClearSearch() {

        }
    }

    public interface OnSearchClickListener
    {
        public void onSearch(String searchText);
    }

    public interface OnTextChangedListener {
        void onChanged(String text);
    }

}
