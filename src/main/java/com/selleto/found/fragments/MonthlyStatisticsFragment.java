/*
 * Shows monthly statistics as a pull-to-refresh list whose header lets the user pick a year, a
 * month tab and a strategy chip. The list rows show counts per progress step, and tapping a count
 * opens a detail screen. Filter choices from the header and from the public setters go to
 * MonthlyStatisticsPresenter, which answers through loadRefreshDate, loadDate, loadCelueResult and
 * showMessage. The header writes the shared Year and Month fields, and the row click handlers read
 * them. The presenter must exist before initView runs, because building the header calls
 * presenter.setMonth and initView calls presenter.loadCelue.
 */
package com.selleto.found.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.customer.R;
import com.selleto.customer.respone.DocumentaryListResponse;
import com.selleto.found.DocumentaryMainActivity;
import com.selleto.found.MonthlyStatisticsActivity;
import com.selleto.found.PersonSelectActivity;
import com.selleto.found.bean.MonthlyStatisticsBean;
import com.selleto.found.mvp.MonthlyStatisticsContract;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.module.authentic.UserHelper;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthlyStatisticsFragment extends BaseFragment implements MonthlyStatisticsContract.View {

    View timepick;
    PullableListView lv_list;
    Adapter adapter;
    PullToRefreshLayout prl_content;
    MonthlyStatisticsPresenter monthlyStatisticsPresenter;
    /**
     * Backing list handed to the row adapter in initView; the adapter's replaceData and addData
     * calls change what the list shows.
     */
    List<MonthlyStatisticsBean.DataBean> datalist;
    HeaderHolder headerHolder;
    LinearLayout timepick_top_ll ;
    TextView tv_select_name ;
    /**
     * Year and number of the month tab as plain strings with the 年 and 月 suffixes removed;
     * HeaderHolder updates them on every year or month change, and Adapter.startActivity reads
     * them when a count is tapped.
     */
    String Year, Month;
    CelueAdapter celueAdapter;
    /**
     * Kept here and also forwarded to the presenter by setSelectUserId.
     */
    private int selectUserId ;
    private String selectUserName ;
    /**
     * Cleared after the first non-null refresh result, so the list auto-scrolls past the header at
     * most once.
     */
    private boolean isFirst = true ;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_documentary_statistical;
    }

    @Override
    public void initVariable() {
        datalist = new ArrayList<>();
        // The null check keeps an existing presenter, so calling this again does not replace the
        // object the header and list callbacks talk to.
        if (monthlyStatisticsPresenter == null) {
            monthlyStatisticsPresenter = new MonthlyStatisticsPresenter(this);
        }
    }

    /**
     * Needs initView to have run, because tv_select_name and timepick_top_ll are assigned in the
     * HeaderHolder constructor; it also reveals the person bar, which the header hides at
     * creation.
     */
    public void setSelectUserName(String selectUserName) {
        this.selectUserName = selectUserName;
        tv_select_name.setText(selectUserName);
        timepick_top_ll.setVisibility(View.VISIBLE);
    }

    /**
     * The fragment keeps its own copy of the id, but the presenter is what uses it for searching.
     */
    public void setSelectUserId(int selectUserId) {
        this.selectUserId = selectUserId;
        monthlyStatisticsPresenter.setSearch_user_id(selectUserId);
    }

    /**
     * These filter setters only forward the id to the presenter; the fragment stores no copy of
     * their own.
     */
    public void setProvinceId(int id) {
        monthlyStatisticsPresenter.setProvinceId(id);
    }

    public void setCityId(int id) {
        monthlyStatisticsPresenter.setCityId(id);
    }

    public void setZuid(int id) {
        monthlyStatisticsPresenter.setZuid(id);
    }

    public void setMdId(int id) {
        monthlyStatisticsPresenter.setMdId(id);
    }

    /**
     * Runs the presenter's search with whatever filters have been set so far.
     */
    public void setStartSearch() {
        monthlyStatisticsPresenter.startSearch();
    }

    @Override
    public void initView() {
        timepick = getActivity().getLayoutInflater().inflate(R.layout.timepick, null);
        lv_list = (PullableListView) findView(R.id.lv_list);
        prl_content = (PullToRefreshLayout) findView(R.id.prl_content);
        // The header view is added to the ListView before setAdapter is called, the order older
        // ListView versions require for header views.
        initHeader();
        adapter = new Adapter(getActivity(), datalist);
        lv_list.setAdapter(adapter);
        prl_content = (PullToRefreshLayout) findView(R.id.prl_content);
        // Texts for each pull-down and pull-up state come from the communicate module's string
        // resources.
        prl_content.setPullDownDefaultText(com.selleto.communicate.R.string.ptrv_pull_to_refresh);
        prl_content.setPullDownTipText(com.selleto.communicate.R.string.ptrv_release_to_refresh);
        prl_content.setPullDownLoadingText(com.selleto.communicate.R.string.ptrv_refreshing);
        prl_content.setPullUpDefaultText(com.selleto.communicate.R.string.ptrv_pullup_to_load);
        prl_content.setPullUpTipText(com.selleto.communicate.R.string.ptrv_release_to_load);
        prl_content.setPullUpLoadingText(com.selleto.communicate.R.string.ptrv_loading);
        prl_content.setPullDownSuccessText(com.selleto.communicate.R.string.ptrv_load_succeed);
        prl_content.setPullDownFailedText(com.selleto.communicate.R.string.ptrv_load_fail);
        prl_content.setPullUpSuccessText(com.selleto.communicate.R.string.ptrv_refresh_succeed);
        prl_content.setPullUpFailedText(com.selleto.communicate.R.string.ptrv_refresh_fail);
        // Pulling down restarts loading through presenter.start(), and pulling up asks
        // presenter.loadDate(1) for more rows; both outcomes end through onLoadSuccess.
        prl_content.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                CL.e(TAG, "刷新了");
                monthlyStatisticsPresenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                CL.e(TAG, "加载更多");
                monthlyStatisticsPresenter.loadDate(1);
            }
        });
        // Called after initHeader, so celueAdapter already exists when loadCelueResult delivers
        // the strategy list.
        monthlyStatisticsPresenter.loadCelue();
    }

    private void initHeader() {
        timepick = getActivity().getLayoutInflater().inflate(R.layout.timepick, null);
        headerHolder = new HeaderHolder(timepick);
        lv_list.addHeaderView(timepick);
    }

    /**
     * Inserts an "全部" entry with id "0" at index 0 and marks it checked, changing the caller's
     * list in place; a server list of two strategies therefore shows three chips with "全部"
     * selected. Tapping that entry later sends celue id 0.
     */
    @Override
    public void loadCelueResult(List<DocumentaryListResponse.DataBean> data) {
        DocumentaryListResponse.DataBean dataBean = new DocumentaryListResponse.DataBean();
        dataBean.id = "0";
        dataBean.name = "全部";
        dataBean.isCheck = true;
        data.add(0, dataBean);
        celueAdapter.replaceData(data);
    }


    /**
     * Replaces all rows with a fresh page; a null list leaves the rows and the isFirst flag
     * unchanged.
     */
    @Override
    public void loadRefreshDate(List<MonthlyStatisticsBean.DataBean> data) {
        onLoadSuccess();
        if (data != null) {
            adapter.replaceData(data);
            // ListView position 0 is the header, so selecting position 1 scrolls the first data
            // row to the top on the first non-empty load, hiding the year and month picker until
            // the user scrolls up.
            if (data.size() > 0 && isFirst) {
                lv_list.setSelection(1);
            }
            isFirst = false ;
        }
    }

    /**
     * Appends a further page after the existing rows; null adds nothing but still ends the loading
     * state.
     */
    @Override
    public void loadDate(List<MonthlyStatisticsBean.DataBean> data) {
        onLoadSuccess();
        if (data != null) {
            adapter.addData(data);
        }
    }

    /**
     * Hides the loading dialog and ends both the pull-down and pull-up animations as SUCCEED
     * whichever one was active; the null check covers calls made before initView assigned
     * prl_content.
     */
    protected void onLoadSuccess() {
        hindLoadingDialog();
        if (prl_content != null) {
            prl_content.refreshFinish(PullToRefreshLayout.SUCCEED);
            prl_content.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * Ends the loading state the same way as a successful load; the message text is not displayed
     * here.
     */
    @Override
    public void showMessage(String str) {
        onLoadSuccess();
    }


    /**
     * Chip list of strategies; a chip's selected state follows the item's isCheck flag, and the
     * header's item click listener keeps exactly one item checked.
     */
    class CelueAdapter extends BaseQuickAdapter<DocumentaryListResponse.DataBean, BaseViewHolder> {

        public CelueAdapter() {
            super(R.layout.item_monthlystatistics_celue);
        }

        @Override
        protected void convert(BaseViewHolder helper, DocumentaryListResponse.DataBean item) {
            TextView item_tv = helper.getView(R.id.item_tv);
            item_tv.setText("" + item.name);
            if (item.isCheck) {
                item_tv.setSelected(true);
            } else {
                item_tv.setSelected(false);
            }
        }
    }

    /**
     * Binds each statistics row: the progress step, an optional strategy label and three tappable
     * counts, each of which opens MonthlyStatisticsActivity for its id list.
     */
    class Adapter extends CommonAdapter<MonthlyStatisticsBean.DataBean> {

        public Adapter(Context context, List<MonthlyStatisticsBean.DataBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(final ViewHolder holder, final MonthlyStatisticsBean.DataBean item) {
            // The ll_top block is shown only on the row the holder reports as position 0 and is
            // hidden on every other row, so it appears once above the rows.
            if (holder.getmPosition() == 0) {
                holder.setVisibility(R.id.ll_top, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.ll_top, View.GONE);
            }
            final TextView tv_step = (TextView) holder.getView(R.id.tv_step);
            final TextView tv_strategy = (TextView) holder.getView(R.id.tv_strategy);
            final TextView tv_new_dynamic = (TextView) holder.getView(R.id.tv_new_dynamic);
            final TextView tv_add_dynamic = (TextView) holder.getView(R.id.tv_add_dynamic);
            final TextView tv_dead = (TextView) holder.getView(R.id.tv_dead);
            tv_step.setText("" + item.progress);
            // An empty or null strategy hides the label; otherwise it is wrapped in parentheses,
            // so "A" is shown as "(A)".
            if (TextUtils.isEmpty(item.celue)) {
                tv_strategy.setVisibility(View.GONE);
            } else {
                tv_strategy.setVisibility(View.VISIBLE);
                tv_strategy.setText("(" + item.celue + ")");
            }
            tv_new_dynamic.setText("" + item.zhuangtai);
            tv_add_dynamic.setText("" + item.dongtai);
            tv_dead.setText("" + item.sidan);

            // Each count opens the detail screen only when its matching id string is non-empty;
            // otherwise a short "暂无数据" toast appears and nothing is launched.
            tv_new_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //最新状态
                    if (TextUtils.isEmpty(item.zhuangtaiIds)) {
                        Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity("最新状态", item.zhuangtaiIds);
                }
            });
            tv_add_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //新增动态
                    if (TextUtils.isEmpty(item.dongtaiIds)) {
                        Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity("新增动态", item.dongtaiIds);
                }
            });
            tv_dead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //死单
                    if (TextUtils.isEmpty(item.sidanIds)) {
                        Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity("死单", item.sidanIds);
                }
            });
        }

        /**
         * Passes the title, the ids and the header's current Year and Month; these are read at tap
         * time, so changing the year after the rows were bound changes what the detail screen
         * receives.
         */
        private void startActivity(String title, String ids) {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("year", Year);
            bundle.putString("month", Month);
            bundle.putString("ids", ids);
            Launcher.openActivity(getActivity(), MonthlyStatisticsActivity.class, bundle);
        }

        @Override
        public int getLayoutId() {
            return R.layout.list_statistical;
        }
    }

    /**
     * Wraps the inflated list header: year stepping, twelve month tabs plus an all tab, the
     * strategy chip list and the selected-person bar, each pushing its choice into the presenter.
     */
    class HeaderHolder implements View.OnClickListener {

        TextView tv_year, tvAll, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv12;
        LinearLayout ll_last, ll_next;
        RecyclerView celue_rv;
        List<TextView> textViewList;
        /**
         * Year shown in tv_year; the previous and next buttons step it by one with no bounds.
         */
        private int year;
        /**
         * The tab currently drawn as selected; it starts on the current month and always holds one
         * of the tabs.
         */
        private TextView currentTv;

        HeaderHolder(View view) {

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
            celue_rv = (RecyclerView) view.findViewById(R.id.celue_rv);
            // Ordered January to December, so the zero-based Calendar.MONTH value indexes it
            // directly; for example MONTH 0 selects tv1. tvAll is not in this list but shares the
            // same click handler.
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
            tv1.setOnClickListener(this);
            tv2.setOnClickListener(this);
            tv3.setOnClickListener(this);
            tv4.setOnClickListener(this);
            tv5.setOnClickListener(this);
            tv6.setOnClickListener(this);
            tv7.setOnClickListener(this);
            tv8.setOnClickListener(this);
            tv9.setOnClickListener(this);
            tv10.setOnClickListener(this);
            tv11.setOnClickListener(this);
            tv12.setOnClickListener(this);
            tvAll.setOnClickListener(this);
            //当前的年
            Calendar c = Calendar.getInstance();
            int month = c.get(Calendar.MONTH);
            year = c.get(Calendar.YEAR);
            tv_year.setText(year + "年");
            currentTv = textViewList.get(month);
            currentTv.setSelected(true);
            // Year is read back from the label just set, minus 年, and Month is the selected tab's
            // text minus 月; the same pair is sent to the presenter on the next line.
            Year = tv_year.getText().toString().replace("年", "");
            Month = currentTv.getText().toString().replace("月", "");
            // Runs inside the constructor, which is why the presenter has to exist before initView
            // creates this holder.
            monthlyStatisticsPresenter.setMonth(tv_year.getText().toString().replace("年", ""), currentTv.getText().toString().replace("月", ""));
            //策略
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
            //设置布局方向
            flexboxLayoutManager.setFlexDirection(0);
            //设置是否换行
            flexboxLayoutManager.setFlexWrap(1);
            //设置子元素对齐方式
            flexboxLayoutManager.setAlignItems(4);
            celue_rv.setLayoutManager(flexboxLayoutManager);
            celueAdapter = new CelueAdapter();
            celue_rv.setAdapter(celueAdapter);
            // Single-choice selection: every chip is unchecked, the tapped one is checked and the
            // list is redrawn before the filter is sent.
            celueAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //策略点击
                    for (DocumentaryListResponse.DataBean dataBean : celueAdapter.getData()) {
                        dataBean.isCheck = false;
                    }
                    DocumentaryListResponse.DataBean dataBean = celueAdapter.getData().get(position);
                    dataBean.isCheck = true;
                    celueAdapter.notifyDataSetChanged();
                    // An empty id is sent as 0, the same value the "全部" entry's "0" gives; any
                    // other id must parse as an int, or Integer.parseInt throws
                    // NumberFormatException.
                    if (TextUtils.isEmpty(dataBean.id)) {
                        monthlyStatisticsPresenter.setcelue_Id(0);
                    } else {
                        monthlyStatisticsPresenter.setcelue_Id(Integer.parseInt(dataBean.id));
                    }
                }
            });


            timepick_top_ll = (LinearLayout) view.findViewById(R.id.timepick_top_ll);
            tv_select_name = (TextView) view.findViewById(R.id.tv_select_name);
            // Hidden until setSelectUserName is called with a chosen person.
            timepick_top_ll.setVisibility(View.GONE);
            tv_select_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PersonSelectActivity.class);
                    intent.putExtra("userid", "" + UserHelper.getUser().id);
                    // Started through the host activity, so the result goes to that activity's
                    // onActivityResult under DocumentaryMainActivity.REQUEST_SELECT_PERSON; the
                    // current user's id is passed as a String extra.
                    getActivity().startActivityForResult(intent, DocumentaryMainActivity.REQUEST_SELECT_PERSON);
                }
            });

            // Stepping the year keeps the same month tab selected and sends the new year together
            // with that month to the presenter.
            ll_last.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    year--;
                    tv_year.setText(year + "年");
                    Year = getCurrentYear();
                    Month = getCurrentMonth();
                    monthlyStatisticsPresenter.setMonth(getCurrentYear(), getCurrentMonth());
                }
            });

            ll_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    year++;
                    tv_year.setText(year + "年");
                    Year = getCurrentYear();
                    Month = getCurrentMonth();
                    monthlyStatisticsPresenter.setMonth(getCurrentYear(), getCurrentMonth());
                }
            });

        }

        /**
         * Derived from the label rather than the year field; both match because every change to
         * year rewrites the label right away.
         */
        public String getCurrentYear() {
            return tv_year.getText().toString().replace("年", "");
        }

        public String getCurrentMonth() {
            return currentTv.getText().toString().replace("月", "");
        }


        /**
         * Handles the twelve month tabs and the all tab: the selection moves to the tapped view,
         * Month becomes its text without 月, and the presenter gets the current year with that
         * month.
         */
        @Override
        public void onClick(View view) {
            currentTv.setSelected(false);
            currentTv = (TextView) view;
            currentTv.setSelected(true);
            Year = tv_year.getText().toString().replace("年", "");
            Month = ((TextView) view).getText().toString().replace("月", "");
            monthlyStatisticsPresenter.setMonth(tv_year.getText().toString().replace("年", ""), ((TextView) view).getText().toString().replace("月", ""));
            switch (view.getId()) {
                default: {

                }
                break;
                case R.id.all:
                case R.id.tv_1:
                case R.id.tv_2:
                case R.id.tv_3:
                case R.id.tv_4:
                case R.id.tv_5:
                case R.id.tv_6:
                case R.id.tv_7:
                case R.id.tv_8:
                case R.id.tv_9:
                case R.id.tv_10:
                case R.id.tv_11:
                case R.id.tv_12: {

                }
                break;
            }
        }
    }


}
