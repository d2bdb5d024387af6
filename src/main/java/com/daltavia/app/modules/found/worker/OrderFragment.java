/*
 * Shows an order list under a two-row radio group. initVariable fills data with three empty
 * AcceptTaskResponse items, and initView binds that list to a PullableListView through the inner
 * adapter, so the fragment starts with three rows. The radio group only reacts to rb_item21, which
 * finishes the host activity. rb_item11 gets an HTML label mixing two font sizes.
 */
package com.daltavia.app.modules.found.worker;

import android.content.Context;
import android.text.Html;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.view.MultiLineRadioGroup;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.daltavia.app.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class OrderFragment extends BaseFragment {
    /**
     * Shared by reference with the adapter created in initView.
     */
    List<AcceptTaskResponse> data;
    AssignWokersListAdapter adapter;
    PullableListView listview;
    RadioButton rb_item11;
    RadioButton rb_item12;
    RadioButton rb_item13;
    RadioButton rb_item14;
    RadioButton rb_item21;
    RadioButton rb_item22;
    RadioButton rb_item23;
    RadioButton rb_item24;
    MultiLineRadioGroup rg_top;

    /**
     * Nothing is loaded lazily; the rows come only from initVariable.
     */
    @Override
    protected void onLazyLoad() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_myorder;
    }

    @Override
    public void initVariable() {
        data = new ArrayList<>();
        // Three empty entries make three rows, each built from item_myorder_list.
        data.add(new AcceptTaskResponse());
        data.add(new AcceptTaskResponse());
        data.add(new AcceptTaskResponse());
    }

    @Override
    public void initView() {
        // The radio group and its buttons are looked up before the list, and both lookups need the
        // inflated fragment_myorder layout.
        initRG();
        listview = (PullableListView) findView(R.id.listview);
        adapter = new AssignWokersListAdapter(getContext(), data);
        listview.setAdapter(adapter);
    }

    private void initRG() {
        rg_top = (MultiLineRadioGroup) findView(R.id.rg_top);
        rb_item11 = (RadioButton) findView(R.id.rb_item11);
        rb_item12 = (RadioButton) findView(R.id.rb_item12);
        rb_item13 = (RadioButton) findView(R.id.rb_item13);
        rb_item14 = (RadioButton) findView(R.id.rb_item14);
        rb_item21 = (RadioButton) findView(R.id.rb_item21);
        rb_item22 = (RadioButton) findView(R.id.rb_item22);
        rb_item23 = (RadioButton) findView(R.id.rb_item23);
        rb_item24 = (RadioButton) findView(R.id.rb_item24);

        rg_top.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_item11 is caught but does nothing; rb_item21 closes the activity; the rest
                // are ignored.
                switch (checkedId) {
                    case R.id.rb_item11:
                        break;
                    case R.id.rb_item21:
                        finish();
                        break;
                }
            }
        });

        // 设置总账号按钮的文字
        int big = DensityUtil.dip2px(12f);
        int small = DensityUtil.dip2px(8f);
        // On a density of 2.0, dip2px turns 12 and 8 into 24 and 16, which become the size
        // attributes of the title's font tag and of the "(50)" font tag.
        rb_item11.setText(Html.fromHtml("<font color='white' size='" + big + "'>" +
                "总账号</font><font color='white' size='" + small + "'>(50)</font>"));


    }

    /**
     * Same adapter shape as AcceptTaskFragment's, but every row uses item_myorder_list.
     */
    public class AssignWokersListAdapter extends CommonAdapter<AcceptTaskResponse> {

        public AssignWokersListAdapter(Context context, List<AcceptTaskResponse> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, AcceptTaskResponse item) {

        }

        @Override
        public int getLayoutId() {
            return R.layout.item_myorder_list;
        }
    }

}
