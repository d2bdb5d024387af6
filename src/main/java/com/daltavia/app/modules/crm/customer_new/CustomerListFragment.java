/*
 * Shows a customer list screen: a header of filter widgets (a horizontal strip of strategy types,
 * a wrapping set of attitude tags, month cells, a year switcher and a completion bar) sits above a
 * pull-to-refresh list of customer rows. Month and year changes, region choices, pull-down refresh
 * and returns from child screens set fields on the CustomerPresenter and call its start(). A tap
 * on a type or attitude tag only stores its id in the presenter. The presenter answers through the
 * CustomerContract.View callbacks such as loadTopData, refreshList, loadMore, stopRefresh and
 * stopLoadMore, which write to the adapters and header views built in initView. initVariable has
 * to run before initView and initData, since both rely on the presenter and typeAdapter it
 * creates.
 */
package com.daltavia.app.modules.crm.customer_new;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.chezi008.cz_style_lib.view.AmountView;
import com.selleto.communicate.WscHelper;
import com.selleto.communicate.group.view.GroupAvatarView;
import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.module.authentic.UserHelper;
import com.selleto.view.stepviewlibrary.StepView;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.daltavia.app.R;
import com.daltavia.app.modules.crm.customer_add.CustomerAddActivity;
import com.daltavia.app.modules.crm.customer_list.DialogRemindSetting;
import com.daltavia.app.modules.crm.customer_new.customerlistbean.ListCustomerBean;
import com.daltavia.app.modules.crm.customer_new.customertopbean.AttitudeBean;
import com.daltavia.app.modules.crm.customer_new.customertopbean.CelueDetailBean;
import com.daltavia.app.modules.crm.customer_new.customertopbean.DataBean;
import com.daltavia.app.modules.crm.documentary_new.DocumentaryActivity;
import com.daltavia.app.modules.crm.today_remind.CLCustomerTodayRemindActivity;
import com.daltavia.app.modules.main.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class CustomerListFragment extends BaseFragment implements CustomerContract.View {
    /**
     * Used only as the log tag in stopLoadMore.
     */
    private String TAG = CustomerListFragment.class.getSimpleName();
    @BindView(R.id.lv_list)
    PullableListView lvList;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.iv_bell)
    ImageView iv_bell;
    private LinearLayout ll_progress_month;
    private CustomerPresenter customerPresenter;
    private CustomterAdapter adapter;
    /**
     * The row adapter is built on this list object, refreshList clears and refills this same
     * object, and the list click listener indexes into it.
     */
    private List<ListCustomerBean> customerDatas = new ArrayList<>();
    ConditionView conditionView;//top元素类
    public RecyclerView recyclerView;
    public TypeAdapter typeAdapter;
    SearchAdapter searchAdapter;
    RecyclerView search_rv;
    TextView tv_select_name;
    LinearLayout timepick_top_ll;
    private int mArgument;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_customer_list;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void initVariable() {
        // typeAdapter is created here because initView attaches it to the header recycler; the
        // presenter is only created when absent, so a repeated call keeps the existing presenter
        // and its filter fields.
        typeAdapter = new TypeAdapter();
        if (customerPresenter == null) {
            customerPresenter = new CustomerPresenter(this);
        }
    }
    /**
     * Users whose duty code equals the company role return without leaving the screen; everyone
     * else opens the today-remind screen with from=1, the same extra the bell icon sends.
     */
    public void startCrm(){
        if (UserHelper.getUser().userDuty == Role.COMPANY.getCode()) {
            return;
        }
        Intent mIntent = new Intent(getActivity(), CLCustomerTodayRemindActivity.class);
        mIntent.putExtra("from", 1);
        startActivity(mIntent);
    }
    @Override
    public void initView() {
        // The header is inflated without a parent and added to the list, so every header view
        // below is looked up in it rather than in the fragment's root view.
        View header = View.inflate(getActivity(), R.layout.header_customer_list, null);
        ll_progress_month = (LinearLayout) header.findViewById(R.id.ll_progress_month);
        ll_progress_month.setVisibility(View.GONE);
        // ConditionView binds its fields against this header in its constructor, so it must exist
        // before the conditionView listeners further down are set.
        conditionView = new ConditionView(header);

        // The header is added before setAdapter; older ListView versions reject a header added
        // after the adapter. The header also shifts every item position, which the click listener
        // corrects for.
        lvList.addHeaderView(header);
        adapter = new CustomterAdapter(getContext(), customerDatas);
        lvList.setAdapter(adapter);
        recyclerView = (RecyclerView) header.findViewById(R.id.recycleview);

      recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(typeAdapter);

        search_rv = (RecyclerView) header.findViewById(R.id.search_rv);
        // Row direction with wrapping lets attitude tags fill a line and continue on the next,
        // each stretched to the line's height.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);                 //设置主轴排列方式
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);                            //设置是否换行
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);                      //设置项目对齐方式
        search_rv.setLayoutManager(flexboxLayoutManager);
        searchAdapter = new SearchAdapter();
        search_rv.setAdapter(searchAdapter);

        timepick_top_ll = (LinearLayout) header.findViewById(R.id.timepick_top_ll);

        // The selected-region bar stays hidden until a region is submitted with searchStatus true
        // in showCityPopupWindow.
        timepick_top_ll.setVisibility(View.GONE);
        tv_select_name = (TextView) header.findViewById(R.id.tv_select_name);
        // The cast requires this fragment to be hosted by MainActivity; any other host throws a
        // ClassCastException on tap.
        tv_select_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).customerListFragmentShow();
            }
        });
        // Single selection: every tag flag is cleared, the tapped one is set and the list redrawn,
        // then its id goes to the presenter. No start() is called here, so the customer list only
        // reflects the id on the next start().
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<AttitudeBean> data = searchAdapter.getData();
                for (AttitudeBean datum : data) {
                    datum.selected = false;
                }

                AttitudeBean attitudeBean = searchAdapter.getData().get(position);
                attitudeBean.selected = true;
                searchAdapter.notifyDataSetChanged();
                customerPresenter.setAttitudeId(attitudeBean.AttitudeBeanID);
            }
        });
        // Same single-selection pattern as the attitude tags, for the strategy types; the list is
        // not reloaded here either.
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CelueDetailBean> data = typeAdapter.getData();
                for (CelueDetailBean datum : data) {
                    datum.selected = false;
                }
                CelueDetailBean celueDetailBean = typeAdapter.getData().get(position);
                celueDetailBean.selected = true;
                typeAdapter.notifyDataSetChanged();
                customerPresenter.setCelueDetailId(celueDetailBean.CelueDetailBeanID);
            }
        });

        // Reached from ConditionView.onClick after a month cell is selected; year and month are
        // read back from the header texts, so the 全部 cell sends month "0" and a "3月" cell sends
        // "3".
        conditionView.setOnCustomTypeChangeListener(new ConditionView.OnCustomTypeChangeListener() {
            @Override
            public void onChange() {
                customerPresenter.setDate(conditionView.getCurrenYear(), conditionView.getCurrentMonth());
                customerPresenter.start();
            }
        });

        // Opens the today-remind screen like startCrm, but without its role check.
        iv_bell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), CLCustomerTodayRemindActivity.class);
                mIntent.putExtra("from", 1);
                startActivity(mIntent);
            }
        });

        // Shows the purpose dialog; its commit listener is empty, so committing changes no state
        // here.
        conditionView.llPurpose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogRemindSetting dialog = new DialogRemindSetting(getActivity());
                dialog.setView(View.inflate(getActivity(), R.layout.dialog_customer_purpose, null));
                dialog.show();
                dialog.setOnCommitListener(new DialogRemindSetting.OnCommitListener() {
                    @Override
                    public void onCommit(TextView view) {
                    }
                });
            }
        });
        // 0 steps the year back and 1 steps it forward inside changeYear.
        conditionView.tvLastYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeYear(0);
            }
        });

        conditionView.tvNextYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeYear(1);
            }
        });

        conditionView.progressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Positions count the header rows, so with one header a tap at position 1 maps to index 0.
        // Taps on the header, or any position outside the data, are ignored. Request code 87 lets
        // onActivityResult reload the list on RESULT_OK.
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //头部需要-1
                int index = position - lvList.getHeaderViewsCount();
                if (index < 0 || index >= customerDatas.size()) {
                    return;
                }
                Intent intent = new Intent(getContext(), DocumentaryActivity.class);
                intent.putExtra("documentaryId", String.valueOf(customerDatas.get(index).ListCustomerBeanID));
                startActivityForResult(intent, 87);
            }
        });
        // Pull-down reloads through start(). Pull-up first checks the network: when offline it
        // shows a toast and ends the load state so the indicator stops, otherwise it asks the
        // presenter for the next page.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                customerPresenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (!NetUtils.isConnected(getContext())) {
                    showLoadErrorDialog("获取工地数据失败，当前没有网络连接.");
                    stopLoadMore();
                } else {
                    customerPresenter.loadMore();
                }
            }
        });
    }
    @Override
    public void loadTopData(DataBean dataBean) {
        List<CelueDetailBean> celueDetailBeanList = dataBean.CelueDetail;
        List<AttitudeBean> attitudeBeanList = dataBean.Attitude;
        if (celueDetailBeanList!=null){
            if (celueDetailBeanList.size()>0){
                celueDetailBeanList.get(0).selected = true;
            }
            typeAdapter.replaceData(celueDetailBeanList);
        }

        if (attitudeBeanList!=null){
            if (attitudeBeanList.size()>0){
                attitudeBeanList.get(0).selected = true;
            }
            searchAdapter.replaceData(attitudeBeanList);
        }
        conditionView.setCompletetion(dataBean.Finish);
    }
    @Override
    protected void onLazyLoad() {

    }
    @Override
    public void initData() {
        customerPresenter.loadTopLocalDate();
        customerPresenter.loadLocalDate();
        Calendar c = Calendar.getInstance();
        customerPresenter.setDate(String.valueOf(c.get(Calendar.YEAR)), String.valueOf(c.get(Calendar.MONTH) + 1));
        if (NetUtils.isConnected(getActivity())) {
            customerPresenter.start();
        } else {
            customerPresenter.loadTopLocalDate();
            customerPresenter.loadLocalDate();
        }
    }
    /**
     * Request code 88 makes a successful add both reload the list and run startCrm in
     * onActivityResult.
     */
    public void add_cus() {
        Intent intent = new Intent(getActivity(), CustomerAddActivity.class);
        startActivityForResult(intent, 88);
    }
    /**
     * Type 0 subtracts one year and any other value adds one. The new year is shown with the 年
     * suffix and passed, together with the currently selected month, to the presenter, which then
     * reloads.
     */
    private void changeYear(int type) {
        String currentYear = conditionView.tvYear.getText().toString();
        if (type == 0) {
            currentYear = DateUtils.getYearAfterAdd(currentYear, -1);
            conditionView.tvYear.setText(currentYear + "年");
        } else {
            currentYear = DateUtils.getYearAfterAdd(currentYear, 1);
            conditionView.tvYear.setText(currentYear + "年");
        }
        customerPresenter.setDate(currentYear, conditionView.getCurrentMonth());
        customerPresenter.start();
    }
    /**
     * Always returns false.
     */
    public boolean goCustomerBack() {

        return false;
    }

    /**
     * Shows the remind-setting layout in a dialog with no commit listener attached.
     */
    public void showRemindSettingDialog() {
        DialogRemindSetting dialog = new DialogRemindSetting(getActivity());
        dialog.setView(View.inflate(getActivity(), R.layout.popup_remind_setting, null));
        dialog.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            customerPresenter.start();
            if (requestCode == 88) {
                startCrm();
            }
        }
    }
    @Override
    public void refreshList(List<ListCustomerBean> listCustomerBeanList) {

        // A result judged empty clears the rows already on screen.
        customerDatas.clear();
        if (!RuleUtils.isEmptyList(listCustomerBeanList)) {
            customerDatas.addAll(listCustomerBeanList);
        }
        adapter.replaceData(customerDatas);
    }
    @Override
    public void loadMore(List<ListCustomerBean> listCustomerBeanList) {

        // An empty page leaves the existing rows untouched; otherwise the new rows are appended
        // and the list redrawn.
        if (RuleUtils.isEmptyList(listCustomerBeanList)) {
            return;
        }
        adapter.addData(listCustomerBeanList);
        adapter.notifyDataSetChanged();
    }
    @Override
    public void showMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void showLoadErrorDialog(String msg) {
        showMessage(msg);
    }
    @Override
    public void stopLoadMore() {
        // Both the load-more and refresh states are finished, so whichever gesture started the
        // load, its indicator ends.
        CL.e(TAG, "在这里了");
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }
    @Override
    public void stopRefresh() {
        // Ends both states like stopLoadMore, in the opposite order and without logging.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }
    @Override
    public void changeSwitchStatus() {

    }

    @Override
    public void setCanPullUp(boolean canPullUp) {

    }

    @Override
    public void autoRefresh() {
        refreshView.autoRefresh();
    }
    /**
     * The presenter is null until initVariable runs, so a search requested before then is dropped.
     */
    public void searchData(String text){
        if (customerPresenter==null)return;
        customerPresenter.searchDatas(text);
    }
    /**
     * Holds the header's month cells, year label and completion bar. currentTv is the single
     * selected month or 全部 cell, and its text is what getCurrentMonth reports.
     */
    static class ConditionView {
        private TextView currentTv;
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
        @BindView(R.id.tv_last_year)
        TextView tvLastYear;
        @BindView(R.id.tv_next_year)
        TextView tvNextYear;
        @BindView(R.id.tv_year)
        TextView tvYear;
        @BindView(R.id.progressView)
        ProgressBar progressView;
        @BindView(R.id.tv_progress_month)
        TextView progressMonth;
        @BindView(R.id.av_stagnation)
        AmountView avStagnation;//滞留状态金额
        @BindView(R.id.av_no_earnest)
        AmountView avNoEarnest;//未支付定金
        @BindView(R.id.ll_purpose)
        LinearLayout llPurpose;//目的性
        @BindView(R.id.rl_set_date)
        RelativeLayout rlSetDate;
        @BindView(R.id.ll_month)
        LinearLayout ll_month;
        @BindView(R.id.search_ll)
        LinearLayout search_ll;
        LinearLayout currentSelectType;
        OnCustomTypeChangeListener onCustomTypeChangeListener;
        List<TextView> textViewList;
        /**
         * Binds against the header view passed in, hides the set-date row, the month row and the
         * search row, then selects the current month.
         */
        ConditionView(View view) {
            ButterKnife.bind(this, view);
            rlSetDate.setVisibility(View.GONE);
            ll_month.setVisibility(View.GONE);
            search_ll.setVisibility(View.GONE);
            initData();
        }
        /**
         * tv1 to tv12 are stored at indices 0 to 11, so Calendar.MONTH (0 for January) picks the
         * current month's cell directly; MONTH 2 selects tv3. The year text is set without the 年
         * suffix.
         */
        private void initData() {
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
            Calendar c = Calendar.getInstance();
            int month = c.get(Calendar.MONTH);
            currentTv = textViewList.get(month);
            currentTv.setSelected(true);
            tvYear.setText(String.valueOf(c.get(Calendar.YEAR)));
        }
        /**
         * The value goes unchanged to both bar and label, so 75 shows progress 75 and "75%".
         */
        public void setCompletetion(int completetion) {
            progressView.setProgress(completetion);
            progressMonth.setText(completetion + "%");
        }
        /**
         * A cell whose text contains 全部 gives "0"; any other cell has 月 removed, so "12月" gives
         * "12".
         */
        public String getCurrentMonth() {
            if (currentTv.getText().toString().contains("全部")) {
                return "0";
            } else {
                return currentTv.getText().toString().replace("月", "");
            }
        }
        /**
         * Removing 年 means both "N" and "N年" read back as "N".
         */
        public String getCurrenYear() {
            return tvYear.getText().toString().replace("年", "");
        }
        public void setOnCustomTypeChangeListener(OnCustomTypeChangeListener onCustomTypeChangeListener) {
            this.onCustomTypeChangeListener = onCustomTypeChangeListener;
        }
        /**
         * Moves the selection from the previous cell to the tapped one. Every switch case is
         * empty, so all thirteen cells take the same path. The listener is null-checked because it
         * is only set after construction.
         */
        @OnClick({R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12})
        public void onClick(View view) {
            currentTv.setSelected(false);
            currentTv = (TextView) view;
            currentTv.setSelected(true);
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
                case R.id.tv_all:
                    break;
            }
            if (onCustomTypeChangeListener != null) {
                onCustomTypeChangeListener.onChange();
            }
        }
        public interface OnCustomTypeChangeListener {
            void onChange();
        }
    }
    class CustomterAdapter extends CommonAdapter<ListCustomerBean> {
        public CustomterAdapter(Context context, List<ListCustomerBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, ListCustomerBean item) {
            // Avatars are drawn from the follow list, in the order the comment below gives; a
            // customer without follow entries gets the default picture, so a reused row keeps no
            // earlier customer's avatars.
            GroupAvatarView groupAvatarView = (GroupAvatarView) holder.getView(R.id.iv_customer_pic);
            if (item!=null&&!RuleUtils.isEmptyList(item.follow)){
                List<String> icons = new ArrayList<>();
                for (int j = 0; j < item.follow.size(); j++) {
                    // Head images are gathered in follow order and then reversed, so follows a, b,
                    // c show as c, b, a.
                    icons.add(item.follow.get(j).headimg);
                }
                // 头像按跟进列表的倒序显示
                Collections.reverse(icons);
                groupAvatarView.showAvatars(icons);
            } else {
                groupAvatarView.showLocalImg(R.mipmap.common_default_user_icon);
            }
            holder.setText(R.id.customerName, item.name);
            holder.setText(R.id.sale, "(" + item.village_name + ")");
            holder.setText(R.id.tv_customer_tel, "联系电话：" + item.tel);
            // A null count leaves the line blank; otherwise it reads "[count条]:" followed by the
            // message, e.g. count 3 gives "[3条]:" then the text.
            holder.setText(R.id.tv_customer_num, item.count == null ? "" : "[" + item.count + "条]:" + item.message);
            holder.setText(R.id.tv_customer_date, item.ListCustomerBeanDate);
            // The status label is shown with the satisfaction text unless that text is the empty
            // string, in which case the label is removed from the layout.
            if (!"".equals(item.manyidu)) {
                holder.setText(R.id.status, item.manyidu);
                holder.setVisibility(R.id.status,View.VISIBLE);
            } else {
                holder.setVisibility(R.id.status,View.GONE);
            }
            StepView stepView = (StepView) holder.getView(R.id.sv_status);
            //根据实际数据的状态码来更改当前的步骤码
            if (item.progress.size() > 0) {
                stepView.setTotalStep(item.progress.size());
            }
            stepView.setStep(0);
            for (int i = 0; i < item.progress.size(); i++) {
                if (item.progress.get(i).finish == 1)
                    stepView.setStep( i + 1);
            }
        }
        @Override
        public int getLayoutId() {
            return R.layout.item_customer_list;
        }
    }

    /**
     * Draws each strategy type as its title with the total in parentheses; the underline is blue
     * for the selected type and white otherwise.
     */
    class TypeAdapter extends BaseQuickAdapter<CelueDetailBean, BaseViewHolder> {
        public TypeAdapter() {
            super(R.layout.header_customer_list_type_item);
        }
        @Override
        protected void convert(BaseViewHolder helper, CelueDetailBean item) {
            helper.getView(R.id.typeLayout);
            TextView title = (TextView) helper.getView(R.id.title);
            TextView num = (TextView) helper.getView(R.id.num);
            View line = helper.getView(R.id.line);
            title.setText(item.Title);
            num.setText("(" + item.Total + ")");
            // getResources() is the fragment's, so this only works while the fragment is attached.
            line.setBackgroundColor(getResources().getColor(item.selected?R.color.common_blue:R.color.white));
        }
    }

    /**
     * Draws each attitude tag as "Title(Total)" and mirrors the item's selected flag onto the
     * view's selected state.
     */
    class SearchAdapter extends BaseQuickAdapter<AttitudeBean, BaseViewHolder> {
        public SearchAdapter() {
            super(R.layout.item_customer_search);
        }
        @Override
        protected void convert(BaseViewHolder helper, AttitudeBean item) {
            TextView item_tv = (TextView) helper.getView(R.id.item_tv);
            item_tv.setText(item.Title+"("+item.Total+")");
            if (item.selected){
                item_tv.setSelected(true);
            }else {
                item_tv.setSelected(false);
            }
        }
    }
    /**
     * Created on the first call and reused after that, so its submit listener is attached only
     * once.
     */
    private CitySelectorFullNetPopup popupWindow;
    public void showCityPopupWindow(View parentView,View anchor){
        // When offline, returns before a popup is created or shown.
        if(!NetUtils.isConnected(getActivity(), true)){
            return;
        }
        if(popupWindow == null){
            popupWindow = new CitySelectorFullNetPopup(getActivity(), parentView, WscHelper.getUser().userId + "", true);
            popupWindow.setOnSubmitAndNameListener(new CitySelectorFullNetPopup.OnSubmitAndNameListener() {
                @Override
                public void onSubmitContent(String name, int content, int contentType, boolean searchStatus) {
                    switch (contentType) {
                        case 0:
                            customerPresenter.setProvinceId(content);
                            break;
                        case 1:
                            customerPresenter.setCityId(content);
                            break;
                        case 2:
                            customerPresenter.setZuid(content);
                            break;
                        case 3:
                            customerPresenter.setMdId(content);
                            break;
                    }
                    if(!searchStatus){
                        return;
                    }
                    timepick_top_ll.setVisibility(View.VISIBLE);
                    if(TextUtils.isEmpty(name)){
                        tv_select_name.setText("全部");
                    }else{
                        tv_select_name.setText(""+name);
                    }
                    customerPresenter.start();
                    popupWindow.dismiss();
                }
            });
        }
        popupWindow.showAsDropDown(anchor);
    }
}
