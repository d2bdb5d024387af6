/*
 * Shows a ranking list with pull-to-refresh and load-more, topped by a header where the user picks
 * a year, a month, a role from a grid, a ranking scope and a ranking type. Each header choice is
 * passed to RankingPresenter through its setters. The presenter answers through the
 * RankingContract.View callbacks: loadCelueResult fills the role grid, loadRefreshDate replaces
 * the list rows, loadDate appends rows, and showMessage only ends the loading state. The presenter
 * is created in initVariable, and initView builds the header, whose constructor already calls the
 * presenter, so initVariable has to run first.
 */
package com.selleto.module.worksitelistlibrary.ranking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.module.person.PersonListResponse;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.ranking.bean.RankingDataBean;
import com.selleto.module.worksitelistlibrary.ranking.presenter.RankingContract;
import com.selleto.module.worksitelistlibrary.ranking.presenter.RankingPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RankingFragment extends BaseFragment implements RankingContract.View{


    /**
     * Set in onAttach and used by initView to inflate the header and build the list adapter, so
     * initView relies on onAttach having run.
     */
    private Activity mActivity;
    PullableListView lv_list;
    PullToRefreshLayout prl_content;

    Adapter adapter;
    /**
     * The same list object is handed to Adapter in initView, so the adapter starts out showing
     * these rows.
     */
    List<RankingDataBean.DataBean> datalist;
    RankingPresenter rankingPresenter;

    HeaderHolder headerHolder;
    View timepick;

    CelueAdapter celueAdapter;
    /**
     * Year and Month hold the chosen year and month as label text with the 年 and 月 suffixes
     * removed, kept in step with every setMonth call made from the header.
     */
    String Year;
    String Month;

    /**
     * Kept locally and also pushed into the presenter by setSelectUserId.
     */
    private int selectUserId;
    private String selectUserName;
    LinearLayout timepick_top_ll;
    TextView tv_select_name;

    /**
     * Lets only the first non-null refresh result scroll the list past the header.
     */
    private boolean isFirst  =true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to a Context that is not an
        // Activity.
        mActivity = (Activity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ranking;
    }

    @Override
    public void initVariable() {
        // Each call replaces the row list, but the presenter is made only once, so a repeated call
        // keeps the presenter and every filter already set on it.
        datalist = new ArrayList<>();
        if(rankingPresenter==null){
            rankingPresenter = new RankingPresenter(this);
        }

    }

    /**
     * Uses views that HeaderHolder looks up, so it must not be called before initView; it also
     * reveals the name row that the header hides when it is built.
     */
    public void setSelectUserName(String selectUserName){
        this.selectUserName = selectUserName;
        tv_select_name.setText(selectUserName);
        timepick_top_ll.setVisibility(View.VISIBLE);
    }
    /**
     * Stores the id and forwards it to the presenter; no search is started here, which is left to
     * setStartSearch.
     */
    public void setSelectUserId(int _selectUserId) {
        selectUserId = _selectUserId;
        rankingPresenter.setSearch_user_id(selectUserId);
    }
    /**
     * This setter and the ones below only forward a filter value to the presenter and touch no
     * views.
     */
    public void setProvinceId(int ProvinceId){
        rankingPresenter.setProvinceId(ProvinceId);
    }
    public void setCityId(int CityId){
        rankingPresenter.setCityId(CityId);
    }
    public void setZuid(int Zuid){
        rankingPresenter.setZuid( Zuid);
    }

    public void setMdId(int MdId){
        rankingPresenter.setMdId(MdId);
    }



    /**
     * Delegates to the presenter, so a caller can set several filters first and then search once.
     */
    public void setStartSearch() {
        rankingPresenter.startSearch();
    }

    @Override
    public void initView() {
        lv_list = (PullableListView) findView(R.id.lv_list);
        prl_content = (PullToRefreshLayout) findView(R.id.prl_content);
        // The header is inflated and attached before the adapter is set, and building it pushes
        // the current year and month into the presenter.
        initHeader();
        adapter = new Adapter(mActivity, datalist);
        lv_list.setAdapter(adapter);
        prl_content = (PullToRefreshLayout) findView(R.id.prl_content);
        //加载不同状态的内容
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

        // Pull-down calls start and pull-up calls loadDate(1); whichever callback the presenter
        // answers with ends in onLoadSuccess, which closes both indicators.
        prl_content.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                CL.e(TAG, "刷新了");
                rankingPresenter.start();

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                CL.e(TAG, "加载更多");
                rankingPresenter.loadDate(1);

            }
        });
        // Asks for the role list; the answer comes back through loadCelueResult and fills the grid
        // in the header.
        rankingPresenter.loadCelue();
    }

    private void initHeader() {
        // Inflated with no parent, so the header is sized by the list when addHeaderView attaches
        // it.
        timepick = mActivity.getLayoutInflater().inflate(R.layout.ranking_timepick, null);
        headerHolder = new HeaderHolder(timepick);
        lv_list.addHeaderView(timepick);
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void loadCelueResult(List<PersonListResponse.RoleListBean> Data) {
        // Replaces the grid data, then marks the first role as selected and makes its roleId the
        // presenter's role filter; an empty list leaves the filter unchanged.
        celueAdapter.replaceData(Data);
        if(Data.size()>0){
            Data.get(0).isSelected = true;
            rankingPresenter.setcelue_Id(Data.get(0).roleId);
        }
    }

    @Override
    public void loadRefreshDate(List<RankingDataBean.DataBean> Data) {
        // The loading state is ended even when Data is null, in which case the rows are left as
        // they were.
        onLoadSuccess();
        if (Data != null) {
            adapter.replaceData(Data);
            if(Data.size()>0&&isFirst){
                // Position 0 is the header view, so selecting 1 scrolls to the first ranking row
                // and pushes the header out of sight; isFirst is cleared on any non-null result,
                // even an empty one, so this happens at most once.
                lv_list.setSelection(1);
            }
            isFirst = false;
        }
    }

    @Override
    public void loadDate(List<RankingDataBean.DataBean> Data) {
        // Appends a further page instead of replacing the rows; a null page only ends the loading
        // state.
        onLoadSuccess();
        if (Data != null) {
            adapter.addData(Data);
        }
    }


    /**
     * Finishes both the refresh and the load-more indicators with SUCCEED, whichever one was
     * running, so one method serves both pull directions.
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
        // The message text is not shown; calling this only closes the loading dialog and both
        // indicators.
        onLoadSuccess();
    }

    /**
     * Holds the header views and, for each selection group (month, scope, type), the TextView
     * currently selected, so that exactly one view per group carries the selected state.
     */
    class HeaderHolder {
        LinearLayout ll_last;
        LinearLayout ll_next;
        TextView tv_year;
        TextView tvAll;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
        TextView tv7;
        TextView tv8;
        TextView tv9;
        TextView tv10;
        TextView tv11;
        TextView tv12;
        RecyclerView celue_rv;

        TextView TheHeadOffice;
        TextView OurCompany;
        TextView ThisStore;

        TextView TheDepositAmount;
        TextView TransferTheDeposit;
        TextView TheOutputValue;
        /**
         * Ordered tv1 to tv12 so that index i matches Calendar.MONTH value i, which counts from 0.
         */
        List<TextView> textViewList;
        /**
         * The selected month label; getCurrentMonth reads its text, so changing the year keeps the
         * chosen month.
         */
        private TextView currentTv;
        TextView currentRankingRangeTv;
        TextView currentRankingTypeTv;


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

            TheHeadOffice = (TextView) view.findViewById(R.id.SL_TheHeadOffice);
            OurCompany = (TextView) view.findViewById(R.id.SL_OurCompany);
            ThisStore = (TextView) view.findViewById(R.id.SL_ThisStore);

            TheDepositAmount = (TextView) view.findViewById(R.id.Sl_TheDepositAmount);
            TransferTheDeposit = (TextView) view.findViewById(R.id.Sl_TransferTheDeposit);
            TheOutputValue = (TextView) view.findViewById(R.id.Sl_TheOutputValue);


            // tvAll is left out of this list, so it can only become the selection by a click,
            // never as the default month.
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

            // Calendar.MONTH counts from 0, so a current month of 4 picks textViewList.get(4),
            // which is tv5.
            Calendar c = Calendar.getInstance();
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            tv_year.setText(year + "年");
            currentTv = textViewList.get(month);
            currentTv.setSelected(true);
            // The year and month strings come from the label text, minus 年 and 月, not from the
            // Calendar numbers.
            Year = tv_year.getText().toString().replace("年", "");
            Month = currentTv.getText().toString().replace("月", "");
            rankingPresenter.setMonth(tv_year.getText().toString().replace("年", ""), currentTv.getText().toString().replace("月", ""));

            // Five roles per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
            celue_rv.setLayoutManager(gridLayoutManager);
            celueAdapter = new CelueAdapter();
            celue_rv.setAdapter(celueAdapter);

            celueAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clears the flag on every role, flags the clicked one, and
                    // notifyDataSetChanged rebinds each item so that CelueAdapter.convert redraws
                    // the selected state.
                    for(PersonListResponse.RoleListBean dataBean: celueAdapter.getData()){
                        dataBean.isSelected = false;
                    }
                    PersonListResponse.RoleListBean dataBean = celueAdapter.getData().get(position);
                    dataBean .isSelected = true;
                    celueAdapter.notifyDataSetChanged();
                    if (TextUtils.isEmpty(dataBean.roleId + "")){
                        rankingPresenter.setcelue_Id(0);
                    }else {
                        rankingPresenter.setcelue_Id(dataBean.roleId);
                    }
                }
            });
            // The name row stays hidden until setSelectUserName is called.
            timepick_top_ll = (LinearLayout) view.findViewById(R.id.timepick_top_ll);
            tv_select_name = (TextView) view.findViewById(R.id.tv_select_name);
            timepick_top_ll.setVisibility(View.GONE);

            tv_select_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });



            // One listener serves both arrows and tells them apart by view id.
            ll_last.setOnClickListener(myChangeYear);
            ll_next.setOnClickListener(myChangeYear);

            tvAll.setOnClickListener(monthSelectListener);
            tv1.setOnClickListener(monthSelectListener);
            tv2.setOnClickListener(monthSelectListener);
            tv3.setOnClickListener(monthSelectListener);
            tv4.setOnClickListener(monthSelectListener);
            tv5.setOnClickListener(monthSelectListener);
            tv6.setOnClickListener(monthSelectListener);

            tv7.setOnClickListener(monthSelectListener);
            tv8.setOnClickListener(monthSelectListener);
            tv9.setOnClickListener(monthSelectListener);
            tv10.setOnClickListener(monthSelectListener);
            tv11.setOnClickListener(monthSelectListener);
            tv12.setOnClickListener(monthSelectListener);


            // Visual defaults: the OurCompany scope and the TheDepositAmount type start out
            // selected.
            TheHeadOffice.setOnClickListener(rankingScopeListener);
            OurCompany.setOnClickListener(rankingScopeListener);
            ThisStore.setOnClickListener(rankingScopeListener);
            OurCompany.setSelected(true);
            currentRankingRangeTv = OurCompany;

            TheDepositAmount.setOnClickListener(rankingRulesListener);
            TransferTheDeposit.setOnClickListener(rankingRulesListener);
            TheOutputValue.setOnClickListener(rankingRulesListener);

            TheDepositAmount.setSelected(true);
            currentRankingTypeTv = TheDepositAmount;
        }

        private View.OnClickListener myChangeYear = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the digits before 年 and steps them by one, so a label of N年 becomes N-1年
                // for ll_last or N+1年 for ll_next; parseInt would throw if the label held anything
                // else before 年.
                String year = tv_year.getText().toString().split("年")[0];
                if (view.getId() == R.id.ll_last) {
                    tv_year.setText(Integer.parseInt(year) - 1 + "年");
                    // Re-reads both values from the views after the year label has changed, so the
                    // presenter gets the new year with the month that is still selected.
                    Year = getCurrentYear();
                    Month = getCurrentMonth();
                    rankingPresenter.setMonth(getCurrentYear(), getCurrentMonth());
                } else if (view.getId() == R.id.ll_next) {
                    tv_year.setText(Integer.parseInt(year) + 1 + "年");
                    Year = getCurrentYear();
                    Month = getCurrentMonth();
                    rankingPresenter.setMonth(getCurrentYear(), getCurrentMonth());
                    Year =getCurrentYear();
                    Month = getCurrentMonth();
                    rankingPresenter.setMonth(getCurrentYear(), getCurrentMonth());
                }
            }
        };

        private View.OnClickListener monthSelectListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The previous selection is cleared before the clicked label takes over, so only
                // one month view stays selected.
                currentTv.setSelected(false);
                currentTv = (TextView) view;
                currentTv.setSelected(true);
                Year = tv_year.getText().toString().replace("年", "");
                // Month becomes the clicked label minus 月, so for tvAll it is whatever that label
                // reads.
                Month =  ((TextView) view).getText().toString().replace("月", "");
                rankingPresenter.setMonth(tv_year.getText().toString().replace("年", ""), ((TextView) view).getText().toString().replace("月", ""));
            }
        };

        private View.OnClickListener rankingScopeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Swaps the selected state to the clicked view, then maps its id to a range code:
                // SL_TheHeadOffice 1, SL_OurCompany 2, SL_ThisStore 3.
                currentRankingRangeTv.setSelected(false);
                currentRankingRangeTv = (TextView) view;
                currentRankingRangeTv.setSelected(true);
                if (view.getId() == R.id.SL_TheHeadOffice) {
                    rankingPresenter.setRankingRange(1);
                } else if (view.getId() == R.id.SL_OurCompany) {
                    rankingPresenter.setRankingRange(2);
                } else if (view.getId() == R.id.SL_ThisStore) {
                    rankingPresenter.setRankingRange(3);
                }
            }
        };

        private View.OnClickListener rankingRulesListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for the ranking type: Sl_TheDepositAmount 1, Sl_TransferTheDeposit
                // 2, Sl_TheOutputValue 3.
                currentRankingTypeTv.setSelected(false);
                currentRankingTypeTv = (TextView) view;
                currentRankingTypeTv.setSelected(true);
                if (view.getId() == R.id.Sl_TheDepositAmount) {
                    rankingPresenter.setRankingType(1);
                } else if (view.getId() == R.id.Sl_TransferTheDeposit) {
                    rankingPresenter.setRankingType(2);
                } else if (view.getId() == R.id.Sl_TheOutputValue) {
                    rankingPresenter.setRankingType(3);
                }
            }
        };

        /**
         * Read from the views on each call, so they always match what the header displays.
         */
        public String getCurrentYear() {
            return tv_year.getText().toString().replace("年", "");
        }

        public String getCurrentMonth() {
            return currentTv.getText().toString().replace("月", "");
        }
    }

    /**
     * Binds each role to one grid cell; the cell's selected state mirrors the bean's isSelected
     * flag, which the header click handler and loadCelueResult set.
     */
    class CelueAdapter extends BaseQuickAdapter<PersonListResponse.RoleListBean, BaseViewHolder> {


        public CelueAdapter() {
            super(R.layout.item_ranking_role);
        }


        @Override
        protected void convert(BaseViewHolder helper, PersonListResponse.RoleListBean item) {
            TextView item_tv = (TextView) helper.getView(R.id.item_tv);
            // Joining with an empty string shows the text null instead of failing when roleName is
            // null.
            item_tv.setText(""+item.roleName);
            if(item.isSelected){
               item_tv.setSelected(true);
            }else {
                item_tv.setSelected(false);
            }

        }
    }

    /**
     * Binds one ranking entry per list row, built on the list that was passed in from datalist.
     */
    class Adapter extends CommonAdapter<RankingDataBean.DataBean> {
        public Adapter(Context context, List<RankingDataBean.DataBean> datas) {
            super(context, datas);
        }
        @Override
        public int getLayoutId() {
            return R.layout.list_ranking_item;
        }
        @Override
        public void bindData(ViewHolder holder, RankingDataBean.DataBean item) {

            // The ll_top block shows only on the row whose holder position is 0, and it is hidden
            // again when a recycled holder binds any other row.
            if (holder.getmPosition() == 0) {
                holder.setVisibility(R.id.ll_top, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.ll_top, View.GONE);
            }
            TextView tvUserName = (TextView) holder.getView(R.id.tvUserName);

            TextView CustomerQuantity = (TextView) holder.getView(R.id.CustomerQuantity);
            holder.getView(R.id.CustomerQuantityDetails);

            TextView DepositAmount = (TextView) holder.getView(R.id.DepositAmount);
            TextView DepositAmountDetails = (TextView) holder.getView(R.id.DepositAmountDetails);


            TextView TransferTheDeposit = (TextView) holder.getView(R.id.TransferTheDeposit);
            TextView TransferTheDepositDetails = (TextView) holder.getView(R.id.TransferTheDepositDetails);
            TextView TheOutputValue = (TextView) holder.getView(R.id.TheOutputValue);
            TextView TheOutputValueDetails = (TextView) holder.getView(R.id.TheOutputValueDetails);

            tvUserName.setText(item.UserNickName);
            CustomerQuantity.setText(""+item.Total);
            // Each rank prints as the number followed by 名.
            DepositAmount.setText(item.DepositRanking+"名");
            // Prints as (count单:amount元), from DepositTotal and Deposit.
            DepositAmountDetails.setText("("+item.DepositTotal+"单:"+item.Deposit+"元)");
            TransferTheDeposit.setText(item.DepositProbabilityRanking+"名");

            // DepositProbability is multiplied by 100 and cast to int, which cuts off the
            // fraction: 0.256 gives 25.6, which shows as (25%).
            TransferTheDepositDetails.setText("("+ ((int) (item.DepositProbability*100)+"%)"));
            TheOutputValue.setText(item.OutputvalueRanking+"名");
            // Same (count单:amount元) layout, from OutputvalueTotal and Outputvalue.
            TheOutputValueDetails.setText("("+item.OutputvalueTotal+"单:"+item.Outputvalue+"元)");

        }


    }


}
