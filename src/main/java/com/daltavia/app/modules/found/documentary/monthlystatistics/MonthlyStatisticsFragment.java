/*
 * Shows monthly statistics rows in a pull-to-refresh list. The list header lets the user pick a
 * year, one of twelve months or an "all" tab, a strategy chip and, optionally, a person. Header
 * taps and the public setters push filters into MonthlyStatisticsPresenter, which answers through
 * the Contract.View callbacks: loadCelueResult fills the chips, loadRefreshDate replaces the rows
 * and loadDate appends rows. The Year and Month fields mirror the header selection and are read by
 * the row adapter when it opens a detail screen. initVariable must run before initView, because
 * building the header already calls the presenter and creates the chip adapter that
 * loadCelueResult fills later.
 */
package com.daltavia.app.modules.found.documentary.monthlystatistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.module.authentic.UserHelper;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.documentary.DocumentaryMainActivity;
import com.daltavia.app.modules.found.documentary.monthlystatistics.monthlystatisticsui.MonthlyStatisticsActivity;
import com.daltavia.app.modules.found.documentary.monthlystatistics.personselect.PersonSelectActivity;
import com.daltavia.app.modules.found.permission.DocumentaryListResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthlyStatisticsFragment extends BaseFragment implements MonthlyStatisticsContract.View {
    PullableListView lv_list;
    PullToRefreshLayout prl_content;
    Adapter adapter;
    /**
     * Backing list handed to the row adapter; replaceData and addData change which rows are shown.
     */
    List<MonthlyStatisticsBean.DataBean> datalist;
    HeaderHolder headerHolder;
    View timepick;

    MonthlyStatisticsPresenter monthlyStatisticsPresenter;
    CelueAdapter celueAdapter;
    LinearLayout timepick_top_ll;
    TextView tv_select_name;
    /**
     * Year and Month hold the header's current selection with the "年" and "月" suffixes stripped,
     * so a tapped label "3月" gives Month "3"; they are only passed on as strings to the detail
     * screen.
     */
    String Year;
    String Month;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * Cleared after the first non-null refresh result, so the scroll past the header happens at
     * most once per fragment instance.
     */
    private boolean isFirst = true;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_documentary_statistical;
    }

    @Override
    public void initVariable() {
        datalist = new ArrayList<>();
        // The null check keeps an existing presenter, and its filters, if initVariable runs again
        // on the same instance.
        if (monthlyStatisticsPresenter == null) {
            monthlyStatisticsPresenter = new MonthlyStatisticsPresenter(this);
        }
    }

    private String selectUserName;
    private int selectUserId;

    /**
     * Reads tv_select_name and timepick_top_ll, which are assigned while the header is built, so
     * this must only be called after initView; it also reveals the person row that the header
     * hides at first.
     */
    public void setSelectUserName (String _selectUserName) {
        selectUserName = _selectUserName;
        tv_select_name.setText(selectUserName);
        timepick_top_ll.setVisibility(View.VISIBLE);
    }

    /**
     * The id is kept here and forwarded to the presenter's setSearch_user_id; it needs the
     * presenter from initVariable but no views.
     */
    public void setSelectUserId (int _selectUserId) {
        selectUserId = _selectUserId;
        monthlyStatisticsPresenter.setSearch_user_id(selectUserId);
    }

    /**
     * This setter and the three below only forward their value to the presenter and touch no
     * views, so they work once initVariable has run, even before initView.
     */
    public void setProvinceId(int ProvinceId) {
        monthlyStatisticsPresenter.setProvinceId(ProvinceId);
    }

    public void setCityId(int CityId) {
        monthlyStatisticsPresenter.setCityId(CityId);
    }

    public void setZuid(int Zuid) {
        monthlyStatisticsPresenter.setZuid(Zuid);
    }

    public void setMdId(int MdId) {
        monthlyStatisticsPresenter.setMdId(MdId);
    }

    /**
     * Hands the start of a search to the presenter, after the filter setters above have been
     * applied.
     */
    public void setStartSearch() {
        monthlyStatisticsPresenter.startSearch();
    }



    @Override
    public void initView() {
        timepick = getActivity().getLayoutInflater().inflate(R.layout.timepick, null);
        lv_list = (PullableListView) findView(R.id.lv_list);
        prl_content = (PullToRefreshLayout) findView(R.id.prl_content);
        // Runs after lv_list is found and before setAdapter, since it adds the header to lv_list
        // and builds the chip adapter and person views.
        initHeader();
        adapter = new Adapter(getActivity(), datalist);
        lv_list.setAdapter(adapter);
        prl_content = (PullToRefreshLayout) findView(R.id.prl_content);
        prl_content.setPullDownDefaultText(R.string.ptrv_pull_to_refresh);
        prl_content.setPullDownTipText(R.string.ptrv_release_to_refresh);
        prl_content.setPullDownLoadingText(R.string.ptrv_refreshing);
        prl_content.setPullUpDefaultText(R.string.ptrv_pullup_to_load);
        prl_content.setPullUpTipText(R.string.ptrv_release_to_load);
        prl_content.setPullUpLoadingText(R.string.ptrv_loading);
        prl_content.setPullDownSuccessText(R.string.ptrv_load_succeed);
        prl_content.setPullDownFailedText(R.string.ptrv_load_fail);
        prl_content.setPullUpSuccessText(R.string.ptrv_refresh_succeed);
        prl_content.setPullUpFailedText(R.string.ptrv_refresh_fail);
        // A pull-down reloads through the presenter's start() and a pull-up calls loadDate(1).
        // Both end through onLoadSuccess, which closes the indicator whichever gesture started it.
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
        // Asks for the strategy chips; the answer arrives in loadCelueResult, which needs the
        // celueAdapter created by initHeader above.
        monthlyStatisticsPresenter.loadCelue();
    }

    /**
     * Chip adapter for strategies; the checked chip is drawn through the TextView's selected
     * state.
     */
    class CelueAdapter extends BaseQuickAdapter<DocumentaryListResponse.DataBean, BaseViewHolder> {

        public CelueAdapter() {
            super(R.layout.item_monthlystatistics_celue);
        }

        @Override
        protected void convert(BaseViewHolder helper, DocumentaryListResponse.DataBean item) {
            TextView item_tv = helper.getView(R.id.item_tv);
            item_tv.setText("" + item.name);
            // Both branches are needed because item views are reused, so a recycled chip would
            // otherwise keep its old selected state.
            if (item.isCheck) {
                item_tv.setSelected(true);
            } else {
                item_tv.setSelected(false);
            }
        }
    }

    private void initHeader() {

        timepick = getActivity().getLayoutInflater().inflate(R.layout.timepick, null);
        headerHolder = new HeaderHolder(timepick);
        // The header becomes list position 0, so data rows start at position 1 in lv_list.
        lv_list.addHeaderView(timepick);

    }

    @Override
    public void loadCelueResult(List<DocumentaryListResponse.DataBean> Data) {
        DocumentaryListResponse.DataBean dataBean = new DocumentaryListResponse.DataBean();
        dataBean.id = "0";
        dataBean.name = "全部";
        dataBean.isCheck = true;
        Data.add(0, dataBean);

        celueAdapter.replaceData(Data);

    }

    @Override
    public void loadRefreshDate(List<MonthlyStatisticsBean.DataBean> Data) {
        onLoadSuccess();
        if (Data != null) {
            adapter.replaceData(Data);
            if (Data.size() > 0) {
                if (isFirst) {
                    // skip the header on the first load
                    lv_list.setSelection(1);
                }
            }
            isFirst = false;
        }
    }

    @Override
    public void loadDate(List<MonthlyStatisticsBean.DataBean> Data) {
        onLoadSuccess();
        if (Data != null) {
            adapter.addData(Data);
        }
    }

    /**
     * Hides the loading dialog and ends both the refresh and the load-more indicators with
     * SUCCEED, regardless of which one was running.
     */
    protected void onLoadSuccess() {
        hindLoadingDialog();
        if (prl_content != null) {
            prl_content.refreshFinish(PullToRefreshLayout.SUCCEED);
            prl_content.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    @Override
    public void showMessage(String msg) {
        onLoadSuccess();
    }


    /**
     * Row adapter for statistics entries; each of the three counts in a row opens a detail list of
     * the ids behind it.
     */
    class Adapter extends CommonAdapter<MonthlyStatisticsBean.DataBean> {


        public Adapter(Context context, List<MonthlyStatisticsBean.DataBean> datas) {
            super(context, datas);

        }

        @Override
        public void bindData(ViewHolder holder, final MonthlyStatisticsBean.DataBean item) {
            // Only the row at adapter position 0 shows ll_top, and every other row hides it again
            // because views are reused.
            if (holder.getmPosition() == 0) {
                holder.setVisibility(R.id.ll_top, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.ll_top, View.GONE);
            }
            TextView tv_step = (TextView) holder.getView(R.id.tv_step);
            TextView tv_strategy = (TextView) holder.getView(R.id.tv_strategy);
            TextView tv_new_dynamic = (TextView) holder.getView(R.id.tv_new_dynamic);
            TextView tv_add_dynamic = (TextView) holder.getView(R.id.tv_add_dynamic);
            TextView tv_dead = (TextView) holder.getView(R.id.tv_dead);
            tv_step.setText(item.progress + "");
            // The strategy label is hidden when celue is null or empty; otherwise it is shown in
            // parentheses, so "A" becomes "(A)".
            if (TextUtils.isEmpty(item.celue)) {
                tv_strategy.setVisibility(View.GONE);
            } else {
                tv_strategy.setVisibility(View.VISIBLE);
                tv_strategy.setText("(" + item.celue + ")");
            }
            tv_new_dynamic.setText(item.zhuangtai + "");
            tv_add_dynamic.setText(item.dongtai + "");
            tv_dead.setText(item.sidan + "");
            tv_new_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty id string leaves nothing to open, so a short "暂无数据" toast is
                    // shown instead of launching the detail screen; the two listeners below follow
                    // the same rule.
                    if (TextUtils.isEmpty(item.zhuangtaiIds)) {
                        Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity("最新状态", item.zhuangtaiIds);
                }
            });
            tv_add_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(item.dongtaiIds)) {
                        Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity("新增动态", item.dongtaiIds);
                }
            });
            tv_dead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(item.sidanIds)) {
                        Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity("死单", item.sidanIds);
                }
            });
        }

        /**
         * Packs the title, the id string and the Year and Month values current at tap time into a
         * Bundle for MonthlyStatisticsActivity, so later header changes apply without rebinding
         * the rows.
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
     * Binds the header views with ButterKnife, selects the current month, sets up the chip list
     * and the person picker, and routes year and month taps to the presenter.
     */
    class HeaderHolder {
        @BindView(R.id.ll_last)
        LinearLayout ll_last;
        @BindView(R.id.tv_year)
        TextView tv_year;
        @BindView(R.id.ll_next)
        LinearLayout ll_next;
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
        @BindView(R.id.celue_rv)
        RecyclerView celue_rv;

        private TextView currentTv;
        List<TextView> textViewList;


        HeaderHolder(View view) {
            ButterKnife.bind(this, view);
            textViewList = new ArrayList<>();
            // The order matters: index i holds the view for month i+1, matching the zero-based
            // Calendar.MONTH.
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
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            tv_year.setText(year + "年");

            // Calendar.MONTH is zero-based, so March gives 2 and selects tv3, the third entry.
            currentTv = textViewList.get(month);
            currentTv.setSelected(true);
            Year = tv_year.getText().toString().replace("年", "");
            Month = currentTv.getText().toString().replace("月", "");
            // Sends the initial year and month to the presenter during construction, which is why
            // the presenter must exist before initHeader runs.
            monthlyStatisticsPresenter.setMonth(tv_year.getText().toString().replace("年", ""), currentTv.getText().toString().replace("月", ""));


            // Chips flow left to right and wrap onto a new line when a row is full.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
            celue_rv.setLayoutManager(flexboxLayoutManager);
            celueAdapter = new CelueAdapter();
            celue_rv.setAdapter(celueAdapter);
            celueAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single choice: every chip is unchecked, then the tapped chip is checked and
                    // the whole list is redrawn.
                    for (DocumentaryListResponse.DataBean dataBean : celueAdapter.getData()) {
                        dataBean.isCheck = false;
                    }
                    DocumentaryListResponse.DataBean dataBean = celueAdapter.getData().get(position);
                    dataBean.isCheck = true;
                    celueAdapter.notifyDataSetChanged();
                    // An empty id is sent as 0; any other id goes through Integer.parseInt, which
                    // throws NumberFormatException for non-numeric text.
                    if (TextUtils.isEmpty(dataBean.id)) {
                        monthlyStatisticsPresenter.setcelue_Id(0);
                    } else {
                        monthlyStatisticsPresenter.setcelue_Id(Integer.parseInt(dataBean.id));
                    }
                }
            });

            timepick_top_ll = (LinearLayout) view.findViewById(R.id.timepick_top_ll);
            tv_select_name = (TextView) view.findViewById(R.id.tv_select_name);
            // The person row stays hidden until setSelectUserName reveals it.
            timepick_top_ll.setVisibility(View.GONE);
            tv_select_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PersonSelectActivity.class);
                    intent.putExtra("userid", "" + UserHelper.getUser().id);
                    // Started on the activity, so the result reaches the host activity's
                    // onActivityResult rather than this fragment's.
                    getActivity().startActivityForResult(intent, DocumentaryMainActivity.REQUEST_SELECT_PERSON);
                }
            });
        }

        public String getCurrentYear() {
            // Strips "年" from the year label, so the text "<n>年" yields "<n>".
            String year = tv_year.getText().toString().replace("年", "");
            return year;
        }

        public String getCurrentMonth() {
            String month = currentTv.getText().toString().replace("月", "");
            return month;
        }

        /**
         * Moves the year by one while keeping the selected month, then updates Year, Month and the
         * presenter; the label is split at "年" and parsed, so the text before that suffix must
         * stay numeric.
         */
        @OnClick({R.id.ll_last, R.id.ll_next})
        public void changeYear(View view) {
            String year = tv_year.getText().toString().split("年")[0];
            switch (view.getId()) {
                case R.id.ll_last:
                    tv_year.setText((Integer.parseInt(year) - 1) + "年");
                    Year = getCurrentYear();
                    Month = getCurrentMonth();
                    monthlyStatisticsPresenter.setMonth(getCurrentYear(), getCurrentMonth());
                    break;
                case R.id.ll_next:
                    tv_year.setText((Integer.parseInt(year) + 1) + "年");
                    Year = getCurrentYear();
                    Month = getCurrentMonth();
                    monthlyStatisticsPresenter.setMonth(getCurrentYear(), getCurrentMonth());
                    break;
                default:
                    break;
            }
        }

        @OnClick({R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12})
        public void onClick(View view) {
            // Also handles tv_all, in which case Month becomes that label's text with any "月"
            // removed.
            currentTv.setSelected(false);
            currentTv = (TextView) view;
            currentTv.setSelected(true);
            Year = tv_year.getText().toString().replace("年", "");
            Month = ((TextView) view).getText().toString().replace("月", "");
            monthlyStatisticsPresenter.setMonth(tv_year.getText().toString().replace("年", ""), ((TextView) view).getText().toString().replace("月", ""));
        }
    }


}
