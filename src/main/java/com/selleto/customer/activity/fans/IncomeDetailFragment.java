/*
 * Shows one month of paged income rows for a user from a single endpoint, under a header with a
 * month selector and two totals. The endpoint and userId travel in the fragment arguments and
 * initVariable copies them into fields. initView wires the pull-to-refresh layout, adds the header
 * and binds the adapter. Every load goes through getFanscountData, which posts userId, the
 * selected year-month and pageCode. A reply for page 0 replaces the rows and updates the header
 * totals, and a later page appends its rows. pageCode, year and month are shared state: refresh,
 * onResume and a confirmed month pick reset pageCode to 0 before loading, while load-more
 * increments it first.
 */
package com.selleto.customer.activity.fans;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.adapter.IncomeAdapter;
import com.selleto.customer.bean.IncomeHean;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 收入明细
 */
public class IncomeDetailFragment extends BaseFragment {

    LinearLayout activity_standard_person;
    PullableListView listview;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout refreshView;
    /**
     * Set by initHeaderView from initView; the success callback writes the two totals into it.
     */
    private ViewHolder viewHolder;

    /**
     * Owned by this fragment and handed to IncomeAdapter once; later loads change it in place, so
     * bindAdapter only has to notify.
     */
    private List<IncomeHean.DatasBean.DataBean> incomeBeanList = new ArrayList<>();
    private IncomeAdapter incomeAdapter;
    /**
     * Zero-based page index sent as pageNo; a reply that arrives while it is 0 replaces the rows
     * instead of appending.
     */
    private int pageCode;
    private String api;
    private String userId;
    private String datetime;

    public IncomeDetailFragment() {
    }

    /**
     * The selected month starts as the current one; Calendar.MONTH is zero-based, so 1 is added to
     * give 1 to 12, e.g. March gives 2 + 1 = 3.
     */
    Calendar c = Calendar.getInstance();
    int year = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH) + 1;

    /**
     * api and userId are kept in the arguments, which a fragment restored through the no-argument
     * constructor gets back; initVariable reads them before any request.
     */
    public IncomeDetailFragment(String api, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("api", api);
        bundle.putString("userId", userId);
        setArguments(bundle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_income_detail;
    }

    @Override
    public void initVariable() {
        api = getArguments().getString("api");
        userId = getArguments().getString("userId");
    }

    @Override
    public void initView() {
        activity_standard_person = (LinearLayout) findView(R.id.activity_standard_person);
        listview = (PullableListView) findView(R.id.listview);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting to 0 before the load makes the success path clear the rows and refresh
                // the header totals.
                pageCode = 0;
                getFanscountData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The next page is requested with an incremented pageCode and its rows are
                // appended. A failed request steps pageCode back, so the next pull asks again.
                pageCode++;
                getFanscountData(1);
            }
        });

        // The layout asks the list whether a pull may start, so the gesture only begins where the
        // list allows it.
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                return listview.canPullDown();
            }
        });

        prlContent.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return listview.canPullUp();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // The header is added before the adapter is set, so it sits ahead of the income rows.
        initHeaderView();
        bindAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back reloads from the first page, which replaces the list, so pages already
        // loaded are not appended a second time.
        pageCode = 0;
        getFanscountData();
    }

    @Override
    protected void onLazyLoad() {
        getFanscountData();
    }


    private void initHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_income_header_view, null);
        viewHolder = new ViewHolder(headerView);
        listview.addHeaderView(headerView);
        // The month is shown without zero padding, e.g. month 3 appears as 3, not 03.
        viewHolder.tv_time.setText(year + "年" + month + "月");
        viewHolder.tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }

        });
    }

    /**
     * The first call creates the adapter over incomeBeanList; later calls only notify, which works
     * because that list object is never replaced.
     */
    private void bindAdapter() {
        if (incomeAdapter == null) {
            incomeAdapter = new IncomeAdapter(incomeBeanList);
            listview.setAdapter(incomeAdapter);
        } else {
            incomeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Plain loads use step 0, so a failure leaves pageCode as it was.
     */
    private void getFanscountData() {
        getFanscountData(0);
    }

    private void getFanscountData(final int step) {
        // Records the page this request asks for, so the error path can tell whether pageCode
        // moved while the request was in flight.
        final int sent = pageCode;
        RequestParams params = new RequestParams(api);
        params.addParameter("userId", userId);
        // Sent as year-month with no zero padding, e.g. month 3 gives "-3" after the year.
        params.addParameter("datetime", year + "-" + month);
        params.addParameter("pageNo", pageCode);
        // Pages hold ten rows, and pageNo is the value of pageCode when the request is sent.
        params.addParameter("pageSize", 10);

        XHttp.post(params, IncomeHean.class,
                new RequestCallBack<IncomeHean>() {

                    @Override
                    public void onSuccess(IncomeHean result) {
                        // Both the refresh and load-more indicators are closed, since the callback
                        // does not know which gesture started the request.
                        stopRefresh();
                        List<IncomeHean.DatasBean.DataBean> Data = result.getDatas().getData();
                        // Page 0 replaces the rows and resets the totals; any later page appends,
                        // e.g. with pageCode 2 up to ten rows are added after the twenty already
                        // shown.
                        if (pageCode == 0) {
                            viewHolder.tv_qiandan_income.setText("签单收入 ￥"+result.getDatas().getSignMoney());
                            viewHolder.tv_lianmeng_income.setText("粉丝量收入 ￥"+result.getDatas().getFansSum());
                            incomeBeanList.clear();
                            incomeBeanList.addAll(Data);
                        } else {
                            incomeBeanList.addAll(Data);
                        }
                        bindAdapter();
                    }

                    @Override
                    public void onError(FailedReason reason, String errorInfo) {
                        stopRefresh();
                        showToast(reason.toString());
                        // Left alone if a refresh or a new month has reset pageCode since.
                        if (pageCode == sent) {
                            // For a load-more, step is 1, e.g. a failed request for page 3 puts
                            // pageCode back to 2; a plain load has step 0 and changes nothing.
                            pageCode -= step;
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Reports SUCCEED to the layout on both paths, including when called from onError.
     */
    public void stopRefresh() {
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }


    /**
     * Built on first use and reused, so the picker keeps its last position between openings.
     */
    Dialog dateDialog;

    private void showTimeDialog() {
        if (null == dateDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
            final View view = View.inflate(getActivity(), R.layout.select_income_date, null);
            final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
            final TextView tv_time_title = (TextView) view.findViewById(R.id.tv_time_title);
            TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
            // The title starts at the month already selected, while the picker below starts near
            // today's date.
            tv_time_title.setText(year + "年" + month + "月");
            hideDay(datePicker);
            builder.setView(view);
            Calendar cal = Calendar.getInstance();
            // The picker's month is zero-based like Calendar.MONTH, so the listener and the OK
            // handler add 1 before showing or storing it.
            datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH) - 1,
                    new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            tv_time_title.setText(year + "年" + (monthOfYear + 1) + "月");
                        }
                    });
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming copies the picker's year and month into the shared fields, then
                    // reloads from page 0 so the rows are replaced with the chosen month.
                    dateDialog.dismiss();
                    year = datePicker.getYear();//年
                    month = (datePicker.getMonth() + 1);//月
                    viewHolder.tv_time.setText(year + "年" + month + "月");
                    pageCode = 0;
                    getFanscountData();
                }
            });
            dateDialog = builder.create();
        }
        dateDialog.show();
    }

    /**
     * Hides the day column so that only year and month are shown; any exception is caught and
     * printed, and the day column then stays as it was.
     */
    @SuppressWarnings("ConstantConditions")
    private void hideDay(DatePicker mDatePicker) {
        try {
            /* 处理android5.0以上的特殊情况 */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later the day spinner is looked up by the framework id name
                // "day"; an id of 0 means no such id, and nothing is hidden.
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (daySpinnerId != 0) {
                    View daySpinner = mDatePicker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else {
                // On older versions the day column is a declared field of the picker's class,
                // reached by reflection, and both field names are tried.
                Field[] datePickerfFields = mDatePicker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerfFields) {
                    if ("mDaySpinner".equals(datePickerField.getName()) || ("mDayPicker".equals(datePickerField.getName()))) {
                        datePickerField.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = datePickerField.get(mDatePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the three header views, looked up once when the header is inflated.
     */
    static class ViewHolder {
        TextView tv_time;
        TextView tv_qiandan_income;
        TextView tv_lianmeng_income;

        ViewHolder(View view) {
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_qiandan_income = (TextView) view.findViewById(R.id.tv_qiandan_income);
            tv_lianmeng_income = (TextView) view.findViewById(R.id.tv_lianmeng_income);
        }
    }

}
