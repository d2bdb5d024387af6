/*
 * Loads pages of records for the current user from API.GETSIGNOVERDUEPAGE, filtered by year, month
 * and a confirmation flag. Each record is listed with its user, dates, a dial button and a nested
 * list of items showing overdue day counts. initVariable finds the views and builds the header
 * once, and the HeaderHolder constructor selects the current year and month and sends the first
 * request. Every filter change, refresh and load-more goes through getDataForNet. On success, page
 * 0 replaces the list through refreshList, and later pages are appended by loadMoreData. IsConfirm
 * and Code are shared fields: both are read when a request is built, and Code is read again when
 * the reply arrives, so handlers set them before calling getDataForNet.
 */
package com.daltavia.app.modules.found.me.owneroverduesignature;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.me.owneroverduesignature.bean.AdultsSignItemBean;
import com.daltavia.app.modules.found.me.owneroverduesignature.bean.DatasBean;
import com.daltavia.app.modules.found.me.owneroverduesignature.bean.ResultBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.http.RequestParams;

public class OwnOverdueSignatureActivity extends BaseActivity {

    private String TAG = OwnOverdueSignatureActivity.class.getSimpleName();
    PullableListView lvList;
    View        headerView;
    List<DatasBean> datasBeanList;
    Adapter mAdapter;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout refreshView;
    TextView             tv_load_msg;
    /**
     * Filters reused by pull refresh and load-more. The header keeps them in step with its labels;
     * month is the selected view's text with 月 removed.
     */
    String               year;
    String               month;
    /**
     * Ensures that only the first HeaderHolder construction fires the initial request.
     */
    private boolean isFirstStart = true;

    /**
     * Zero-based page index sent as Code. A value of 0 means the first page and makes the reply
     * replace the list rather than extend it.
     */
    private int Code = 0;
    private String PageSize = "10";
    /**
     * Confirmation filter sent with each request, holding 0, 1 or 2 as set by the three type views
     * in the header.
     */
    int IsConfirm;
    @Override
    public int getLayoutResId() {
        return R.layout.ac_ownoverduesignature;
    }

    @Override
    public void initVariable() {
        lvList = (PullableListView) findView(R.id.lv_list);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        refreshView = (PullToRefreshLayout) findView(R.id.refreshView);
        tv_load_msg = (TextView) findView(R.id.tv_load_msg);
        initTitle();
        // initHeader calls lvList.addHeaderView, so lvList must be found before it. Building the
        // header also starts the first request through HeaderHolder's constructor.
        initHeader();
    }

    private void initHeader() {
        // The holder is built only once, so the constructor's listeners and its first request are
        // not repeated.
        if (headerView == null){
            headerView = View.inflate(this, R.layout.header_ownoverduesignature_manager, null);
            headerHolder = new HeaderHolder(headerView);
        }
        // These lines run on every call, even when the header already existed, so this hiding and
        // relabelling overrides what the layout defines.
        headerView.findViewById(R.id.rlv_type).setVisibility(View.GONE);
        ((TextView)headerView.findViewById(R.id.typeStandard)).setText("逾期未签字");
        ((TextView)headerView.findViewById(R.id.typeNotStandard)).setText("逾期已签字");
        lvList.addHeaderView(headerView);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("业主签字逾期表");
    }

    @Override
    public void initView() {
        // The pull layout asks the list whether it sits at its top or bottom edge. A pull gesture
        // therefore starts refresh or load-more only when the list cannot scroll further that way.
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

        // The adapter wraps datasBeanList. Later replies reach it through replaceData and addData.
        datasBeanList = new ArrayList<>();
        mAdapter = new Adapter(this,datasBeanList);
        lvList.setAdapter(mAdapter);

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh resets to page 0 with the saved year and month, so the reply goes
                // through refreshList.
                if (NetUtils.isConnected(OwnOverdueSignatureActivity.this)) {
                    Code = 0;
                    getDataForNet(year,month);
                } else {
                    showToast("当前无网络连接");
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (NetUtils.isConnected(OwnOverdueSignatureActivity.this)) {
                    // Code advances before the request and a failed request puts it back, so each
                    // load-more asks for the page after the last one received.
                    Code ++ ;
                    getDataForNet(year,month);
                } else {
                    showToast("当前无网络连接");
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Builds a GET from the user id, the given year and month, and the current IsConfirm, Code and
     * PageSize. A loading dialog stays up until onFinish.
     */
    private void getDataForNet(String year,String month){
        CL.e(TAG,"获取数据的年="+year+",月="+month+",IsConfirm="+IsConfirm);
        showLoadingDialog();
        RequestParams params = new RequestParams(API.GETSIGNOVERDUEPAGE);
        params.addParameter("UserId", UserHelper.getUser().id);
        params.addParameter("year",year);
        params.addParameter("month",month);
        params.addParameter("IsConfirm",IsConfirm);
        params.addParameter("Code",Code);
        params.addParameter("PageSize",PageSize);
        CL.e(TAG,"请求业主逾期记录表的url="+params.toString());
        XHttp.get(params, ResultBean.class, new RequestCallBack<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                // A status of 1 counts as success. Code, read at reply time, decides whether the
                // page replaces or extends the list.
                if (resultBean.status == 1){
                    if (Code == 0){
                        refreshList(resultBean.datas);
                    }else{
                        loadMoreData(resultBean.datas);
                    }
                }else{
                    // A rejected reply rolls back the page that load-more advanced, so the next
                    // load-more asks for the same page again. For example, if page 2 fails, Code
                    // drops to 1 and the next load-more sends 2 again; page 0 never goes below
                    // zero.
                    if (Code > 0) {
                        Code--;
                    }
                    showToast(resultBean.msg);
                }

            }

            @Override
            public void onError(FailedReason failedReason, String s) {
                if (Code > 0) {
                    Code--;
                }
                showToast(failedReason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
                stopRefresh();
            }
        },API.GETSIGNOVERDUEPAGE);
    }

    /**
     * A null list, or an empty list while nothing is shown, reveals tv_load_msg and leaves the
     * adapter untouched. An empty list while rows are shown takes the else branch instead. For
     * example, with 3 rows shown and a reply of 0 rows, the rows are cleared and the message stays
     * hidden.
     */
    public void refreshList(List<DatasBean> datas){
        if (datas == null || (datas.size() == 0 && datasBeanList.size() == 0)){
            tv_load_msg.setVisibility(View.VISIBLE);
        }else{
            CL.e(TAG,"请求返回的数据长度="+datas.size());
            tv_load_msg.setVisibility(View.GONE);
            mAdapter.replaceData(datas);
        }

    }

    /**
     * Appends a later page. A null page is ignored, and Code stays advanced.
     */
    public void loadMoreData(List<DatasBean> datas){
        if (datas != null){
            mAdapter.addData(datas);
        }
    }

    /**
     * Both finish calls are made each time because the same callback serves refresh and load-more.
     */
    public void stopRefresh(){
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }


    private HeaderHolder headerHolder;
    /**
     * Holds the header's date and filter views. currentTv is the single selected view among tv_all
     * and the month views: each click deselects the old one and selects the new one.
     */
    class HeaderHolder{
        @BindView(R.id.rl_set_date)        RelativeLayout rl_set_date;
        @BindView(R.id.ll_month)        LinearLayout ll_month;
        @BindView(R.id.tv_set_date)        TextView tv_set_date;
        @BindView(R.id.ll_last)        LinearLayout ll_last;
        @BindView(R.id.ll_next)        LinearLayout ll_next;
        @BindView(R.id.tv_year)        TextView tv_year;
        @BindView(R.id.tv_all)
        TextView tvAll;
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
        @BindView(R.id.typeAll)
        TextView typeAll;
        @BindView(R.id.typeStandard)
        TextView typeStandard;
        @BindView(R.id.typeNotStandard)
        TextView typeNotStandard;
        /**
         * Holds the month views in order, so index i holds month i+1, which lines up with
         * Calendar.MONTH counting from 0.
         */
        List<TextView>         textViewList;
        private TextView       currentTv;
        /**
         * Binding comes first, since everything after it reads the bound fields. The constructor
         * also writes the activity's IsConfirm and year and, on the first build, month, then sends
         * the first request.
         */
        HeaderHolder(View view){
            ButterKnife.bind(this,view);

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
            // Starts on type 0 with typeAll marked, while the other two type views stay
            // unselected.
            IsConfirm = 0;
            typeAll.setSelected(true);
            typeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each type view sets IsConfirm and resets to page 0 before fetching. Year and
                    // month are read from the labels, not from the fields.
                    IsConfirm = 0;
                    Code = 0;
                   typeAll.setSelected(true);
                   typeStandard.setSelected(false);
                   typeNotStandard.setSelected(false);
                    //根据时间筛选数据
                    getDataForNet(getCurrentYear(),getCurrentMonth());
                }
            });
            typeStandard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IsConfirm = 1;
                    Code = 0;
                    typeAll.setSelected(false);
                    typeStandard.setSelected(true);
                    typeNotStandard.setSelected(false);
                    //根据时间筛选数据
                    getDataForNet(getCurrentYear(),getCurrentMonth());
                }
            });
            typeNotStandard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IsConfirm = 2;
                    Code = 0;
                    typeAll.setSelected(false);
                    typeStandard.setSelected(false);
                    typeNotStandard.setSelected(true);
                    //根据时间筛选数据
                    getDataForNet(getCurrentYear(),getCurrentMonth());
                }
            });
            Calendar c = Calendar.getInstance();//获取当前时间

            // Calendar.MONTH is zero-based: in March it is 2, which selects tv3, the third entry
            // of textViewList.
            int _month = c.get(Calendar.MONTH);
            // Sets the activity's year field, which refresh and load-more read later.
            year = c.get(Calendar.YEAR)+"";
            tv_year.setText(year+"年");

            currentTv = textViewList.get(_month);
            currentTv.setSelected(true);

            // The month field is set here before the first request, so refresh has a month even if
            // no month is ever tapped.
            if (isFirstStart){
                month = getCurrentMonth();
                getDataForNet(getCurrentYear(),getCurrentMonth());
                isFirstStart = false;
            }
        }

        /**
         * Strips 年 from the year label, leaving the digits set by the constructor or by
         * changeYear.
         */
        public String getCurrentYear(){
            return tv_year.getText().toString().replace("年","");
        }
        /**
         * The result is the selected view's text with any 月 removed, and it is sent as month. This
         * includes the case where tv_all is the selected view.
         */
        public String getCurrentMonth(){
            return currentTv.getText().toString().replace("月","");
        }

        /**
         * Moves the selection to the tapped view and reloads page 0 for it. month is assigned
         * after the request starts, but both read the same label, so they agree.
         */
        @OnClick({R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12})
        public void onClick(View view){
            currentTv.setSelected(false);
            currentTv = (TextView) view;
            currentTv.setSelected(true);
            Code = 0;
            getDataForNet(getCurrentYear(),getCurrentMonth());
            month = getCurrentMonth();
        }

        @OnClick({R.id.ll_last, R.id.ll_next, R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12})
        public void changeYear(View view){
            // The local year shadows the field, which is set after the label changes. Parsing
            // expects the label to be digits followed by "年", as the constructor sets it.
            String year = tv_year.getText().toString().split("年")[0];
            // Only the two arrows act here. tv_all and the month views also reach this method
            // through their shared listener and fall to default.
            switch (view.getId()){
                case R.id.ll_last:
                    // The parsed digits minus one become the new label, and the year field is
                    // refreshed from that label. The selected month is kept, so the reload covers
                    // the same month of the previous year.
                    tv_year.setText((Integer.parseInt(year)-1)+"年");
                    OwnOverdueSignatureActivity.this.year = getCurrentYear();

                    Code = 0;
                    month = getCurrentMonth();
                    getDataForNet(getCurrentYear(),getCurrentMonth());
                    break;
                case R.id.ll_next:
                    // This mirrors ll_last but adds one to the year.
                    tv_year.setText((Integer.parseInt(year)+1)+"年");
                    OwnOverdueSignatureActivity.this.year = getCurrentYear();

                    Code = 0;
                    month = getCurrentMonth();
                    getDataForNet(getCurrentYear(),getCurrentMonth());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Binds one record per row. Each row's nested RecyclerView gets a fresh LinearLayoutManager
     * and, when items exist, a fresh NewInfoAdapter on every bind.
     */
    class Adapter extends CommonAdapter<DatasBean>{

        public Adapter(Context context, List<DatasBean> mDatas) {
            super(context, mDatas);
        }

        @Override
        public void bindData(ViewHolder viewHolder, final DatasBean itemData) {
            viewHolder.setImageUrl(R.id.UserImg,itemData.UserImg, ImageLoaderTools.getUserIconImageOptions());
            viewHolder.setText(R.id.UserNickName,itemData.UserNickName);
            viewHolder.setText(R.id.StrCreateDate,itemData.StrCreateDate);
            viewHolder.setText(R.id.JJName,itemData.JJName);
            RecyclerView materialList = (RecyclerView) viewHolder.getView(R.id.AdultsSignItemLists);

            materialList.setLayoutManager(new LinearLayoutManager(viewHolder.getConvertView().getContext()));
            if (itemData != null  && itemData.AdultsSignItem != null ) {
                NewInfoAdapter newInfoAdapter = new NewInfoAdapter();
                materialList.setAdapter(newInfoAdapter);
                newInfoAdapter.replaceData(itemData.AdultsSignItem);
            }

            // The listener is replaced on each bind, so a recycled row dials the UserTel of the
            // record it currently shows.
            viewHolder.getView(R.id.call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Launcher.openDial(OwnOverdueSignatureActivity.this,itemData.UserTel);
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ownoverdusignature_item;
        }
    }

    class NewInfoAdapter extends BaseQuickAdapter<AdultsSignItemBean,BaseViewHolder>{

        public NewInfoAdapter(){
            super(R.layout.item_ownoverduesignature_info);
        }

        /**
         * ComplteStatusContent is hidden for every item.
         */
        @Override
        protected void convert(BaseViewHolder helper, AdultsSignItemBean item) {
            TextView Project = (TextView) helper.getView(R.id.Project);
            TextView Time = (TextView) helper.getView(R.id.Time);
            TextView ComplteStatus = (TextView) helper.getView(R.id.ComplteStatus);
            TextView ComplteStatusContent = (TextView) helper.getView(R.id.ComplteStatusContent);
            ComplteStatusContent.setVisibility(View.GONE);
            TextView VerifyStatus = (TextView) helper.getView(R.id.VerifyStatus);
            View line = helper.getView(R.id.line);
            // Concatenating with "" turns a null Name into the text null instead of throwing.
            Project.setText(""+item.Name);

            Time.setText(""+item.StrCreateDate);
            String StrConfirmDateStr = item.StrConfirmDate;
            // A null or empty confirm date is shown as --.
            if (StrConfirmDateStr == null || "".equals(StrConfirmDateStr)){
                StrConfirmDateStr = "--";
            }
            ComplteStatus.setText(StrConfirmDateStr);
            VerifyStatus.setText(item.SignOverdueDay+"天");
            // Only the last item shows the line. For example, with 3 items size-1 is 2, so
            // position 2 shows it while positions 0 and 1 hide it.
            if (getData().size()-1 == helper.getLayoutPosition()){
                line.setVisibility(View.VISIBLE);
            }else{
                line.setVisibility(View.GONE);
            }
        }
    }
}
