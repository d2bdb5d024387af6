/*
 * Shows a pull-to-refresh list of per-person quality-problem statistics, with filters that all go
 * to QualityProblemPersonPresenter: a month and year selector, a role grid, a date-range dialog, a
 * top-bar search and a company popup. The presenter sends results back through refreshList,
 * loadMoreData and stopRefresh. The activity must create the presenter before the header, because
 * HeaderHolder's constructor may call it. A dialog-chosen date range either opens a new instance
 * of this screen, carried in intent extras, or is applied in place. The isFirstStart field decides
 * which.
 */
package com.daltavia.app.modules.found.quality_problem;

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
import com.selleto.lib.cityselector.bean.CompanyResponse;
import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.worksite_problem.all_problem.AllQualityProblemActivity;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.guifang_guanli.StandardPersonResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import razerdp.view.DialogPopup;

public class QualityProblemPersonActivity extends BaseActivity implements QualityProblemPersonContract.View {
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.lv_list)
    PullableListView lvList;
    @BindView(R.id.prl_content)
    PullableRelativeLayout prlContent;
    @BindView(R.id.activity_quality_person)
    LinearLayout activity_quality_person;
    private QualityProblemPersonPresenter mPresenter;

    /**
     * This list is handed to the Adapter when it is built, and later updates go through the
     * adapter's replaceData and addData.
     */
    private List<QualityProblemPersonResponse.DatasBean> mDatas;
    private Adapter mAdapter;

    private CitySelectorFullNetPopup popupWindow;
    /**
     * Range bounds in y-m-d form. They come from the intent extras or from the picker wheel
     * listeners, and stay null until one of those sets them.
     */
    private String beginDate; // 开始时间
    private String endDate; // 结束时间
    /**
     * Stays true when the screen was opened without a start date. It controls whether HeaderHolder
     * reports the current month, and whether confirming the date dialog launches a new instance or
     * filters in place.
     */
    private boolean isFirstStart = true;

    /**
     * Extra keys under which the date dialog passes the range to the new instance it launches.
     */
    public static final String NAME_START_DATE = "startDate";
    public static final String NAME_END_DATE = "endDate";
    public static final String NAMME_USER_ID = "userId";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_quality_problem_person;
    }

    @Override
    public void initVariable() {
        mDatas = new ArrayList<>();
        mAdapter = new Adapter(this, mDatas);

        // getStringExtra returns null when an extra is absent, and a null begin date keeps
        // isFirstStart true.
        beginDate = getIntent().getStringExtra(NAME_START_DATE);
        endDate = getIntent().getStringExtra(NAME_END_DATE);
    }

    @Override
    public void initView() {
        initTitle();
        // The presenter has to exist before initHeader runs, because the HeaderHolder constructor
        // can call mPresenter.setMonth.
        mPresenter = new QualityProblemPersonPresenter(this);
        initHeader();
        // Pull-down restarts the query through start, and pull-up asks the presenter for the next
        // page.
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
        // The container allows a pull only when the list reports it can be pulled that way, which
        // ties refresh and load-more to the list's own scroll state.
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
                // Every row opens the same all-problems screen, and neither the position nor the
                // row data is passed along.
                startActivity(new Intent(QualityProblemPersonActivity.this, AllQualityProblemActivity.class));
            }

        });

        // A start date in the intent means the screen was opened in date-range mode. The range
        // goes to the presenter, and the header swaps the month selector for a text label.
        if (!TextUtils.isEmpty(beginDate)) {
            isFirstStart = false;

            mPresenter.setDate(beginDate, endDate);
            headerHolder.rl_set_date.setVisibility(View.GONE);
            headerHolder.ll_month.setVisibility(View.GONE);
            headerHolder.tv_set_date.setVisibility(View.VISIBLE);
            // getDateAfterAdd with an offset of 0 only reformats each stored date into the
            // year-month-day pattern, and the two results are joined by a dash.
            headerHolder.tv_set_date.setText(DateUtils.getDateAfterAdd(beginDate, 0, "yyyy年MM月dd日") + "-"
                    + DateUtils.getDateAfterAdd(endDate, 0, "yyyy年MM月dd日"));
        }
    }

    private HeaderHolder headerHolder;

    private void initHeader() {
        View headerView = View.inflate(this, R.layout.header_standard_manager, null);
        headerHolder = new HeaderHolder(headerView);
        // As a list header view, the header scrolls with the rows and counts as position 0 of the
        // list.
        lvList.addHeaderView(headerView);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Each submitted search key goes straight to the presenter as the keyword filter.
        mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
            @Override
            public void onSearch(String searchKey) {
                mPresenter.setKeyWords(searchKey);
            }
        });
        mTopBar.addRightBtn(R.mipmap.common_icon_calendar_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
        mTopBar.addRightBtn(R.mipmap.icon_position_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QualityProblemPersonActivity.this.showCityPopupWindow(activity_quality_person, mTopBar);
            }
        });
    }

    /**
     * The popup is created on first use and reused after that. Its listener passes the chosen
     * company's userId to the presenter and closes the popup.
     */
    public void showCityPopupWindow(View parentView, View anchor) {
        // Without a connection a toast is shown and no popup opens.
        if (!NetUtils.isConnected(this, true)) {
            ToastUtil.showMessage(this, "请检查您的网络连接");
            return;
        }

        // A popup that is already visible is closed first, so showAsDropDown below reopens it at
        // the anchor.
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();

        if (popupWindow == null) {
            // The popup is built with the logged-in user's id as a string.
            popupWindow = new CitySelectorFullNetPopup(this, parentView, UserHelper.getUser().id + "");
            popupWindow.setOnSelectedListener(new CitySelectorFullNetPopup.OnSelectedListener() {
                @Override
                public void onCompanySelected(CompanyResponse.CompanyBean companyBean) {
                    mPresenter.setCompany(companyBean.userId + "");
                    popupWindow.dismiss();
                }
            });
        }

        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Builds a new dialog on every call. The wheel listeners write beginDate and endDate directly
     * as the wheels scroll, so a wheel that is never scrolled leaves its field at the earlier
     * value, which is null on a first-start screen.
     */
    private void showDateDialog() {
        DialogPopup dialogDate = new DialogPopup(this);
        dialogDate.setTitle("选择日期");
        View view = View.inflate(this, R.layout.dialog_standard_date, null);
        DialogHolder dialogHolder = new DialogHolder(view);
        dialogHolder.dpv_start.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
            @Override
            public void getScrolledData(String y, String m, String d) {
                // Joins the three wheel strings with dashes, so y, m and d become "y-m-d".
                beginDate = y + "-" + m + "-" + d;
            }

        });
        dialogHolder.dpv_end.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
            @Override
            public void getScrolledData(String y, String m, String d) {
                endDate = y + "-" + m + "-" + d;
            }
        });
        dialogDate.setContentView(view);
        dialogDate.setButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A first-start screen opens a fresh instance with the range as extras and stays
                // on the back stack. Otherwise the range is applied here the same way initView
                // applies extras.
                if (isFirstStart) {
                    Intent intent = new Intent(QualityProblemPersonActivity.this, QualityProblemPersonActivity.class);
                    intent.putExtra(NAME_START_DATE, beginDate);
                    intent.putExtra(NAME_END_DATE, endDate);
                    startActivity(intent);
                } else {
                    mPresenter.setDate(beginDate, endDate);
                    headerHolder.rl_set_date.setVisibility(View.GONE);
                    headerHolder.ll_month.setVisibility(View.GONE);
                    headerHolder.tv_set_date.setVisibility(View.VISIBLE);
                    headerHolder.tv_set_date.setText(DateUtils.getDateAfterAdd(beginDate, 0, "yyyy年MM月dd日")
                            + "-" + DateUtils.getDateAfterAdd(endDate, 0, "yyyy年MM月dd日"));
                }

                dialogDate.dismiss();
            }
        });
        dialogDate.showPopupWindow();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void refreshList(List<QualityProblemPersonResponse.DatasBean> dataList) {
        // A null list leaves the current rows in place and only asks the adapter to redraw them.
        if (dataList == null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        mAdapter.replaceData(dataList);
    }

    @Override
    public void loadMoreData(List<QualityProblemPersonResponse.DatasBean> dataList) {
        // Appends the next page after the rows already shown.
        mAdapter.addData(dataList);
    }

    @Override
    public void stopRefresh() {
        // Ends the pull-down and load-more states of the refresh layout. This is the only callback
        // used to stop both the pull-down and the load-more indicators.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public String getSearchKey() {
        // Returns the text currently typed in the top bar's full search field.
        return mTopBar.getFullSearchText();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    /**
     * Holds the list header, which has a year label with previous and next buttons, twelve month
     * views plus an "all" view, a role grid, and a label for a date range.
     */
    class HeaderHolder {
        @BindView(R.id.ll_last)
        LinearLayout ll_last;
        @BindView(R.id.tv_year)
        TextView tv_year;
        @BindView(R.id.ll_next)
        LinearLayout ll_next;
        @BindView(R.id.ll_month)
        LinearLayout ll_month;
        @BindView(R.id.rl_set_date)
        RelativeLayout rl_set_date;
        @BindView(R.id.tv_set_date)
        TextView tv_set_date;
        @BindView(R.id.rlv_type)
        RecyclerView rlvType;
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

        TypeAdapter typeAdapter;
        List<TextView> textViewList;

        HeaderHolder(View view) {
            ButterKnife.bind(this, view);

            // 设置月份的选择初始值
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

            // 设置角色的类型选择
            GridLayoutManager gridLayoutManager = new GridLayoutManager(QualityProblemPersonActivity.this, 5);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            typeAdapter = new TypeAdapter();
            rlvType.setLayoutManager(gridLayoutManager);
            rlvType.setAdapter(typeAdapter);

            // 设置当前的年份
            Calendar c = Calendar.getInstance();
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            tv_year.setText(year + "年");

            // 保存当前的月份
            currentTv = textViewList.get(month);
            currentTv.setSelected(true);

            // Only a first-start screen reports the current year and month. The label "N年" is sent
            // as "N", and the month text loses its 月 suffix.
            if (isFirstStart)
                mPresenter.setMonth(tv_year.getText().toString().replace("年", ""), currentTv.getText().toString().replace("月", ""));
        }

        /**
         * Both getters strip the display suffix, so a label "N年" gives "N" and a month label "M月"
         * gives "M".
         */
        public String getCurrentYear() {
            return tv_year.getText().toString().replace("年", "");
        }

        public String getCurrentMonth() {
            return currentTv.getText().toString().replace("月", "");
        }

        /**
         * Only the year label changes here, for example "N年" becomes "N-1年" or "N+1年". The
         * presenter gets the new year with the next month tap.
         */
        @OnClick({R.id.ll_last, R.id.ll_next})
        public void changeYear(View view) {
            String year = tv_year.getText().toString().split("年")[0];
            switch (view.getId()) {
                case R.id.ll_last:
                    tv_year.setText((Integer.parseInt(year) - 1) + "年");
                    break;
                case R.id.ll_next:
                    tv_year.setText((Integer.parseInt(year) + 1) + "年");
                    break;
            }
        }

        /**
         * The month view that is currently highlighted. At most one is selected at a time.
         */
        private TextView currentTv;

        @OnClick({R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12})
        public void onClick(View view) {
            // The old view is deselected before the tapped one is selected, so only one month
            // stays highlighted.
            currentTv.setSelected(false);
            currentTv = (TextView) view;
            currentTv.setSelected(true);
            // 通知presenter
            mPresenter.setMonth(tv_year.getText().toString().replace("年", ""), ((TextView) view).getText().toString().replace("月", ""));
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
     * Shows a fixed role list as selectable chips. A tap moves the single checked flag and sends
     * that role's id to the presenter.
     */
    class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {
        private List<StandardPersonResponse.RoleBean> mRoleDatas;
        /**
         * Starts at 0, which matches the first entry being created already checked.
         */
        private int currentPosition;

        public TypeAdapter() {
            mRoleDatas = new ArrayList<>();
            // The first entry is created checked, and its id "0" is what the presenter receives
            // when it is chosen.
            StandardPersonResponse.RoleBean allRoleBean = new StandardPersonResponse.RoleBean("全部", "0", true);
            mRoleDatas.add(allRoleBean);
            StandardPersonResponse.RoleBean designer = new StandardPersonResponse.RoleBean("设计师", "13", false);
            mRoleDatas.add(designer);
            StandardPersonResponse.RoleBean supervisor = new StandardPersonResponse.RoleBean("监理", "14", false);
            mRoleDatas.add(supervisor);
            StandardPersonResponse.RoleBean projectManager = new StandardPersonResponse.RoleBean("项目经理", "35", false);
            mRoleDatas.add(projectManager);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_standard_person_type, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.tv_type.setText(mRoleDatas.get(position).name);
            // The selected state is set both ways because holders are recycled and may still show
            // an earlier chip's state.
            if (mRoleDatas.get(position).isChecked)
                holder.tv_type.setSelected(true);
            else holder.tv_type.setSelected(false);
            holder.tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecks the old chip, checks the tapped one, and redraws every chip before
                    // notifying the presenter. The position captured at bind time stays valid
                    // because this list never changes.
                    mRoleDatas.get(currentPosition).isChecked = false;
                    currentPosition = position;
                    mRoleDatas.get(position).isChecked = true;
                    notifyDataSetChanged();
                    mPresenter.setRole(mRoleDatas.get(position).id);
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

    /**
     * Binds the start and end pickers of the date dialog layout through the generated view
     * binding.
     */
    class DialogHolder {
        @BindView(R.id.dpv_start)
        DatePickerView dpv_start;
        @BindView(R.id.dpv_end)
        DatePickerView dpv_end;

        public DialogHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Fills each list row from one person's statistics bean.
     */
    class Adapter extends CommonAdapter<QualityProblemPersonResponse.DatasBean> {
        public Adapter(Context context, List<QualityProblemPersonResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, QualityProblemPersonResponse.DatasBean data) {
            // Only the fine text falls back to an empty string when AllJJ is null. The other
            // counts are read straight from their nested beans.
            holder.setText(R.id.tv_name, data.UserNickName);
            holder.setText(R.id.tv_role, "(" + data.UserRole + ")");
            if (data != null && data.AllJJ != null) {
                holder.setText(R.id.tv_fine, data.AllJJ.Fine);
            } else {
                holder.setText(R.id.tv_fine, "");
            }
            holder.setText(R.id.tv_lack_pic, data.NoImg.Num);
            holder.setText(R.id.tv_lack_video, data.NoVideo.Num);
            holder.setText(R.id.tv_lack_worksite, data.MissingJJ.Num);
            holder.setText(R.id.tv_delay, data.PostponeNoImg.Num);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_standard_person;
        }
    }
}
