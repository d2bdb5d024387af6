/*
 * Shows a paged list of schedule-delay records and lets the user filter it and file a delay for a
 * record. A list header (HeaderHolder) holds year, month, delay-type, delay-attribute and reason
 * controls, while the top bar adds search, a region/company popup and a person picker. Every
 * filter change goes through filterRefreshData, which resets pageNo and asks the presenter for the
 * totals and the first page; load-more calls loadList alone with the current pageNo. The presenter
 * answers through showTotal, showDataList, showDelayReasonList, showDelayDialog and delaySuccess,
 * and showDataList advances pageNo after each non-empty page. The delay flow runs from a row's
 * fine link through presenter.getDelayReason(item) to showDelayDialog, an optional person pick,
 * presenter.delayStep, and finally delaySuccess, which reloads the list.
 */
package com.selleto.module.worksitelistlibrary.time_limit.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.lib.cityselector.bean.CompanyResponse;
import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.person.PersonListResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayJiluActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepDelayDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepRemindResponse;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.time_limit.detail.ProjectDelayDetailActivity;
import com.selleto.view.stepviewlibrary.StepView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeLimitActivity extends BaseActivity implements TimeLimitContract.View {
    Adapter adapter;
    PullableListView lvList;
    PullToRefreshLayout refreshView;
    PullableRelativeLayout prlContent;
    LinearLayout llTimeLimit;
    /**
     * Both request codes come back through onActivityResult: 17 sets the list's person filter, and
     * 18 sends the picked member to the open delay dialog.
     */
    private static final int REQUEST_SELECT_PERSON = 17;
    private static final int REQUEST_SELECT_PERSON_FOR_DELAY = 18;
    CitySelectorFullNetPopup citySelectorPopup;
    TimeLimitContract.Presenter presenter;
    /**
     * Taken from the launching intent and passed unchanged to every loadList call. A non-empty
     * startDate also hides the header filter panel.
     */
    public String startDate;
    public String endDate;
    /**
     * Defaults to 0 when the intent has no such extra.
     */
    public int jumpJJid;
    /**
     * Index of the next page to request. While it is 0, the next showDataList replaces the list
     * instead of appending to it.
     */
    int pageNo = 0;

    /**
     * A new helper is built on every showDelayDialog call. delaySuccess and the
     * REQUEST_SELECT_PERSON_FOR_DELAY result act on the newest one.
     */
    StepDelayDialogHelper stepDelayDialogHelper;
    HeaderHolder headerHolder;

    /**
     * Only the first person's userId is used as a filter. The whole list is sent back to the
     * picker so it can show the current selection.
     */
    ArrayList<PersonListResponse.UserListBean> selectedPersons;
    /**
     * While this is null, queries send an empty string as the company id.
     */
    CompanyResponse.CompanyBean selectCompany;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_time_limit;
    }

    @Override
    public void initVariable() {
        presenter = new TimeLimitContractPresenter(this);
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        jumpJJid = getIntent().getIntExtra("jumpJJid", 0);
    }

    @Override
    public void initView() {
        initTitle();
        lvList = (PullableListView) findView(R.id.lv_list);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        llTimeLimit = (LinearLayout) findView(R.id.ll_time_limit);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        // Pull-down restarts from page 0 and also refreshes the totals. Pull-up only asks for the
        // page at the current pageNo.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                filterRefreshData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadList();
            }
        });

        // The pull gestures are allowed only when the list reports it can scroll no further in
        // that direction, so ordinary scrolling is not taken as a refresh.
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

        // The header must be added before setAdapter. loadList and filterRefreshData read every
        // filter value from headerHolder.
        initHeader();
        adapter = new Adapter(this, new ArrayList<TimeLimitResponse.TimeLimit>());
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Header rows take the first positions, so the item index is shifted. With one
                // header, tapping position 1 opens adapter item 0, and tapping position 0 does
                // nothing.
                if (i < lvList.getHeaderViewsCount()) {
                    return;
                }
                TimeLimitResponse.TimeLimit bean = adapter.getItem(i - lvList.getHeaderViewsCount());
                Intent intent = new Intent(TimeLimitActivity.this, ProjectDelayDetailActivity.class);
                intent.putExtra("EXTRA_JJID", bean.JJID);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initTitle() {
        // Both search and clear start a refresh. The search text itself is read later in loadList
        // through getFullSearchText, and the totals request does not use it.
        mTopBar.showFullSearchView(new TopBar.OnSearchListener() {
            @Override
            public void onClearSearch() {
                filterRefreshData();
            }

            @Override
            public void onSearch(String text) {
                filterRefreshData();
            }
        });

        super.initTitle();

        mTopBar.addRightBtn(R.mipmap.icon_position_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityPopupWindow(llTimeLimit, mTopBar);
            }
        });

        // The current selection goes to the picker so it can be shown, and the result returns
        // under REQUEST_SELECT_PERSON.
        mTopBar.addRightBtn(com.selleto.lib.common.R.mipmap.common_btn_head_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TimeLimitActivity.this, SelectPersonActivity.class);
                intent.putParcelableArrayListExtra("EXTRA_SELECTED_USER", selectedPersons);
                startActivityForResult(intent, REQUEST_SELECT_PERSON);
            }
        });

    }

    /**
     * Depends on startDate having been read in initVariable.
     */
    private void initHeader() {
        headerHolder = new HeaderHolder(this);
        // Even when the panel is hidden, the header stays in the list, and its year and month
        // values are still sent with every query.
        if (StringUtils.isEmpty(startDate)) {
            headerHolder.ll_headview.setVisibility(View.VISIBLE);
        } else {
            headerHolder.ll_headview.setVisibility(View.GONE);
        }
        lvList.addHeaderView(headerHolder.getView());
    }

    public void showCityPopupWindow(View parentView, View anchor) {
        // Without a connection the popup is not shown, because it loads its data over the network.
        if (!NetUtils.isConnected(this, true)) {
            ToastUtil.showMessage(this, "请检查您的网络连接");
            return;
        }
        // The popup is created once and then reused, and its listeners are attached only at
        // creation. A popup that is already open is closed first so it can be shown again at the
        // anchor.
        if (citySelectorPopup != null && citySelectorPopup.isShowing()) {
            citySelectorPopup.dismiss();
        }
        if (citySelectorPopup == null) {
            citySelectorPopup = new CitySelectorFullNetPopup(this, parentView, "" + UserHelper.getUser().id, true);
            citySelectorPopup.setOnSubmitListener(new CitySelectorFullNetPopup.OnSubmitListener() {
                @Override
                public void onSubmitContent(int content, int contentType, boolean searchStatus) {
                    // contentType chooses which region level the presenter stores: province, city,
                    // zone or store. Any other value is ignored. Storing a value alone does not
                    // reload the list; only searchStatus true starts a refresh and closes the
                    // popup.
                    switch (contentType) {
                        case 0:
                            presenter.setProvinceId(content);
                            break;
                        case 1:
                            presenter.setCityId(content);
                            break;
                        case 2:
                            presenter.setZuid(content);
                            break;
                        case 3:
                            presenter.setMdId(content);
                            break;
                    }
                    if (searchStatus) {
                        filterRefreshData();
                        citySelectorPopup.dismiss();
                    }
                }
            });
            citySelectorPopup.setOnSelectedListener(new CitySelectorFullNetPopup.OnSelectedListener() {
                @Override
                public void onCompanySelected(CompanyResponse.CompanyBean company) {
                    // Choosing a company always reloads the list and closes the popup. The
                    // company's userId then becomes the company filter.
                    selectCompany = company;
                    filterRefreshData();
                    citySelectorPopup.dismiss();
                }
            });
        }
        citySelectorPopup.showAsDropDown(anchor);
    }

    @Override
    public void initData() {
        // Called here with a null item. The fine link calls the same method with a row's item.
        presenter.getDelayReason(null);
        refreshView.autoRefresh();
    }

    public void filterRefreshData() {
        // Reset to 0 so the next showDataList replaces rather than appends. Totals are requested
        // only on this path; load-more calls loadList alone. A page still on its way is cancelled,
        // so its rows cannot land on top of the new first page.
        pageNo = 0;
        // Cancels any page request still in flight for the old filters.
        XHttp.cancelByTag(API.GET_DURATION_EXCEPTION_PAGE);
        // The totals request uses the same filters as the page request except the page number,
        // search text, intent date range and jumpJJid.
        presenter.getDurationExceptionTotal(headerHolder.getSelectDelayAttribute(), headerHolder.getSelectDelayTypeId(),
                getDelayUserId(), selectCompany == null ? "" : ("" + selectCompany.userId),
                headerHolder.getSelectYear(), headerHolder.getSelectMonth(), headerHolder.getSelectDelayReasonId());
        loadList();
    }

    /**
     * Every filter is read again at call time, so a load-more uses whatever the header shows now.
     * If a filter changes without a refresh, the next appended page can come from different
     * filters than the rows above it.
     */
    private void loadList() {
        int year = headerHolder.getSelectYear();
        int month = headerHolder.getSelectMonth();
        int delayAttribute = headerHolder.getSelectDelayAttribute();
        int delayTypeId = headerHolder.getSelectDelayTypeId();
        int standardId = headerHolder.getSelectDelayReasonId();
        // 0 means no person filter. This is the same rule as getDelayUserId.
        int delayUserId = 0;
        if (!RuleUtils.isEmptyList(selectedPersons)) {
            delayUserId = selectedPersons.get(0).userId;
        }
        presenter.loadList(pageNo, year, month, delayAttribute, delayTypeId, standardId,
                (selectCompany == null ? "" : ("" + selectCompany.userId)), mTopBar.getFullSearchText(),
                delayUserId, startDate, endDate, jumpJJid);
    }

    /**
     * Returns the first selected person's userId, or 0 when nothing has been picked.
     */
    private int getDelayUserId() {
        int delayUserId = 0;
        if (!RuleUtils.isEmptyList(selectedPersons)) {
            delayUserId = selectedPersons.get(0).userId;
        }
        return delayUserId;
    }

    @Override
    public void showDelayReasonList(List<DelayReasonResponse.Reason> datas) {
        headerHolder.showDelayReasonList(datas);
    }

    @Override
    public void showTotal(TotalResponse.DatasBean datas) {
        headerHolder.showTotal(datas);
    }

    @Override
    public void showDataList(List<TimeLimitResponse.TimeLimit> datas) {
        // Both indicators are closed whichever gesture started the load, so neither spinner is
        // left running.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        // An empty page clears the list only when it is the first page, so a filter with no
        // matches shows nothing. Later empty pages keep the current rows, and pageNo is not
        // advanced, so the next load-more asks for the same page again.
        if (datas.size() <= 0) {
            if (pageNo < 1) {
                adapter.replaceData(datas);
            }
            showToast("没有更多数据");
            return;
        }
        // Example: a filter change sets pageNo to 0; the first page replaces the rows and pageNo
        // becomes 1; a load-more requests page 1, appends it, and pageNo becomes 2.
        if (pageNo < 1) {
            adapter.replaceData(datas);
            pageNo++;
        } else {
            adapter.addData(datas);
            pageNo++;
        }
    }

    @Override
    public void showDelayDialog(final TimeLimitResponse.TimeLimit item, List<DelayReasonResponse.Reason> datas) {
        // Copies the row's step name, type name and end date into a StepRemind so the shared delay
        // dialog helper can show them. The end date goes into ShotDate.
        StepRemindResponse.StepRemind stepRemind = new StepRemindResponse.StepRemind();
        stepRemind.ShotDate = item.StrEndDate;
        stepRemind.PhotosName = item.PhotosName;
        stepRemind.TypeName = item.TypeName;
        stepDelayDialogHelper = new StepDelayDialogHelper(this, stepRemind, datas);
        stepDelayDialogHelper.setOnDelayClick(new StepDelayDialogHelper.OnDelayClick() {
            @Override
            public void onSelectPerson() {
                Intent intent = new Intent(TimeLimitActivity.this,
                        com.selleto.module.videoworksitelibrary.shootpage.main.SelectPersonActivity.class);
                // The row holds JJID as a string, and the person picker is given it as an int.
                intent.putExtra("EXTRA_JJ_ID", StringUtils.parseInt(item.JJID));
                startActivityForResult(intent, REQUEST_SELECT_PERSON_FOR_DELAY);
            }

            @Override
            public void onConfirm(String date, DelayReasonResponse.Reason selectReason, GroupMemberResponse.Member selectMember, String reasonStr) {
                // The delay request is identified by the row's PhotosFolderId and DEID together
                // with the values chosen in the dialog.
                presenter.delayStep(item.PhotosFolderId, item.DEID, date, selectReason, selectMember, reasonStr);
            }
        });
        stepDelayDialogHelper.show();
    }

    @Override
    public void delaySuccess() {
        // Closes the dialog and then reloads the list, so the updated record appears.
        stepDelayDialogHelper.dismiss();
        refreshView.autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing. This also keeps data from being read when no result
        // was set.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_SELECT_PERSON:
                // The returned list replaces the old selection completely before the list reloads.
                selectedPersons = data.getParcelableArrayListExtra("EXTRA_RESULT_USER");
                filterRefreshData();
                break;
            case REQUEST_SELECT_PERSON_FOR_DELAY:
                GroupMemberResponse.Member member = data.getParcelableExtra("SELECT_RESULT");
                stepDelayDialogHelper.setSelectPerson(member);
                break;
        }
    }

    /**
     * Binds each record row. Rows are recycled views, so both branches below set every view whose
     * visibility or step depends on the record.
     */
    class Adapter extends CommonAdapter<TimeLimitResponse.TimeLimit> {

        public Adapter(Context context, List<TimeLimitResponse.TimeLimit> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_time_limit;
        }

        @Override
        public void bindData(ViewHolder holder, final TimeLimitResponse.TimeLimit item) {
            // Unit 0 labels the fine as charged per occurrence and any other value as per day. Fun
            // equal to "0" marks the step as not yet shot.
            holder.setText(R.id.tvTime, item.AddTime)
                    .setText(R.id.tvWorkSiteName, item.JJName)
                    .setText(R.id.tvFine1, "罚款：" + item.Fine + "元")
                    .setText(R.id.tvFineUnit, "（按" + (item.Unit == 0 ? "次" : "天") + "罚）")
                    .setText(R.id.tvNotDoingDelayFine, "" + item.Fine)
                    .setText(R.id.tvUserName, item.AboutUserNickName + "（" + item.AboutRoleName + "）")
                    .setImageUrl(R.id.ivWorkSiteLogo, item.ListingsImg,
                            ImageLoaderTools.getUserIconImageOptions())
                    .setImageUrl(R.id.ivUserIcon, item.AboutUserImg,
                            ImageLoaderTools.getUserIconImageOptions())
                    .setText(R.id.tvDelayUserName, item.UserNickName)
                    .setText(R.id.tvDelayReason, item.Reason)
                    .setText(R.id.tvStepName, item.PhotosName)
                    .setText(R.id.tvDelayDays, "延期" + item.PostponeDay + "天")
                    .setText(R.id.tvHasShoot, "0".equals(item.Fun) ? "（未拍摄）" : "（已拍摄）")
                    .setText(R.id.tvTime1, item.StrRemindDate)
                    .setText(R.id.tvTime2, item.StrCreateDate)
                    .setText(R.id.tvTime3, item.StrEndDate);

            LinearLayout llyHasDoingDelay = holder.getView(R.id.llyHasDoingDelay);
            LinearLayout llyNotDoingDelay = holder.getView(R.id.llyNotDoingDelay);
            TextView tvDelayDays = holder.getView(R.id.tvDelayDays);
            TextView tvDelayDate = holder.getView(R.id.tvDelayDate);
            LinearLayout llyHasDoingDelayInfo = holder.getView(R.id.llyHasDoingDelayInfo);
            TextView tvNotDoingDelay = holder.getView(R.id.tvNotDoingDelay);
            StepView svStatus = holder.getView(R.id.svStatus);
            TextView tvTime2 = holder.getView(R.id.tvTime2);
            TextView tvTime3 = holder.getView(R.id.tvTime3);
            // A positive YanQiId shows the row as delayed: the delay info is visible, the step
            // view is at 3 and both later times are shown. Otherwise the row shows as not acted
            // on, with the step at 1 and the times made INVISIBLE so they still keep their space
            // in the layout.
            if (item.YanQiId > 0) {
                llyHasDoingDelay.setVisibility(View.VISIBLE);
                llyNotDoingDelay.setVisibility(View.GONE);
                llyHasDoingDelayInfo.setVisibility(View.VISIBLE);
                tvNotDoingDelay.setVisibility(View.GONE);
                tvDelayDays.setVisibility(View.VISIBLE);
                tvDelayDate.setText(item.StrEndDate);
                svStatus.setStep(3);
                tvTime2.setVisibility(View.VISIBLE);
                tvTime3.setVisibility(View.VISIBLE);
            } else {//未操作
                llyHasDoingDelay.setVisibility(View.GONE);
                llyNotDoingDelay.setVisibility(View.VISIBLE);
                llyHasDoingDelayInfo.setVisibility(View.GONE);
                tvNotDoingDelay.setVisibility(View.VISIBLE);
                tvDelayDays.setVisibility(View.GONE);
                tvDelayDate.setText("未操作");
                svStatus.setStep(1);
                tvTime2.setVisibility(View.INVISIBLE);
                tvTime3.setVisibility(View.INVISIBLE);
            }

            // Tapping the fine text asks the presenter for delay reasons for this row, and the
            // delay dialog follows through showDelayDialog.
            holder.setOnClickListener(R.id.tvFine1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.getDelayReason(item);
                }
            });
            // Opens the delay record screen for this row's folder, passing the id as a string.
            holder.setOnClickListener(R.id.ExtensionRecord, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("photosFolderId", item.PhotosFolderId + "");
                    Launcher.openActivity(TimeLimitActivity.this.context, DelayJiluActivity.class, bundle);
                }
            });
        }

    }

    /**
     * Builds the filter header and reads its values on demand. It keeps no separate filter state:
     * the year lives in tvYear's text and the month in which view currentMonthView points to.
     */
    class HeaderHolder {
        private View headerView;
        private TextView currentMonthView;
        private Context context;

        // header view
        LinearLayout ll_headview;
        LinearLayout llLast;
        TextView tvYear;
        LinearLayout llNext;
        RelativeLayout rlSetDate;
        TextView tvMonthAll;
        TextView tvMonth1;
        TextView tvMonth2;
        TextView tvMonth3;
        TextView tvMonth4;
        TextView tvMonth5;
        TextView tvMonth6;
        TextView tvMonth7;
        TextView tvMonth8;
        TextView tvMonth9;
        TextView tvMonth10;
        TextView tvMonth11;
        TextView tvMonth12;
        RadioButton rbDelayStatus0;
        RadioButton rbDelayStatus1;
        RadioButton rbDelayStatus2;
        RadioButton rbDelayStatus3;
        RadioGroup rgDelayStatus;
        RadioButton rbDelayTime0;
        RadioButton rbDelayTime1;
        RadioButton rbDelayTime2;
        RadioGroup rgDelayTime;
        Spinner spReason;
        /**
         * Holds the twelve month views in order, so index 0 is January. This matches the
         * zero-based Calendar.MONTH.
         */
        private List<TextView> monthViewList;

        HeaderHolder(final Context context) {
            this.context = context;
            headerView = View.inflate(context, R.layout.header_time_limit, null);
            ll_headview = (LinearLayout) headerView.findViewById(R.id.ll_headview);
            llLast = (LinearLayout) headerView.findViewById(R.id.ll_last);
            tvYear = (TextView) headerView.findViewById(R.id.tv_year);
            llNext = (LinearLayout) headerView.findViewById(R.id.ll_next);
            rlSetDate = (RelativeLayout) headerView.findViewById(R.id.rl_set_date);
            tvMonthAll = (TextView) headerView.findViewById(R.id.tv_month_all);
            tvMonth1 = (TextView) headerView.findViewById(R.id.tv_month_1);
            tvMonth2 = (TextView) headerView.findViewById(R.id.tv_month_2);
            tvMonth3 = (TextView) headerView.findViewById(R.id.tv_month_3);
            tvMonth4 = (TextView) headerView.findViewById(R.id.tv_month_4);
            tvMonth5 = (TextView) headerView.findViewById(R.id.tv_month_5);
            tvMonth6 = (TextView) headerView.findViewById(R.id.tv_month_6);
            tvMonth7 = (TextView) headerView.findViewById(R.id.tv_month_7);
            tvMonth8 = (TextView) headerView.findViewById(R.id.tv_month_8);
            tvMonth9 = (TextView) headerView.findViewById(R.id.tv_month_9);
            tvMonth10 = (TextView) headerView.findViewById(R.id.tv_month_10);
            tvMonth11 = (TextView) headerView.findViewById(R.id.tv_month_11);
            tvMonth12 = (TextView) headerView.findViewById(R.id.tv_month_12);
            rbDelayStatus0 = (RadioButton) headerView.findViewById(R.id.rbDelayStatus_0);
            rbDelayStatus1 = (RadioButton) headerView.findViewById(R.id.rbDelayStatus_1);
            rbDelayStatus2 = (RadioButton) headerView.findViewById(R.id.rbDelayStatus_2);
            rbDelayStatus3 = (RadioButton) headerView.findViewById(R.id.rbDelayStatus_3);
            rgDelayStatus = (RadioGroup) headerView.findViewById(R.id.rgDelayStatus);
            rbDelayTime0 = (RadioButton) headerView.findViewById(R.id.rbDelayTime_0);
            rbDelayTime1 = (RadioButton) headerView.findViewById(R.id.rbDelayTime_1);
            rbDelayTime2 = (RadioButton) headerView.findViewById(R.id.rbDelayTime_2);
            rgDelayTime = (RadioGroup) headerView.findViewById(R.id.rgDelayTime);
            spReason = (Spinner) headerView.findViewById(R.id.spReason);

            monthViewList = new ArrayList<>();
            monthViewList.add(tvMonth1);
            monthViewList.add(tvMonth2);
            monthViewList.add(tvMonth3);
            monthViewList.add(tvMonth4);
            monthViewList.add(tvMonth5);
            monthViewList.add(tvMonth6);
            monthViewList.add(tvMonth7);
            monthViewList.add(tvMonth8);
            monthViewList.add(tvMonth9);
            monthViewList.add(tvMonth10);
            monthViewList.add(tvMonth11);
            monthViewList.add(tvMonth12);

            // Starts on the current year and month. Because Calendar.MONTH is zero-based, it can
            // index monthViewList directly.
            Calendar c = Calendar.getInstance();
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            tvYear.setText(year + "年");
            currentMonthView = monthViewList.get(month);
            currentMonthView.setSelected(true);

            // Runs before any listener is attached, so setting up the enabled states does not
            // start a query.
            refreshMonthViewState();

            // A change of the checked button in either radio group reloads the list with the
            // totals.
            rgDelayStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    filterRefreshData();
                }
            });

            rgDelayTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    filterRefreshData();
                }
            });

            llLast.setOnClickListener(onChangeYear);
            llNext.setOnClickListener(onChangeYear);
            // The all-months view shares the month handler, so selecting it works like selecting a
            // month.
            tvMonthAll.setOnClickListener(onChangeMonth);

            for (TextView tvMonth : monthViewList) {
                tvMonth.setOnClickListener(onChangeMonth);
            }

        }

        public int getSelectYear() {
            // The year is parsed from the label after its year suffix is removed.
            return StringUtils.parseInt(tvYear.getText().toString().replace("年", ""));
        }

        public int getSelectMonth() {
            return StringUtils.parseInt(currentMonthView.getText().toString().replace("月", ""));
        }

        /**
         * Returns the checked button's position inside the group, so the buttons must stay direct
         * children in this order. The existing comment gives the meaning of positions 1 to 3.
         */
        public int getSelectDelayTypeId() {
            //1：正常延期，2：违规延期，3：未及时操作提醒
            return rgDelayStatus.indexOfChild(rgDelayStatus.findViewById(rgDelayStatus.getCheckedRadioButtonId()));
        }

        public int getSelectDelayAttribute() {
            //延期属性
            return rgDelayTime.indexOfChild(rgDelayTime.findViewById(rgDelayTime.getCheckedRadioButtonId()));
        }

        /**
         * Returns the id from the spinner adapter's getItemId below: 0 for the placeholder,
         * otherwise the chosen reason's Id.
         */
        public int getSelectDelayReasonId() {
            //延期类别原因
            return (int) spReason.getSelectedItemId();
        }

        public View getView() {
            return headerView;
        }

        View.OnClickListener onChangeYear = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is split on its suffix to get the number, which is then moved back or
                // forward by one year.
                String year = tvYear.getText().toString().split("年")[0];
                if (view.getId() == R.id.ll_last) {
                    tvYear.setText((Integer.parseInt(year) - 1) + "年");
                } else if (view.getId() == R.id.ll_next) {
                    tvYear.setText((Integer.parseInt(year) + 1) + "年");
                }
                // The enabled months must be recalculated for the new year before the list
                // reloads.
                refreshMonthViewState();
                filterRefreshData();
            }
        };

        View.OnClickListener onChangeMonth = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only one month view is selected at a time, and the old one is cleared before the
                // switch.
                currentMonthView.setSelected(false);
                currentMonthView = (TextView) view;
                currentMonthView.setSelected(true);

                filterRefreshData();
            }
        };

        /**
         * In a past year, every month and the next-year button are enabled. In the current year,
         * the next-year button is disabled and only months up to today's month are enabled; for
         * example, in March (month 2), indexes 0 to 2 stay enabled. Later years match neither
         * branch, and they cannot be reached from the header while next-year is disabled.
         */
        private void refreshMonthViewState() {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            if (getSelectYear() < year) {
                llNext.setEnabled(true);
                //月一个没有禁用
                for (TextView textView : monthViewList) {
                    textView.setEnabled(true);
                }
            } else if (getSelectYear() == year) {
                llNext.setEnabled(false);

                for (int i = 0; i < monthViewList.size(); i++) {
                    monthViewList.get(i).setEnabled(i <= month);
                }
                if (getSelectYear() > month) {
                    currentMonthView.setSelected(false);
                    currentMonthView = monthViewList.get(month);
                    currentMonthView.setSelected(true);
                }
            }
        }

        public void showTotal(TotalResponse.DatasBean datas) {
            // Each count is written into the label of the radio button whose position matches the
            // entry's Id. Ids outside 0 to 3 are ignored.
            for (TotalResponse.DatasBean.DelayTypeBean delayTypeBean : datas.DelayType) {
                switch (delayTypeBean.Id) {
                    case 0:
                        rbDelayStatus0.setText("全部(" + delayTypeBean.Total + ")");
                        break;
                    case 1:
                        rbDelayStatus1.setText("正常延期(" + delayTypeBean.Total + ")");
                        break;
                    case 2:
                        rbDelayStatus2.setText("违规延期(" + delayTypeBean.Total + ")");
                        break;
                    case 3:
                        rbDelayStatus3.setText("提醒未操作(" + delayTypeBean.Total + ")");
                        break;
                }
            }

            // Works the same way for the delay-attribute group, which has Ids 0 to 2.
            for (TotalResponse.DatasBean.DelayAttributeBean delayAttributeBean : datas.DelayAttribute) {
                switch (delayAttributeBean.Id) {
                    case 0:
                        rbDelayTime0.setText("全部(" + delayAttributeBean.Total + ")");
                        break;
                    case 1:
                        rbDelayTime1.setText("向前延期(" + delayAttributeBean.Total + ")");
                        break;
                    case 2:
                        rbDelayTime2.setText("向后延期(" + delayAttributeBean.Total + ")");
                        break;
                }
            }
        }

        /**
         * Kept so getItemId can map spinner positions back to reason ids.
         */
        private List<DelayReasonResponse.Reason> delayReasons;

        public void showDelayReasonList(List<DelayReasonResponse.Reason> datas) {
            this.delayReasons = datas;
            final List<String> reasons = new ArrayList<>();
            for (DelayReasonResponse.Reason delayReason : delayReasons) {
                reasons.add(delayReason.Intro);
            }
            // A placeholder goes in at position 0, which shifts every reason down by one. For
            // example, position 3 shows reasons[2].
            reasons.add(0, "请选择");
            ArrayAdapter adapter = new ArrayAdapter<String>(context, R.layout.item_spinner_delay_condition_checked, reasons) {
                @Override
                public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    // A new drop-down row is inflated for every position, and convertView is not
                    // reused.
                    View view = View.inflate(getContext(),
                            com.selleto.module.videoworksitelibrary.R.layout.vwl_item_spinner_drop, null);
                    TextView label = view.findViewById(com.selleto.module.videoworksitelibrary.R.id.tvReason);
                    label.setText(reasons.get(position));
                    return view;
                }

                @Override
                public long getItemId(int position) {
                    // The placeholder maps to id 0, which the queries send as the no-reason
                    // filter. For example, position 2 returns delayReasons.get(1).Id.
                    if (position == 0) {
                        return 0;
                    }
                    return delayReasons.get(position - 1).Id;
                }
            };
            spReason.setAdapter(adapter);
            // Any reason selection reloads the list with the totals.
            spReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    filterRefreshData();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }


}
