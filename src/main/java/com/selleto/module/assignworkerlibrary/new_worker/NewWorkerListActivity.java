/*
 * Shows a pageable list of workers for one jjid, lets the user narrow it with a role grid, a type
 * grid or a search keyword, and submits the chosen worker. initVariable reads the launch extras,
 * and initData loads the roles and then the first worker query. getWorker and addWork share the
 * datas list with the RecyclerView adapter, and they also share the code and cantload paging
 * state. The confirm button has two paths. In normal mode it posts the first selected row through
 * postWork. In auxiliary mode it hands the id stored by click back to the caller as the activity
 * result.
 */
package com.selleto.module.assignworkerlibrary.new_worker;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.api.API;
import com.selleto.module.assignworkerlibrary.new_worker.new_worker.NewWokerListResponse;
import com.selleto.module.assignworkerlibrary.new_worker.new_worker.RoleResponse;
import com.selleto.module.assignworkerlibrary.operate_worker.OperateWorkerActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;

public class NewWorkerListActivity extends BaseActivity implements NormalRecyclerViewAdapter.IonSlidingViewClickListener, SwipeRefreshLayout.OnRefreshListener {
    //get data
    List<NewWokerListResponse.DatasBean> datas = new ArrayList<>();
    Context mContext;
    //swipe
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    LayoutInflater mInflater;
    NormalRecyclerViewAdapter adapter;
    private RadioButton rb_work_type, rb_work_all, rb_work_type1, rb_working,
            rb_work_waiting;
    private TextView tv_time;
    TextView jianliTitle;
    /**
     * Index into roledata that initData uses for the first selectid; the confirm handler declares
     * its own local select, which shadows this field rather than changing it.
     */
    private int select = 0;

    private TextView tv_confirm;

    /**
     * Sent as the type parameter of every worker query; it starts as "0" and only a tap in the
     * type grid replaces it.
     */
    private String typeid = "0";
    private NoScrollGridView gridView;
    private NoScrollGridView gridview_type;

    private WorkerTypeAdapter gridadapter;
    private WorkerTypeAdapter gridviewadpter;
    /**
     * Feeds the role grid through gridadapter; initData clears and refills it from the role
     * response.
     */
    private List<RoleResponse.DatasBean> roledata = new ArrayList<>();
    /**
     * Feeds the type grid through gridviewadpter.
     */
    private List<RoleResponse.DatasBean> typedata = new ArrayList<>();
    /**
     * selectid is the roleId filter sent with each worker query, taken from the roleid extra or
     * from the first loaded role; stepid, when present, is posted as photosFolderId.
     */
    private String roleid, rolename, selectid, jjid, JJName, stepid;
    /**
     * isupdate is true exactly when a stepid extra was supplied; forAuxiliary switches the confirm
     * path, the endpoints and which filter views are shown.
     */
    private boolean isupdate, forAuxiliary;
    /**
     * Page index for the worker list: getWorker resets it to 0, and addWork increments it before
     * each further request.
     */
    private int code = 0;
    /**
     * Page size for addWork requests, also used to derive code after a full getWorker reply.
     */
    private int pagesize = 8;
    /**
     * Set once a reply shows there are no more rows, or when no roles exist; addWork returns at
     * once while it is true, and getWorker clears it.
     */
    private boolean cantload = false;
    /**
     * Only message 123, sent by onRefresh, is handled. It stops the spinner and reloads the first
     * page with an empty keyword, passing typeid in the typeid slot.
     */
    private Handler refreshHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 123:
                    mSwipeRefreshLayout.setRefreshing(false);
                    getWorker(jjid, selectid, "", typeid);
                    break;

            }
        }

        ;
    };

    public NewWorkerListActivity() {
    }

    /**
     * 添加工人页面的请求码
     */
    public static final int START_CODE = 400;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_new_worker_list;
    }

    @Override
    public void initVariable() {
        // A missing roleid extra leaves selectid null until initData picks the first loaded role.
        jjid = getIntent().getStringExtra("jjid");
        stepid = getIntent().getStringExtra("stepid");
        roleid = getIntent().getStringExtra("roleid");
        forAuxiliary = getIntent().getBooleanExtra("forAuxiliary", false);
        if (roleid != null) {
            selectid = roleid;
        }
        rolename = getIntent().getStringExtra("rolename");
        JJName = getIntent().getStringExtra("JJName");
        isupdate = stepid != null;
        mContext = NewWorkerListActivity.this;
    }

    @Override
    public void initView() {

        gridView = (NoScrollGridView) findViewById(R.id.gridview_work_type);

        gridview_type = (NoScrollGridView) findViewById(R.id.gridview_type);
        jianliTitle = (TextView) findViewById(R.id.jianliTitle);

        // The filter grids are hidden and the supervisor title is shown only when forAuxiliary is
        // set and the user's duty is JIAN_LI; every other combination shows both grids.
        if (!forAuxiliary || UserHelper.getUser().userDuty != Role.JIAN_LI.getCode()) {
            gridView.setVisibility(View.VISIBLE);
            gridview_type.setVisibility(View.VISIBLE);
            jianliTitle.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.GONE);
            gridview_type.setVisibility(View.GONE);
            jianliTitle.setVisibility(View.VISIBLE);
        }

        initTitle();
        mInflater = LayoutInflater.from(this);
        tv_time = (TextView) findView(R.id.tv_time);
        // The header shows today's month and day, formatted once when the view is built.
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());
        // 获取当前时间
        String str = formatter.format(curDate);
        tv_time.setText(str);

        rb_work_type = (RadioButton) findView(R.id.rb_work_type);

        rb_work_all = (RadioButton) findView(R.id.rb_work_all);

        rb_working = (RadioButton) findView(R.id.rb_working);

        rb_work_waiting = (RadioButton) findView(R.id.rb_work_waiting);

        tv_confirm = (TextView) findView(R.id.tv_confirm);
        // Both grids share WorkerTypeAdapter; its "role" or "type" tag decides whether a tap
        // writes selectid or typeid.
        gridadapter = new WorkerTypeAdapter(NewWorkerListActivity.this, roledata, "role");
        gridviewadpter = new WorkerTypeAdapter(NewWorkerListActivity.this, typedata, "type");
        gridView.setAdapter(gridadapter);
        gridview_type.setAdapter(gridviewadpter);
        // init
        mSwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) findView(R.id.recycler_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new NormalRecyclerViewAdapter(this, datas);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Requests the next page when scrolling stops with the last adapter item on screen; with 8
        // rows, the last visible position 7 equals 8 - 1.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                // 最后一个可见的ITEM
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // On an empty list the last visible position is NO_POSITION (-1), which equals 0 -
                // 1, so the child-count test is what prevents a load there.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition == (totalItemCount - 1) && visibleItemCount > 0) {
                    addWork(jjid, selectid, typeid);
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In auxiliary mode the result is the id last recorded by click(), not the
                // IsSelected flags on the rows; with no id yet, a toast prompts and the screen
                // stays open.
                if (forAuxiliary) {
                    if (StringUtils.isEmpty(selectUserId)) {
                        ToastUtil.showMessage(NewWorkerListActivity.this, "请选择工人");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("selectAuxiliaryUserId", selectUserId);
                    intent.putExtra("forAuxiliary", forAuxiliary);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Only the first entry with IsSelected 1 is posted. Entries selected after it are
                    // ignored, and if none is selected the user is prompted.
                    boolean Assign = false;
                    int select = 0;
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).IsSelected == 1) {
                            select = i;
                            Assign = true;
                            break;
                        }
                    }
                    if (!Assign) {
                        ToastUtil.showMessage(NewWorkerListActivity.this, "请选择工人");
                        return;
                    }
                    // The id is concatenated into a String so that one worker is sent as the
                    // userIds parameter.
                    postWork(datas.get(select).userId + "", isupdate);
                }
            }
        });
    }

    /**
     * Normal mode posts to the assign endpoint and adds the current user's id; auxiliary mode
     * posts to the auxiliary folder endpoint. Status 1 closes the screen without setting a result.
     * Any other status, or an error, shows a toast. onFinish hides the dialog in every case.
     */
    private void postWork(String userIds, boolean isupdate) {
        showLoadingDialog();
        RequestParams params;
        if (forAuxiliary) {
            params = new RequestParams(API.POST_AUXILIARY_PHOTOS_FOLDER);
        } else {
            params = new RequestParams(API.POST_ASSIGN_WORKER_NEW);
            params.addParameter("userId", UserHelper.getUser().id);
        }
        params.addParameter("apikey", "YOUR_API_KEY");
        if (isupdate) {
            params.addParameter("photosFolderId", stepid);
        }
        params.addParameter("jjid", jjid);
        params.addParameter("userIds", userIds);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    finish();
                } else {
                    ToastUtil.showMessage(NewWorkerListActivity.this, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                ToastUtil.showMessage(NewWorkerListActivity.this, reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        });
    }

    @Override
    public void initData() {
        // When a role was passed in, neither the role request nor the first worker query is made
        // here, and the role grid stays empty.
        if (roleid != null) {
            return;
        }
        showLoadingDialog();
        cantload = false;
        RequestParams params = new RequestParams(API.GET_WORKER_ROLE);
        params.addParameter("jjid", jjid);
        XHttp.get(params, RoleResponse.class, new RequestCallBack<RoleResponse>() {
            @Override
            public void onSuccess(RoleResponse result) {
                if (result.status == 1) {
                    // An empty role list sets cantload so that addWork does not page, and it
                    // leaves the worker list untouched.
                    if (result.datas.size() == 0) {
                        ToastUtil.showMessage(NewWorkerListActivity.this, "无角色类型");
                        cantload = true;
                    } else {
                        roledata.clear();
                        for (int i = 0; i < result.datas.size(); i++) {
                            roledata.add(result.datas.get(i));
                        }
                        // selectid takes the role at the select field's index, which this class
                        // leaves at 0, and the query below uses roledata[0], so both name the
                        // first role. roleid is null on this path and is passed in the typeid
                        // slot.
                        selectid = roledata.get(select).RoleId + "";
                        gridadapter.notifyDataSetChanged();
                        getWorker(jjid, roledata.get(0).RoleId + "", "", roleid);
                    }
                } else {
                    ToastUtil.showMessage(NewWorkerListActivity.this, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                ToastUtil.showMessage(NewWorkerListActivity.this, reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GET_WORKER_ROLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Uses the same test as initView. The add button opens OperateWorkerActivity with jjid and
        // today's date as yyyy-MM-dd, under START_CODE.
        if (!forAuxiliary || UserHelper.getUser().userDuty != Role.JIAN_LI.getCode()) {
            mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
                @Override
                public void onClick() {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                    String dates = df.format(System.currentTimeMillis());
                    Intent intent = new Intent(NewWorkerListActivity.this, OperateWorkerActivity.class);
                    intent.putExtra("jjid", jjid);
                    intent.putExtra("Dates", dates);
                    startActivityForResult(intent, START_CODE);
                }
            });
        }
        // A search reuses the current role and type filters, and clearing it reruns the query with
        // an empty keyword; later pages from addWork always send an empty keyword.
        mTopBar.showFullSearchView(new TopBar.OnSearchListener() {
            @Override
            public void onSearch(String keyWord) {
                getWorker(jjid, selectid, keyWord, typeid);
            }

            @Override
            public void onClearSearch() {
                getWorker(jjid, selectid, "", typeid);
            }
        });
        mTopBar.hideLeftBtn(0);
    }

    @Override
    public void onRefresh() {
        // Defers the reload by 2000 ms through refreshHandler, and the spinner keeps turning until
        // message 123 arrives.
        refreshHandler.sendEmptyMessageDelayed(123, 2000);
    }

    @Override
    public void onDeleteBtnCilck(View view, int position) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the first page on any return, whatever the requestCode or resultCode, so a
        // return from the START_CODE add screen is covered too.
        super.onActivityResult(requestCode, resultCode, data);
        getWorker(jjid, selectid, "", typeid);
    }

    /**
     * The id last reported through click(); it is null until a row is tapped, and only the
     * auxiliary confirm path reads it.
     */
    String selectUserId;

    /**
     * Scroll listener that calls onLoadMore at most once for each growth in the item count, using
     * the loading flag as a latch.
     */
    public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

        /**
         * 是否正在加载
         */
        private boolean loading = true;

        /**
         * previousTotal holds the item count seen when the last batch arrived.
         */
        private int totalItemCount, previousTotal = 0;
        private int visibleItemCount, firstVisibleItem;
        private LinearLayoutManager mLinearLayoutManager;

        public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager) {
            this.mLinearLayoutManager = linearLayoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            visibleItemCount = recyclerView.getChildCount(); //屏幕显示的条目数
            totalItemCount = mLinearLayoutManager.getItemCount(); //总条目数
            firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition(); //第一个可见的位置
            // loading starts true and clears only once the item count exceeds previousTotal, so
            // the first callback with any items arms the listener.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // Fires when the last item is on screen: with 20 items, 6 visible and the first
            // visible at 14, 20 - 6 = 14 <= 14 calls onLoadMore. loading then stays true until the
            // count passes 20.
            if (!loading && (totalItemCount - visibleItemCount) <= firstVisibleItem) {
                onLoadMore();
                loading = true;
            }
        }

        public abstract void onLoadMore();
    }

    /**
     * One cell class serves both the role grid and the type grid, and the type field tells them
     * apart.
     */
    public class WorkerTypeAdapter extends CommonAdapter<RoleResponse.DatasBean> {

        String type;
        private List<RoleResponse.DatasBean> list;

        public WorkerTypeAdapter(Context context, List<RoleResponse.DatasBean> datas, String type) {
            super(context, datas);
            this.list = datas;
            this.type = type;
        }

        @Override
        public void bindData(final ViewHolder holder, final RoleResponse.DatasBean item) {
            final TextView rb = holder.getView(R.id.tv_type);

            // setTextSize takes sp here: a 5-character name gets 9, while a 4-character name gets
            // 11.
            if (item.RoleName.length() > 4) {
                rb.setTextSize(9);
            } else {
                rb.setTextSize(11);
            }
            rb.setText(item.RoleName);
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In either grid the item's RoleId becomes the new filter value. The tap then
                    // reloads from page 0 with both filters and an empty keyword, so any search
                    // keyword is dropped.
                    if (type.equals("role")) {
                        for (int i1 = 0; i1 < roledata.size(); i1++) {
                            if (i1 == holder.getmPosition()) {
                            }
                        }
                        selectid = item.RoleId + "";
                    } else {
                        for (int i1 = 0; i1 < typedata.size(); i1++) {
                            if (i1 == holder.getmPosition()) {
                            }
                        }
                        typeid = item.RoleId + "";
                    }
                    getWorker(jjid, selectid + "", "", typeid);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_new_worker_list_grid;
        }
    }

    @Override
    public void click(int position, String userid) {

        selectUserId = userid;
    }

    /**
     * Resets paging (code 0, cantload false) and replaces datas rather than appending. It asks for
     * up to 1000 rows, and fewer than 1000 mark the list complete. A full response leaves paging
     * open, and addWork continues with the page of size 8 after these rows.
     */
    private void getWorker(String jjid, final String roleid, String key, String typeid) {
        code = 0;
        cantload = false;
        showLoadingDialog();
        RequestParams params;
        // The supervisor list URL and the lower-case userId key are used only for a supervisor in
        // auxiliary mode; otherwise the general list with UserId is used.
        if (UserHelper.getUser().userDuty == Role.JIAN_LI.getCode() && forAuxiliary) {
            params = new RequestParams(API.GET_WORKER_LIST_JIANGLI_URL);
            params.addParameter("userId", UserHelper.getUser().id);
        } else {
            params = new RequestParams(API.GET_WORKER_LIST);
            params.addParameter("UserId", UserHelper.getUser().id);
        }
        params.addParameter("jjid", jjid);
        params.addParameter("roleId", roleid);
        params.addParameter("code", code);
        params.addParameter("pagesize", 1000);
        params.addParameter("type", typeid);
        params.addParameter("keyWord", key);
        RequestCallBack callback = new RequestCallBack<NewWokerListResponse>() {
            @Override
            public void onSuccess(NewWokerListResponse result) {
                if (result.status == 1) {

                    // Fewer than the 1000 rows asked for means there is nothing further to page.
                    if (result.datas.size() < 1000) {
                        cantload = true;
                    } else {
                        // A full 1000-row reply sets code to 1000 / 8 - 1 = 124, so addWork's
                        // increment asks for page 125; at 8 rows per page that is 125 * 8 = 1000,
                        // the count already held.
                        code = result.datas.size() / pagesize - 1;
                    }
                    datas.clear();
                    if (result.datas.size() == 0) {
                        ToastUtil.showMessage(NewWorkerListActivity.this, "加载完全部工人");
                        cantload = true;
                    } else {
                        for (int i = 0; i < result.datas.size(); i++) {
                            datas.add(result.datas.get(i));
                        }
                    }
                    // The supervisor title counts only the rows in this reply.
                    jianliTitle.setText("监理师(" + result.datas.size() + ")");
                    adapter.notifyDataSetChanged();
                } else {
                    // A status other than 1 empties the list rather than keeping the earlier
                    // results.
                    datas.clear();
                    adapter.notifyDataSetChanged();
                    ToastUtil.showMessage(NewWorkerListActivity.this, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                ToastUtil.showMessage(NewWorkerListActivity.this, reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        };
        // The trailing argument of XHttp.get depends on the user's duty alone, while the request
        // URL above also depends on forAuxiliary.
        String url;
        if (UserHelper.getUser().userDuty == Role.JIAN_LI.getCode()) {
            url = API.GET_WORKER_LIST_JIANGLI_URL;
        } else {
            url = API.GET_WORKER_LIST;
        }
        XHttp.get(params, NewWokerListResponse.class, callback, url);
    }

    /**
     * Fetches the next page of 8 and appends it. It always uses the general list endpoint with
     * UserId and an empty keyword, whatever getWorker last used. code is incremented before
     * sending, so it names the page being fetched.
     */
    private void addWork(String jjid, String roleid, String typeid) {
        if (cantload) {
            return;
        }
        ++code;
        showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_WORKER_LIST);
        params.addParameter("UserId", UserHelper.getUser().id);
        params.addParameter("jjid", jjid);
        params.addParameter("roleId", roleid);
        params.addParameter("code", code);
        params.addParameter("type", typeid);
        params.addParameter("pagesize", pagesize);
        params.addParameter("keyWord", "");
        XHttp.get(params, NewWokerListResponse.class, new RequestCallBack<NewWokerListResponse>() {
            @Override
            public void onSuccess(NewWokerListResponse result) {
                if (result.status == 1) {
                    // A short page, for example 5 of 8, ends paging; an empty page also ends it
                    // and shows a toast.
                    if (result.datas.size() < pagesize) {
                        cantload = true;
                    }
                    if (result.datas.size() == 0) {
                        ToastUtil.showMessage(NewWorkerListActivity.this, "加载完全部工人");
                        cantload = true;
                    } else {
                        for (int i = 0; i < result.datas.size(); i++) {
                            datas.add(result.datas.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Unlike a short page, a failed status discards every loaded row, including
                    // those from earlier pages.
                    datas.clear();
                    adapter.notifyDataSetChanged();
                    ToastUtil.showMessage(NewWorkerListActivity.this, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                ToastUtil.showMessage(NewWorkerListActivity.this, reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GET_WORKER_LIST);
    }


}
