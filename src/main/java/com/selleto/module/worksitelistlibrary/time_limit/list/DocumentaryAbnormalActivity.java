/*
 * Shows a paged, pull-to-refresh list of records carrying delay and fine data, filtered by year,
 * month, search text, region or company, and a delay-type tag. Requests go through the presenter,
 * which answers through the View callbacks. The header row above the list holds a year/month
 * picker and a flow layout of delay-type tags with counts. Every filter change goes through
 * filterRefreshData: it resets pageNo to 0, asks for the per-type totals and reloads the first
 * page. showDataList then replaces or appends rows according to pageNo and advances it, so each
 * load-more asks for the following page.
 */
package com.selleto.module.worksitelistlibrary.time_limit.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.lib.cityselector.bean.CompanyResponse;
import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.view.stepviewlibrary.StepView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DocumentaryAbnormalActivity extends BaseActivity implements DocumentaryAbnormalContract.View {

    /**
     * Passed to the region popup as its parent view.
     */
    LinearLayout     llTimeLimit;

    private String title;

    PullableListView        lvList;
    PullToRefreshLayout     refreshView;
    PullableRelativeLayout  prlContent;

    DocumentaryAbnormalContract.Presenter presenter;

    CitySelectorFullNetPopup citySelectorPopup;

    Adapter                   adapter;
    HeaderHolder              headerHolder;
    /**
     * Zero-based index of the next page to request; while it is 0, the next delivered page
     * replaces the list instead of being appended.
     */
    int                       pageNo = 0;
    /**
     * Company last chosen in the popup's selection listener.
     */
    CompanyResponse.CompanyBean selectCompany;

    /**
     * Backing list shared with tagAdapter; showTotal refills this same instance so that
     * notifyDataChanged is enough to redraw the tags.
     */
    private List<AbnormalConditionResponse.DataBean.DelayTypeBean> list = new ArrayList<>();
    private TagAdapter<AbnormalConditionResponse.DataBean.DelayTypeBean> tagAdapter;

    /**
     * Stays 0 until a tag is tapped; while it is 0, showTotal marks the first tag as checked.
     */
    private int delayTypeId;

    /**
     * When non-empty, the header's date and tag area is hidden.
     */
    public String startDate;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_documentary_abnormal;
    }

    @Override
    public void initVariable() {
        // The presenter is created and given the launching intent before any request is made, so
        // it can read its own extras first.
        presenter = new DocumentaryAbnormalContractPresenter(this);
        presenter.setIntent(getIntent());
        title = getIntent().getStringExtra("title");
        startDate = getIntent().getStringExtra("startDate");
    }

    @Override
    public void initView() {
        initTitle();
        lvList = (PullableListView) findView(R.id.lv_list);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        llTimeLimit = (LinearLayout) findView(R.id.ll_time_limit);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        // Pull-down restarts from page 0; load-more requests pageNo as showDataList last advanced
        // it.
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
        // The wrapping layout allows a pull gesture only when the list reports it can be pulled at
        // that edge.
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

        // The header is built here because filterRefreshData and loadList read the selected year
        // and month from headerHolder.
        initHeader();
        adapter = new Adapter(this, new ArrayList<DocumentaryAbnormalResponse.DataBean>());
        lvList.setAdapter(adapter);

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views take the first list positions, so clicks on them are ignored and
                // the position is shifted; with one header, position 3 maps to adapter item 2.
                if (position < lvList.getHeaderViewsCount()) {
                    return;
                }
                DocumentaryAbnormalResponse.DataBean timeLimit = adapter.getItem(
                        position - lvList.getHeaderViewsCount());
                documentaryOnItemClickListener(timeLimit);
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // With no title extra, the top bar gets a search field and a region button; both search
        // and clear reload from page 0, and loadList reads the search text itself.
        if (StringUtils.isEmpty(title)) {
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
            mTopBar.addRightBtn(R.mipmap.icon_position_normal, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCityPopupWindow(llTimeLimit, mTopBar);
                }
            });
        } else {
            mTopBar.setText(title);
        }
    }

    private void initHeader() {
        headerHolder = new HeaderHolder(this);
        if (StringUtils.isEmpty(startDate)) {
            headerHolder.ll_headview.setVisibility(View.VISIBLE);
        } else {
            headerHolder.ll_headview.setVisibility(View.GONE);
        }
        lvList.addHeaderView(headerHolder.getView());
    }

    /**
     * 展示筛选pop
     *
     * @param parentView 点击组件的父组件
     */
    public void showCityPopupWindow(View parentView, View anchor) {
        // Stops with a toast when there is no network connection.
        if (!NetUtils.isConnected(this, true)) {
            ToastUtil.showMessage(this, "请检查您的网络连接");
            return;
        }
        // The popup is built once and reused, so its listeners are attached only on first
        // creation; if it is already showing, it is dismissed before being shown again at the
        // anchor.
        if (citySelectorPopup != null && citySelectorPopup.isShowing()) {
            citySelectorPopup.dismiss();
        }
        if (citySelectorPopup == null) {
            citySelectorPopup = new CitySelectorFullNetPopup(this, parentView,
                    UserHelper.getUser().id + "", true);
            citySelectorPopup.setOnSubmitListener(new CitySelectorFullNetPopup.OnSubmitListener() {
                @Override
                public void onSubmitContent(int content, int contentType, boolean searchStatus) {
                    // contentType picks which presenter filter receives the id: 0 province, 1
                    // city, 2 the zuid setter, 3 the mdId setter; any other value is ignored.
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
                        default:
                            break;
                    }
                    // Reloads and closes only when the popup reports searchStatus; otherwise the
                    // filter is only stored for a later reload.
                    if (searchStatus) {
                        filterRefreshData();
                        citySelectorPopup.dismiss();
                    }
                }
            });
            citySelectorPopup.setOnSelectedListener(
                    new CitySelectorFullNetPopup.OnSelectedListener() {
                        @Override
                        public void onCompanySelected(CompanyResponse.CompanyBean company) {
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
        // The first load is left to the refresh layout's automatic refresh instead of calling the
        // presenter here.
        refreshView.autoRefresh();
    }

    /**
     * Both requests use the header's current year and month. The totals request refreshes the tag
     * counts, and loadList fetches page 0 because pageNo was just reset.
     */
    public void filterRefreshData() {
        pageNo = 0;
        presenter.getDurationExceptionTotal(headerHolder.getSelectYear(),
                headerHolder.getSelectMonth());
        loadList();
    }

    private void loadList() {
        int year = headerHolder.getSelectYear();
        int month = headerHolder.getSelectMonth();
        // delayTypeId is sent as 0 until a tag has been tapped.
        presenter.loadList(pageNo, year, month, mTopBar.getFullSearchText(), delayTypeId);
    }

    @Override
    public void showDelayReasonList(List<DelayReasonResponse.Reason> datas) {
    }

    @Override
    public void showTotal(List<AbnormalConditionResponse.DataBean.DelayTypeBean> datas) {
        // Cleared and refilled in place rather than reassigned, because the tag adapter holds this
        // list instance.
        list.clear();
        list.addAll(datas);
        if (list.size() > 0) {
            // With no type chosen, only the first tag is checked; otherwise each tag is checked
            // exactly when its id equals delayTypeId. For example, ids 3, 5, 7 with delayTypeId 5
            // check only the second tag.
            if (delayTypeId == 0) {
                list.get(0).setCheck(true);
            } else {
                for (AbnormalConditionResponse.DataBean.DelayTypeBean data : list) {
                    data.setCheck(data.getId() == delayTypeId);
                }
            }
        }
        bindDocumentaryAbnormalConditionAdapter();
    }

    @Override
    public void showDataList(List<DocumentaryAbnormalResponse.DataBean> datas) {
        // Both indicators are ended because this result can answer either a refresh or a
        // load-more.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        // An empty page shows the "no more data" toast, and the list update below still runs.
        if (datas.size() <= 0) {
            showToast("没有更多数据");
        }
        // pageNo below 1 means the answer to a refresh, so its rows replace the list; later pages
        // are appended. For example, a refresh sets pageNo to 1, then load-more requests page 1,
        // appends it, and moves pageNo to 2.
        if (pageNo < 1) {
            adapter.replaceData(datas);
            pageNo++;
        } else {
            adapter.addData(datas);
            pageNo++;
        }
    }

    /**
     * Ends both indicators, since this runs after either refresh or load-more.
     */
    @Override
    public void stopRefresh() {
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void showDelayDialog(DocumentaryAbnormalResponse.DataBean item) {
    }

    @Override
    public void documentaryOnItemClickListener(DocumentaryAbnormalResponse.DataBean item) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results; only REQUEST_SELECT_PERSON triggers a reload from page 0.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SELECT_PERSON) {
            filterRefreshData();
        }
    }

    private static final int REQUEST_SELECT_PERSON_FOR_DELAY = 18;
    private static final int REQUEST_SELECT_PERSON           = 17;

    /**
     * Binds one record into an item_time_limit row, expanding or collapsing its delay section by
     * the record's fields.
     */
    class Adapter extends CommonAdapter<DocumentaryAbnormalResponse.DataBean> {

        public Adapter(Context context, List<DocumentaryAbnormalResponse.DataBean> datas) {
            super(context,
                    datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_time_limit;
        }

        @Override
        public void bindData(ViewHolder holder,final DocumentaryAbnormalResponse.DataBean item) {

            // tvHasShoot reads "（未完成）" when fineid is 0 and "（已完成）" otherwise; the work-site logo
            // is always loaded from an empty URL.
            holder.setText(R.id.tvTime, item.getAddTime())
                    .setText(R.id.tvWorkSiteName, item.getName())
                    .setText(R.id.tvFine1, "延期")
                    .setText(R.id.tvFineUnit, "")
                    .setText(R.id.tvNotDoingDelayFine, item.getFine() + "")
                    .setText(R.id.tvUserName, item.getUsername() + "（" + item.getRolename() + "）")
                    .setImageUrl(R.id.ivWorkSiteLogo, "", ImageLoaderTools.getUserIconImageOptions())
                    .setImageUrl(R.id.ivUserIcon, item.getUserimg(), ImageLoaderTools.getUserIconImageOptions())
                    .setText(R.id.tvNotDoingDelay, item.getFine_explain())
                    .setText(R.id.tvStepName, item.getCelue_detail_name())
                    .setText(R.id.tvDelayDays, "延期" + item.getDelay_day() + "天")
                    .setText(R.id.tvHasShoot, item.getFineid() == 0 ? "（未完成）" : "（已完成）")
                    .setText(R.id.tvTime1, item.getStrRemindDate())
                    .setText(R.id.tvTime2, item.getStrCreateDate())
                    .setText(R.id.tvTime3, item.getStrEndDate());
            //收起展开效果
            LinearLayout llyHasDoingDelay = holder.getView(R.id.llyHasDoingDelay);
            LinearLayout llyNotDoingDelay = holder.getView(R.id.llyNotDoingDelay);
            TextView tvDelayDays = holder.getView(R.id.tvDelayDays);
            TextView tvDelayDate = holder.getView(R.id.tvDelayDate);
            LinearLayout llyHasDoingDelayInfo = holder.getView(R.id.llyHasDoingDelayInfo);
            StepView svStatus = holder.getView(R.id.svStatus);
            TextView tvTime2 = holder.getView(R.id.tvTime2);
            TextView tvTime3 = holder.getView(R.id.tvTime3);
            TextView tvFine1 = holder.getView(R.id.tvFine1);
            // Rows are recycled, so the detail block is hidden on every bind, and each visibility
            // below is set in both branches so that no state carries over from a previous item.
            llyHasDoingDelayInfo.setVisibility(View.GONE);

            // The fine block appears only for a positive fine.
            if (item.getFine() > 0) {
                llyNotDoingDelay.setVisibility(View.VISIBLE);
            } else {
                llyNotDoingDelay.setVisibility(View.GONE);
            }

            // With a delay_id above 0, the row shows the delay days, the end date, step 3 and both
            // later times. Otherwise it shows "未操作" and step 1; times 2 and 3 become INVISIBLE and
            // keep their space, while tvFine1 is removed.
            if (item.getDelay_id() > 0) {
                llyHasDoingDelay.setVisibility(View.VISIBLE);
                tvDelayDays.setVisibility(View.VISIBLE);
                tvDelayDate.setText(item.getStrEndDate());
                svStatus.setStep(3);
                tvTime2.setVisibility(View.VISIBLE);
                tvTime3.setVisibility(View.VISIBLE);
                tvFine1.setVisibility(View.VISIBLE);
            } else {
                llyHasDoingDelay.setVisibility(View.GONE);
                tvDelayDays.setVisibility(View.GONE);
                tvDelayDate.setText("未操作");
                svStatus.setStep(1);
                tvTime2.setVisibility(View.INVISIBLE);
                tvTime3.setVisibility(View.INVISIBLE);
                tvFine1.setVisibility(View.GONE);
            }


            // The listener is reassigned on every bind so that it captures this row's item rather
            // than a recycled one.
            tvFine1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDelayDialog(item);
                }
            });
        }
    }


    /**
     * Inflates the header and holds the year and month selection. The year lives only in tvYear's
     * text and the month in currentMonthView; the getters parse both back out.
     */
    class HeaderHolder {

        LinearLayout      llLast;
        TextView          tvYear;
        LinearLayout      llNext;
        RelativeLayout    rlSetDate;
        TextView          tvMonthAll;
        TextView          tvMonth1;
        TextView          tvMonth2;
        TextView          tvMonth3;
        TextView          tvMonth4;
        TextView          tvMonth5;
        TextView          tvMonth6;
        TextView          tvMonth7;
        TextView          tvMonth8;
        TextView          tvMonth9;
        TextView          tvMonth10;
        TextView          tvMonth11;
        TextView          tvMonth12;
        LinearLayout ll_headview;
        TagFlowLayout           id_flowlayout;
        private List<TextView> monthViewList;
        private TextView       currentMonthView;
        private View           headerView;
        private Context        context;


        HeaderHolder(Context context) {
            this.context = context;
            headerView = View.inflate(context, R.layout.header_documentary_abnormal, null);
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
            id_flowlayout = (TagFlowLayout) headerView.findViewById(R.id.id_flowlayout);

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

            // Calendar.MONTH is zero-based, so it indexes monthViewList directly: March gives 2,
            // which selects tvMonth3.
            Calendar c = Calendar.getInstance();
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            tvYear.setText(year + "年");
            currentMonthView = monthViewList.get(month);
            currentMonthView.setSelected(true);
            // Disables the months after today's month when the shown year is the current year.
            refreshMonthViewState();

            llLast.setOnClickListener(onChangeYear);
            llNext.setOnClickListener(onChangeYear);

            tvMonthAll.setOnClickListener(onChangeMonth);
            for (TextView tvMonth : monthViewList) {
                tvMonth.setOnClickListener(onChangeMonth);
            }

        }

        /** 根据所选年份启用或禁用"下一年"和月份按钮 */
        private void refreshMonthViewState() {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            // In a past year, every month and the next-year button are enabled. In the current
            // year, next-year is disabled, as is every month after today's. A year later than the
            // current one matches neither branch and leaves the states unchanged.
            if (getSelectYear() < year) {
                llNext.setEnabled(true);
                for (TextView textView : monthViewList) {
                    textView.setEnabled(true);
                }
            } else if (getSelectYear() == year) {
                llNext.setEnabled(false);
                for (int i = 0; i < monthViewList.size(); i++) {
                    monthViewList.get(i).setEnabled(i <= month);
                }
                // A selection past today's month is moved back to it: with today at index 4 (May),
                // a selected tvMonth9 (index 8) moves to tvMonth5. tvMonthAll is not in the list,
                // so indexOf gives -1 and it is never moved.
                if (monthViewList.indexOf(currentMonthView) > month) {
                    currentMonthView.setSelected(false);
                    currentMonthView = monthViewList.get(month);
                    currentMonthView.setSelected(true);
                }
            }
        }

        /** 选择年 */
        View.OnClickListener onChangeYear = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The year is parsed from the label text before "年", stepped by the id of the
                // clicked button, and then the month states are refreshed before reloading.
                String year = tvYear.getText().toString().split("年")[0];
                if (v.getId() == R.id.ll_last) {
                    tvYear.setText((Integer.parseInt(year) - 1) + "年");
                } else if (v.getId() == R.id.ll_next) {
                    tvYear.setText((Integer.parseInt(year) + 1) + "年");
                }
                refreshMonthViewState();
                filterRefreshData();
            }
        };

        /** 选择月 */
        View.OnClickListener onChangeMonth = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Used for tvMonthAll as well as for the twelve months; only one view at a time
                // holds the selected state.
                currentMonthView.setSelected(false);
                currentMonthView = (TextView) v;
                currentMonthView.setSelected(true);
                filterRefreshData();
            }
        };

        public int getSelectYear() {
            // A label such as "2023年" gives 2023.
            return StringUtils.parseInt(tvYear.getText().toString().replace("年", ""));
        }

        public int getSelectMonth() {
            // A label such as "3月" gives 3.
            return StringUtils.parseInt(currentMonthView.getText().toString().replace("月", ""));
        }

        public View getView() {
            return headerView;
        }

    }


    /**
     * Creates the tag adapter and click listener once over the shared list; later calls only
     * redraw the tags from the list's current contents.
     */
    private void bindDocumentaryAbnormalConditionAdapter() {

        if (tagAdapter == null) {
            //初始化adapter
            tagAdapter = new TagAdapter<AbnormalConditionResponse.DataBean.DelayTypeBean>(list) {

                @Override
                public View getView(FlowLayout parent, int position,
                        AbnormalConditionResponse.DataBean.DelayTypeBean item) {
                    // Inflated against the flow layout for its layout params but not attached,
                    // since the flow layout adds the returned view itself; each label reads
                    // "title（total）" and is selected when the item is checked.
                    View view = LayoutInflater.from(DocumentaryAbnormalActivity.this).inflate(R.layout.layout_abnormal_condition,
                            headerHolder.id_flowlayout, false);
                    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                    tv_name.setText((item.getTitle() + "（" + item.getTotal() + "）"));
                    tv_name.setSelected(item.isCheck());
                    return view;
                }
            };

            headerHolder.id_flowlayout.setAdapter(tagAdapter);
            // Marks position 0 as selected in the flow layout on the first bind.
            tagAdapter.setSelectedList(new int[]{0});
            headerHolder.id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    AbnormalConditionResponse.DataBean.DelayTypeBean delayTypeBean;

                    // The tapped position indexes the shared list; its id becomes the delay-type
                    // filter, and the reload also refetches the totals, which feed showTotal's
                    // check marks. Returning true consumes the click.
                    delayTypeBean = list.get(position);

                    delayTypeId = delayTypeBean.getId();
                    filterRefreshData();
                    return true;
                }
            });
        } else {
            tagAdapter.notifyDataChanged();
        }


    }

}
