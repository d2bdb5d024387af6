/*
 * Shows a pull-to-refresh list of customers under a header of filters (year, month, customer type
 * and two numeric steppers), acting as the view half of a presenter. Each filter change or refresh
 * first rebuilds the shared CustomerCondition from the header widgets through collectCondition,
 * then asks the presenter to reload. Results come back through notifyListView, addDatas and
 * notifyConditionRelateView. initVariable has to run before initView, because the adapter wraps
 * the list it creates and the listeners call its presenter. The company popup and searchData alter
 * the same condition before fetching.
 */
package com.daltavia.app.modules.crm.customer_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selleto.chezi008.cz_style_lib.view.AmountView;
import com.selleto.communicate.WscHelper;
import com.selleto.communicate.group.view.GroupAvatarView;
import com.selleto.lib.cityselector.bean.CompanyResponse;
import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.selleto.view.stepviewlibrary.StepView;
import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary.DocumentaryActivity;
import com.selleto.lib.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.xutils.x;

/**
 * @description 客户列表
 */
public class CustomerListFragment extends BaseFragment
        implements CustomerContract.View {

    private CustomterAdapter adapter;

    /**
     * Wraps the inflated list header; its widgets are the source of every filter value
     * collectCondition reads.
     */
    ConditionView conditionView;

    @BindView(R.id.lv_list)PullableListView lvList;
    @BindView(R.id.refresh_view)PullToRefreshLayout refreshView;


    //WebView
    public WebView webView;

    private CustomerPresenter customerPresenter;
    /**
     * One mutable request object reused for every fetch. collectCondition overwrites all its
     * fields, so values set elsewhere (search name, md) last only until the next collect.
     */
    private CustomerCondition customerCondition;

    /**
     * Built on the first showCityPopupWindow call and reused after that, keeping its listener.
     */
    private CitySelectorFullNetPopup popupWindow;

    /**
     * Backing list given to the adapter when it is constructed in initView.
     */
    private List<CustomerResponse.Customer> customerDatas;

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
        customerCondition = new CustomerCondition();
        customerDatas = new ArrayList<>();
        // The presenter receives the current user's id as a string, e.g. id 42 becomes "42".
        customerPresenter = new CustomerPresenter(this, "" + UserHelper.getUser().id);
    }

    @Override
    public void initView() {
        View header = View.inflate(getActivity(), R.layout.header_customer_list, null);
        conditionView = new ConditionView(header);
        // The header is added before setAdapter, which older Android versions require for list
        // header views; it occupies list position 0.
        lvList.addHeaderView(header);

        //适配器
        adapter = new CustomterAdapter(getContext(), customerDatas);
        lvList.setAdapter(adapter);


        // Any customer-type or month click in the header lands here, re-reading all filters before
        // restarting the presenter.
        conditionView.setOnCustomTypeChangeListener(new ConditionView.OnCustomTypeChangeListener() {
            @Override
            public void onChange() {
                collectCondition();
                customerPresenter.start();
            }
        });

        //客户意向
        conditionView.tvPurpose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purpose dialog's commit callback is empty, so choosing a purpose leaves the
                // condition unchanged.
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

        //年数
        conditionView.tvLastYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 steps the displayed year back one, 1 steps it forward; see changeYear.
                changeYear(0);
            }
        });
        conditionView.tvNextYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeYear(1);
            }
        });

        //进度条提示
        conditionView.llProgressMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), DocumentaryActivity.class);
                // Sends the row id the list reports, not the position, because the position is
                // shifted by one by the header.
                intent.putExtra("DocumentaryId", id);
                startActivity(intent);
            }
        });

        // Pull-down refresh re-collects filters, forces a reload and re-enables pull-up in case an
        // earlier load ended it.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //更新条件
                collectCondition();
                //重新加载
                customerPresenter.强制刷新();
                //允许上拉
                lvList.setCanPullUp(true);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // When offline, the error toast is shown and the load-more spinner is closed as
                // SUCCEED so the list is not left stuck in loading.
                if (!NetUtils.isConnected(CustomerListFragment.this.getContext())) {
                    showLoadErrorDialog("获取工地数据失败，当前没有网络连接.");
                    stopLoadMore();
                    return;
                }
                customerPresenter.loadMore();
            }
        });
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void initData() {

        // The first fetch waits one second after initData and is skipped entirely when there is no
        // network.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NetUtils.isConnected(getActivity())){
                    // A fetch happens only when the adapter and its data list exist; otherwise the
                    // list just refreshes its drawable state.
                    if ((adapter == null || adapter.getDatas() == null)){
                        lvList.refreshDrawableState();
                    }else {
                        //更新条件
                        collectCondition();
                        customerPresenter.getDataFromHttp(false, customerCondition);
                    }
                }
            }
        }, 1000);

    }

    /**
     * 更新条件
     */
    private void collectCondition() {
        // An offset of 0 sends the year label through the same helper changeYear uses, so the
        // condition gets the helper's year form rather than the raw label with its 年 suffix.
        customerCondition.setYear(DateUtils.getYearAfterAdd(conditionView.tvYear.getText().toString(), 0));
        customerCondition.setUser_id(UserHelper.getUser().id + "");
        customerCondition.setRole_id(UserHelper.getUser().rTypeId + "");
        customerCondition.setTypeid(conditionView.getSelectCustomType() + "");
        // Attitude, md and the search fields are reset to fixed defaults on each collect, which
        // discards a company choice or a search term from before.
        customerCondition.setAttitude("全部");
        customerCondition.setMonth(conditionView.getCurrentMonth());
        customerCondition.setGdtz_day(conditionView.getStagnation());
        customerCondition.setDay(conditionView.getNoEarnest());
        customerCondition.setMd("0");
        customerCondition.setSearch_name("0");
        customerCondition.setSearch_type("0");
    }

    /**
     * 新增客户
     */
    public void add_cus(){
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        // Builds the add-customer page address by formatting the API template with the URL-encoded
        // user name and stored password, then opens it in the web view screen.
        intent.putExtra(WebViewActivity.EXTRA_WEBVIEW_BUNDLE, new WebViewActivity.WebViewBundle(null, String.format(API.WEB_ADDCUS, StringUtils.URLEncoder(UserHelper.getUser().getUserNameWithoutCrypto()), StringUtils.URLEncoder(UserHelper.getUserPwd()))));
        startActivity(intent);
        // Logs the unformatted template, not the built address.
        Log.d("tag","add_cus: " + API.WEB_ADDCUS);
    }

    /**
     * 改变年份
     *
     * @param type 0 上一年 1 下一年
     */
    private void changeYear(int type) {
        String currentYear = conditionView.tvYear.getText().toString();
        // Any type other than 0 counts as "next year". The new year is written back with the 年
        // suffix before the condition is re-collected, so collectCondition reads the updated
        // label.
        if (type == 0) {
            currentYear = DateUtils.getYearAfterAdd(currentYear, -1);
            conditionView.tvYear.setText(currentYear + "年");
        } else {
            currentYear = DateUtils.getYearAfterAdd(currentYear, 1);
            conditionView.tvYear.setText(currentYear + "年");
        }
        //更新条件
        collectCondition();
        customerPresenter.start();
    }

    public boolean goCustomerBack() {
        // Always returns false; this fragment does no back handling of its own.
        return false;
    }

    /**
     * 设置提醒dialog
     */
    public void showRemindSettingDialog() {
        DialogRemindSetting dialog = new DialogRemindSetting(getActivity());
        // Shows the remind-setting layout in a dialog without attaching any commit listener.
        dialog.setView(View.inflate(getActivity(), R.layout.popup_remind_setting, null));
        dialog.show();
    }

    /**
     * Holds the list header's filter widgets bound by ButterKnife, tracks which month and which
     * customer type are selected, and reports each change through one listener.
     */
    static class ConditionView {

        /**
         * Customer-type rows that share the selection click handler; only rlAll is added here.
         */
        List<LinearLayout> customTypes = new ArrayList<>();

        @BindView(R.id.tv_progress_month)
        TextView tvProgressMonth;
        @BindView(R.id.tv_next_year)
        TextView tvNextYear;
        @BindView(R.id.tv_last_year)
        TextView tvLastYear;
        @BindView(R.id.progressView)
        ProgressBar progressView;
        @BindView(R.id.ll_progress_month)
        LinearLayout llProgressMonth;
        @BindView(R.id.rl_set_date)
        RelativeLayout rlSetDate;
        @BindView(R.id.tv_all)
        TextView tvAll;
        @BindView(R.id.tv_all_num)
        TextView tvAllNum;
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
        @BindView(R.id.tv_purpose)
        TextView tvPurpose;

        @BindView(R.id.av_no_earnest)
        AmountView avNoEarnest;
        @BindView(R.id.av_stagnation)
        AmountView avStagnation;
        @BindView(R.id.rl_all)
        LinearLayout rlAll;
        @BindView(R.id.tv_year)
        TextView tvYear;
        @BindView(R.id.lly_condition)
        LinearLayout llyCondition;

        /**
         * Month label currently selected; never null after initData.
         */
        private TextView currentTv;
        /**
         * Customer-type row currently selected; its tag holds the type id that getSelectCustomType
         * returns.
         */
        LinearLayout currentSelectType;

        OnCustomTypeChangeListener onCustomTypeChangeListener;
        List<TextView> textViewList;


        public interface OnCustomTypeChangeListener {
            void onChange();
        }

        ConditionView(View view) {
            ButterKnife.bind(this, view);
            initData();
        }

        /**
         * 初始化数据
         */
        private void initData() {
            // Tag 0 marks "all" as the type id, and this row starts selected.
            rlAll.setTag(0);
            rlAll.setSelected(true);
            currentSelectType = rlAll;
            customTypes.add(rlAll);
            for (LinearLayout customType : customTypes) {
                customType.setOnClickListener(onCustomTypeClick);
            }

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

            // Calendar.MONTH is zero-based, so January gives index 0 and selects tv1, while
            // December gives 11 and selects tv12.
            int month = Calendar.getInstance().get(Calendar.MONTH);
            currentTv = textViewList.get(month);
            currentTv.setSelected(true);
        }

        /**
         * 点击回调
         */
        View.OnClickListener onCustomTypeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the old selection before marking the clicked row, so exactly one type row
                // stays selected.
                currentSelectType.setSelected(false);
                currentSelectType = (LinearLayout) v;
                currentSelectType.setSelected(true);

                if (onCustomTypeChangeListener != null) {
                    onCustomTypeChangeListener.onChange();
                }
            }
        };

        /**
         * 点击月份
         */
        @OnClick({R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6,
                R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12})
        public void onClick(View view) {
            // Same single-selection swap as for types, but over the "all" label and the twelve
            // month labels.
            currentTv.setSelected(false);
            currentTv = (TextView) view;
            currentTv.setSelected(true);
            // These cases do nothing; every bound id falls through to the listener call.
            switch (view.getId()) {
                case R.id.tv_all:
                    break;
                case R.id.tv_1:
                    break;
            }
            if (onCustomTypeChangeListener != null) {
                onCustomTypeChangeListener.onChange();
            }
        }

        public String getNoEarnest() {
            // Current stepper value turned into a string for the request.
            return avNoEarnest.getNum() + "";
        }

        public String getStagnation() {
            return avStagnation.getNum() + "";
        }

        public String getCurrentMonth() {
            // A label containing 全部 maps to "0". Otherwise the 月 suffix is stripped, so a label
            // like "3月" gives "3".
            if (currentTv.getText().toString().contains("全部")) {
                return "0";
            } else {
                return currentTv.getText().toString().replace("月", "");
            }

        }

        public void setOnCustomTypeChangeListener(OnCustomTypeChangeListener onCustomTypeChangeListener) {
            this.onCustomTypeChangeListener = onCustomTypeChangeListener;
        }

        public int getSelectCustomType() {
            // The tag is read back as an int, so every row registered as a type must carry an
            // Integer tag.
            return (int) currentSelectType.getTag();
        }
    }

    @Override
    public void notifyListView(final List<CustomerResponse.Customer> customerList) {
        // Replacement is posted through xUtils' task controller so the adapter changes on the main
        // thread.
        x.task().post(new Runnable() {
            @Override
            public void run() {
                adapter.replaceData(customerList);
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void notifyConditionRelateView(CustomerResponse conditionRelateData) {
        // A null response leaves the header untouched; a missing finish block still updates the
        // total count.
        if (conditionRelateData == null) return;
        CustomerResponse.Statistics data = conditionRelateData.getStatistics();
        conditionView.tvAllNum.setText(data.getQuanbu());

        CustomerResponse.Finish finishData = conditionRelateData.getFinish();
        if (finishData == null) {
            return;
        }
        // Keeps the text before the first %, so "45%" sets progress 45 and the raw "45%" is shown
        // as the label.
        conditionView.progressView.setProgress(Integer.parseInt(finishData.getPercentage().split("%")[0]));
        conditionView.tvProgressMonth.setText(finishData.getPercentage());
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
    public void addDatas(List<CustomerResponse.Customer> customerList) {
        // Appends a page for load-more, unlike notifyListView, which replaces all rows.
        adapter.addData(customerList);
    }


    @Override
    public void stopLoadMore() {
        // Both stop methods always report success to the pull layout, whatever the result of the
        // load.
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void stopRefresh() {
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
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

    public void searchData(String text) {
        // Returns early until initVariable has created the presenter. Only the search name is
        // changed, with no collect, so the other filters keep their last collected values.
        if (customerPresenter == null) return;
        customerCondition.setSearch_name(text);
        customerPresenter.getDataFromHttp(true, customerCondition);
    }

    public void showCityPopupWindow(View parentView, View anchor) {
        if (!NetUtils.isConnected(getActivity(), true)) return;
        // The popup and its listener are created once; later calls just show it again under the
        // new anchor.
        if (popupWindow == null){
            popupWindow =  new CitySelectorFullNetPopup(getActivity(), parentView, WscHelper.getUser().userId + "");
            popupWindow.setOnSelectedListener(new CitySelectorFullNetPopup.OnSelectedListener() {
                @Override
                public void onCompanySelected(CompanyResponse.CompanyBean company) {
                    // Collecting first matters because collectCondition resets md to "0"; the
                    // chosen company's user id is set afterwards so it survives into the request.
                    collectCondition();
                    customerCondition.setMd(company.userId + "");
                    customerPresenter.getDataFromHttp(true, customerCondition);
                    popupWindow.dismiss();
                }
            });
        }
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Binds each customer row: stacked follow-up avatars, phone, count, date and a step view
     * showing the sales stage.
     */
    class CustomterAdapter extends CommonAdapter<CustomerResponse.Customer> {

        public CustomterAdapter(Context context, List<CustomerResponse.Customer> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, CustomerResponse.Customer item) {
            GroupAvatarView groupAvatarView = holder.getView(R.id.iv_customer_pic);
            // A null item or an empty avatar list falls to the default icon branch.
            if (item != null && !RuleUtils.isEmptyList(item.getHeadimg())) {
                List<String> icons = new ArrayList<>();

                for (CustomerResponse.Customer.Headimg member : item.getHeadimg()) {
                    // Copies each avatar URL into a fresh list before reversing it.
                    icons.add(member.getHeadimg());
                }
                // show avatars in reverse order without altering the item's own list
                Collections.reverse(icons);
                groupAvatarView.showAvatars(icons);
            } else {
                // without follow avatars the default picture replaces a reused row's avatars
                groupAvatarView.showLocalImg(R.mipmap.common_default_user_icon);
            }

            holder.setText(R.id.tv_customer_tel, item.getTel());
            holder.setText(R.id.tv_customer_num, item.getCount());
            holder.setText(R.id.tv_customer_date, item.getData());
            StepView stepView = holder.getView(R.id.sv_status);

            // Maps the five known stage names to steps 1 to 5 in order; any other text resets the
            // row to step 0 so a recycled row does not keep an old stage.
            switch (item.getProgress()) {
                case "客户录入":
                    stepView.setStep(1);
                    break;
                case "客户上门":
                    stepView.setStep(2);
                    break;
                case "设计定金":
                    stepView.setStep(3);
                    break;
                case "施工合同":
                    stepView.setStep(4);
                    break;
                case "进场施工":
                    stepView.setStep(5);
                    break;
                default:
                    stepView.setStep(0);
                    break;
            }

        }

        @Override
        public int getLayoutId() {
            return R.layout.item_customer_list;
        }
    }
}
