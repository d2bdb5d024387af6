/*
 * Shows one user's red envelope history for a chosen year, with a header of totals from one
 * request and a paged list of received envelopes from another. initVariable binds views and reads
 * the user id, initView wires scroll paging and the year spinner, and initData builds the year
 * list before the first detail request so that request carries a year. Scroll and spinner both
 * lead into getEnvelopeDetail, which shares page and isLoadData. Page 0 replaces the list, later
 * pages append, and the flag drops new requests while one is in flight. The adapter holds the same
 * list object that the activity fills.
 */
package com.selleto.module.videoworksitelibrary.red_envelope;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.api.API;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.red_envelope.bean.EnvelopeRecordInfo;
import com.selleto.module.videoworksitelibrary.red_envelope.bean.MyEnvelopeTotalInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class EnvelopeRecordActivity extends BaseActivity {
    Spinner SpYear;

    ImageView IvUserIcon;

    TextView TvUserName;

    TextView TvUserEnvelopeAmount;

    TextView TvUserReceivedEnvelope;

    TextView TvUserSitesNumber;

    RecyclerView TakeEnvelopeRecord;
    TextView tv_empty;
    private ArrayAdapter<String> arr_adapter;

    /**
     * Sent as userId with both requests; filled from the intent extra in initVariable.
     */
    private String UserId = "";

    /**
     * Backing list shared by reference with the adapter, so appending here and calling
     * notifyDataSetChanged is enough to update the rows.
     */
    private List<EnvelopeRecordInfo.RecordDetail> list = new ArrayList<>();

    GetRemindListAdapter getRemindListAdapter;

    /**
     * Zero-based page index sent as the code parameter. At 0 the next response replaces the list,
     * and it advances by one after each accepted response.
     */
    private int page = 0;
    private int pageSize = 15;

    /**
     * True while a detail request is outstanding; getEnvelopeDetail returns early while it is set,
     * so scroll events and spinner changes can't stack requests.
     */
    private boolean isLoadData;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_envelope_record;
    }

    @Override
    public void initVariable() {
        SpYear = findViewById(R.id.SpYear);
        IvUserIcon = findViewById(R.id.IvUserIcon);
        TvUserName = findViewById(R.id.TvUserName);
        TvUserEnvelopeAmount = findViewById(R.id.TvUserEnvelopeAmount);
        TvUserReceivedEnvelope = findViewById(R.id.TvUserReceivedEnvelope);
        TvUserSitesNumber = findViewById(R.id.TvUserSitesNumber);
        TakeEnvelopeRecord = findViewById(R.id.TakeEnvelopeRecord);
        tv_empty = findViewById(R.id.tv_empty);

        // Concatenating with an empty string turns a missing extra into the text "null" instead of
        // a null reference.
        UserId = "" + getIntent().getStringExtra("TheUserId");
    }

    @Override
    public void initView() {
        TakeEnvelopeRecord.setLayoutManager(new LinearLayoutManager(this));
        TakeEnvelopeRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Remembers the direction of the latest scroll delta, so reaching the bottom by
            // scrolling up or by layout alone does not load another page.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();

                    // 判断是否滚动到底部，并且是向下滚动
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        //加载更多功能的代码
                        getEnvelopeDetail();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    //大于0表示，正在向下滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0表示停止或向上滚动
                    isSlidingToLast = false;
                }
            }
        });

        SpYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a year restarts paging at 0, so the response replaces the previous
                // year's rows instead of being appended to them.
                years = (int) YearList.get(position);
                page = 0;
                getEnvelopeDetail();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    @Override
    public void initData() {
        // Order matters: getYearsCount sets years to the current year before getEnvelopeDetail
        // puts it in the request, and YearList must be filled before createYearSpinner hands it to
        // the adapter.
        initTitle();
        getYearsCount();
        getEnvelopeTotal();
        getEnvelopeDetail();
        createYearSpinner();
    }

    /* 获取红包记录 */
    private void getEnvelopeDetail() {

        if (isLoadData) return;

        isLoadData = true;

        // Only the first page shows the blocking dialog; later pages load while the user keeps
        // scrolling.
        if (page == 0) showLoadingDialog();

        RequestParams params = new RequestParams(API.GETJJREDENVELOPEPAGE);
        params.addParameter("userId", UserId);
        params.addParameter("year", years);
        params.addParameter("code", page);
        params.addParameter("PageSize", pageSize);
        XHttp.get(params, EnvelopeRecordInfo.class, new RequestCallBack<EnvelopeRecordInfo>() {
            @Override
            public void onSuccess(EnvelopeRecordInfo result) {
                // The guard is released in each of the three callbacks, so whichever way the
                // request ends, the next scroll or year change can fetch again.
                isLoadData = false;
                if (result.status == 1) {
                    if (result != null) {
                        // A first-page response drops rows from an earlier year or load before the
                        // new ones are added.
                        if (page == 0) {
                            list.clear();
                        }

                        list.addAll(result.datas);

                        refreshList();

                    }

                    // The page advances only on status 1, so a rejected page is requested again on
                    // the next bottom scroll.
                    page++;
                } else {
                    showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                isLoadData = false;
                showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                isLoadData = false;
                hindLoadingDialog();
            }
        }, API.GETJJREDENVELOPEPAGE);
    }

    /* 更新记录 */
    private void refreshList() {
        // An empty first page, such as a year with no envelopes, swaps the list for the
        // empty-state text.
        if (list.isEmpty()) {// 无数据
            showListEmpty();
        } else {
            hideListEmpty();

            // The adapter is created once, on the first non-empty result, and wraps the activity's
            // own list; later results only notify it.
            if (getRemindListAdapter == null) {

                getRemindListAdapter = new GetRemindListAdapter(list);

                TakeEnvelopeRecord.setAdapter(getRemindListAdapter);

            } else {
                getRemindListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showListEmpty() {
        tv_empty.setVisibility(View.VISIBLE);
        TakeEnvelopeRecord.setVisibility(View.GONE);
    }

    private void hideListEmpty() {
        tv_empty.setVisibility(View.GONE);
        TakeEnvelopeRecord.setVisibility(View.VISIBLE);
    }

    /* 获取收到的红包数据 */
    private void getEnvelopeTotal() {

        // Fetches the header totals. Only userId is sent, so they do not change with the selected
        // year.
        RequestParams params = new RequestParams(API.GETREDDENVELOPETOTAL);
        params.addParameter("userId", UserId);

        showLoadingDialog();

        XHttp.get(params, MyEnvelopeTotalInfo.class, new RequestCallBack<MyEnvelopeTotalInfo>() {
            @Override
            public void onSuccess(MyEnvelopeTotalInfo result) {
                if (result.status == 1) {

                    TvUserEnvelopeAmount.setText("" + result.datas.MoneyTotal); // 收到的红包总金额
                    TvUserReceivedEnvelope.setText("" + result.datas.RedEnvelopeNum); // 收到的红包数
                    TvUserSitesNumber.setText("" + result.datas.JJNum); // 收到红包的工地数

                    ImageLoaderTools.loadIcon(result.datas.UserImg, IvUserIcon);


                    // Shows the nickname followed by the role in parentheses, as a lead-in to the
                    // amount fields.
                    TvUserName.setText(result.datas.UserNickName + "(" + result.datas.RoleName + ")共收到");

                } else {
                    showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GETREDDENVELOPETOTAL);
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        mTopBar.setLeftBtn(0, new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });

        mTopBar.setText("红包记录");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    //适配器
    class GetRemindListAdapter extends RecyclerView.Adapter<GetRemindListAdapter.ViewHolder> {

        private List<EnvelopeRecordInfo.RecordDetail> mRecordDatas = new ArrayList<>();

        private int currentPosition;

        public GetRemindListAdapter(List<EnvelopeRecordInfo.RecordDetail> mRoleDatas) {
            mRecordDatas = mRoleDatas;
        }

        /**
         * Clears the current backing list and then takes the given list as the new data. Because
         * the constructor's list is the activity's own list, the clear also empties that list.
         */
        public void replaceData(List<EnvelopeRecordInfo.RecordDetail> mRecordDatas) {
            this.mRecordDatas.clear();
            this.mRecordDatas = null;
            this.mRecordDatas = mRecordDatas;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //填充布局
            View view = View.inflate(parent.getContext(), R.layout.take_envelope_record_item, null);
            //创建一个ViewHolder
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {


            // Each row shows the site name with the folder name in parentheses, the creation date
            // string, and the amount with 元 appended.
            holder.tv_nick.setText(mRecordDatas.get(position).JJName + "(" + mRecordDatas.get(position).PhotosName + ")");

            holder.tv_take_time.setText(mRecordDatas.get(position).StrCreateDate);

            holder.tv_take_number.setText(mRecordDatas.get(position).Money + "元");

            ImageLoaderTools.loadIcon(mRecordDatas.get(position).UserImg, holder.iv_head_img);

        }

        @Override
        public int getItemCount() {
            return mRecordDatas.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {


            ImageView iv_head_img;

            TextView tv_nick;

            TextView tv_take_time;

            TextView tv_take_number;


            public ViewHolder(View itemView) {
                super(itemView);

                iv_head_img = itemView.findViewById(R.id.iv_head_img);
                tv_nick = itemView.findViewById(R.id.tv_nick);
                tv_take_time = itemView.findViewById(R.id.tv_take_time);
                tv_take_number = itemView.findViewById(R.id.tv_take_number);

            }
        }
    }

    private int years ;

    /**
     * Earliest year that the spinner offers.
     */
    int startYear = 2019;

    /**
     * Years in descending order; spinner position i maps to YearList.get(i), which the selection
     * listener reads.
     */
    private List YearList = new ArrayList();

    /**
     * Example: if the current year is three past startYear, sun is 3 and the loop adds four years,
     * from the current one down to startYear. years keeps the current year because currentYear is
     * decremented only after that assignment. In startYear itself the list holds a single year.
     */
    private void getYearsCount() {
        int currentYear = DateUtils.getCurrentYear();
        years = currentYear;
        int sun = currentYear - startYear;

        for (int i = 0; i <= sun; i++) {
            YearList.add(currentYear--);
        }

    }

    /**
     * Position 0 is the current year, which matches the years value already sent with the first
     * request.
     */
    private void createYearSpinner() {
        //声明一个下拉列表的数组适配器
        arr_adapter = new ArrayAdapter<>(this, R.layout.mine_simple_spinner_item, YearList);
        //添加适配器的下拉列表样式
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //将适配器添加到下拉列表上
        SpYear.setAdapter(arr_adapter);
    }
}
