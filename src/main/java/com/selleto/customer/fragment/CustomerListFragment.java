/*
 * Shows a customer list screen: a pull-to-refresh ListView whose header carries category tabs,
 * attitude chips, a completion bar and year controls, with each row showing one customer's
 * avatars, contact, satisfaction and progress steps. A CustomerPresenter owns the filter state and
 * the loading; the fragment pushes filter values into it (category, attitude, year and month,
 * region ids), calls start or loadMore, and receives results through refreshList, loadMore,
 * loadTopData and the stop callbacks. initView and initData call the presenter that initVariable
 * creates, so initVariable has to run before them. A reminder badge is counted on a worker thread
 * from the local cache and posted as an Integer over the default EventBus, which delivers it to
 * getEventBus on the main thread.
 */
package com.selleto.customer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.chezi008.cz_style_lib.view.AmountView;
import com.selleto.communicate.WscHelper;
import com.selleto.communicate.group.view.GroupAvatarView;
import com.selleto.customer.R;
import com.selleto.customer.activity.CustomerAddActivity;
import com.selleto.customer.activity.CustomerTodayRemindActivity;
import com.selleto.customer.activity.DocumentaryActivity;
import com.selleto.customer.bean.AttitudeBean;
import com.selleto.customer.bean.CelueDetailBean;
import com.selleto.customer.bean.DataBean;
import com.selleto.customer.bean.ListCustomerBean;
import com.selleto.customer.cache.TodayRemindResponseDBHelper;
import com.selleto.customer.mvp.CustomerContract;
import com.selleto.customer.mvp.CustomerPresenter;
import com.selleto.customer.mvp.TodayRemindResponse;
import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.event.CustomerListTodayRemindShowEvent;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.event.TodayRemindRefreshEvent;
import com.selleto.view.stepviewlibrary.StepView;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class CustomerListFragment extends BaseFragment implements CustomerContract.View {
    /**
     * Log tag passed to CL for the debug lines in this fragment.
     */
    private String TAG = CustomerListFragment.class.getSimpleName();

    /**
     * Backing list for the row adapter; the item click handler also reads it to map a clicked row
     * back to its customer id, so it must match the rows on screen.
     */
    private List<ListCustomerBean> customerDatas = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        // Layout that holds lv_list, refresh_view, the bell icon and the message count badge
        // looked up in initView.
        return R.layout.fragment_customer_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    PullableListView lvList;
    PullToRefreshLayout refreshView;

    private CustomterAdapter adapter;


    ImageView iv_bell;

    /**
     * Registers on the default EventBus here and unregisters in onDestroy, so the subscriber
     * methods below also run while the view is gone; getEventBus guards against a null badge view
     * for that reason.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Creates the category tab adapter and, only when none exists yet, the presenter bound to this
     * view, so running this again keeps the presenter's current filter state.
     */
    @Override
    public void initVariable() {
        typeAdapter = new TypeAdapter();
        if (customerPresenter == null)
            customerPresenter = new CustomerPresenter(this);
    }

    private LinearLayout ll_progress_month;
    private int mArgument;

    ConditionView conditionView;
    TextView tv_communicate_num;//消息数

    /**
     * Finds the views, builds the list header, wires both header adapters and connects every click
     * and refresh listener to the presenter. The header is added before setAdapter, which older
     * ListView versions require.
     */
    @Override
    public void initView() {
        lvList = (PullableListView) findView(R.id.lv_list);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        iv_bell = (ImageView) findView(R.id.iv_bell);
        tv_communicate_num = (TextView) findView(R.id.tv_communicate_num);

        // The header is inflated without a parent because ListView attaches it itself through
        // addHeaderView.
        View header = View.inflate(getActivity(), R.layout.header_customer_list, null);
        ll_progress_month = header.findViewById(R.id.ll_progress_month);
        // The monthly progress row starts hidden; nothing in this class makes it visible again.
        ll_progress_month.setVisibility(View.GONE);
        conditionView = new ConditionView(header);

        lvList.addHeaderView(header);
        adapter = new CustomterAdapter(getContext(), customerDatas);
        lvList.setAdapter(adapter);

        recyclerView = header.findViewById(R.id.recycleview);
        // Category tabs scroll horizontally in one row inside the header.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(typeAdapter);
        // 搜索
        search_rv = header.findViewById(R.id.search_rv);
        // Attitude chips use a flexbox row that wraps, so a long chip list flows onto further
        // lines instead of scrolling.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        search_rv.setLayoutManager(flexboxLayoutManager);
        searchAdapter = new SearchAdapter();
        search_rv.setAdapter(searchAdapter);

        timepick_top_ll = header.findViewById(R.id.timepick_top_ll);
        timepick_top_ll.setVisibility(View.GONE);
        tv_select_name = header.findViewById(R.id.tv_select_name);
        tv_select_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Single-choice attitude filter: every chip is cleared, the tapped one is marked, the
        // whole list is redrawn so the old highlight goes away, and its id is handed to the
        // presenter.
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (AttitudeBean statisticsBean : searchAdapter.getData()) {
                    statisticsBean.selected = false;
                }
                final AttitudeBean attitudeBean = searchAdapter.getData().get(position);
                attitudeBean.selected = true;
                searchAdapter.notifyDataSetChanged();
                customerPresenter.setAttitudeId(attitudeBean.AttitudeBeanID);
            }
        });

        // Single-choice category filter working the same way as the attitude chips; the selected
        // flag drives the tab's underline color in TypeAdapter.convert.
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (CelueDetailBean celueDetailBean : typeAdapter.getData()) {
                    celueDetailBean.selected = false;
                }
                final CelueDetailBean celueDetailBean = typeAdapter.getData().get(position);
                celueDetailBean.selected = true;
                typeAdapter.notifyDataSetChanged();
                customerPresenter.setCelueDetailId(celueDetailBean.CelueDetailBeanID);

            }
        });


        //条件tab切换监听
        conditionView.setOnCustomTypeChangeListener(new ConditionView.OnCustomTypeChangeListener() {
            @Override
            public void onChange() {
                // The month comes from the selected month label, so choosing the all-months label
                // sends "0" as the month.
                customerPresenter.setDate(conditionView.getCurrenYear(), conditionView.getCurrentMonth());
                customerPresenter.start();

            }
        });
        iv_bell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), CustomerTodayRemindActivity.class);
                mIntent.putExtra("from", 1);
                startActivity(mIntent);
            }
        });
        // Opens the purpose dialog with its own inflated layout.
        conditionView.llPurpose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogRemindSetting dialog = new DialogRemindSetting(getActivity());
                dialog.setView(View.inflate(getActivity(), R.layout.dialog_customer_purpose, null));
                dialog.show();
                dialog.setOnCommitListener(new DialogRemindSetting.OnCommitListener() {
                    @Override
                    public void onCommit(TextView tvSelect) {

                    }
                });
            }
        });
        // changeYear(0) steps the year back by one and changeYear(1) steps it forward by one, and
        // each reloads the list.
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
            public void onClick(View view) {
            }
        });
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views take the first list positions, so with one header, position 1 is
                // customer index 0; taps on the header give a negative index and are ignored.
                int index = position - lvList.getHeaderViewsCount();
                // 点击头部时没有对应的客户
                if (index < 0 || index >= customerDatas.size()) {
                    return;
                }
                Intent intent = new Intent(getContext(), DocumentaryActivity.class);
                intent.putExtra("documentaryId", String.valueOf(customerDatas.get(index).ListCustomerBeanID));
                // Request code 87 only makes onActivityResult reload the list on RESULT_OK; code
                // 88 also opens the reminders screen.
                startActivityForResult(intent, 87);
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down reloads from the first page with the filters the presenter already
                // holds.
                customerPresenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Without a connection the pull-up state is closed through stopLoadMore, so the
                // footer indicator does not stay spinning after the message.
                if (!NetUtils.isConnected(getContext())) {
                    showLoadErrorDialog("获取工地数据失败，当前没有网络连接.");
                    stopLoadMore();
                    return;
                }
                customerPresenter.loadMore();
            }
        });

    }


    public RecyclerView recyclerView;
    public TypeAdapter typeAdapter;

    @Override
    public void loadTopData(DataBean dataBean) {
        List<CelueDetailBean> celueDetailBeanList = dataBean.CelueDetail;
        List<AttitudeBean> attitudeBeanList = dataBean.Attitude;
        if (celueDetailBeanList != null) {
            if (celueDetailBeanList.size() > 0)
                celueDetailBeanList.get(0).selected = true;
            typeAdapter.replaceData(celueDetailBeanList);
        }

        if (attitudeBeanList != null) {
            if (attitudeBeanList.size() > 0)
                attitudeBeanList.get(0).selected = true;
            searchAdapter.replaceData(attitudeBeanList);
        }
        conditionView.setCompletetion(dataBean.Finish);

    }

    /**
     * Horizontal category tab adapter; each tab shows its title, its total in brackets and an
     * underline that is blue when selected and white otherwise.
     */
    class TypeAdapter extends BaseQuickAdapter<CelueDetailBean, BaseViewHolder> {
        public TypeAdapter() {
            super(R.layout.header_customer_list_type_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, CelueDetailBean item) {
            helper.getView(R.id.typeLayout);
            TextView title = helper.getView(R.id.title);
            TextView num = helper.getView(R.id.num);
            View line = helper.getView(R.id.line);
            title.setText(item.Title);
            num.setText("(" + item.Total + ")");
            line.setBackgroundColor(getResources().getColor(item.selected ? R.color.common_blue : R.color.white));
        }
    }

    // 搜索框
    SearchAdapter searchAdapter;
    RecyclerView search_rv;
    LinearLayout timepick_top_ll;
    TextView tv_select_name;
    /**
     * Holds the filter state and loading logic; null until initVariable runs.
     */
    private CustomerPresenter customerPresenter;


    @Override
    protected void onLazyLoad() {
    }

    /**
     * Loads cached top data and cached rows first so the screen fills before any request, then
     * sets the current year and month. Calendar.MONTH counts from zero, so January (0) is sent as
     * "1". With a connection the presenter starts a reload; without one the cached loads are
     * called again.
     */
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
     * Opens the add-customer screen with request code 88; on RESULT_OK, onActivityResult reloads
     * the list and calls startCrm.
     */
    public void add_cus() {
        Intent intent = new Intent(getActivity(), CustomerAddActivity.class);
        startActivityForResult(intent, 88);
    }

    /**
     * Wraps the list header's date and progress controls: twelve month labels with one selected at
     * a time, a year label, the completion bar with its percent text, and the listener fired when
     * the selected month changes.
     */
    static class ConditionView {
        TextView tvNextYear;
        TextView tvLastYear;
        TextView tvYear;
        RelativeLayout rlSetDate;
        LinearLayout llPurpose;
        AmountView avNoEarnest;
        AmountView avStagnation;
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
        TextView progressMonth;

        ProgressBar progressView;
        List<TextView> textViewList;
        private TextView currentTv;
        LinearLayout search_ll;
        LinearLayout ll_month;
        LinearLayout currentSelectType;

        /**
         * Sets the bar's progress and shows the same value with a percent sign, so 45 gives "45%".
         */
        public void setCompletetion(int completetion) {
            progressView.setProgress(completetion);
            progressMonth.setText(completetion + "%");
        }

        /**
         * Finds the header controls, hides the set-date row, the month row and the search row,
         * then selects the current month and year through initData.
         */
        ConditionView(View view) {
            tvLastYear = view.findViewById(R.id.tv_last_year);
            tvNextYear = view.findViewById(R.id.tv_next_year);
            tvYear = view.findViewById(R.id.tv_year);
            rlSetDate = view.findViewById(R.id.rl_set_date);
            llPurpose = view.findViewById(R.id.ll_purpose);
            avNoEarnest = (AmountView) view.findViewById(R.id.av_no_earnest);
            avStagnation = (AmountView) view.findViewById(R.id.av_stagnation);
            tvAll = view.findViewById(R.id.tv_all);

            tv1 = view.findViewById(R.id.tv_1);
            tv2 = view.findViewById(R.id.tv_2);
            tv3 = view.findViewById(R.id.tv_3);
            tv4 = view.findViewById(R.id.tv_4);
            tv5 = view.findViewById(R.id.tv_5);
            tv6 = view.findViewById(R.id.tv_6);
            tv7 = view.findViewById(R.id.tv_7);
            tv8 = view.findViewById(R.id.tv_8);
            tv9 = view.findViewById(R.id.tv_9);
            tv10 = view.findViewById(R.id.tv_10);
            tv11 = view.findViewById(R.id.tv_11);
            tv12 = view.findViewById(R.id.tv_12);
            progressView = view.findViewById(R.id.progressView);
            progressMonth = view.findViewById(R.id.tv_progress_month);

            search_ll = view.findViewById(R.id.search_ll);
            ll_month = view.findViewById(R.id.ll_month);
            rlSetDate.setVisibility(View.GONE);
            ll_month.setVisibility(View.GONE);
            search_ll.setVisibility(View.GONE);
            initData();
        }

        /**
         * Orders the month labels so list index equals Calendar.MONTH, which counts from zero;
         * March gives MONTH 2 and so selects tv3. The year label is written without the year
         * suffix here.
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
            // 选择当前月份
            Calendar c = Calendar.getInstance();
            int month = c.get(Calendar.MONTH);
            currentTv = textViewList.get(month);
            currentTv.setSelected(true);
            tvYear.setText(String.valueOf(c.get(Calendar.YEAR)));
        }

        /**
         * Reads the month from the selected label: a label containing "全部" gives "0", otherwise
         * the "月" suffix is removed, so "3月" gives "3".
         */
        public String getCurrentMonth() {
            if (currentTv.getText().toString().contains("全部")) {
                return "0";
            } else {
                return currentTv.getText().toString().replace("月", "");
            }
        }

        /**
         * Removes the "年" suffix the year label carries after changeYear, so "N年" gives "N".
         */
        public String getCurrenYear() {
            return tvYear.getText().toString().replace("年", "");
        }

        OnCustomTypeChangeListener onCustomTypeChangeListener;

        public void setOnCustomTypeChangeListener(OnCustomTypeChangeListener onCustomTypeChangeListener) {
            this.onCustomTypeChangeListener = onCustomTypeChangeListener;
        }

        /**
         * Moves the selected state from the old month label to the clicked one, then notifies the
         * listener so the fragment can reload for that month.
         */
        public void onClick(View view) {
            currentTv.setSelected(false);
            currentTv = (TextView) view;
            currentTv.setSelected(true);
            if (onCustomTypeChangeListener != null) {
                onCustomTypeChangeListener.onChange();
            }
        }

        public interface OnCustomTypeChangeListener {
            void onChange();
        }
    }

    /**
     * Reads the year label, passes -1 for type 0 or +1 for any other type to
     * DateUtils.getYearAfterAdd, writes the result back with the "年" suffix, then reloads with the
     * new year and the selected month.
     */
    private void changeYear(int type) {
        String currentYear = conditionView.tvYear.getText().toString();

        if (type == 0) {
            //向前
            currentYear = DateUtils.getYearAfterAdd(currentYear, -1);
            conditionView.tvYear.setText(currentYear + "年");
        } else {
            currentYear = DateUtils.getYearAfterAdd(currentYear, 1);
            conditionView.tvYear.setText(currentYear + "年");
        }

        // The month is read from the header again so a year change keeps the selected month, or
        // "0" when the all-months label is selected.
        customerPresenter.setDate(currentYear, conditionView.getCurrentMonth());
        customerPresenter.start();
    }

    /**
     * fragment是否处理了返回键
     *
     * @return true:已经处理 false:没有处理
     */
    public boolean goCustomerBack() {
        // Always false, so the host activity handles every back press itself.
        return false;
    }

    /**
     * Shows the reminder settings dialog with its popup layout.
     */
    public void showRemindSettingDialog() {
        DialogRemindSetting dialog = new DialogRemindSetting(getActivity());
        dialog.setView(View.inflate(getActivity(), R.layout.popup_remind_setting, null));
        dialog.show();
    }


    /**
     * Any child screen that returns RESULT_OK triggers a reload; only the add-customer request
     * (88) also opens the reminders screen through startCrm.
     */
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

    /**
     * Opens the satisfaction dialog preset with the row's current value; on commit the chosen name
     * is sent as the new satisfaction and the value as its description for that customer.
     */
    private void showManYiDuDialog(final ListCustomerBean item) {
        DialogSettingSatisfaction dialog = new DialogSettingSatisfaction(getActivity(), item.manyidu);
        dialog.setView(View.inflate(getActivity(), R.layout.dialog_setting_satisfaction, null));
        dialog.show();
        dialog.setOnCommitListener(new DialogSettingSatisfaction.OnCommitListener() {
            @Override
            public void onCommit(String name, String value) {
                modifyManYiDu(item.ListCustomerBeanID + "", name, value);
            }
        });
    }

    /**
     * 修改满意度
     */
    public void modifyManYiDu(String customer_id, String manyidu, String intro) {
        RequestParams params = new RequestParams(API.GET_CUSTOMER);
        params.addParameter("customer_id", customer_id);
        params.addParameter("method", "update");
        params.addParameter("type", "manyidu");
        params.addParameter("manyidu", manyidu);
        params.addParameter("intro", intro);
        params.addParameter("user_id", UserHelper.getUser().id);
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                if (result.Code == 0) {
                    customerPresenter.start();
                } else {
                    showToast(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast(reason.toString());
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_CUSTOMER);
    }

    private CitySelectorFullNetPopup popupWindow;


    /**
     * Replaces the rows with a fresh page: a null result leaves the current rows, and an empty one
     * clears them. customerDatas is refilled before the adapter so item taps map to the new rows.
     */
    @Override
    public void refreshList(List<ListCustomerBean> listCustomerBeanList) {
        if (listCustomerBeanList == null)
            return;
        customerDatas.clear();
        customerDatas.addAll(listCustomerBeanList);

        adapter.replaceData(customerDatas);
    }

    @Override
    public void loadMore(List<ListCustomerBean> listCustomerBeanList) {
        if (listCustomerBeanList == null) {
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

        CL.e(TAG, "在这里了");
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void stopRefresh() {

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
     * 按关键字搜索客户
     *
     * @param searchContent
     */
    public void searchData(String searchContent) {
        if (customerPresenter == null) {
            return;
        }
        customerPresenter.searchDatas(searchContent);
    }

    /**
     * Shows the region picker under the anchor view, returning early when NetUtils reports no
     * connection. The popup is built on first use and reused, so its listener is attached only
     * once.
     */
    public void showCityPopupWindow(View parentView, View anchor) {
        if (!NetUtils.isConnected(getActivity(), true)) {
            return;
        }
        if (popupWindow == null) {
            popupWindow = new CitySelectorFullNetPopup(getActivity(),
                    parentView,
                    "" + WscHelper.getUser().userId,
                    true);
            popupWindow.setOnSubmitAndNameListener(new CitySelectorFullNetPopup.OnSubmitAndNameListener() {
                @Override
                public void onSubmitContent(String name, int content, int contentType, boolean isSearch) {
                    // The content type decides which presenter filter the picked id fills: 0
                    // province, 1 city, 2 Zuid, 3 MdId; other types set nothing.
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
                        default:
                            break;
                    }
                    // Only a search submit applies the picked filters: it shows the selected-name
                    // bar ("全部" when the name is empty), reloads the list and closes the popup.
                    // Other submits only store the ids.
                    if (isSearch) {
                        timepick_top_ll.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(name)) {
                            tv_select_name.setText("全部");
                        } else {
                            tv_select_name.setText("" + name);
                        }
                        customerPresenter.start();

                        popupWindow.dismiss();
                    }

                }
            });
        }
        popupWindow.showAsDropDown(anchor);

    }

    @org.greenrobot.eventbus.Subscribe
    public void Event(TodayRemindRefreshEvent messageEvent) {
        if (isVisibleToUser) {
            CL.e(TAG, "Event onFragmentResume（）当前显示");
            setCommunicateNum();
        }
    }

    /**
     * Opens the today-reminders screen with from=1 only while the fragment is visible; it runs on
     * every onFragmentResume and after a customer is added.
     */
    public void startCrm() {
        if (!isVisibleToUser)
            return;
        Intent mIntent = new Intent(getActivity(), CustomerTodayRemindActivity.class);
        mIntent.putExtra("from", 1);
        startActivity(mIntent);

    }


    private int msgNum;

    /**
     * Counts today's open reminders off the main thread from the local cache, keyed by the date as
     * yyyy-MM-dd. An entry adds one when its finish is "0" and one more when it has a non-empty
     * key with Value above zero, so a single entry can add two. The total is stored in msgNum and
     * posted as an Integer for getEventBus.
     */
    private void setCommunicateNum() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<TodayRemindResponse.DataBean.RemindBean> todayRemindResultBean = TodayRemindResponseDBHelper.getTodayRemindResultBean(getContext(), DateUtils.getCurrentDate("yyyy-MM-dd"));
                int datasSize = 0;

                if (todayRemindResultBean != null && todayRemindResultBean.size() != 0) {
                    for (int i = 0; i < todayRemindResultBean.size(); i++) {
                        if (!TextUtils.isEmpty(todayRemindResultBean.get(i).finish)) {
                            if ("0".equals(todayRemindResultBean.get(i).finish)) {
                                datasSize++;
                            }
                        }
                        if (!StringUtils.isEmpty(todayRemindResultBean.get(i).getKey()) && todayRemindResultBean.get(i).Value > 0) {
                            datasSize++;
                        }
                    }
                }
                msgNum = datasSize;
                EventBus.getDefault().post(datasSize);
            }
        }).start();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Integer size) {
        CL.e(TAG, "Event getEventBus（）数据条数===" + size);

        if (size == null || tv_communicate_num == null) {
            return;
        }
        if (size > 99) {
            tv_communicate_num.setText("99+");
        } else {
            tv_communicate_num.setText(size + "");
        }
        if (size <= 0) {
            tv_communicate_num.setVisibility(View.GONE);
        } else {
            tv_communicate_num.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        setCommunicateNum();
        startCrm();
    }

    @org.greenrobot.eventbus.Subscribe
    public void Event(CustomerListTodayRemindShowEvent remindShowEvent) {
        if (isVisibleToUser) {
            CL.e(TAG, "Event remindShowEvent（）当前显示");
        }
    }

    /**
     * Row adapter for the customer list built on customerDatas.
     */
    class CustomterAdapter extends CommonAdapter<ListCustomerBean> {
        public CustomterAdapter(Context context, List<ListCustomerBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, final ListCustomerBean item) {
            GroupAvatarView groupAvatarView = (GroupAvatarView) holder.getView(R.id.iv_customer_pic);
            if (item != null && !RuleUtils.isEmptyList(item.follow)) {
                Collections.reverse(item.follow);
                List<String> icons = new ArrayList<>();
                for (int i = 0; i < item.follow.size(); i++) {
                    icons.add(item.follow.get(i).headimg);
                }
                groupAvatarView.showAvatars(icons);
            } else {
                // Without follow entries the default picture replaces a reused row's avatars.
                groupAvatarView.showLocalImg(R.mipmap.common_default_user_icon);
            }
            holder.setText(R.id.customerName, item.name);
            holder.setText(R.id.sale, "(" + item.village_name + ")");
            holder.setText(R.id.tv_customer_tel, "联系电话：" + item.tel);
            // A null count leaves the message line empty; otherwise it reads "[count条]:message".
            holder.setText(R.id.tv_customer_num, item.count == null ? "" : "[" + item.count + "条]:" + item.message);
            holder.setText(R.id.tv_customer_date, item.ListCustomerBeanDate);

            // An empty satisfaction value shows the "满意度" label so the tap target still has text.
            if (!"".equals(item.manyidu)) {
                holder.setText(R.id.status, item.manyidu);
            } else {
                holder.setText(R.id.status, "满意度");
            }


            // The top marker shows only when IsTop is exactly "1"; a null value hides it.
            if (item.IsTop != null && item.IsTop.equals("1")) {
                holder.getView(R.id.tv_istop).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_istop).setVisibility(View.GONE);
            }
            // Tapping the satisfaction text opens the dialog for this row's customer.
            holder.setOnClickListener(R.id.status, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showManYiDuDialog(item);

                }
            });

            StepView stepView = (StepView) holder.getView(R.id.sv_status);

            // 传进去Progress数组
            if (item.progress.size() > 0) {
                stepView.setTotalStep(item.progress.size());
            }
            // The step is reset first because the view may come from another row. Each finished
            // entry sets the step to its index plus one, so the last finished entry wins: flags
            // 1,1,0,1 give step 4, and no finished entry leaves 0.
            stepView.setStep(0);
            for (int i = 0; i < item.progress.size(); i++) {
                if (item.progress.get(i).finish == 1) {
                    stepView.setStep(i + 1);
                }
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_customer_list;
        }
    }

    /**
     * Adapter for the wrapping attitude chips; each chip shows "Title(Total)" and takes the item's
     * selected flag as its view selected state, which the chip layout can style.
     */
    class SearchAdapter extends BaseQuickAdapter<AttitudeBean, BaseViewHolder> {
        public SearchAdapter() {
            super(R.layout.item_customer_search);
        }

        @Override
        protected void convert(BaseViewHolder helper, AttitudeBean item) {
            TextView item_tv = helper.getView(R.id.item_tv);
            item_tv.setText(item.Title + "(" + item.Total + ")");
            if (item.selected) {
                item_tv.setSelected(true);
            } else {
                item_tv.setSelected(false);
            }
        }
    }
}
