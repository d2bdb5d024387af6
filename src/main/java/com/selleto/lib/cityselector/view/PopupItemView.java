/*
 * Wraps a list, a progress bar and a message text in one view whose show methods switch which of
 * the three is visible, and forwards list taps and message taps to a single listener. The view
 * loads nothing itself: the caller sets the adapter and picks the state with showProgressBar,
 * showListView or showMsg.
 */
package com.selleto.lib.cityselector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selleto.lib.cityselector.R;

/**
 * Popup 列表视图
 */
public class PopupItemView extends LinearLayout {

    private Context mContext;
    private ListView lvData;
    private ProgressBar pbLoad;
    private TextView tvMsg;

    public PopupItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public PopupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public PopupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the layout's own root params are dropped and match-parent
        // params are set by hand before adding it. The findViewById calls below search this view,
        // which works because rootView is its child by then.
        View rootView = inflate(mContext, R.layout.view_popup_item, null);
        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(rootView);

        tvMsg = (TextView) findViewById(R.id.tv_msg);
        lvData = (ListView) findViewById(R.id.lv_data);
        pbLoad = (ProgressBar) findViewById(R.id.pb_load);

        // The message asks for a tap to reload, which goes to onMsgTxtClick.
        tvMsg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set.
                if (onItemClickListener != null) {
                    onItemClickListener.onMsgTxtClick();
                }
            }
        });
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * The check takes effect only if the list has a choice mode, which is set outside this class;
     * setSelection also scrolls the row into view.
     */
    public void setCheckedItem(int position) {
        lvData.setItemChecked(position, true);
        lvData.setSelection(position);
    }

    /**
     * ListView returns INVALID_POSITION, which is -1, when nothing is checked or the choice mode
     * is not single.
     */
    public int getCheckedItem() {
        return lvData.getCheckedItemPosition();
    }

    public void setAdapter(BaseAdapter adaper) {
        lvData.setAdapter(adaper);
    }

    /**
     * Each show method sets all three views, so exactly one of them is visible after any call.
     */
    public void showListView() {
        tvMsg.setVisibility(View.GONE);
        pbLoad.setVisibility(View.GONE);
        lvData.setVisibility(View.VISIBLE);
    }

    public void showMsg(String msg) {
        tvMsg.setText(msg);
        tvMsg.setVisibility(View.VISIBLE);
        pbLoad.setVisibility(View.GONE);
        lvData.setVisibility(View.GONE);
    }

    public void showProgressBar() {
        tvMsg.setVisibility(View.GONE);
        pbLoad.setVisibility(View.VISIBLE);
        lvData.setVisibility(View.GONE);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the raw list position, so the caller maps it back to its own data.
         */
        void onItemClick(int position);

        void onMsgTxtClick();
    }
}
