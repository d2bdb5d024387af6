/*
 * Shows a month-by-month wage settlement list in which each person's leave and base pay can be
 * edited, and a presenter loads and updates the data. A list header holds a year switcher, twelve
 * month buttons and a role grid. Choosing a year, month, role, search text or region only passes
 * the value to the presenter, which answers through refreshList, loadMoreData, loadRoleData or
 * loadChange. Counter edits go to the presenter through setHoliday, and tapping a row opens a
 * detail screen with the chosen month's first and last day.
 */
package com.daltavia.app.modules.found.guifang_guanli.settlement;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.selleto.chezi008.cz_style_lib.view.AmountView;
import com.selleto.chezi008.cz_style_lib.view.AmountWageView;
import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.documentary.DoucumentaryFineResponse;
import com.daltavia.app.modules.found.guifang_guanli.KnotParagraphRole;
import com.daltavia.app.modules.found.guifang_guanli.settlement_info.WageSettlementInfoActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the contract's view: the presenter pushes data in through the overridden callbacks,
 * and user input is forwarded to it through its setters.
 */
public class WageSettlementActivity extends BaseActivity implements WageSettlementContract.View {

    LinearLayout activity_standard_person;
    PullableListView lvList;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout refreshView;
    AmountView amountView;
    private String from;
    private WageSettlementPresenter mPresenter;
    private CitySelectorFullNetPopup popupWindow;

    private HeaderHolder headerHolder;
    /**
     * Latest non-null wage list received by refreshList, also handed to the list adapter.
     */
    List<WageSettlementResponse.DatasBean.WagesListBean> dataList;
    /**
     * Read by the HeaderHolder constructor to decide whether the starting month is reported to the
     * presenter.
     */
    private boolean isFirstStart = true;
    /**
     * firstOpen allows refreshList to scroll past the header once; it is set in initVariable and
     * cleared by the first refresh that carries a wage list.
     */
    boolean typeFlag, firstOpen,updateFlag;
    int updatePosition;
    /**
     * Month bounds computed when a row is tapped and passed to the detail screen as yyyy-MM-dd
     * strings.
     */
    private String beginDate;
    private String endDate;
    private boolean isdouc = false;
    private RecyclerView rlvType;
    private TypeAdapter typeAdapter;
    private FineAdapter fineAdapter;
    private List<DoucumentaryFineResponse> fineDatas;
    /**
     * Backing list for mAdapter, created empty just before the adapter in initVariable.
     */
    private List<WageSettlementResponse.DatasBean.WagesListBean> mDatas;
    private Adapter mAdapter;
    /**
     * 时间选择器开始时间标记
     */
    public static final String NAME_START_DATE = "startDate";
    /**
     * 时间选择器结束时间标记
     */
    public static final String NAME_END_DATE = "endDate";
    /**
     * 人员ID
     */
    public static final String NAMME_USER_ID = "userId";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wage_settlement;
    }

    /**
     * Has to run before initView, because initHeader uses lvList and amountView and initView sets
     * mAdapter on the list.
     */
    @Override
    public void initVariable() {
        activity_standard_person = findView(R.id.activity_standard_person);
        lvList = findView(R.id.lv_list);
        prlContent = findView(R.id.prl_content);
        refreshView = findView(R.id.refresh_view);
        amountView = findView(R.id.money);
        from = getIntent().getStringExtra("from");
        mDatas = new ArrayList<>();
        mAdapter = new Adapter(this, mDatas);
        firstOpen = true;
    }

    @Override
    public void initView() {
        initTitle();
        // The presenter has to exist before initHeader, because the HeaderHolder constructor
        // already calls mPresenter.setMonth.
        mPresenter = new WageSettlementPresenter(this);
        initHeader();
        // Pull-down reloads from the start through mPresenter.start, and pull-up asks the
        // presenter for the next page.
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
        // The container lets a pull begin only when the list itself reports it can be pulled in
        // that direction.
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
                // Position 0 is the header view added in initHeader, so taps on it are ignored.
                if (position < lvList.getHeaderViewsCount()) {
                    return;
                }
                // Builds the first and last day of the header's month: the day is set to 1, then
                // the month is moved one step forward and one day is subtracted.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, Integer.parseInt(headerHolder.getCurrentYear()));
                calendar.set(Calendar.MONTH, Integer.parseInt(headerHolder.getCurrentMonth()) - 1);
                calendar.set(Calendar.DATE, 1);
                beginDate = sdf.format(calendar.getTime());
                // MONTH is 0-based, so the 1-based header month already names the following month.
                // For example, month "2" gives MONTH 2 (March 1st), and minus one day gives the
                // last day of February, the 28th or 29th depending on the year. For "12", the
                // lenient calendar rolls MONTH 12 into January of the next year, so the result is
                // December 31.
                calendar.set(Calendar.MONTH, Integer.parseInt(headerHolder.getCurrentMonth()));
                calendar.add(Calendar.DATE, -1);
                endDate=sdf.format(calendar.getTime());
                // Subtracts the single header row to turn the list position into the adapter
                // index.
                WageSettlementResponse.DatasBean.WagesListBean  datasBean= mAdapter.getItem(position - 1);
                Intent intent = new Intent(WageSettlementActivity.this, WageSettlementInfoActivity.class);
                // The detail screen receives the 1-based month, both bounds under the NAME_* keys,
                // and the tapped row's bean.
                intent.putExtra("month",headerHolder.getCurrentMonth());
                intent.putExtra(NAME_START_DATE, beginDate);
                intent.putExtra(NAME_END_DATE, endDate);
                intent.putExtra("wageData",datasBean);
                startActivity(intent);
            }
        });
        // Requests the role list; the result arrives in loadRoleData, which fills the header's
        // role grid.
        mPresenter.getKnotParagraphRole();
    }

    private void initHeader() {
        View headerView = View.inflate(this, R.layout.wagesettlement_header, null);
        // rlvType must be found before the HeaderHolder is built, because its constructor sets a
        // layout manager and adapter on it.
        rlvType = headerView.findViewById(R.id.rlv_type);
        headerHolder = new HeaderHolder(headerView);
        // Adding this header shifts each data row's list position by one, which the item click
        // handler and the setSelection(1) call account for.
        lvList.addHeaderView(headerView);

        // Header counter limited to 0..30 in steps of 1. Each change sends setHoliday with code 1
        // and the last logged-in user id.
        amountView.setMaxNum(30);
        amountView.setMinNum(0);
        amountView.setStepNum(1);
        amountView.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
            @Override
            public void onChanged(int num) {
              mPresenter.setHoliday(1, UserHelper.getLastLoginUserId(),num);
            }
        });


    }


    @Override
    public void initData() {

    }

    /**
     * Replaces the list with the presenter's data. A null wage list only empties the list and
     * leaves the header counter and firstOpen as they were.
     */
    @Override
    public void refreshList(WageSettlementResponse.DatasBean data) {
        //返回参数数据为空处理
        if (data.getWagesList() == null) {
            mAdapter.replaceData(new ArrayList<WageSettlementResponse.DatasBean.WagesListBean>());
            mAdapter.notifyDataSetChanged();
            return;
        }
        dataList = data.getWagesList();
        // The listener is detached while the server value is set, so that loading it is not sent
        // back to the presenter as a user edit; it is attached again right after.
        amountView.setOnNumberChangedListener(null);
        amountView.setNum(data.getHoliday());
        amountView.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
            @Override
            public void onChanged(int num) {
              mPresenter.setHoliday(1, UserHelper.getLastLoginUserId(),num);
            }
        });
        mAdapter.replaceData(dataList);
        // The scroll happens only on the first load: selection 1 is the first data row, so the
        // header scrolls out of view. An empty list skips the scroll but still clears firstOpen.
        if (firstOpen) {
            if (dataList.size() > 0) {
                lvList.setSelection(1);
            }
            firstOpen = false;
        }
    }


    /**
     * 初始化标题
     */
    @Override
    protected void initTitle() {
        super.initTitle();
        // Search text goes to the presenter as keywords, and the right button opens the region
        // popup below the top bar.
        mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
            @Override
            public void onSearch(String searchText) {
                mPresenter.setKeyWords(searchText);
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
     * 创建弹出框
     */
    public void showCityPopupWindow(View parentView, View anchor) {
        // 判断网络
        if (!NetUtils.isConnected(this, true)) {
            ToastUtil.showMessage(this, "请检查您的网络连接");
            return;
        }
        //关水隐藏已有的popup
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        //如果已经创建了  则不需要重新创建
        if (popupWindow == null) {
            // Created once and reused on later calls, so the submit listener below is registered
            // only one time.
            popupWindow = new CitySelectorFullNetPopup(this, parentView, UserHelper.getUser().id + "", true);
            popupWindow.setOnSubmitListener(
                    new CitySelectorFullNetPopup.OnSubmitListener() {
                        @Override
                        public void onSubmitContent(int content, int contentType, boolean searchStatus) {
                            // contentType selects which region setter receives the id: 0 province,
                            // 1 city, 2 zuid, 3 mdId. Any other value sets nothing, but it still
                            // reaches the search branch below.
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

                                default:
                                    break;
                            }
                            //查询状态下 关闭popup
                            if (searchStatus) {
                                mPresenter.setCompany(content + "");
                                popupWindow.dismiss();
                            }
                        }
                    });
        }
        // Shown below the anchor on every call; a popup that was already showing was dismissed
        // above first.
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    /**
     * Appends the next page to the rows already shown; a null response is ignored.
     */
    @Override
    public void loadMoreData(WageSettlementResponse.DatasBean data) {
        if (data == null) {
            return;
        }
        mAdapter.addData(data.getWagesList());
    }

    @Override
    public void stopRefresh() {
        // Ends both the refresh and the load-more indicators with SUCCEED, whichever gesture was
        // active.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }


    @Override
    public String getSearchKey() {
        return mTopBar.getFullSearchText();
    }

    /**
     * Ignores a null or empty list, which leaves the empty adapter set by HeaderHolder. Otherwise
     * the first role starts checked and a new adapter replaces the old one.
     */
    @Override
    public void loadRoleData(List<KnotParagraphRole.DatasBean> datasBeanList) {
        if (datasBeanList != null && datasBeanList.size() > 0) {
            datasBeanList.get(0).isChecked = true;
            typeAdapter = new TypeAdapter(datasBeanList);
            rlvType.setAdapter(typeAdapter);
        }
    }

    /**
     * Reloads from the first page, the same as a pull-down refresh.
     */
    @Override
    public void loadChange() {
        mPresenter.start();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showMessage(this, message);
    }


    /**
     * Role grid in which currentPosition tracks the checked entry. It starts at 0, which matches
     * loadRoleData checking the first role.
     */
    class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {
        private List<KnotParagraphRole.DatasBean> datasBeanList;
        private int currentPosition;

        public TypeAdapter(List<KnotParagraphRole.DatasBean> datasBeanList) {
            this.datasBeanList = datasBeanList;
        }

        @Override
        public TypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_standard_person_type, null);
            TypeAdapter.ViewHolder holder = new TypeAdapter.ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(TypeAdapter.ViewHolder holder, final int position) {
            holder.tv_type.setText(datasBeanList.get(position).RoleName);
            // Role names longer than four characters use 10sp text instead of 12sp.
            if (datasBeanList.get(position).RoleName.length() > 4) {
                holder.tv_type.setTextSize(10);
            } else {
                holder.tv_type.setTextSize(12);
            }
            // Selection is set both ways because holders are reused for other positions.
            if (datasBeanList.get(position).isChecked) {
                holder.tv_type.setSelected(true);
            } else {
                holder.tv_type.setSelected(false);
            }

            holder.tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecks the old entry before checking the tapped one, redraws every item,
                    // then sends the role id and its JlUserId to the presenter as strings.
                    datasBeanList.get(currentPosition).isChecked = false;
                    //设置当前位置状态为true
                    currentPosition = position;
                    datasBeanList.get(position).isChecked = true;
                    notifyDataSetChanged();
                    mPresenter.setRole(String.valueOf(datasBeanList.get(position).RoleId), String.valueOf(datasBeanList.get(position).JlUserId));
                }
            });
        }

        @Override
        public int getItemCount() {
            return datasBeanList.size();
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
     * Holds the start and end date pickers that ButterKnife finds in a dialog view.
     */
    class DialogHolder {
        @BindView(R.id.dpv_start)
        DatePickerView dpv_start;
        @BindView(R.id.dpv_end)
        DatePickerView dpv_end;

        public DialogHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * tv_year holds the year with a 年 suffix and currentTv is the selected month button. Both
     * getters strip the suffix, and each change is reported through mPresenter.setMonth.
     */
    class HeaderHolder {
        @BindView(R.id.tv_year)
        TextView tv_year;
        @BindView(R.id.ll_last)
        LinearLayout ll_last;
        @BindView(R.id.ll_next)
        LinearLayout ll_next;
        @BindView(R.id.ll_month)
        LinearLayout ll_month;
        @BindView(R.id.knotType)
        LinearLayout knotType;
        @BindView(R.id.tv_set_date)
        TextView tv_set_date;

        @BindView(R.id.rl_set_date)
        RelativeLayout rl_set_date;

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

        /**
         * Holds tv1..tv12 in order, so index 0 is January, matching Calendar's 0-based MONTH.
         */
        List<TextView> textViewList;

        private TextView currentTv;
        TypeAdapter typeAdapter;

        HeaderHolder(View v) {
            ButterKnife.bind(this, v);
            knotType.setVisibility(View.GONE);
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

            // Five-column role grid that shows an empty adapter until loadRoleData supplies the
            // roles.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(WageSettlementActivity.this, 5);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            typeAdapter = new TypeAdapter(new ArrayList<KnotParagraphRole.DatasBean>());
            rlvType.setLayoutManager(gridLayoutManager);
            rlvType.setAdapter(typeAdapter);

            Calendar c = Calendar.getInstance();
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            tv_year.setText(year + "年");

            // Preselects the current month; in March, for example, Calendar.MONTH is 2, which
            // picks tv3.
            currentTv = textViewList.get(month);
            currentTv.setSelected(true);
            // Reports the starting year and month without their suffixes while isFirstStart is
            // true; mPresenter must already exist at this point.
            if (isFirstStart) {
                mPresenter.setMonth(tv_year.getText().toString().replace("年", ""),
                        currentTv.getText().toString().replace("月", ""));
            }
        }


        /**
         * The row click handler parses this with Integer.parseInt, so the text must stay a plain
         * number followed by 年.
         */
        public String getCurrentYear() {
            return tv_year.getText().toString().replace("年", "");
        }

        public String getCurrentMonth() {
            return currentTv.getText().toString().replace("月", "");
        }


        @OnClick({R.id.ll_last, R.id.ll_next})
        public void changeYear(View v) {
            // Takes the number before 年, moves it one year back or forward, and re-sends the
            // unchanged month for the new year.
            String year = tv_year.getText().toString().split("年")[0];
            switch (v.getId()) {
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

        @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6
                , R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12})
        public void onClick(View v) {
            // Moves the highlight from the previous month button to the tapped one before
            // reporting its month.
            currentTv.setSelected(false);
            currentTv = (TextView) v;
            currentTv.setSelected(true);
            mPresenter.setMonth(tv_year.getText().toString().replace("年", ""),
                    ((TextView) v).getText().toString().replace("月", ""));
            switch (v.getId()) {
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
     * Wage rows, each with a leave counter and a base pay counter. Their changes reach the
     * presenter together with the row's settlement time and user id.
     */
    class Adapter extends CommonAdapter<WageSettlementResponse.DatasBean.WagesListBean> {
        public Adapter(Context context, List<WageSettlementResponse.DatasBean.WagesListBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_wage_settlement;
        }

        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, final WageSettlementResponse.DatasBean.WagesListBean item) {
            holder.setText(R.id.tv_name, item.UserNickName);
            holder.setText(R.id.tv_role, "(" + item.RoleName + ")");
            holder.setText(R.id.tv_fine, item.TotalWages);
            holder.setText(R.id.TotaReward, item.TotaReward);
            holder.setText(R.id.TotalFines, item.TotalFines);
            holder.setText(R.id.SettlementMoney,String.valueOf(item.SettlementMoney));
            holder.setVisibility(R.id.lly_holiday, View.VISIBLE);
            final AmountView amountView = holder.getView(R.id.amountView);
            amountView.setVisibility(View.VISIBLE);
            amountView.setMinNum(0);
            amountView.setStepNum(1);
            // Listeners are detached before setNum because rows are recycled: the old listener
            // captured the previous item, and loading the new value must not be reported as an
            // edit.
            amountView.setOnNumberChangedListener(null);
            amountView.setNum(item.Leave);
            amountView.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    // Skipped when both the stored leave and the new value are 0. Otherwise the
                    // presenter first gets this row's settlement time, then setHoliday with code 2
                    // and the counter value.
                    if(item.Leave==0&&num==0){
                        return;
                    }
                    mPresenter.setSettlementTime(item.getSettlementTime());
                    mPresenter.setHoliday(2, item.getUserId(),amountView.getNum());

                }
            });
            final AmountWageView basePay = holder.getView(R.id.basePay);
            basePay.setVisibility(View.VISIBLE);
            basePay.setBg(R.drawable.amount_left);
            basePay.setMinNum(0);
            // Base pay steps by 100 and is shown as an int: the string is parsed as a double and
            // truncated, so "2500.75" shows as 2500.
            basePay.setStepNum(100);
            basePay.setOnNumberChangedListener(null);
            basePay.setNum((int) Double.parseDouble(item.BasePay));
            basePay.setOnNumberChangedListener(new AmountWageView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    // Skipped only when the stored text is exactly "0" and the new value is 0.
                    // Otherwise the settlement time is set and code 0 is sent with the counter
                    // value.
                    if(item.BasePay.equals("0")&&num==0){
                        return;
                    }
                    mPresenter.setSettlementTime(item.getSettlementTime());
                    mPresenter.setHoliday(0, item.getUserId(), basePay.getNum());
                }
            });
        }
    }


    /**
     * Lists DoucumentaryFineResponse items with the douc_fine row layout.
     */
    class FineAdapter extends CommonAdapter<DoucumentaryFineResponse> {

        public FineAdapter(Context context, List<DoucumentaryFineResponse> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.douc_fine;

        }

        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, DoucumentaryFineResponse item) {
        }


    }


}
