/*
 * Shows a pull-to-refresh list of materials records, where each outer row holds a nested table of
 * distribution entries, with an optional header for picking a year and month and three groups of
 * status filters. List and count data arrive from MaterialsPresenter through the
 * MaterialsContract.View callbacks refreshList, loadMoreData, refreshCountList and stopRefresh.
 * User choices go back to the presenter through setMonth, setExamineAssignStatus and start.
 * initView uses mAdapter and from, which initVariable sets, and it creates the presenter before
 * initHeader because the header holder calls the presenter in its constructor. Tapping a row opens
 * MaterialsDetailsActivity with request code 520, and that result triggers a reload.
 */
package com.daltavia.app.modules.found.me.materials;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.videoworksitelibrary.craft_step.MaterialsCountResponse;
import com.selleto.module.videoworksitelibrary.craft_step.MaterialsDetailsActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.daltavia.app.R;
import com.selleto.customer.view.ChildListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 材料管理
 */
public class MaterialsActivity extends BaseActivity implements MaterialsContract.View {
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.prl_content)
    PullableRelativeLayout prlContent;
    @BindView(R.id.lv_list)
    PullableListView lvList;
    @BindView(R.id.activity_standard_person)
    LinearLayout activity_standard_person;

    /**
     * List header with the month picker and status filters. initHeader inflates it once and keeps
     * it, so a repeat call does not inflate it again.
     */
    View headerView;
    private HeaderHolder headerHolder;
    /**
     * Read by the HeaderHolder constructor: while true, the constructor sends the current year and
     * month to the presenter. initView sets it to false only when a begin date is present.
     */
    private boolean isFirstStart = true;

    /**
     * Same list instance the outer adapter is built with in initVariable.
     */
    private List<MaterialsResponse.DatasBean> mDatas;
    private AdapterHeader mAdapter;
    private MaterialsPresenter mPresenter;
    private CitySelectorFullNetPopup popupWindow;
    /**
     * When beginDate is non-empty, initView switches the header to a fixed date range instead of
     * the month picker.
     */
    private String beginDate;
    private String endDate;
    /**
     * Last chosen month as text, set by the header holder's constructor and by its onClick.
     */
    String month;
    private TextView tv_year;

    /**
     * Intent extra "from". It is passed to the presenter, and when it is empty initView adds the
     * filter header.
     */
    private String from;

    private TextView Fine;
    private FlexboxLayout first, second, three;
    CheckBox first_0, first_1, first_2, second_0, second_1, second_2, second_3, second_4, three_0, three_1, three_2, three_3, three_4;
    /**
     * Each list holds one filter group's check boxes and is used to keep exactly one box checked
     * per group.
     */
    List<CheckBox> firstCheckBox, secondCheckBox, threeCheckBox;
    /**
     * True until the first non-null refreshList call, which uses it to scroll past the header
     * once.
     */
    boolean firstOpen;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_standard_kont_paragraph;
    }

    @Override
    public void initVariable() {
        from = getIntent().getStringExtra("from");
        mDatas = new ArrayList<>();
        // initView sets this adapter on lvList, so it has to exist before initView runs.
        mAdapter = new AdapterHeader(this, mDatas);
        firstOpen = true;
    }

    @Override
    public void initView() {
        initTitle();
        tv_year = (TextView) findView(R.id.tv_year);
        mPresenter = new MaterialsPresenter(this);
        // from reaches the presenter before any start call, so the first load already uses it.
        mPresenter.setFrom(from);
        mTopBar.setText(getIntent().getStringExtra("title"));
        mTopBar.hideFullSearchView();
        // A pull-down restarts loading through start, and a pull-up asks for the next page through
        // loadMore.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.loadMore();
            }
        });
        // The pull layout asks the list whether it sits at an edge, so a pull only begins when the
        // list cannot scroll further that way.
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                return lvList.canPullDown();
            }
        });
        prlContent.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return lvList.canPullUp();
            }
        });
        // Counts, and with them the filter header, come only when no ids are given in "from".
        if (TextUtils.isEmpty(from)) {
            initHeader();
        }
        // beginDate is only read here. When it is set, the presenter gets the range, and the
        // header shows it as text in the pattern yyyy年MM月dd日 in place of the year and month
        // pickers. This block uses headerHolder, which exists only when initHeader ran because
        // from was empty.
        if (!TextUtils.isEmpty(beginDate)) {
            isFirstStart = false;
            mPresenter.setDate(beginDate, endDate);
            headerHolder.rl_set_date.setVisibility(View.GONE);
            headerHolder.ll_month.setVisibility(View.GONE);
            headerHolder.tv_set_date.setVisibility(View.VISIBLE);
            headerHolder.tv_set_date.setText(DateUtils.getDateAfterAdd(beginDate, 0, "yyyy年MM月dd日") + "-"
                    + DateUtils.getDateAfterAdd(endDate, 0, "yyyy年MM月dd日"));
        }
        // Pulling up is turned off on the list, and that is what onCheckPullUp consults.
        lvList.setCanPullUp(false);
        lvList.setAdapter(mAdapter);
        // First load. It runs after from and any date range have been given to the presenter.
        mPresenter.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 520 reloads the list. resultCode and data are not checked, so a
        // cancelled result also reloads.
        if (requestCode == 520) {
            mPresenter.start();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initTitle() {
        super.initTitle();
    }


    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    /**
     * 刷新列表数据（下拉刷新）
     *
     * @param datas 刷新 的datas
     */
    @Override
    public void refreshList(List<MaterialsResponse.DatasBean> datas) {
        // With null data the adapter only redraws what it already holds, and firstOpen stays true.
        if (datas == null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        /** 给每个List 头部插入一个空对象*/
        for (int i = 0; i < datas.size(); i++) {
            // Each outer item's nested list gets a blank entry at index 0, which InfoAdapter draws
            // as the column-title row. The incoming lists are changed in place, so two entries
            // from the presenter become three, with the real ones at positions 1 and 2.
            datas.get(i).DistributionMaterialInfo.add(0, new MaterialsResponse.DatasBean.DistributionMaterialInfoBean());
        }
        mAdapter.replaceData(datas);

        // Only the first non-null load can scroll, and firstOpen is cleared even when that load is
        // empty. With the header from initHeader at list position 0, selection 1 is the first data
        // row, so the list opens with the header scrolled away.
        if (firstOpen) {
            if (datas.size() > 0) {
                lvList.setSelection(1);
            }
            firstOpen = false;
        }
    }

    /**
     * 加载更多数据（上拉加载）
     *
     * @param datas
     */
    @Override
    public void loadMoreData(List<MaterialsResponse.DatasBean> datas) {
        /** 给每个List 头部插入一个空对象*/
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).DistributionMaterialInfo.add(0, new MaterialsResponse.DatasBean.DistributionMaterialInfoBean());
            }
        }
        // addData receives the list even when it is null; only the placeholder step above is
        // skipped.
        mAdapter.addData(datas);
    }

    /**
     * 加载更多结束
     */
    @Override
    public void stopRefresh() {
        // Both the pull-down and the load-more indicators are finished here.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    /**
     * 获取搜索框 搜索内容
     *
     * @return
     */
    @Override
    public String getSearchKey() {
        return mTopBar.getFullSearchText();
    }

    /**
     * 显示Toast
     *
     * @param msg
     */
    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }


    /**
     * 初始化头部
     */
    private void initHeader() {
        if (headerView == null) {
            // Inflated without a parent, because addHeaderView below attaches it to the list.
            headerView = View.inflate(this, R.layout.header_materials_manager_ii, null);
            // HeaderHolder binds its views and, while isFirstStart is true, sends the current
            // month to the presenter, so mPresenter must already exist here.
            headerHolder = new HeaderHolder(headerView);
        }

        // The fine label, filter groups and check boxes are looked up on every call, not only when
        // headerView is first inflated.
        Fine = (TextView) headerView.findViewById(R.id.Fine);
        first = (FlexboxLayout) headerView.findViewById(R.id.first);
        second = (FlexboxLayout) headerView.findViewById(R.id.second);
        three = (FlexboxLayout) headerView.findViewById(R.id.three);

        first_0 = (CheckBox) headerView.findViewById(R.id.first_0);
        first_1 = (CheckBox) headerView.findViewById(R.id.first_1);
        first_2 = (CheckBox) headerView.findViewById(R.id.first_2);

        second_0 = (CheckBox) headerView.findViewById(R.id.second_0);
        second_1 = (CheckBox) headerView.findViewById(R.id.second_1);
        second_2 = (CheckBox) headerView.findViewById(R.id.second_2);
        second_3 = (CheckBox) headerView.findViewById(R.id.second_3);
        second_4 = (CheckBox) headerView.findViewById(R.id.second_4);

        three_0 = (CheckBox) headerView.findViewById(R.id.three_0);
        three_1 = (CheckBox) headerView.findViewById(R.id.three_1);
        three_2 = (CheckBox) headerView.findViewById(R.id.three_2);
        three_3 = (CheckBox) headerView.findViewById(R.id.three_3);
        three_4 = (CheckBox) headerView.findViewById(R.id.three_4);

        // The first group has 3 boxes (ids 0 to 2), and the second and third have 5 each (ids 0 to
        // 4). These match the ids that refreshCountList and the click listeners handle.
        firstCheckBox = new ArrayList<>();
        firstCheckBox.add(first_0);
        firstCheckBox.add(first_1);
        firstCheckBox.add(first_2);

        secondCheckBox = new ArrayList<>();
        secondCheckBox.add(second_0);
        secondCheckBox.add(second_1);
        secondCheckBox.add(second_2);
        secondCheckBox.add(second_3);
        secondCheckBox.add(second_4);

        threeCheckBox = new ArrayList<>();
        threeCheckBox.add(three_0);
        threeCheckBox.add(three_1);
        threeCheckBox.add(three_2);
        threeCheckBox.add(three_3);
        threeCheckBox.add(three_4);

        for (CheckBox checkBox : firstCheckBox) {
            checkBox.setOnClickListener(onFirstClick);
        }

        for (CheckBox checkBox : secondCheckBox) {
            checkBox.setOnClickListener(onSecondClick);
        }

        for (CheckBox checkBox : threeCheckBox) {
            checkBox.setOnClickListener(onThreeClick);
        }

        // The header is added each time initHeader runs; initView calls it at most once.
        lvList.addHeaderView(headerView);
    }


    /**
     * Makes the group act like radio buttons. A CheckBox toggles itself before its click listener
     * runs, so clicking the box that was already checked would leave it unchecked. Setting the
     * clicked box back to true keeps exactly one box checked in every case.
     */
    public void refreshFirstCheckBox(CheckBox clickCb) {
        for (CheckBox cb : firstCheckBox) {
            if (clickCb.equals(cb)) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
    }


    /**
     * Same single-choice rule for the second group of five boxes.
     */
    public void refreshSecondCheckBox(CheckBox clickCb) {
        for (CheckBox cb : secondCheckBox) {
            if (clickCb.equals(cb)) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
    }

    /**
     * Same single-choice rule for the third group of five boxes.
     */
    public void refreshThreeCheckBox(CheckBox clickCb) {
        for (CheckBox cb : threeCheckBox) {
            if (clickCb.equals(cb)) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
    }

    /**
     * Sends the current selection of all three groups together, so changing one group keeps the
     * other two choices.
     */
    private void filter() {
        mPresenter.setExamineAssignStatus(selectFirstId, selectSecondeId, selectThreeId);
    }


    private boolean isdouc = false;

    @Override
    public void refreshCountList(MaterialsCountResponse.DatasBean datas) {
        // A null count leaves the header untouched, so the groups keep their visibility and texts.
        if (datas == null) {
            return;
        }

        // The three groups become visible here, once count data has arrived.
        first.setVisibility(View.VISIBLE);
        second.setVisibility(View.VISIBLE);
        three.setVisibility(View.VISIBLE);

        Fine.setText("材料管理罚款：" + datas.getFine() + "元");

        // In each group, id 0 shows only its name, and higher ids show the name plus a count: name
        // "A" with value 7 becomes "A(7)". Ids beyond 2 in this group, or beyond 4 in the others,
        // are ignored, so those boxes keep their previous text.
        for (MaterialsCountResponse.DatasBean.AssignStatusBean assignStatusBean : datas.getAssignStatus()) {
            if (assignStatusBean.getId() == 0) {
                first_0.setText(assignStatusBean.getName());
            } else if (assignStatusBean.getId() == 1) {
                first_1.setText(assignStatusBean.getName() + "(" + assignStatusBean.getValue() + ")");
            } else if (assignStatusBean.getId() == 2) {
                first_2.setText(assignStatusBean.getName() + "(" + assignStatusBean.getValue() + ")");
            }
        }


        for (MaterialsCountResponse.DatasBean.ExamineStatusBean examineStatusBean : datas.getExamineStatus()) {
            if (examineStatusBean.getId() == 0) {
                second_0.setText(examineStatusBean.getName());
            } else if (examineStatusBean.getId() == 1) {
                second_1.setText(examineStatusBean.getName() + "(" + examineStatusBean.getValue() + ")");
            } else if (examineStatusBean.getId() == 2) {
                second_2.setText(examineStatusBean.getName() + "(" + examineStatusBean.getValue() + ")");
            } else if (examineStatusBean.getId() == 3) {
                second_3.setText(examineStatusBean.getName() + "(" + examineStatusBean.getValue() + ")");
            } else if (examineStatusBean.getId() == 4) {
                second_4.setText(examineStatusBean.getName() + "(" + examineStatusBean.getValue() + ")");
            }
        }


        for (MaterialsCountResponse.DatasBean.FinishStatusBean finishStatusBean : datas.getFinishStatus()) {
            if (finishStatusBean.getId() == 0) {
                three_0.setText(finishStatusBean.getName());
            } else if (finishStatusBean.getId() == 1) {
                three_1.setText(finishStatusBean.getName() + "(" + finishStatusBean.getValue() + ")");
            } else if (finishStatusBean.getId() == 2) {
                three_2.setText(finishStatusBean.getName() + "(" + finishStatusBean.getValue() + ")");
            } else if (finishStatusBean.getId() == 3) {
                three_3.setText(finishStatusBean.getName() + "(" + finishStatusBean.getValue() + ")");
            } else if (finishStatusBean.getId() == 4) {
                three_4.setText(finishStatusBean.getName() + "(" + finishStatusBean.getValue() + ")");
            }
        }
    }

    /**
     * Selection of the first group, from 0 to 2, matching the box ids. It starts at 0 before any
     * click.
     */
    public int selectFirstId = 0;
    /**
     * Shared by every box of the first group. It unchecks the others, maps the clicked id to its
     * number, then refilters. For example, tapping first_2 sets selectFirstId to 2, and filter
     * then sends (2, selectSecondeId, selectThreeId).
     */
    public View.OnClickListener onFirstClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CheckBox cb = (CheckBox) view;
            refreshFirstCheckBox(cb);

            if (view.getId() == R.id.first_0) {
                selectFirstId = 0;
            }

            if (view.getId() == R.id.first_1) {
                selectFirstId = 1;
            }

            if (view.getId() == R.id.first_2) {
                selectFirstId = 2;
            }

            filter();
        }
    };

    /**
     * Selection of the second group, from 0 to 4; tapping second_3 gives 3.
     */
    public int selectSecondeId = 0;
    public View.OnClickListener onSecondClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CheckBox cb = (CheckBox) view;
            refreshSecondCheckBox(cb);

            if (view.getId() == R.id.second_0) {
                selectSecondeId = 0;
            }

            if (view.getId() == R.id.second_1) {
                selectSecondeId = 1;
            }

            if (view.getId() == R.id.second_2) {
                selectSecondeId = 2;
            }

            if (view.getId() == R.id.second_3) {
                selectSecondeId = 3;
            }

            if (view.getId() == R.id.second_4) {
                selectSecondeId = 4;
            }

            filter();
        }
    };

    /**
     * Selection of the third group, from 0 to 4; tapping three_4 gives 4.
     */
    public int selectThreeId = 0;
    public View.OnClickListener onThreeClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CheckBox cb = (CheckBox) view;
            refreshThreeCheckBox(cb);
            if (view.getId() == R.id.three_0) {
                selectThreeId = 0;
            }

            if (view.getId() == R.id.three_1) {
                selectThreeId = 1;
            }

            if (view.getId() == R.id.three_2) {
                selectThreeId = 2;
            }

            if (view.getId() == R.id.three_3) {
                selectThreeId = 3;
            }

            if (view.getId() == R.id.three_4) {
                selectThreeId = 4;
            }
            filter();
        }
    };

    /**
     * 外层适配器
     */
    class AdapterHeader extends CommonAdapter<MaterialsResponse.DatasBean> {

        public AdapterHeader(Context context, List<MaterialsResponse.DatasBean> datas) {
            super(context, datas);
        }

        /**
         * Binds one outer row: user name, location text, avatar and fine. It also builds a new
         * InfoAdapter over the item's nested list, which by now starts with the title placeholder,
         * so a recycled row always shows the current item's entries.
         */
        @Override
        public void bindData(ViewHolder holder, final MaterialsResponse.DatasBean item) {
            holder.setText(R.id.userName, item.UserNickName);
            holder.setText(R.id.location, item.JJName);
            holder.setImageUrl(R.id.userIcon, item.UserImg, ImageLoaderTools.getUserIconImageOptions());
            holder.setText(R.id.fine, String.valueOf(item.ManagerFine));

            /** 内层listview 刷新*/
            ChildListView infoList = (ChildListView) holder.getView(R.id.infoList);
            infoList.setDivider(null);
            InfoAdapter infoAdapter = new InfoAdapter(item.DistributionMaterialInfo, item);
            infoList.setAdapter(infoAdapter);
            // Tapping the row opens the details screen without a distribution id.
            holder.setOnClickListener(R.id.activity_standard_person, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toMaterialsInfo(item, false, 0);
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.activity_standard_materials_header_item;
        }
    }

    /**
     * 内层List 点击条目跳转
     *
     * @param item
     * @param isExamine
     * @param DistributionId
     */
    public void toMaterialsInfo(MaterialsResponse.DatasBean item, boolean isExamine, int DistributionId) {
        // All values go into a Bundle stored under the extra "data". "from" is fixed at 520, and
        // request code 520 is what onActivityResult checks before reloading.
        Intent intent = new Intent(this, MaterialsDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("JJId", item.JJId);
        bundle.putString("GoodsTypeName", item.GoodsTypeName);
        bundle.putInt("ParentGoodsTypeId", item.ParentGoodsTypeId);
        bundle.putInt("GoodsTypeId", item.GoodsTypeId);
        bundle.putInt("UserId", item.UserId);
        // distributionId is added only for the review action; a plain row tap leaves it out.
        if (isExamine) {
            bundle.putInt("distributionId", DistributionId);
        }
        bundle.putInt("from", 520);
        intent.putExtra("data", bundle);
        startActivityForResult(intent, 520);
    }

    /**
     * 内层适配器
     */
    class InfoAdapter extends BaseAdapter {
        MaterialsResponse.DatasBean data;

        /**
         * The constructor replaces this with the outer item's own list, so the adapter reads that
         * list directly.
         */
        List<MaterialsResponse.DatasBean.DistributionMaterialInfoBean> item = new ArrayList<>();

        public InfoAdapter(List<MaterialsResponse.DatasBean.DistributionMaterialInfoBean> distributionMaterialInfo, MaterialsResponse.DatasBean item) {
            data = item;
            this.item = distributionMaterialInfo;
        }

        @Override
        public int getCount() {
            // The count includes the title placeholder at position 0, so n real entries give n + 1
            // rows.
            return item.size();
        }

        @Override
        public MaterialsResponse.DatasBean.DistributionMaterialInfoBean getItem(int i) {
            return item.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(MaterialsActivity.this).inflate(R.layout.activity_standard_materials_item_item, null);
            }

            TextView Project = (TextView) view.findViewById(R.id.Project);
            TextView Time = (TextView) view.findViewById(R.id.Time);
            TextView ComplteStatus = (TextView) view.findViewById(R.id.ComplteStatus);
            TextView ComplteStatusContent = (TextView) view.findViewById(R.id.ComplteStatusContent);
            // Hidden first on every call, because a recycled row may still show the delay text
            // from another entry. It is shown again only when DelayDay is non-null.
            ComplteStatusContent.setVisibility(View.GONE);
            TextView VerifyStatus = (TextView) view.findViewById(R.id.VerifyStatus);

            View line = view.findViewById(R.id.line);

            // Tapping anywhere on the row opens details for the outer item, not for a specific
            // entry.
            view.findViewById(R.id.activity_standard_person).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toMaterialsInfo(data, false, 0);
                }
            });


            // Only the last row shows the divider line; with 3 rows that is position 2.
            if (item.size() - 1 == position) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }

            // Position 0 is the placeholder inserted by refreshList or loadMoreData. It shows
            // fixed column titles and returns before any entry field is read.
            if (position == 0) {
                Project.setText("项目");
                Time.setText("规定时间");
                ComplteStatus.setText("完成状态");
                VerifyStatus.setText("审核状态");
                VerifyStatus.setBackgroundColor(getResources().getColor(R.color.white));
                VerifyStatus.setTextColor(getResources().getColor(R.color.cz_black_normal));
                ComplteStatus.setTextColor(getResources().getColor(R.color.cz_black_normal));
                return view;
            }

            Project.setText(String.valueOf(item.get(position).MaterialTemindTypeName));
            Time.setText(String.valueOf(item.get(position).StrUpdateDate));
            // The completion text is chosen from ExamineStatus turned into a string. "0", "1" and
            // any unmatched value also set red text, while "2" sets only the text.
            switch (String.valueOf(item.get(position).ExamineStatus)) {
                case "0":
                    ComplteStatus.setText("未指派");
                    ComplteStatus.setTextColor(getResources().getColor(R.color.chat_list_red));
                    break;
                case "1":
                    ComplteStatus.setText("未拍摄");
                    ComplteStatus.setTextColor(getResources().getColor(R.color.chat_list_red));
                    break;
                case "2":
                    ComplteStatus.setText("已拍摄");
                    break;
                default:
                    ComplteStatus.setText("未指派");
                    ComplteStatus.setTextColor(getResources().getColor(R.color.chat_list_red));
            }
            // The delay suffix appears whenever DelayDay is present: red when it differs from "0"
            // and gray when it is "0". For example, "3" gives a red (延期3天).
            if (item.get(position).getDelayDay() != null) {
                if (!item.get(position).getDelayDay().equals("0")) {
                    ComplteStatusContent.setText("(延期" + item.get(position).getDelayDay() + "天)");
                    ComplteStatusContent.setTextColor(getResources().getColor(R.color.chat_list_red));
                } else {
                    ComplteStatusContent.setText("(延期" + item.get(position).getDelayDay() + "天)");
                    ComplteStatusContent.setTextColor(getResources().getColor(R.color.gray));
                }
                ComplteStatusContent.setVisibility(View.VISIBLE);
            }
            // The verify cell's colours are reset before the switch, because a recycled row may
            // carry the styled background from a status-0 row.
            VerifyStatus.setBackgroundColor(getResources().getColor(R.color.white));
            VerifyStatus.setTextColor(getResources().getColor(R.color.cz_black_normal));
            // Only status 0 turns the cell into a button. That button opens details in review mode
            // with this entry's distribution id.
            switch (item.get(position).ExamineStatus) {
                case -1:
                    VerifyStatus.setText("未拍摄");
                    VerifyStatus.setTextColor(getResources().getColor(R.color.chat_list_red));
                    break;
                case 0:
                    VerifyStatus.setText("去审核");
                    VerifyStatus.setBackground(getResources().getDrawable(R.drawable.cz_mater_status));
                    VerifyStatus.setTextColor(getResources().getColor(R.color.blue_or_white));
                    VerifyStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toMaterialsInfo(data, true, item.get(position).getDistributionId());
                        }
                    });
                    break;
                case 1:
                    VerifyStatus.setText("系统自动审核");
                    VerifyStatus.setTextColor(getResources().getColor(R.color.chat_list_red));
                    break;
                case 2:
                    VerifyStatus.setText("通过审核");
                    VerifyStatus.setTextColor(getResources().getColor(R.color.cz_black_normal));
                    break;
                case 3:
                    VerifyStatus.setText("未通过审核");
                    VerifyStatus.setTextColor(getResources().getColor(R.color.chat_list_red));
                    break;
                default:
                    VerifyStatus.setText("未拍摄");
            }
            return view;
        }

    }

    /**
     * 头部Holder
     */
    class HeaderHolder {
        @BindView(R.id.rl_set_date)
        RelativeLayout rl_set_date;
        @BindView(R.id.ll_month)
        LinearLayout ll_month;
        @BindView(R.id.tv_set_date)
        TextView tv_set_date;
        @BindView(R.id.ll_last)
        LinearLayout ll_last;
        @BindView(R.id.ll_next)
        LinearLayout ll_next;
        @BindView(R.id.tv_year)
        TextView tv_year;
        @BindView(R.id.tv_all)
        TextView tvAll;
        @BindView(R.id.tv_1)
        TextView tv1;
        @BindView(R.id.tv_2)
        TextView tv2;
        @BindView(R.id.tv_3)
        TextView tv3;
        @BindView(R.id.tv_4)
        TextView tv4;
        @BindView(R.id.tv_5)
        TextView tv5;
        @BindView(R.id.tv_6)
        TextView tv6;
        @BindView(R.id.tv_7)
        TextView tv7;
        @BindView(R.id.tv_8)
        TextView tv8;
        @BindView(R.id.tv_9)
        TextView tv9;
        @BindView(R.id.tv_10)
        TextView tv10;
        @BindView(R.id.tv_11)
        TextView tv11;
        @BindView(R.id.tv_12)
        TextView tv12;
        List<TextView> textViewList;
        private TextView currentTv;

        /**
         * The month views are listed in order, so index 0 is tv1. Calendar.MONTH is zero-based, so
         * in March (MONTH 2) currentTv is tv3 while month becomes "3".
         */
        HeaderHolder(View view) {
            // ButterKnife.bind fills the annotated fields and attaches the click handlers through
            // MaterialsActivity$HeaderHolder_ViewBinding.
            ButterKnife.bind(this, view);
            textViewList = new ArrayList<>();
            textViewList.add(tv1);
            textViewList.add(tv2);
            textViewList.add(tv3);
            textViewList.add(tv4);
            textViewList.add(tv5);
            textViewList.add(tv6);
            textViewList.add(tv7);
            textViewList.add(tv8);
            textViewList.add(tv9);
            textViewList.add(tv10);
            textViewList.add(tv11);
            textViewList.add(tv12);
            Calendar c = Calendar.getInstance();
            month = String.valueOf(c.get(Calendar.MONTH) + 1);
            int currentMonth = c.get(Calendar.MONTH);
            int currentYear = c.get(Calendar.YEAR);
            tv_year.setText(currentYear + "年");
            currentTv = textViewList.get(currentMonth);
            currentTv.setSelected(true);
            // While isFirstStart is true, the presenter gets the year digits and the selected
            // month view's text with 月 removed.
            if (isFirstStart) {
                mPresenter.setMonth(tv_year.getText().toString().replace("年", ""), currentTv.getText().toString().replace("月", ""));
            }
        }


        /**
         * Returns the year text without its 年 suffix; getCurrentMonth likewise returns the
         * selected view's text without 月.
         */
        public String getCurrentYear() {
            return tv_year.getText().toString().replace("年", "");
        }

        public String getCurrentMonth() {
            return currentTv.getText().toString().replace("月", "");
        }

        /**
         * 切换年份
         */
        @OnClick({R.id.ll_last, R.id.ll_next, R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5,
                R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12})
        public void changeYear(View view) {
            // The year is the part before 年, and parseInt relies on tv_year always being written
            // as a number followed by 年, as the constructor and this method do. ll_last and
            // ll_next rewrite the year one lower or higher and resend it with the month still
            // selected. Other bound ids reach no case and change nothing here.
            String year = tv_year.getText().toString().split("年")[0];
            switch (view.getId()) {
                case R.id.ll_last:
                    tv_year.setText((Integer.parseInt(year) - 1) + "年");
                    mPresenter.setMonth(getCurrentYear(), getCurrentMonth());
                    break;
                case R.id.ll_next:
                    tv_year.setText((Integer.parseInt(year) + 1) + "年");
                    mPresenter.setMonth(getCurrentYear(), getCurrentMonth());
                    break;
            }
        }

        /**
         * 切换月份
         */
        @OnClick({R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7,
                R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12})
        public void onClick(View view) {
            // Moves the selected state from the previous view to the clicked one, so exactly one
            // of tv_all and tv1 to tv12 is selected. month comes from the view's text, not its id,
            // and is sent with the displayed year.
            currentTv.setSelected(false);
            currentTv = (TextView) view;
            currentTv.setSelected(true);
            month = ((TextView) view).getText().toString().replace("月", "");
            mPresenter.setMonth(tv_year.getText().toString().replace("年", ""), month);
            switch (view.getId()) {
                case R.id.tv_1:
                    break;
                case R.id.tv_2:
                    break;
                case R.id.tv_3:
                    break;
                case R.id.tv_4:
                    break;
                case R.id.tv_5:
                    break;
                case R.id.tv_6:
                    break;
                case R.id.tv_7:
                    break;
                case R.id.tv_8:
                    break;
                case R.id.tv_9:
                    break;
                case R.id.tv_10:
                    break;
                case R.id.tv_11:
                    break;
                case R.id.tv_12:
                    break;
                case R.id.tv_all:
                default:
                    break;
            }
        }
    }


    /**
     * 日期选择 DialogHolder
     */
    class DialogHolder {
        @BindView(R.id.dpv_start)
        DatePickerView dpv_start;
        @BindView(R.id.dpv_end)
        DatePickerView dpv_end;

        /**
         * Binds the two date pickers through MaterialsActivity$DialogHolder_ViewBinding.
         */
        public DialogHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
