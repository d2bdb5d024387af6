/*
 * Shows a pull-to-refresh list of per-user rows (name, role, money and several counts) under a
 * header that holds a year and month selector, three qualification tabs and a grid of roles. Every
 * filter choice in the header, the search box and the city popup goes into KnotParagraphPresenter
 * through its setters. The presenter answers through the View callbacks: refreshList,
 * loadMoreData, loadRoleData and stopRefresh. initVariable must run before initView, which reads
 * its intent dates, and the presenter must exist before initHeader, because the header's
 * constructor already calls setMonth. Tapping a row opens KnotDetailsActivity with the shown year,
 * the chosen month and that row's userId.
 */
package com.daltavia.app.modules.found.guifang_guanli;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.guifang_guanli.knot_details.KnotDetailsActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class KnotParagraphActivity extends BaseActivity implements KnotParagraphContract.View {

    /**
     * These are looked up by id in initVariable rather than bound by ButterKnife; prlContent asks
     * lvList whether a pull may start.
     */
    LinearLayout activity_standard_person;
    PullableListView lvList;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout refreshView;

    /**
     * Starts as an empty list handed to the adapter; rows later arrive through replaceData and
     * addData.
     */
    private List<KnotParagraphResponse.DatasBean> mDatas;
    private Adapter mAdapter;
    private KnotParagraphPresenter mPresenter;
    private HeaderHolder headerHolder;
    private CitySelectorFullNetPopup popupWindow;
    private RecyclerView rlvType;

    View headerView;
    /**
     * Read in the HeaderHolder constructor to decide whether the current year and month are sent
     * to the presenter; initView sets it false when a start date came in the intent.
     */
    private boolean isFirstStart = true;
    private boolean isdouc = false;

    /**
     * Month number as text without the 月 suffix, e.g. "3" when the third label is chosen; it is
     * set from the calendar when the header is built and on each month tap, and sent as the month
     * extra to the details screen.
     */
    String month;

    private String from;

    /**
     * Empty role list given to the first TypeAdapter; loadRoleData swaps in a new adapter rather
     * than filling this list.
     */
    List<KnotParagraphRole.DatasBean> dataList = new ArrayList<>();

    /**
     * Assigned in initView, then reassigned on each row click to the header's year label, whose
     * text is what the click sends.
     */
    private TextView tv_year;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_standard_kont_paragraph;
    }

    @Override
    public void initVariable() {
        activity_standard_person = (LinearLayout) findView(R.id.activity_standard_person);
        lvList = (PullableListView) findView(R.id.lv_list);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);

        from = getIntent().getStringExtra("from");

        mDatas = new ArrayList<>();
        mAdapter = new Adapter(this, mDatas);

        // Both dates are optional; a non-empty start date switches the header to a fixed date
        // range in initView.
        beginDate = getIntent().getStringExtra(NAME_START_DATE);
        endDate = getIntent().getStringExtra(NAME_END_DATE);

        firstOpen = true;
    }

    /**
     * Cleared by refreshList after the first non-empty result, so only that first load jumps past
     * the header and later refreshes keep the scroll position.
     */
    boolean firstOpen;

    @Override
    public void initView() {
        initTitle();

        tv_year = (TextView) findView(R.id.tv_year);;

        // The presenter is created before initHeader because the HeaderHolder constructor calls
        // mPresenter.setMonth and its click handlers use it.
        mPresenter = new KnotParagraphPresenter(this);

        initHeader();

        // Pull-down reruns the query with the presenter's current filters; pull-up asks it for the
        // next page.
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

        // The wrapper allows a pull only when the list itself reports it can be pulled at its top
        // or bottom.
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

        lvList.setAdapter(mAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the header view occupies position 0 and has no data item
                if (position < 1) {
                    return;
                }
                // The year is the header label minus 年, so a label N年 gives N. The month is the
                // last chosen month. The userId comes from adapter item position-1, which skips
                // the header.
                Intent intent = new Intent(KnotParagraphActivity.this,KnotDetailsActivity.class);
                tv_year = headerHolder.tv_year;
                intent.putExtra("year",tv_year.getText().toString().replace("年",""));
                intent.putExtra("month",month);
                intent.putExtra("userId",mAdapter.getItem(position-1).UserId);
                startActivity(intent);
            }
        });

        // With a caller-supplied start date, the presenter gets the range, and the year bar and
        // month row are hidden in favour of one label formatted yyyy年MM月dd日-yyyy年MM月dd日.
        if (!TextUtils.isEmpty(beginDate)) {
            isFirstStart = false;
            mPresenter.setDate(beginDate, endDate);
            headerHolder.rl_set_date.setVisibility(View.GONE);
            headerHolder.ll_month.setVisibility(View.GONE);
            headerHolder.tv_set_date.setVisibility(View.VISIBLE);
            headerHolder.tv_set_date.setText(DateUtils.getDateAfterAdd(beginDate
                    , 0, "yyyy年MM月dd日") + "-" + DateUtils.getDateAfterAdd(endDate, 0, "yyyy年MM月dd日"));
        }

        // The role list is requested once here; the presenter's answer arrives in loadRoleData.
        mPresenter.getKnotParagraphRole();

    }



    /**
     * 头部item
     */
    private void initHeader() {
        // The header and its holder are created once; the HeaderHolder constructor also selects
        // today's month and year.
        if (headerView == null) {
            headerView = View.inflate(this, R.layout.header_standard_manager, null);

            headerHolder = new HeaderHolder(headerView);
        }

        headerView.findViewById(R.id.knotType).setVisibility(View.GONE);
        // Role buttons are laid out five per row; this first adapter shows the empty dataList
        // until loadRoleData replaces it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        typeAdapter = new TypeAdapter(dataList);

        rlvType = (RecyclerView) headerView.findViewById(R.id.rlv_type);
        rlvType.setLayoutManager(gridLayoutManager);
        rlvType.setAdapter(typeAdapter);
        // As a list header it takes list position 0, which is why item clicks subtract one and
        // refreshList selects position 1.
        lvList.addHeaderView(headerView);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Submitted search text goes to the presenter as keywords; getSearchKey reads the same
        // box's current text.
        mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
            @Override
            public void onSearch(String text) {
                mPresenter.setKeyWords(text);
            }
        });
        mTopBar.addRightBtn(R.mipmap.icon_position_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityPopupWindow(activity_standard_person, mTopBar);
            }
        });
    }

    /**
     * 显示城市选择菜单
     *
     * @param parentView 父页面
     * @param anchor     popupWindow依附view
     */
    public void showCityPopupWindow(View parentView, View anchor) {
        // Without a network the popup is not opened and only a toast is shown.
        if (!NetUtils.isConnected(this, true)) {
            ToastUtil.showMessage(this, "请检查您的网络连接");
            return;
        }
        // An open popup is dismissed before being shown again at the anchor; the popup and its
        // listener are built only on first use and reused afterwards.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (popupWindow == null) {
            popupWindow = new CitySelectorFullNetPopup(this, parentView, UserHelper
                    .getUser().id + "", true);
            popupWindow.setOnSubmitListener(new CitySelectorFullNetPopup.OnSubmitListener() {
                @Override
                public void onSubmitContent(int content, int contentType, boolean searchStatus) {
                    // contentType picks which level the chosen id applies to: 0 province, 1 city,
                    // 2 Zuid, 3 MdId; other values set nothing. The query reruns and the popup
                    // closes only when searchStatus is true.
                    switch (contentType) {
                        case 0:
                            mPresenter.setProvinceId(content);
                            break;
                        case 1:
                            mPresenter.setCityId(content);
                            break;
                        case 2:
                            mPresenter.setZuid(content);
                            break;
                        case 3:
                            mPresenter.setMdId(content);
                            break;
                    }
                    if (searchStatus) {
                        mPresenter.start();
                        popupWindow.dismiss();
                    }
                }
            });
        }
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void refreshList(List<KnotParagraphResponse.DatasBean> dataList) {
        // A null list leaves the rows unchanged and only redraws.
        if (dataList == null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        mAdapter.replaceData(dataList);
        // On the first non-empty result the list selects position 1, the first data row just below
        // the header.
        if (firstOpen && dataList.size() > 0) {
            if (dataList.size() > 0) {
                lvList.setSelection(1);
            }
            firstOpen = false;
        }
    }

    @Override
    public void loadMoreData(List<KnotParagraphResponse.DatasBean> dataList) {
        // Appends the next page after the rows already shown.
        mAdapter.addData(dataList);
    }

    @Override
    public void loadRoleData(List<KnotParagraphRole.DatasBean> dataList) {
        // The first role is marked checked and a new TypeAdapter replaces the old one; a null or
        // empty list keeps the previous adapter. The new adapter's currentPosition starts at 0,
        // matching the checked first role.
        if (dataList != null && dataList.size() > 0) {
            dataList.get(0).isChecked = true;
            typeAdapter = new TypeAdapter(dataList);
            rlvType.setAdapter(typeAdapter);
        }
    }

    @Override
    public void stopRefresh() {
        // Both the refresh and the load-more indicators are closed, since the view does not track
        // which gesture started the request.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public String getSearchKey() {
        return mTopBar.getFullSearchText();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }


    class Adapter extends CommonAdapter<KnotParagraphResponse.DatasBean> {

        public Adapter(Context context, List<KnotParagraphResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_knot_paragraph;
        }

        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, KnotParagraphResponse.DatasBean item) {
            holder.setText(R.id.userName, item.UserNickName);
            holder.setText(R.id.Role, "(" + item.RoleName + ")");
            holder.setText(R.id.tv_fine, item.Money);
            holder.setImageUrl(R.id.userIcon, item.UserImg, ImageLoaderTools.getUserIconImageOptions());

            // Each count is written only when non-null; a null count leaves that view's text as it
            // was.
            if (item != null && item.JJTotal != null) {
                holder.setText(R.id.tv_knot_construction, item.JJTotal);
            }
            if (item != null && item.QualifiedPhotosFolderTotal != null) {
                holder.setText(R.id.tv_not_shot, item.QualifiedPhotosFolderTotal);
            }
            if (item != null && item.QualifiedComplaintTotal != null) {
                holder.setText(R.id.tv_lack_worksite, item.QualifiedComplaintTotal);
            }
            if (item != null && item.QualifiedProblemTotal != null) {
                holder.setText(R.id.tv_quality_problem, item.QualifiedProblemTotal);
            }
        }
    }

    /**
     * 列表头布局的快捷方式
     */
    class HeaderHolder {
        @BindView(R.id.typeAll)
        TextView typeAll;
        @BindView(R.id.typeStandard)
        TextView typeStandard;
        @BindView(R.id.typeNotStandard)
        TextView typeNotStandard;
        @BindView(R.id.ll_month)
        LinearLayout ll_month;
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
        @BindView(R.id.tv_all)
        TextView tvAll;

        @BindView(R.id.tv_set_date)
        TextView tv_set_date;

        List<TextView> textViewList;
        /**
         * The selected month label; it starts at today's month and is replaced on each tap, so one
         * label stays highlighted.
         */
        private TextView currentTv;

        @BindView(R.id.tv_year)
        TextView tv_year;
        @BindView(R.id.ll_last)
        LinearLayout ll_last;
        @BindView(R.id.ll_next)
        LinearLayout ll_next;

        @BindView(R.id.rl_set_date)
        RelativeLayout rl_set_date;

        /**
         * Both getters strip the unit character from a label, e.g. a year label N年 gives N and a
         * month label M月 gives M.
         */
        public String getCurrentYear() {
            return tv_year.getText().toString().replace("年", "");
        }

        public String getCurrentMonth() {
            return currentTv.getText().toString().replace("月", "");
        }

        HeaderHolder(View view) {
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
            //默认全部为选中项
            typeAll.setSelected(true);
            // The three tabs act as a single choice: each click selects itself, clears the other
            // two and sends 0, 1 or 2 as the qualified type.
            typeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeAll.setSelected(true);
                    typeStandard.setSelected(false);
                    typeNotStandard.setSelected(false);

                    mPresenter.setQualifiedType("0");

                }
            });
            typeStandard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeAll.setSelected(false);
                    typeStandard.setSelected(true);
                    typeNotStandard.setSelected(false);

                    mPresenter.setQualifiedType("1");

                }
            });
            typeNotStandard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeAll.setSelected(false);
                    typeStandard.setSelected(false);
                    typeNotStandard.setSelected(true);

                    mPresenter.setQualifiedType("2");

                }
            });

            // Calendar.MONTH is zero-based, so the field month holds it plus one as text while the
            // local int indexes textViewList directly: index 2 selects tv3 and month becomes "3".
            Calendar c = Calendar.getInstance();
            month = String.valueOf(c.get(Calendar.MONTH) + 1);
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            tv_year.setText(year + "年");
            currentTv = textViewList.get(month);
            currentTv.setSelected(true);

            // The month is sent only if isFirstStart is still true when the header is built.
            if (isFirstStart) {
                mPresenter.setMonth(tv_year.getText().toString().replace("年", ""), currentTv.getText().toString().replace("月", ""));
            }
        }

        @OnClick({R.id.ll_last, R.id.ll_next, R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5
                , R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12})
        public void changeYear(View view) {
            // Only the two year arrows change anything here; the month ids listed in the
            // annotation fall through the switch. An arrow moves the year by one, so N年 becomes
            // N-1年 or N+1年, and the presenter gets the new year with the still-selected month.
            String year = tv_year.getText().toString().split("年")[0];
            switch (view.getId()) {
                case R.id.ll_last:
                    tv_year.setText(Integer.parseInt(year) - 1 + "年");
                    mPresenter.setMonth(getCurrentYear(), getCurrentMonth());
                    break;
                case R.id.ll_next:
                    tv_year.setText(Integer.parseInt(year) + 1 + "年");
                    mPresenter.setMonth(getCurrentYear(), getCurrentMonth());
                    break;
            }
        }

        @OnClick({R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6
                , R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12})
        public void onClick(View view) {
            // Moves the highlight to the tapped label, stores its text minus 月 in month and sends
            // it with the shown year; tv_all goes through the same path with its own label text.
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
            }
        }
    }

    /**
     * 角色类型
     */
    class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {
        /**
         * Index of the checked role; it starts at 0, matching loadRoleData marking the first item
         * checked.
         */
        private int currentPosition;
        private List<KnotParagraphRole.DatasBean> mRoleDatas = new ArrayList<>();

        public TypeAdapter(List<KnotParagraphRole.DatasBean> mRoleDatas) {
            this.mRoleDatas = mRoleDatas;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item is inflated without a parent, so layout params from the item layout's root
            // are not applied.
            View view = View.inflate(parent.getContext(), R.layout.item_standard_person_type, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Selection comes from each item's isChecked flag rather than from the view, so a
            // reused holder is redrawn with the right state.
            holder.tv_type.setText(mRoleDatas.get(position).RoleName);
            if (mRoleDatas.get(position).isChecked) {
                holder.tv_type.setSelected(true);
            } else {
                holder.tv_type.setSelected(false);
            }
            // A click unchecks the previously chosen role, checks this one, redraws all items and
            // sends this role's RoleId and JlUserId to the presenter as strings.
            holder.tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRoleDatas.get(currentPosition).isChecked = false;
                    currentPosition = position;
                    mRoleDatas.get(position).isChecked = true;
                    notifyDataSetChanged();

                    mPresenter.setRole(String.valueOf(mRoleDatas.get(position).RoleId),String.valueOf(mRoleDatas.get(position).JlUserId));

                }
            });
        }

        @Override
        public int getItemCount() {
            return mRoleDatas.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_type)
            TextView tv_type;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    private TypeAdapter typeAdapter;

    /**
     * 日期选择框的快捷方式
     */
    class DialogHolder {
        @BindView(R.id.dpv_start)
        DatePickerView dpv_start;
        @BindView(R.id.dpv_end)
        DatePickerView dpv_end;

        /**
         * Binds both date pickers through the generated DialogHolder binding.
         */
        public DialogHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 起始，终止Date字段KEY值
     */
    public static final String NAME_START_DATE = "startDate";
    /**
     * Read in initVariable; only the start date decides whether range mode is used, and the end
     * date is passed to the presenter as given.
     */
    public static final String NAME_END_DATE = "endDate";
    //开始时间
    private String beginDate;
    //结束时间
    private String endDate;
}
