/*
 * Shows a list of permission rows, each with a switch, and lets the user open a city and company
 * selector popup from either the edit icon or the top-bar button. initView reads the list that
 * initVariable fills, so initVariable has to run first for the adapter to get a non-null list. The
 * popup is built on first use and kept in a field. The rows' switches only log their state.
 */
package com.daltavia.app.modules.found.permission;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.communicate.WscHelper;
import com.selleto.lib.cityselector.bean.CompanyResponse;
import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.kyleduo.switchbutton.SwitchButton;
import com.daltavia.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户跟单详情权限设置
 */

public class CustomManageViewActivity extends BaseActivity {
    TextView tv_head;
    ImageView iv_edit;
    PullableListView lvList;
    RelativeLayout rl_content;
    private CitySelectorFullNetPopup popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private String TAG = CustomManageViewActivity.class.getSimpleName();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_manage_view;
    }

    /**
     * Backing rows for the adapter. The adapter keeps this same list, so rows change by mutating
     * it and calling notifyDataSetChanged.
     */
    List<WordsResponse> list;

    @Override
    public void initVariable() {
        list = new ArrayList<>();
        // One blank WordsResponse gives the list a single row to render.
        list.add(new WordsResponse());
    }

    @Override
    public void initView() {
        // The top-bar button added here reads rl_content only when tapped, so it is fine that
        // rl_content is assigned after this call.
        initTitle();
        tv_head = (TextView) findViewById(R.id.tv_head);
        iv_edit = (ImageView) findViewById(R.id.iv_edit);
        lvList = findView(R.id.lvList);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        adapter = new Adapter(this, list);
        lvList.setAdapter(adapter);

        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Anchors the popup below the top bar, exactly as the top-bar button does.
                showCityPopupWindow(rl_content, mTopBar);
            }
        });
    }

    @Override
    public void initData() {

    }

    Adapter adapter;

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("查看客户跟单详情权限设置");
        mTopBar.addRightBtn(R.drawable.icon_position_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityPopupWindow(rl_content, mTopBar);
            }
        });
    }

    class Adapter extends CommonAdapter<WordsResponse> {
        List<WordsResponse> list;

        public Adapter(Context context, List<WordsResponse> list) {
            super(context, list);
            this.list = list;

        }

        @Override
        public int getLayoutId() {
            return R.layout.item_manage_view;
        }

        @Override
        public void bindData(ViewHolder holder, WordsResponse item) {
            holder.getView(R.id.tv_man);
            holder.getView(R.id.position);
            // The switch listener only logs the new checked state; nothing is written back to
            // item.
            SwitchButton sb_pass = (SwitchButton) holder.getView(R.id.sb_pass);
            sb_pass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CL.e(TAG, "isChecked===" + isChecked);
                }
            });

        }
    }


    /**
     * 显示地图区域选项的框
     *
     * @param parentView
     * @param anchor
     */
    public void showCityPopupWindow(View parentView, View anchor) {
        // Built lazily on the first call and then reused, so a parentView passed on later calls is
        // ignored; only the anchor varies per call.
        if (popupWindow == null) {
            // userId is turned into a String by concatenating it with an empty string.
            popupWindow = new CitySelectorFullNetPopup(this, parentView, WscHelper.getUser().userId + "");
            popupWindow.setOnSelectedListener(new CitySelectorFullNetPopup.OnSelectedListener() {


                @Override
                public void onCompanySelected(CompanyResponse.CompanyBean company) {
                    // Selecting a company shows the loading dialog and closes the popup without
                    // reading company.
                    showLoadingDialog();
                    popupWindow.dismiss();


                }
            });
        }
        popupWindow.showAsDropDown(anchor);
    }

}
