/*
 * Shows a pull-to-refresh list of people with their fine counts, filtered by month, a custom date
 * range, role, region and search text, and lets the user adjust each person's exemption and leave
 * days. Every filter control only hands its value to StandardPersonPresenter, which loads data and
 * calls back through the view methods refreshList, loadMoreData, loadRoleData and loadChange. The
 * list header holds a year switcher, month tabs and a role grid, and its state (selected year and
 * month) is read back when a row's holiday count is changed. A date range picked on the first
 * instance starts a fresh instance of this screen carrying the range as extras, and that instance
 * updates its range in place. The "from" extra equal to "1" switches to a mode with no calendar
 * button, no holiday editing and a different detail screen.
 */
package com.selleto.customer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.chezi008.cz_style_lib.view.AmountFineView;
import com.selleto.customer.R;
import com.selleto.customer.bean.GetStandardManagementBean;
import com.selleto.customer.mvp.StandardPersonContract;
import com.selleto.customer.mvp.StandardPersonPresenter;
import com.selleto.customer.respone.DoucumentaryFineResponse;
import com.selleto.customer.respone.KnotParagraphRole;
import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import razerdp.view.DialogPopup;

public class StandardPersonActivity extends BaseActivity implements StandardPersonContract.View {
    /**
     * Views found in initView; lvList must exist before initHeader runs, because the header is
     * added to it.
     */
    LinearLayout activity_standard_person;
    PullableListView lvList;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout refreshView;


    private CitySelectorFullNetPopup popupWindow;
    private RecyclerView rlvType;
    private StandardPersonPresenter mPresenter;
    /**
     * Backing list owned by mAdapter; replaceData and addData change what the list shows.
     */
    private List<GetStandardManagementBean.DatasBean> mDatas;
    private Adapter mAdapter;
    private HeaderHolder headerHolder;
    /**
     * Last full list given to refreshList; loadChange edits entries of this list by
     * updatePosition.
     */
    List<GetStandardManagementBean.DatasBean> dataList;
    String year;


    private String TAG = StandardPersonActivity.class.getSimpleName();
    /**
     * Range passed in as intent extras, then overwritten by the date wheels as "y-m-d" strings
     * while the dialog is open.
     */
    private String beginDate, endDate;

    /**
     * True until a date range arrives through the intent; decides whether the calendar dialog
     * launches a new screen or updates this one.
     */
    private boolean isFirstStart = true;


    private String from;
    /**
     * Set only when the "from" extra is exactly "1"; initTitle and initView read it, so
     * initVariable has to run before them.
     */
    private boolean isdouc = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_standard_person;
    }

    @Override
    public void initVariable() {
        // A null or missing extra leaves isdouc false, so the normal mode is the default.
        from = getIntent().getStringExtra("from");
        if (from != null && from.equals("1")) {
            isdouc = true;
        }
        mDatas = new ArrayList<>();
        // The adapter wraps mDatas itself, so it must be built before initView attaches it to
        // lvList.
        mAdapter = new Adapter(this, mDatas);
        beginDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        CL.e(TAG, "beginDate===" + beginDate + ",endDate===" + endDate);
        firstOpen = true;
    }

    @Override
    public void initView() {
        activity_standard_person = (LinearLayout) findView(R.id.activity_standard_person);
        lvList = (PullableListView) findView(R.id.lv_list);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        initTitle();
        // The presenter must exist before initHeader, because the HeaderHolder constructor calls
        // mPresenter.setMonth.
        mPresenter = new StandardPersonPresenter(this);
        initHeader();
        // Pull-down reloads through start, and pull-up asks the presenter for the next page;
        // stopRefresh ends both gestures.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载更多
                mPresenter.loadMore();
            }
        });

        // The wrapper layout allows a pull only when the inner list reports it is scrolled to the
        // matching edge.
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

        // In this mode every row opens the same detail screen with no extras; the other mode
        // passes the tapped person and the current range.
        if (isdouc) {
            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(StandardPersonActivity.this, RoleFineInfoActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the header view, so the item lookup goes through the adapter
                    // that the list wraps around it; a null item ends the click.
                    GetStandardManagementBean.DatasBean datasBean = (GetStandardManagementBean.DatasBean) parent.getAdapter().getItem(position);
                    if (datasBean == null) {
                        return;
                    }
                    Intent intent = new Intent(StandardPersonActivity.this, FineInfoActivity.class);
                    intent.putExtra("title", datasBean.UserNickName);
                    // The range is read from the presenter rather than from beginDate/endDate, so
                    // it matches the data on screen.
                    intent.putExtra("startDate", mPresenter.startDate);
                    intent.putExtra("endDate", mPresenter.endDate);
                    // UserId is turned into an int through its string form; a non-numeric value
                    // throws NumberFormatException here.
                    intent.putExtra("searchId", Integer.parseInt("" + datasBean.UserId));
                    CL.e(TAG, "跳转之后的startDate===" + mPresenter.startDate + ",endDate===" + mPresenter.endDate);
                    intent.putExtra("GetStandardManagementBeanDatasBean", datasBean);
                    startActivity(intent);
                }
            });
        }

        //如果不为空说明是进入这个页面以后进行的设置时间跳转进来的，需要更新顶部日期
        if (!TextUtils.isEmpty(beginDate)) {
            // Clearing the flag makes the calendar confirm button update this screen in place
            // instead of starting yet another instance.
            isFirstStart = false;
            mPresenter.setDate(beginDate, endDate);
            // A custom range replaces the month tabs and year switcher with one text line showing
            // the formatted start and end dates.
            headerHolder.rl_set_date.setVisibility(View.GONE);
            headerHolder.ll_month.setVisibility(View.GONE);
            headerHolder.tv_set_date.setVisibility(View.VISIBLE);
            headerHolder.tv_set_date.setText(DateUtils.getDateAfterAdd(beginDate, 0, "yyyy年MM月dd日") + "-" + DateUtils.getDateAfterAdd(endDate, 0, "yyyy年MM月dd日"));
        }
        // Requests the role list that loadRoleData later puts into the type grid.
        mPresenter.getKnotParagraphRole();
    }

    /**
     * rlvType is looked up before HeaderHolder is built, because its constructor sets the grid's
     * layout manager and adapter.
     */
    private void initHeader() {
        View view = View.inflate(this, R.layout.header_standard_manager, null);
        rlvType = (RecyclerView) view.findViewById(R.id.rlv_type);
        headerHolder = new HeaderHolder(view);
        lvList.addHeaderView(view);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Each search submission passes the typed key to the presenter; getSearchKey reads the
        // same field back.
        mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
            @Override
            public void onSearch(String key) {
                mPresenter.setKeyWords(key);
            }
        });
        // The calendar button exists only outside the "from"=1 mode, so showDateDialog can't be
        // reached there.
        if (!isdouc) {
            mTopBar.addRightBtn(R.mipmap.common_icon_calendar_white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDateDialog();
                }
            });
        }
        mTopBar.addRightBtn(R.mipmap.icon_position_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityPopupWindow(activity_standard_person, mTopBar);
            }
        });
    }

    /**
     * Requires a network connection; without one it shows a toast and returns. The popup is built
     * once, kept in popupWindow and reused on later taps, so its submit listener is attached only
     * once.
     */
    public void showCityPopupWindow(View parentView, View anchor) {
        if (!NetUtils.isConnected(this, true)) {
            ToastUtil.showMessage(this, "请检查您的网络连接");
            return;
        }
        //如果已有并且正在弹窗，那么就取消
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (popupWindow == null) {
            popupWindow = new CitySelectorFullNetPopup(this, parentView, "" + UserHelper.getUser().id, true);
            popupWindow.setOnSubmitListener(new CitySelectorFullNetPopup.OnSubmitListener() {

                @Override
                public void onSubmitContent(int contentId, int type, boolean isSearch) {
                    // The selection type chooses which region level the presenter filters by: 0
                    // province, 1 city, 2 and 3 the two lower levels; any other type sets nothing.
                    switch (type) {
                        case 0:
                            mPresenter.setProvinceId(contentId);
                            break;
                        case 1:
                            mPresenter.setCityId(contentId);
                            break;
                        case 2:
                            mPresenter.setZuid(contentId);
                            break;
                        case 3:
                            mPresenter.setMdId(contentId);
                            break;

                    }
                    // A search-style submit also sets the company filter to the same id as text
                    // and closes the popup; a plain level pick leaves it open.
                    if (isSearch) {
                        mPresenter.setCompany(contentId + "");
                        popupWindow.dismiss();
                    }
                }
            });
        }
        // Shown under the top bar both when it was just created and when a showing popup was
        // dismissed above.
        popupWindow.showAsDropDown(anchor);
    }


    /**
     * A new dialog and new wheel views are built on every tap, so no picker state carries over
     * between openings.
     */
    private void showDateDialog() {
        DialogPopup dialogDate = new DialogPopup(this);
        dialogDate.setTitle("选择日期");
        View view = View.inflate(this, R.layout.dialog_standard_date, null);
        DialogHolder dialogHolder = new DialogHolder(view);

        dialogHolder.dpv_start.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
            @Override
            public void getScrolledData(String y, String m, String d) {
                // The wheel fields are joined as y-m-d with no padding added here. If a wheel is
                // never scrolled, the field keeps its earlier value, which on the first instance
                // is whatever the intent held (possibly null).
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
                // The flag chosen at startup decides the path: a first instance hands the range to
                // a new copy of this activity, which then shows it through initView.
                CL.e(TAG, "isFirstStart===" + isFirstStart);
                if (isFirstStart) {
                    //第一次只需要跳转页面
                    Intent intent = new Intent(StandardPersonActivity.this, StandardPersonActivity.class);
                    intent.putExtra("startDate", beginDate);
                    intent.putExtra("endDate", endDate);
                    startActivity(intent);
                } else {
                    //顶部日期跟随所选日期变化，并更新数据
                    mPresenter.setDate(beginDate, endDate);
                    headerHolder.rl_set_date.setVisibility(View.GONE);
                    headerHolder.ll_month.setVisibility(View.GONE);
                    headerHolder.tv_set_date.setVisibility(View.VISIBLE);
                    headerHolder.tv_set_date.setText(DateUtils.getDateAfterAdd(beginDate, 0, "yyyy年MM月dd日") + "-" + DateUtils.getDateAfterAdd(endDate, 0, "yyyy年MM月dd日"));
                }
                dialogDate.dismiss();
            }
        });
        dialogDate.showPopupWindow();
    }

    /**
     * Shows a presenter message as a toast.
     */
    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    /**
     * Set in initVariable so that only the first refreshList with data scrolls the list.
     */
    boolean firstOpen;

    /**
     * A null result only redraws the current rows. On the first non-empty result, setSelection(1)
     * scrolls past the header at position 0 so the first person is at the top.
     */
    @Override
    public void refreshList(List<GetStandardManagementBean.DatasBean> dataBeanList) {
        if (dataBeanList == null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        dataList = dataBeanList;
        mAdapter.replaceData(dataBeanList);
        if (firstOpen) {
            if (dataBeanList.size() > 0) {
                lvList.setSelection(1);
            }
            firstOpen = false;
        }
    }

    /**
     * Appends a page after the current rows; a null page is ignored.
     */
    @Override
    public void loadMoreData(List<GetStandardManagementBean.DatasBean> dataBeanList) {
        if (dataBeanList == null) {
            return;
        }
        mAdapter.addData(dataBeanList);
    }


    /**
     * Ends both the refresh and the load-more state with SUCCEED, whichever gesture started the
     * request.
     */
    @Override
    public void stopRefresh() {
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public String getSearchKey() {
        return mTopBar.getFullSearchText();
    }

    private TypeAdapter typeAdapter;

    /**
     * The first role is marked checked, matching TypeAdapter's currentPosition of 0. A new adapter
     * replaces the header's empty one; an empty or null list leaves the grid as it was.
     */
    @Override
    public void loadRoleData(List<KnotParagraphRole.DatasBean> datasBeans) {

        if (datasBeans != null && datasBeans.size() > 0) {
            datasBeans.get(0).isChecked = true;
            typeAdapter = new TypeAdapter(datasBeans);
            rlvType.setAdapter(typeAdapter);
        }
    }

    /**
     * Pending edit recorded before the presenter is called: updatePosition is the row, updateFlag
     * true for +1, typeFlag true for exemption and false for leave.
     */
    boolean updateFlag;
    int updatePosition;
    boolean typeFlag;

    /**
     * Applies the recorded edit to dataList and rebinds. For example, with typeFlag true,
     * updateFlag false and Exemption 3 at updatePosition, Exemption becomes 2. Leave stays
     * unchanged.
     */
    @Override
    public void loadChange() {
        if (typeFlag) {
            dataList.get(updatePosition).Exemption = updateFlag ? dataList.get(updatePosition).Exemption + 1 : dataList.get(updatePosition).Exemption - 1;
        } else {
            dataList.get(updatePosition).Leave = updateFlag ? dataList.get(updatePosition).Leave + 1 : dataList.get(updatePosition).Leave - 1;
        }
        mAdapter.replaceData(dataList);
    }

    @Override
    public void showToast(String s) {
        ToastUtil.showMessage(this, s);
    }

    /**
     * Role chips in the header's five-column grid; exactly one is checked, and tapping another
     * moves the check and refilters by that role.
     */
    class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {
        private List<KnotParagraphRole.DatasBean> datasBeanList;

        public TypeAdapter(List<KnotParagraphRole.DatasBean> datasBeanList) {
            this.datasBeanList = datasBeanList;

        }

        /**
         * Index of the checked chip; it starts at 0 because loadRoleData checks entry 0.
         */
        private int currentPosition;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_standard_person_type, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.tv_type.setText(datasBeanList.get(position).RoleName);
            // Names over four characters use 10sp so they fit the chip, for example a
            // five-character name; shorter ones use 12sp.
            if (datasBeanList.get(position).RoleName.length() > 4) {
                holder.tv_type.setTextSize(10);
            } else {
                holder.tv_type.setTextSize(12);
            }
            if (datasBeanList.get(position).isChecked) {
                holder.tv_type.setSelected(true);
            } else {
                holder.tv_type.setSelected(false);
            }
            holder.tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old chip is unchecked before the new one is checked, so tapping the
                    // current chip leaves it checked.
                    datasBeanList.get(currentPosition).isChecked = false;
                    currentPosition = position;
                    datasBeanList.get(position).isChecked = true;
                    notifyDataSetChanged();


                    // RoleId and JlUserId are both sent as strings for the presenter to filter by.
                    mPresenter.setRole(String.valueOf(datasBeanList.get(position).RoleId), String.valueOf(datasBeanList.get(position).JlUserId));


                }
            });


        }

        @Override
        public int getItemCount() {
            return datasBeanList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_type;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            }
        }
    }

    /**
     * Rows of the person list; each shows a name, a role, fine counts keyed by FineInfoItem
     * entries and, when a month is chosen, a holiday counter.
     */
    class Adapter extends CommonAdapter<GetStandardManagementBean.DatasBean> {

        public Adapter(Context mContext, List<GetStandardManagementBean.DatasBean> mDates) {
            super(mContext, mDates);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_standard_person;
        }

        @Override
        public void bindData(final com.selleto.lib.common.adapter.ViewHolder holder, final GetStandardManagementBean.DatasBean item) {
            holder.setText(R.id.tv_name, item.UserNickName);
            holder.setText(R.id.tv_role, "(" + item.UserRole + ")");


            if (!RuleUtils.isEmptyList(item.FineInfoItem)) {
                // Each entry fills the view for its own key. Entries with an empty key or an
                // unknown key change nothing on the row.
                for (GetStandardManagementBean.FineInfoItemBean fineInfoItemBean : item.FineInfoItem) {
                    if (!TextUtils.isEmpty(fineInfoItemBean.Key)) {
                        switch (fineInfoItemBean.Key) {
                            case "AllJJ"://所有罚金的总和
                                holder.setText(R.id.tv_fine, fineInfoItemBean.Fine + "");
                                break;
                            case "NoImg"://缺图
                                holder.setText(R.id.tv_lack_pic, fineInfoItemBean.Num + "");
                                break;
                            case "NoVideo"://缺视频
                                holder.setText(R.id.tv_lack_video, fineInfoItemBean.Num + "");
                                break;
                            case "MissingJJ"://缺工地
                                holder.setText(R.id.tv_title_worksite, fineInfoItemBean.Title + "");
                                holder.setText(R.id.tv_lack_worksite, fineInfoItemBean.Num + "");
                                break;
                            case "lctxwcz"://延迟
                                holder.setText(R.id.tv_delay, fineInfoItemBean.Num + "");
                                break;
                        }
                    }

                }
            }
            // After the loop, tv_fine shows the first entry's Fine, replacing any value the
            // "AllJJ" case wrote.
            if (!RuleUtils.isEmptyList(item.FineInfoItem)) {
                holder.setText(R.id.tv_fine, item.FineInfoItem.get(0).Fine);
            }
            // The holiday block is hidden while the selected month tab reads 全部, since a change is
            // sent as "year-month" and needs a single month.
            if ("全部".equals(headerHolder.getCurrentMonth())) {
                holder.setVisibility(R.id.lly_holiday, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.lly_holiday, View.VISIBLE);
                final AmountFineView amountView = ((AmountFineView) holder.getView(R.id.amountView));
                amountView.setVisibility(View.VISIBLE);
                // The counter shows exemption plus leave, capped at 31. Clearing the changed
                // listener first means a listener left from an earlier binding of this recycled
                // view cannot react to the new count.
                amountView.setMaxNum(31);
                amountView.setOnNumberChangedListener(null);
                amountView.setNum(item.Exemption + item.Leave);
                amountView.setOnNumberAddListener(new AmountFineView.OnNumberAddListener() {
                    @Override
                    public void onChanged(int num) {
                        // The row index and direction are stored on the activity for loadChange
                        // before the choice dialog opens.
                        updatePosition = holder.getmPosition();
                        updateFlag = true;
                        showChangeData(true, item);

                    }
                });
                amountView.setOnNumberMinusListener(new AmountFineView.OnNumberMinusListener() {
                    @Override
                    public void onChanged(int num) {
                        updatePosition = holder.getmPosition();
                        updateFlag = false;
                        showChangeData(false, item);
                    }
                });
            }
            // This mode always hides the holiday block, overriding the month-based visibility set
            // above.
            if (isdouc) {
                holder.setVisibility(R.id.lly_holiday, View.INVISIBLE);
            }
        }


        /**
         * Refuses +1 when exemption plus leave is already 31, or -1 when it is 0, with a toast in
         * either case. Otherwise it opens a dialog in which the left button changes exemption and
         * the right button changes leave, each showing its current value.
         */
        public void showChangeData(boolean flag, GetStandardManagementBean.DatasBean item) {
            if (flag && (item.Exemption + item.Leave >= 31)) {
                Toast.makeText(mContext, "不能再加了哦！", Toast.LENGTH_SHORT).show();
                return;
            } else if (!flag && (item.Exemption + item.Leave <= 0)) {
                Toast.makeText(mContext, "不能再减了哦！", Toast.LENGTH_SHORT).show();
                return;
            }

            final Dialog dialog = new Dialog(StandardPersonActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(StandardPersonActivity.this).inflate(
                    R.layout.fine_add_minus, null);
            TextView leftText = (TextView) view.findViewById(R.id.leftText);
            TextView rightText = (TextView) view
                    .findViewById(R.id.rightText);
            TextView leftCurrent = (TextView) view.findViewById(R.id.leftCurrent);
            TextView rightCurrent = (TextView) view.findViewById(R.id.rightCurrent);

            leftText.setText(flag ? "无需打卡 +1" : "无需打卡 -1");
            rightText.setText(flag ? "当天请假 +1" : "当天请假 -1");
            String tipLeftCurrent = String.format(String.format("当前值：<font color=\"#3CC4A9\">%s</font>", item.Exemption));
            leftCurrent.setText(Html.fromHtml(tipLeftCurrent));
            String tiprightCurrent = String.format(String.format("当前值：<font color=\"#3CC4A9\">%s</font>", item.Leave));
            rightCurrent.setText(Html.fromHtml(tiprightCurrent));
            leftText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The total check above does not stop one field going negative. With Exemption
                    // 0 and Leave 3 the total passes, so the -1 on exemption is refused here.
                    if (item.Exemption <= 0 && !flag) {
                        Toast.makeText(mContext, "不能再减了哦！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // typeFlag is set before setholiday because the presenter call and the later
                    // loadChange both read it.
                    typeFlag = true;
                    // Passes the new absolute value, not the step. For example, Exemption 4 with
                    // +1 sends 5.
                    setholiday(item, flag ? item.Exemption + 1 : item.Exemption - 1);
                    dialog.dismiss();
                }
            });
            rightText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (item.Leave <= 0 && !flag) {
                        Toast.makeText(mContext, "不能再减了哦！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    typeFlag = false;
                    setholiday(item, flag ? item.Leave + 1 : item.Leave - 1);
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            dialog.show();
        }


        /**
         * Sends the new count with the header's year and month joined by "-". A year tab "Y年" and
         * month tab "3月" give "Y-3".
         */
        public void setholiday(GetStandardManagementBean.DatasBean item,
                               int times) {
            mPresenter.setHoliday(typeFlag, item, headerHolder.getCurrentYear() + "-" + headerHolder.getCurrentMonth(), times);
        }


    }

    /**
     * Holds the header views. The selected month tab is currentTv and the year is the text of
     * tv_year, so both are read from the views rather than kept as numbers.
     */
    class HeaderHolder {

        LinearLayout knotType;
        LinearLayout ll_last, ll_next;
        RelativeLayout rl_set_date;
        LinearLayout ll_month;
        TextView tv_set_date, tv_year, tvAll, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv12;
        List<TextView> textViewList;
        TypeAdapter typeAdapter;

        HeaderHolder(View view) {
            rl_set_date = (RelativeLayout) view.findViewById(R.id.rl_set_date);
            ll_month = (LinearLayout) view.findViewById(R.id.ll_month);
            tv_set_date = (TextView) view.findViewById(R.id.tv_set_date);
            ll_last = (LinearLayout) view.findViewById(R.id.ll_last);
            ll_next = (LinearLayout) view.findViewById(R.id.ll_next);
            tv_year = (TextView) view.findViewById(R.id.tv_year);
            tvAll = (TextView) view.findViewById(R.id.tv_all);
            tv1 = (TextView) view.findViewById(R.id.tv_1);
            tv2 = (TextView) view.findViewById(R.id.tv_2);
            tv3 = (TextView) view.findViewById(R.id.tv_3);
            tv4 = (TextView) view.findViewById(R.id.tv_4);
            tv5 = (TextView) view.findViewById(R.id.tv_5);
            tv6 = (TextView) view.findViewById(R.id.tv_6);
            tv7 = (TextView) view.findViewById(R.id.tv_7);
            tv8 = (TextView) view.findViewById(R.id.tv_8);
            tv9 = (TextView) view.findViewById(R.id.tv_9);
            tv10 = (TextView) view.findViewById(R.id.tv_10);
            tv11 = (TextView) view.findViewById(R.id.tv_11);
            tv12 = (TextView) view.findViewById(R.id.tv_12);
            // Taken from the layout's initial year text, before the constructor overwrites tv_year
            // with the current year.
            year = tv_year.getText().toString().split("年")[0];
            ll_last.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Steps the displayed year back by one and reloads with the month tab that is
                    // still selected; the text must parse as an integer before the "年".
                    tv_year.setText(Integer.parseInt(getCurrentYear()) - 1 + "年");
                    mPresenter.setMonth(getCurrentYear(), getCurrentMonth());
                }
            });
            ll_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_year.setText(Integer.parseInt(getCurrentYear()) + 1 + "年");
                    mPresenter.setMonth(getCurrentYear(), getCurrentMonth());
                }
            });


            if (knotType != null) {
                knotType.setVisibility(View.GONE);
            }
            // Index i holds the tab for month i+1, matching Calendar.MONTH, which is 0-based.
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


            // The grid starts with an empty TypeAdapter until loadRoleData replaces it with the
            // fetched roles.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(StandardPersonActivity.this, 5);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            typeAdapter = new TypeAdapter(new ArrayList<KnotParagraphRole.DatasBean>());
            rlvType.setLayoutManager(gridLayoutManager);
            rlvType.setAdapter(typeAdapter);

            Calendar c = Calendar.getInstance();
            int month = c.get(Calendar.MONTH);
            int time = c.get(Calendar.YEAR);
            tv_year.setText(time + "年");
            // For example, Calendar.MONTH 2 picks tv3, the March tab, which is marked selected.
            currentTv = textViewList.get(month);
            currentTv.setSelected(true);
            // The month tabs ("全部" and 1-12) select through onClick below.
            View.OnClickListener monthClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HeaderHolder.this.onClick(v);
                }
            };
            tvAll.setOnClickListener(monthClick);
            for (TextView tv : textViewList) {
                tv.setOnClickListener(monthClick);
            }
            // Loads the current year and month only when isFirstStart is set; after a range
            // arrives, initView calls setDate instead.
            if (isFirstStart)
                mPresenter.setMonth(tv_year.getText().toString().replace("年", ""), currentTv.getText().toString().replace("月", ""));
        }

        private TextView currentTv;

        /**
         * Year as digits, from tv_year with "年" removed.
         */
        public String getCurrentYear() {
            return tv_year.getText().toString().replace("年", "");
        }

        /**
         * Month tab text with "月" removed, such as "3", or the tab text itself for the 全部 tab.
         */
        public String getCurrentMonth() {
            return currentTv.getText().toString().replace("月", "");
        }


        /**
         * Moves the selection highlight to the tapped tab and reloads with the shown year and that
         * tab's text without "月".
         */
        public void onClick(View view) {
            currentTv.setSelected(false);
            currentTv = (TextView) view;
            currentTv.setSelected(true);
            mPresenter.setMonth(tv_year.getText().toString().replace("年", ""), ((TextView) view).getText().toString().replace("月", ""));

            int i = view.getId();
            //日期 全部 1-12月
            if (i != R.id.all && i != R.id.tv_1 && i != R.id.tv_2 && i != R.id.tv_3 && i != R.id.tv_4 && i != R.id.tv_5
                    && i != R.id.tv_6 && i != R.id.tv_7 && i != R.id.tv_8 && i != R.id.tv_9 && i != R.id.tv_10
                    && i != R.id.tv_11) {
                int tv_12 = R.id.tv_12;
            }
        }
    }


    /**
     * Holds the start and end date wheels inflated for one calendar dialog.
     */
    class DialogHolder {
        DatePickerView dpv_start, dpv_end;

        public DialogHolder(View view) {
            dpv_start = (DatePickerView) view.findViewById(R.id.dpv_start);
            dpv_end = (DatePickerView) view.findViewById(R.id.dpv_end);
        }
    }

    class FineAdapter extends CommonAdapter<DoucumentaryFineResponse> {

        public FineAdapter(Context mContext, List<DoucumentaryFineResponse> mDates) {
            super(mContext, mDates);
        }

        @Override
        public int getLayoutId() {
            return R.layout.douc_fine;
        }

        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, DoucumentaryFineResponse item) {

        }
    }

    private List<DoucumentaryFineResponse> fineDatas;
    private FineAdapter fineAdapter;

}
