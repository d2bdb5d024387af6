/*
 * Shows a pull-to-refresh list of people, each with counters taken from its FineInfoItem entries
 * and a fine, filtered by keyword, region, role and either a selected month or a date range. The
 * activity is the view for StandardPersonPresenter: input from the top bar search, city popup,
 * header year and month buttons, role grid and date dialog is pushed into the presenter, which
 * answers through refreshList, loadMoreData, loadRoleData, loadChange and stopRefresh. A header
 * view added to the list holds the year switcher, month buttons, role grid and date-range text.
 * Rows can raise or lower a per-person exemption or leave count through a dialog, and the accepted
 * change is patched into the cached list. When started with the from extra "1", rows open
 * RoleFineInfoActivity and the holiday controls and calendar button are hidden.
 */
package com.daltavia.app.modules.found.guifang_guanli;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.chezi008.cz_style_lib.view.AmountFineView;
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
import com.daltavia.app.R;
import com.daltavia.app.modules.found.documentary.DoucumentaryFineResponse;
import com.daltavia.app.modules.found.documentary.RoleFineInfoActivity;
import com.daltavia.app.modules.found.guifang_guanli.fine_info.FineInfoActivity;
import com.daltavia.app.modules.found.guifang_guanli.fine_info.GetStandardManagementBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import razerdp.view.DialogPopup;

public class StandardPersonActivity extends BaseActivity implements StandardPersonContract.View {
    /**
     * Log tag used by the CL.e debug lines below.
     */
    private String TAG = StandardPersonActivity.class.getSimpleName();

    LinearLayout activity_standard_person;
    PullableListView lvList;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout refreshView;

    private Adapter mAdapter;
    /**
     * Backing list handed to mAdapter; replaceData and addData change the adapter's contents.
     */
    private List<GetStandardManagementBean.DatasBean> mDatas;

    private StandardPersonPresenter mPresenter;

    private HeaderHolder headerHolder;

    private CitySelectorFullNetPopup popupWindow;

    /**
     * Start and end of the date range as year-month-day strings, taken from the intent extras and
     * overwritten by the date dialog's wheels.
     */
    private String beginDate;
    private String endDate;
    /**
     * Stays true until a date range is applied, either from the startDate extra or on a second
     * confirm in this instance; while true, confirming the date dialog opens a new instance of
     * this activity instead of filtering this one.
     */
    private boolean isFirstStart = true;
    private RecyclerView rlvType;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_standard_person;
    }

    @Override
    public void initVariable() {

        activity_standard_person = findView(R.id.activity_standard_person);
        lvList = findView(R.id.lv_list);
        prlContent = findView(R.id.prl_content);
        refreshView = findView(R.id.refresh_view);
        // Only the exact value "1" switches on isdouc; a missing extra or any other value leaves
        // the default list behaviour.
        from = getIntent().getStringExtra("from");
        if (from != null) {
            if (from.equals("1"))
            {
                isdouc = true;
            }

        }
        mDatas = new ArrayList<>();
        mAdapter = new Adapter(this, mDatas);
        // A non-empty startDate extra puts this instance in date-range mode in initView, hiding
        // the month selector.
        beginDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        CL.e(TAG, "beginDate===" + beginDate + ",endDate===" + endDate);
        // Lets the first non-null refreshList scroll past the header once.
        firstOpen = true;
    }


    @Override
    public void initView() {
        // Order matters: the presenter must exist before initHeader, because the HeaderHolder
        // constructor calls mPresenter.setMonth, and rlvType is looked up in initHeader before
        // HeaderHolder binds its adapter to it.
        initTitle();
        mPresenter = new StandardPersonPresenter(this);
        initHeader();
        // Pull-down reloads through mPresenter.start and pull-up pages through loadMore; the
        // presenter is expected to end both gestures through stopRefresh.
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

        // The pull layout asks the list whether it is scrolled to its top or bottom, so the
        // gesture only starts at the list's ends.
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
        // Chooses the row click behaviour once, from the from extra read in initVariable.
        if (isdouc == true)
        {

            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(StandardPersonActivity.this, RoleFineInfoActivity.class);
                    startActivity(intent);
                }
            });
        }else {

            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With a header added, the list's adapter wraps mAdapter and positions count
                    // the header, so tapping the header yields a null item and returns early.
                    GetStandardManagementBean.DatasBean itemByPosition = (GetStandardManagementBean.DatasBean) parent.getAdapter().getItem(position);
                    if (itemByPosition == null) {
                        return;
                    }
                    Intent intent = new Intent(StandardPersonActivity.this, FineInfoActivity.class);
                    intent.putExtra("title", itemByPosition.UserNickName);
                    // Passes the presenter's current date, year and month filters along so the
                    // detail screen shows the same period.
                    intent.putExtra("startDate", mPresenter.startDate);
                    intent.putExtra("endDate", mPresenter.endDate);
                    intent.putExtra("year", mPresenter.year);
                    intent.putExtra("month", mPresenter.month);
                    // Integer.parseInt throws if UserId's text is not a plain integer.
                    intent.putExtra("searchId", Integer.parseInt("" + itemByPosition.UserId));
                    CL.e(TAG, "跳转之后的startDate===" + mPresenter.startDate + ",endDate===" + mPresenter.endDate);
                    intent.putExtra("GetStandardManagementBeanDatasBean", itemByPosition);
                    startActivity(intent);
                }
            });
        }



        // Date-range mode: the header constructor has already run with isFirstStart true and
        // called setMonth, so setDate here is applied after it and the month and year controls are
        // swapped for the range text.
        if (!TextUtils.isEmpty(beginDate)) {
            isFirstStart = false;
            mPresenter.setDate(beginDate, endDate);
            headerHolder.rl_set_date.setVisibility(View.GONE);
            headerHolder.ll_month.setVisibility(View.GONE);
            headerHolder.tv_set_date.setVisibility(View.VISIBLE);
            // getDateAfterAdd with an offset of 0 only reformats each date into the year-month-day
            // display pattern.
            headerHolder.tv_set_date.setText(DateUtils.getDateAfterAdd(beginDate, 0, "yyyy年MM月dd日") + "-" + DateUtils.getDateAfterAdd(endDate, 0, "yyyy年MM月dd日"));
        }
        // Requests the role list; the answer arrives in loadRoleData.
        mPresenter.getKnotParagraphRole();

    }

    /**
     * firstOpen is set in initVariable and cleared after the first populated refresh;
     * updatePosition and typeFlag record which row and which counter the last holiday dialog
     * changed, for loadChange.
     */
    boolean firstOpen;
    int updatePosition;
    boolean typeFlag;

    /**
     * Builds the list header (year, months, role grid, date text) and attaches it as list position
     * 0.
     */
    private void initHeader() {
        View headerView = View.inflate(this, R.layout.header_standard_manager, null);
        rlvType = headerView.findViewById(R.id.rlv_type);
        headerHolder = new HeaderHolder(headerView);
        lvList.addHeaderView(headerView);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
            @Override
            public void onSearch(String text) {
                // Every search submission hands the typed text to the presenter as the keyword
                // filter.
                mPresenter.setKeyWords(text);
            }
        });
        // The calendar button is only added outside the isdouc mode; the location button is always
        // added.
        if (isdouc == false) {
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
     * Opens the region selector under the anchor, creating it on first use and reusing it
     * afterwards, so its listener is attached only once.
     */
    public void showCityPopupWindow(View parentView, View anchor) {
        // No popup is built or shown while offline; a toast asks the user to check the network.
        if (!NetUtils.isConnected(this, true)) {
            ToastUtil.showMessage(this, "请检查您的网络连接");
            return;
        }
        // A popup already showing is closed first so showAsDropDown below reopens it at the
        // anchor.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (popupWindow == null) {
            popupWindow = new CitySelectorFullNetPopup(this, parentView, "" + UserHelper.getUser().id, true);
            popupWindow.setOnSubmitListener(new CitySelectorFullNetPopup.OnSubmitListener() {
                @Override
                public void onSubmitContent(int content, int contentType, boolean searchStatus) {
                    // contentType: 0 province, 1 city, 2 area, 3 branch
                    switch (contentType) {
                        // The level tells which presenter filter receives the id, e.g. a submit
                        // with contentType 2 and content 15 calls setZuid(15); other types change
                        // nothing here.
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
                    // Only a submit flagged as a search also sets the company filter to the id and
                    // closes the popup; other submits keep it open for drilling further.
                    if (searchStatus) {
                        mPresenter.setCompany("" + content);
                        popupWindow.dismiss();
                    }
                }
            });
        }
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Each call builds a new dialog with a start and an end date wheel; the wheels only write
     * beginDate or endDate when scrolled, so an untouched wheel leaves the earlier value, which
     * may still be the intent extra or null.
     */
    private void showDateDialog() {
        DialogPopup dialogDate = new DialogPopup(this);
        dialogDate.setTitle("选择日期");
        View view = View.inflate(this, R.layout.dialog_standard_date, null);
        DialogHolder dialogHolder = new DialogHolder(view);

        dialogHolder.dpv_start.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
            @Override
            public void getScrolledData(String year, String month, String day) {
                // Builds the date by joining the wheel strings with "-", in the same shape as the
                // startDate and endDate extras.
                beginDate = year + "-" + month + "-" + day;
            }
        });
        dialogHolder.dpv_end.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
            @Override
            public void getScrolledData(String year, String month, String day) {
                endDate = year + "-" + month + "-" + day;
            }
        });


        dialogDate.setContentView(view);
        dialogDate.setButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CL.e(TAG, "isFirstStart===" + isFirstStart);
                // In month mode a confirm relaunches this activity with the chosen range, and the
                // new instance starts in date-range mode; in date-range mode the range is applied
                // here and the header text is updated in place.
                if (isFirstStart) {
                    Intent intent = new Intent(StandardPersonActivity.this, StandardPersonActivity.class);
                    intent.putExtra("startDate", beginDate);
                    intent.putExtra("endDate", endDate);
                    startActivity(intent);
                } else {
                    mPresenter.setDate(beginDate, endDate);
                    headerHolder.rl_set_date.setVisibility(View.GONE);
                    headerHolder.ll_month.setVisibility(View.GONE);
                    headerHolder.tv_set_date.setVisibility(View.VISIBLE);
                    headerHolder.tv_set_date.setText(DateUtils.getDateAfterAdd(beginDate, 0, "yyyy年MM月dd日") + "-" + DateUtils.getDateAfterAdd(endDate, 0, "yyyy年MM月dd日"));
                }
                // The dialog is closed in both branches after the confirm is handled.
                dialogDate.dismiss();
            }
        });
        dialogDate.showPopupWindow();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    /**
     * Last non-null list from refreshList; loadChange edits it by updatePosition and pushes it
     * back into the adapter.
     */
    List<GetStandardManagementBean.DatasBean> dataList;

    @Override
    public void refreshList(List<GetStandardManagementBean.DatasBean> dataList) {
        // A null result only redraws the current rows, keeping what was shown before.
        if (dataList == null) {
            mAdapter.notifyDataSetChanged();
        } else {
            this.dataList = dataList;
            mAdapter.replaceData(dataList);
            if (firstOpen == true) {
                // Position 0 is the header, so selecting 1 scrolls the first person to the top on
                // the first load that has rows.
                if (dataList.size() > 0) {
                    lvList.setSelection(1);
                }
                firstOpen = false;
            }
        }

    }

    @Override
    public void loadMoreData(List<GetStandardManagementBean.DatasBean> dataList) {
        // A null page is ignored; otherwise rows are appended to the end.
        if (dataList == null) {
            return;
        }
        mAdapter.addData(dataList);
    }

    @Override
    public void stopRefresh() {
        // Both states are finished so whichever gesture is running stops its indicator.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public String getSearchKey() {
        return mTopBar.getFullSearchText();
    }

    private TypeAdapter typeAdapter;

    /**
     * The first role starts selected, which matches TypeAdapter's currentPosition starting at 0;
     * an empty or null list keeps the header's empty grid.
     */
    @Override
    public void loadRoleData(List<KnotParagraphRole.DatasBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            dataList.get(0).isChecked = true;
            typeAdapter = new TypeAdapter(dataList);
            rlvType.setAdapter(typeAdapter);
        }
    }

    /**
     * True when the last holiday change was an increase, false for a decrease.
     */
    boolean updateFlag;

    /**
     * Applies the last dialog choice to the cached row: typeFlag picks Exemption (true) or Leave
     * (false), and updateFlag picks +1 or -1, e.g. Leave 2 with a decrease becomes 1.
     */
    @Override
    public void loadChange() {
        if (typeFlag == true) {

            dataList.get(updatePosition).Exemption = updateFlag ? dataList.get(updatePosition).Exemption + 1 : dataList.get(updatePosition).Exemption - 1;
        } else {
            dataList.get(updatePosition).Leave = updateFlag ? dataList.get(updatePosition).Leave + 1 : dataList.get(updatePosition).Leave - 1;
        }
        mAdapter.replaceData(dataList);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    /**
     * Row adapter that shows one person's name, role, counters and fine, plus the holiday stepper
     * when a single month is selected.
     */
    class Adapter extends CommonAdapter<GetStandardManagementBean.DatasBean> {

        public Adapter(Context context, List<GetStandardManagementBean.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_standard_person;
        }

        @Override
        public void bindData(final com.selleto.lib.common.adapter.ViewHolder holder, final GetStandardManagementBean.DatasBean item) {
            holder.setText(R.id.tv_name, item.UserNickName);
            holder.setText(R.id.tv_role, "(" + item.UserRole + ")");

            // Each FineInfoItem fills the view matching its Key; unknown keys and empty keys are
            // skipped, and views for keys that are not present keep whatever text they had.
            if (!RuleUtils.isEmptyList(item.FineInfoItem)) {
                for (GetStandardManagementBean.FineInfoItemBean fineInfoItem : item.FineInfoItem) {

                    if (!TextUtils.isEmpty(fineInfoItem.Key)) {
                        switch (fineInfoItem.Key) {
                            case "NoImg":
                                holder.setText(R.id.tv_lack_pic, "" + fineInfoItem.Num);
                                break;
                            case "NoVideo":
                                holder.setText(R.id.tv_lack_video, "" + fineInfoItem.Num);
                                break;
                            case "lctxwcz":
                                holder.setText(R.id.tv_delay, "" + fineInfoItem.Num);
                                break;
                            case "MissingJJ":
                                holder.setText(R.id.tv_title_worksite, "" + fineInfoItem.Title);
                                holder.setText(R.id.tv_lack_worksite, "" + fineInfoItem.Num);
                                break;
                            case "AllJJ":
                                holder.setText(R.id.tv_fine, "" + fineInfoItem.Fine);
                                break;
                        }
                    }
                }
            }
            // Overwrites the fine with the first item's Fine, so when items exist the shown fine
            // comes from index 0 even if an AllJJ entry set another value above.
            if (!RuleUtils.isEmptyList(item.FineInfoItem)) {
                holder.setText(R.id.tv_fine, item.FineInfoItem.get(0).Fine);
            }

            // With the all-months button selected the holiday column is hidden but keeps its
            // space; with a single month it shows a stepper capped at 31.
            if ("全部".equals(headerHolder.getCurrentMonth())) {
                holder.setVisibility(R.id.lly_holiday, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.lly_holiday, View.VISIBLE);
                AmountFineView amountView = (AmountFineView) holder.getView(R.id.amountView);
                amountView.setVisibility(View.VISIBLE);
                amountView.setMaxNum(31);
                // Clears any change listener left from a row this view showed before, then shows
                // the exemption and leave counts added together.
                amountView.setOnNumberChangedListener(null);
                amountView.setNum(item.Exemption + item.Leave);
                amountView.setOnNumberAddListener(new AmountFineView.OnNumberAddListener() {
                    @Override
                    public void onChanged(int num) {
                        // The add and minus buttons do not edit the count directly; they record
                        // the row and direction and open the choice dialog.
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


            // In isdouc mode the holiday column is hidden whatever month is selected, overriding
            // the branch above.
            if (isdouc == true) {

                holder.setVisibility(R.id.lly_holiday, View.INVISIBLE);
            }

        }


        /**
         * Opens the dialog that applies +1 or -1 to exemption or leave; the combined count must
         * stay within 0..31, so an increase at 31 or a decrease at 0 only shows a toast.
         */
        public void showChangeData(boolean flag, GetStandardManagementBean.DatasBean item) {


            if (flag) {
                if (item.Exemption + item.Leave >= 31) {

                    Toast.makeText(mContext, "不能再加了哦！", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                if (item.Exemption + item.Leave <= 0) {

                    Toast.makeText(mContext, "不能再减了哦！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            final Dialog dialog = new Dialog(StandardPersonActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(StandardPersonActivity.this).inflate(R.layout.fine_add_minus, null);


            TextView leftText = view.findViewById(R.id.leftText);
            TextView rightText = view.findViewById(R.id.rightText);
            TextView leftCurrent = view.findViewById(R.id.leftCurrent);
            TextView rightCurrent = view.findViewById(R.id.rightCurrent);
            // flag picks the labels for an increase or a decrease; both current values are shown
            // in colour through Html.fromHtml.
            leftText.setText(flag ? "无需打卡 +1" : "无需打卡 -1");
            rightText.setText(flag ? "当天请假 +1" : "当天请假 -1");
            String tipLeftCurrent = String.format(String.format("当前值：<font color=\"#3CC4A9\">%s</font>", item.Exemption));
            leftCurrent.setText(Html.fromHtml(tipLeftCurrent));
            String tiprightCurrent = String.format(String.format("当前值：<font color=\"#3CC4A9\">%s</font>", item.Leave));
            rightCurrent.setText(Html.fromHtml(tiprightCurrent));

            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A decrease is refused for a counter already at 0 even when the other counter
                    // is above 0.
                    if (item.Exemption > 0 || flag) {
                        typeFlag = true;

                        // Passes the new value, not the change: Exemption 2 with an increase sends
                        // 3.
                        setholiday(item, flag ? item.Exemption + 1 : item.Exemption - 1);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(mContext, "不能再减了哦！", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.Leave > 0 || flag) {
                        typeFlag = false;
                        setholiday(item, flag ? item.Leave + 1 : item.Leave - 1);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(mContext, "不能再减了哦！", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            dialog.setContentView(view);
            dialog.show();


        }

        /**
         * Sends the change for the header's selected year and month, joined as year-"-"-month with
         * the "年" and "月" suffixes removed; typeFlag tells the presenter which counter num belongs
         * to.
         */
        public void setholiday(GetStandardManagementBean.DatasBean item, int num) {
            mPresenter.setHoliday(typeFlag, item, headerHolder.getCurrentYear() + "-" + headerHolder.getCurrentMonth(), num);

        }


    }


    /**
     * Binds the list header views and keeps the year text, the selected month button and the
     * presenter's month filter in step.
     */
    class HeaderHolder {
        @BindView(R.id.ll_last)
        LinearLayout ll_last;
        @BindView(R.id.tv_year)
        TextView tv_year;
        @BindView(R.id.ll_next)
        LinearLayout ll_next;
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
        @BindView(R.id.knotType)
        LinearLayout knotType;
        @BindView(R.id.tv_set_date)
        TextView tv_set_date;
        @BindView(R.id.rl_set_date)
        RelativeLayout rl_set_date;
        @BindView(R.id.ll_month)
        LinearLayout ll_month;

        /**
         * The twelve month buttons in calendar order, so Calendar.MONTH (0 for January) indexes
         * the current month directly.
         */
        List<TextView> textViewList;
        private TextView currentTv;

        TypeAdapter typeAdapter;

        HeaderHolder(View view) {
            ButterKnife.bind(this, view);
            // The knotType section is hidden from the start.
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


            GridLayoutManager gridLayoutManager = new GridLayoutManager(StandardPersonActivity.this, 5);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            // Starts with an empty role grid of five columns; loadRoleData later puts a new
            // adapter with the roles on rlvType.
            typeAdapter = new TypeAdapter(new ArrayList<KnotParagraphRole.DatasBean>());
            rlvType.setLayoutManager(gridLayoutManager);
            rlvType.setAdapter(typeAdapter);

            Calendar c = Calendar.getInstance();
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            tv_year.setText(year + "年");
            currentTv = textViewList.get(month);
            currentTv.setSelected(true);


            // Sends the current year and month to the presenter as the starting filter; during
            // initView this runs before date-range mode is applied, while isFirstStart is still
            // true.
            if (isFirstStart) {
                mPresenter.setMonth(tv_year.getText().toString().replace("年", ""), currentTv.getText().toString().replace("月", ""));
            }

        }

        public String getCurrentYear() {
            return tv_year.getText().toString().replace("年", "");
        }

        /**
         * Strips "月" from the selected button; for the all-months button the text is returned
         * unchanged, which Adapter compares with "全部".
         */
        public String getCurrentMonth() {
            return currentTv.getText().toString().replace("月", "");
        }

        @OnClick({R.id.ll_last, R.id.ll_next})
        public void changeYear(View view) {
            // Reads the number before "年", steps it by one and resends the filter with the same
            // month, e.g. "N年" with the previous button becomes "N-1年".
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
         * Moves the selection highlight to the tapped month or all-months button and sends its
         * text, without "月", to the presenter as the month filter.
         */
        @OnClick({R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12})
        public void onClick(View view) {
            currentTv.setSelected(false);
            currentTv = (TextView) view;
            currentTv.setSelected(true);

            mPresenter.setMonth(tv_year.getText().toString().replace("年", ""), ((TextView) view).getText().toString().replace("月", ""));

            // Each case only breaks, so the switch adds nothing to the handling above.
            switch (view.getId()) {
                case R.id.tv_all:
                    break;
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
     * Role grid adapter with one selected entry, tracked by currentPosition and each entry's
     * isChecked flag.
     */
    class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {

        private List<KnotParagraphRole.DatasBean> datasBeanList;
        private int currentPosition;

        public TypeAdapter(List<KnotParagraphRole.DatasBean> datasBeanList) {
            this.datasBeanList = datasBeanList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_standard_person_type, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.tv_type.setText(datasBeanList.get(position).RoleName);
            // Names longer than four characters use size 10 instead of 12.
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
                    // Unchecks the previous entry, checks the tapped one, redraws the grid and
                    // sends its RoleId and JlUserId to the presenter as strings.
                    datasBeanList.get(currentPosition).isChecked = false;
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


    private String from;
    private List<DoucumentaryFineResponse> fineDatas;
    /**
     * Set only when the from extra is "1"; it picks the row click target, hides the calendar
     * button and hides each row's holiday column.
     */
    private boolean isdouc = false;
    private FineAdapter fineAdapter;

    /**
     * List adapter over DoucumentaryFineResponse items using the douc_fine row layout; bindData
     * writes nothing into the row.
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
