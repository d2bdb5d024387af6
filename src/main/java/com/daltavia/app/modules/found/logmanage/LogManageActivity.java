/*
 * Shows a paged list of log entries under a filter header and opens a log's detail screen when a
 * row is tapped. The header holds three type tabs, a year stepper, twelve month labels and a grid
 * of roles fetched from the server. Each control writes shared fields (TypeId, RoleId, jluserId,
 * Code, year, month) and then calls getDataForNet. That method sends every filter plus the page
 * index Code, and its callback replaces the list when Code is 0 and appends otherwise. Pull-down
 * resets Code to 0 and pull-up increments it, and both reuse the stored year and month fields.
 */
package com.daltavia.app.modules.found.logmanage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.LogRemindActivity;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.guifang_guanli.KnotParagraphRole;
import com.daltavia.app.modules.found.logmanage.bean.GetLogPageResultBean;
import com.daltavia.app.modules.found.logmanage.view.CircleCheckPicView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.http.RequestParams;

public class LogManageActivity extends BaseActivity{

    private String TAG = LogManageActivity.class.getSimpleName();
    /**
     * Lets only the first HeaderHolder construction fire the initial load and seed the month
     * field.
     */
    private boolean isFirstStart = true;
    /**
     * Page index sent to the server: 0 means the first page, and any value above 0 is a load-more
     * page whose result is appended.
     */
    private int Code = 0;
    /**
     * Page size sent as a string on every request.
     */
    private String PageSize = "10";
    PullableListView lvList;
    PullableRelativeLayout prlContent;
    View headerView;
    PullToRefreshLayout refreshView;
    TextView tv_load_msg;
    private HeaderHolder headerHolder;
    List<GetLogPageResultBean.DatasBean> datasBeanList;
    Adapter mAdapter;
    /**
     * Taken from the tapped role; it stays 0 until a role is tapped, and 0 keeps the parameter out
     * of the request.
     */
    int jluserId;
    RecyclerView rlvType;
    TypeAdapter typeAdapter;
    /**
     * Role filter as a string, set to "0" in the HeaderHolder constructor and replaced when a role
     * is tapped.
     */
    String RoleId;
    /**
     * Type filter: the logAll, logToday and logTomorrow tabs set it to -1, 0 and 1.
     */
    int TypeId;
    /**
     * Cleared after the first non-empty refresh so the header is scrolled away only once.
     */
    boolean firstOpen = true;
    @Override
    public int getLayoutResId() {
        return R.layout.ac_logmanage;
    }

    @Override
    public void initVariable() {

        lvList = (PullableListView) findView(R.id.lv_list);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        refreshView = (PullToRefreshLayout) findView(R.id.refreshView);
        tv_load_msg = (TextView) findView(R.id.tv_load_msg);

        initTitle();
        // Must run after lvList is found above, because initHeader attaches the header to it and
        // the header constructor fires the first request.
        initHeader();
    }



    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("日志管理");
    }

    /**
     * The null check stops the header from being inflated twice. rlvType is looked up before
     * HeaderHolder is built because the constructor gives it a layout manager and an adapter.
     */
    private void initHeader() {
        if(headerView == null) {
            headerView = View.inflate(this, R.layout.header_log_manager, null);
            rlvType = (RecyclerView) headerView.findViewById(R.id.rlv_type);

            headerHolder = new HeaderHolder(headerView);
        }
        // Runs on every call, not just when the view is first inflated.
        lvList.addHeaderView(headerView);
    }

    /**
     * Wires the pull gestures, the list adapter and row taps, then starts loading the role grid.
     */
    @Override
    public void initView() {
        // The container allows a pull-down only when the list is scrolled to its top, and a
        // pull-up only when it is at its bottom.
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
        datasBeanList = new ArrayList<>();
        mAdapter = new Adapter(this,datasBeanList);
        lvList.setAdapter(mAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // parent.getAdapter() is the list's header-wrapping adapter, so the position
                // already counts the header row. Tapping the header returns the header's data,
                // which is null because it was added with addHeaderView(View), and that is why the
                // null check returns early.
                GetLogPageResultBean.DatasBean datasBean = (GetLogPageResultBean.DatasBean) parent.getAdapter().getItem(position);
                if (datasBean == null) {
                    return;
                }
                Intent intent = new Intent(LogManageActivity.this, LogRemindActivity.class);
                intent.putExtra("JJId", datasBean.JJId);
                CL.e(TAG, "用户点击了==" + position + ",datasBean.JJId==" + datasBean.JJId);
                intent.putExtra("StrCreateDate", datasBean.StrCreateDate);
                intent.putExtra("UserId", datasBean.UserId);
                LogManageActivity.this.startActivity(intent);
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if(NetUtils.isConnected(LogManageActivity.this)){
                    // A refresh goes back to the first page, so the callback replaces the list
                    // instead of appending.
                    Code = 0;
                    getDataForNet(year, month);
                }else {
                    showToast("当前无网络连接");
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if(NetUtils.isConnected(LogManageActivity.this)){
                    // Advances to the next page before the request. If the request fails, the
                    // callback steps Code back, so the next pull-up asks for the same page again.
                    Code ++;
                    getDataForNet(year, month);
                }else {
                    showToast("当前无网络连接");
                }
            }
        });
        getKnotParagraphRole();



    }

    /**
     * Fetches the role list shown in the header grid. Only a status of 1 fills the grid; any other
     * status shows the server's message.
     */
    public void getKnotParagraphRole() {
        RequestParams params = new RequestParams(API.GET_STANDARDPERSON_LIST);
        params.addParameter("typeId", "2");

        XHttp.get(params, KnotParagraphRole.class, new RequestCallBack<KnotParagraphRole>() {
            @Override
            public void onSuccess(KnotParagraphRole result) {
                if (result.status == 1) {
                    loadRoleData(result.datas);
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
            }
        }, API.GET_STANDARDPERSON_LIST);
    }

    /**
     * Marks the first role as checked and swaps in a new TypeAdapter, whose currentPosition starts
     * at 0 to match. A null or empty list leaves the empty adapter set up in HeaderHolder. RoleId
     * and jluserId are not changed here, so requests keep the "0" role until a role is tapped.
     */
    public void loadRoleData(List<KnotParagraphRole.DatasBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            dataList.get(0).isChecked = true;
            typeAdapter = new TypeAdapter(dataList);
            rlvType.setAdapter(typeAdapter);
        }
    }



    @Override
    public void initData() {

    }
    /**
     * Kept in step with the header by the constructor, the year stepper and month taps, because
     * pull-to-refresh and load-more send these stored values and do not read the header.
     */
    String year;
    String month;
    /**
     * Builds one page request from the shared filter fields and the given year and month. On
     * success, Code decides whether the list is replaced or extended. On a bad status or an error,
     * Code is decremented if above 0, so a failed page is not counted as loaded.
     */
    private void getDataForNet(String year, String month) {
        CL.e(TAG,"获取数据的年="+year+",月="+month+",TypeId="+TypeId);
        showLoadingDialog();
        RequestParams params = new RequestParams(API.GETLOGPAGE);
        params.addParameter("UserId", UserHelper.getUser().id);
        params.addParameter("year", year);
        params.addParameter("month", month);
        params.addParameter("TypeId", TypeId);
        params.addParameter("RoleId", RoleId);

        // jluserId is sent only when a tapped role supplied a non-zero value.
        if (jluserId != 0) {
            params.addParameter("jluserId", jluserId);
        }
        CL.e(TAG,"RoleId======"+RoleId);
        params.addParameter("Code", Code);
        params.addParameter("PageSize", PageSize);

        CL.e(TAG, "日志管理总表url=" + params.toString());

        XHttp.get(params, GetLogPageResultBean.class, new RequestCallBack<GetLogPageResultBean>() {
            @Override
            public void onSuccess(GetLogPageResultBean result) {
                if (result.status == 1) {
                    if(Code == 0) {
                        refreshList(result.datas);
                    }else {
                        loadMoreData(result.datas);
                    }
                } else {
                    if (Code > 0) {
                        Code--;
                    }
                    showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                if (Code > 0) {
                    Code--;
                }
                showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                // Runs after success and after failure, so the dialog and both pull indicators are
                // always closed.
                hindLoadingDialog();
                stopRefresh();
            }
        }, API.GETLOGPAGE);
    }

    /**
     * Because && binds tighter than ||, the empty message shows for a null list, or for an empty
     * list only when datasBeanList is also empty. An empty reply while datasBeanList has rows
     * falls through: it hides the message and replaces the adapter data with the empty list.
     */
    public void refreshList(List<GetLogPageResultBean.DatasBean> dataList) {
        if(dataList==null||dataList.size()==0&&datasBeanList.size()==0){
            tv_load_msg.setVisibility(View.VISIBLE);
            return;
        }
        CL.e(TAG,"请求返回的数据长度="+dataList.size());
        tv_load_msg.setVisibility(View.GONE);
        mAdapter.replaceData(dataList);
        if(firstOpen){
            // Position 0 is the header view, so selecting 1 scrolls the first log row to the top
            // and the header out of view.
            if(dataList.size()>0)
                lvList.setSelection(1);
            firstOpen=false;
        }
    }

    public void loadMoreData(List<GetLogPageResultBean.DatasBean> dataList) {
        // A null page is ignored; an empty page adds nothing.
        if (dataList != null) {
            mAdapter.addData(dataList);
        }
    }

    /**
     * Finishes both the refresh and the load-more indicator whichever one started the request, and
     * reports SUCCEED even after an error.
     */
    public void stopRefresh() {
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    class Adapter extends CommonAdapter<GetLogPageResultBean.DatasBean> {

        public Adapter(Context context, List<GetLogPageResultBean.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_logmanage;
        }

        /**
         * Fills one row with the author, role, title, class, text and date, then hands the image
         * list and the six thumbnail slots to notifyData.
         */
        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, GetLogPageResultBean.DatasBean item) {
            holder.setImageUrl(R.id.UserImg, item.UserImg, ImageLoaderTools.getUserIconImageOptions());
            holder.setText(R.id.UserNickName, item.UserNickName);
            holder.setText(R.id.role_tv, "(" + item.RoleName + ")");
            holder.setText(R.id.JJName, item.JJName);
            holder.setText(R.id.type, item.ClassName);
            holder.setText(R.id.item_content_tv, item.Intro);
            holder.setText(R.id.StrCreateDate, item.StrCreateDate);
            TextView item_num_tv = (TextView) holder.getView(R.id.item_num_tv);
            List<GetLogPageResultBean.ImgListBean> imgListBeans = item.ImgList;
            CircleCheckPicView item_CheckPicView1 = (CircleCheckPicView) holder.getView(R.id.item_CheckPicView1);
            CircleCheckPicView item_CheckPicView2 = (CircleCheckPicView) holder.getView(R.id.item_CheckPicView2);
            CircleCheckPicView item_CheckPicView3 = (CircleCheckPicView) holder.getView(R.id.item_CheckPicView3);
            CircleCheckPicView item_CheckPicView4 = (CircleCheckPicView) holder.getView(R.id.item_CheckPicView4);
            CircleCheckPicView item_CheckPicView5 = (CircleCheckPicView) holder.getView(R.id.item_CheckPicView5);
            CircleCheckPicView item_CheckPicView6 = (CircleCheckPicView) holder.getView(R.id.item_CheckPicView6);
            notifyData(imgListBeans, item_CheckPicView1, item_CheckPicView2, item_CheckPicView3, item_CheckPicView4, item_CheckPicView5, item_CheckPicView6, item_num_tv);
        }

        /**
         * Slot i, counting from 0, shows image i when the list has more than i entries. Otherwise
         * it is made transparent and INVISIBLE, which keeps its layout space. Every branch resets
         * visibility because row views are reused, so a row with few images must hide slots left
         * visible by an earlier row.
         */
        private void notifyData(List<GetLogPageResultBean.ImgListBean> imgListBeanArrayList, CircleCheckPicView checkPicView1, CircleCheckPicView checkPicView2, CircleCheckPicView checkPicView3, CircleCheckPicView checkPicView4, CircleCheckPicView checkPicView5, CircleCheckPicView checkPicView6, TextView item_num_tv) {
            if (imgListBeanArrayList != null && imgListBeanArrayList.size() > 0) {
                checkPicView1.setVisibility(View.VISIBLE);
                checkPicView1.setStandardImg(imgListBeanArrayList.get(0));
                checkPicView1.setNum(0);
            } else {
                checkPicView1.setBackgroundColor(Color.parseColor("#00000000"));
                checkPicView1.setVisibility(View.INVISIBLE);
            }

            if (imgListBeanArrayList != null && imgListBeanArrayList.size() > 1) {
                checkPicView2.setVisibility(View.VISIBLE);
                checkPicView2.setStandardImg(imgListBeanArrayList.get(1));
                checkPicView2.setNum(0);
            } else {
                checkPicView2.setBackgroundColor(Color.parseColor("#00000000"));
                checkPicView2.setVisibility(View.INVISIBLE);
            }

            if (imgListBeanArrayList != null && imgListBeanArrayList.size() > 2) {
                checkPicView3.setVisibility(View.VISIBLE);
                checkPicView3.setStandardImg(imgListBeanArrayList.get(2));
                checkPicView3.setNum(0);
            } else {
                checkPicView3.setBackgroundColor(Color.parseColor("#00000000"));
                checkPicView3.setVisibility(View.INVISIBLE);
            }

            if (imgListBeanArrayList != null && imgListBeanArrayList.size() > 3) {
                checkPicView4.setVisibility(View.VISIBLE);
                checkPicView4.setStandardImg(imgListBeanArrayList.get(3));
                checkPicView4.setNum(0);
            } else {
                checkPicView4.setBackgroundColor(Color.parseColor("#00000000"));
                checkPicView4.setVisibility(View.INVISIBLE);
            }

            if (imgListBeanArrayList != null && imgListBeanArrayList.size() > 4) {
                checkPicView5.setVisibility(View.VISIBLE);
                checkPicView5.setStandardImg(imgListBeanArrayList.get(4));
                checkPicView5.setNum(0);
            } else {
                checkPicView5.setBackgroundColor(Color.parseColor("#00000000"));
                checkPicView5.setVisibility(View.INVISIBLE);
            }

            if (imgListBeanArrayList != null && imgListBeanArrayList.size() > 5) {
                checkPicView6.setVisibility(View.VISIBLE);
                checkPicView6.setStandardImg(imgListBeanArrayList.get(5));
                checkPicView6.setNum(0);
                // The counter shows how many images the six slots cannot show: with 9 images it
                // reads "+3", and with exactly 6 it is hidden.
                if ((imgListBeanArrayList.size() - 6) > 0) {
                    item_num_tv.setVisibility(View.VISIBLE);
                    item_num_tv.setBackgroundColor(getResources().getColor(R.color.moban));
                    item_num_tv.setText("+" + (imgListBeanArrayList.size() - 6));
                } else {
                    item_num_tv.setVisibility(View.GONE);
                }
            } else {
                checkPicView6.setBackgroundColor(Color.parseColor("#00000000"));
                checkPicView6.setVisibility(View.INVISIBLE);
                // Hiding the counter here keeps a reused row from showing a count left over from
                // an earlier row with more images.
                item_num_tv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Binds the filter header through ButterKnife, keeps the selected month label in currentTv,
     * and starts the first data load from its constructor.
     */
    class HeaderHolder {
        @BindView(R.id.logAll)
        TextView logAll;
        @BindView(R.id.logToday)
        TextView logToday;
        @BindView(R.id.logTomorrow)
        TextView logTomorrow;
        @BindView(R.id.tv_year)
        TextView tv_year;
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
        @BindView(R.id.tv_set_date)
        TextView tv_set_date;
        @BindView(R.id.rl_set_date)
        RelativeLayout rl_set_date;
        @BindView(R.id.tv_all)
        TextView tvAll;
        @BindView(R.id.ll_last)
        LinearLayout ll_last;
        @BindView(R.id.ll_next)
        LinearLayout ll_next;
        @BindView(R.id.ll_month)
        LinearLayout ll_month;

        List<TextView> textViewList;


        private TextView currentTv;


        /**
         * bind must come first because every field used below is filled by it.
         */
        HeaderHolder(View view){
            ButterKnife.bind(this,view);


            // Ordered January to December so the 0-based Calendar.MONTH value indexes straight
            // into it: January gives index 0 and tv1.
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

            // The role grid has 5 columns and starts empty until getKnotParagraphRole delivers the
            // roles.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(LogManageActivity.this, 5);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            typeAdapter = new TypeAdapter(new ArrayList<KnotParagraphRole.DatasBean>());
            rlvType.setLayoutManager(gridLayoutManager);
            rlvType.setAdapter(typeAdapter);
            // The All tab starts selected with TypeId -1, matching what the logAll listener sets.
            TypeId=-1;
            logAll.setSelected(true);
            logAll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TypeId = -1;
                    // Each type tab goes back to the first page and reads the year and month from
                    // the header labels.
                    Code = 0;
                    logAll.setSelected(true);
                    logToday.setSelected(false);
                    logTomorrow.setSelected(false);
                    getDataForNet(getCurrentYear(), getCurrentMonth());
                }
            });
            logToday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TypeId = 0;
                    Code = 0;
                    logAll.setSelected(false);
                    logToday.setSelected(true);
                    logTomorrow.setSelected(false);
                    getDataForNet(getCurrentYear(), getCurrentMonth());
                }
            });
            logTomorrow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TypeId = 1;
                    Code = 0;
                    logAll.setSelected(false);
                    logToday.setSelected(false);
                    logTomorrow.setSelected(true);
                    getDataForNet(getCurrentYear(), getCurrentMonth());
                }
            });
            // RoleId is set before the initial request below, which sends it.
            RoleId = "0";
            Calendar c = Calendar.getInstance();
            int _month = c.get(Calendar.MONTH);
            year = c.get(Calendar.YEAR) + "";
            tv_year.setText(year + "年");
            currentTv = textViewList.get(_month);
            currentTv.setSelected(true);
            if (isFirstStart) {
                // The initial request uses the current calendar year and month, since the labels
                // were just set from them.
                month = getCurrentMonth();
                getDataForNet(getCurrentYear(), getCurrentMonth());
                isFirstStart = false;
            }
        }

        /**
         * Strips the 年 suffix from the year label, leaving only the digits, which changeYear
         * parses and which is sent as the year parameter.
         */
        public String getCurrentYear() {
            return tv_year.getText().toString().replace("年", "");
        }

        /**
         * Strips the 月 suffix from the selected month label, leaving the month value that is sent
         * as the month parameter.
         */
        public String getCurrentMonth() {
            return currentTv.getText().toString().replace("月", "");
        }

        @OnClick({R.id.ll_last, R.id.ll_next, R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12})
        public void changeYear(View view) {
            // This local shadows the year field, which is why the field is written through
            // LogManageActivity.this.
            String year = tv_year.getText().toString().split("年")[0];
            switch (view.getId()) {
                case R.id.ll_last:
                    // Steps the year label back by one. A label for year Y becomes Y-1, and the
                    // month selection is kept.
                    tv_year.setText((Integer.parseInt(year) - 1) + "年");
                    Code = 0;
                    // Copying the new year and month into the fields lets later pull-to-refresh
                    // and load-more requests use the year just chosen.
                    LogManageActivity.this.year = getCurrentYear();
                    month = getCurrentMonth();
                    getDataForNet(getCurrentYear(), getCurrentMonth());
                    break;
                case R.id.ll_next:
                    tv_year.setText((Integer.parseInt(year) + 1) + "年");
                    Code = 0;
                    LogManageActivity.this.year = getCurrentYear();
                    month = getCurrentMonth();
                    getDataForNet(getCurrentYear(), getCurrentMonth());
                    break;
            }
        }

        @OnClick({R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12})
        public void onClick(View view) {
            currentTv.setSelected(false);
            currentTv = (TextView) view;
            currentTv.setSelected(true);
            Code = 0;
            getDataForNet(getCurrentYear(), getCurrentMonth());
            // The month field is updated only after the request is sent. That does not affect this
            // request, which takes its values as arguments, but later refreshes read this field.
            month = getCurrentMonth();
        }
    }

    /**
     * Shows the roles as selectable cells. currentPosition tracks the single checked role, so a
     * tap can uncheck it without scanning the list.
     */
    class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {
        /**
         * The role list passed in, separate from the activity's log list of the same name.
         */
        private List<KnotParagraphRole.DatasBean> datasBeanList;
        private int currentPosition;
        public TypeAdapter(List<KnotParagraphRole.DatasBean> datasBeanList) {
            this.datasBeanList = datasBeanList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_standard_person_type, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tv_type.setText(datasBeanList.get(position).RoleName);
            // Role names longer than 4 characters use 10sp: a 5-character name gets 10sp, and a
            // 4-character one gets 12sp.
            if (datasBeanList.get(position).RoleName.length() > 4) {
                holder.tv_type.setTextSize(10F);
            } else {
                holder.tv_type.setTextSize(12F);
            }
            if (datasBeanList.get(position).isChecked) {
                holder.tv_type.setSelected(true);
            } else {
                holder.tv_type.setSelected(false);
            }
            holder.tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecks the old role before checking the new one, so only one isChecked
                    // flag is true. notifyDataSetChanged then redraws every cell's selected state.
                    datasBeanList.get(currentPosition).isChecked = false;
                    currentPosition = position;
                    datasBeanList.get(position).isChecked = true;
                    notifyDataSetChanged();
                    // The tapped role's id and JlUserId become the filters for the next request,
                    // which restarts at page 0 and reads the year and month from the header
                    // labels.
                    RoleId = datasBeanList.get(position).RoleId + "";
                    jluserId = datasBeanList.get(position).JlUserId;
                    Code = 0;
                    getDataForNet(headerHolder.getCurrentYear(), headerHolder.getCurrentMonth());
                }
            });
        }

        @Override
        public int getItemCount() {
            return datasBeanList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_type)
            TextView tv_type;

            public ViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }
}
