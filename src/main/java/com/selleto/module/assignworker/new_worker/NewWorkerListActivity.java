/*
 * Shows the workers of one project (jjid) as a filterable, paged list and lets the user pick one.
 * initVariable reads the intent extras. initView wires up the role and type grids,
 * swipe-to-refresh, bottom-of-list paging and the confirm button. initData loads the roles and
 * then calls getWorker, which resets paging and loads a first batch of up to 1000 rows; addWork
 * then appends pages of pagesize rows. The fields datas, selectid, typeid, code and cantload are
 * shared by all of these paths. On confirm, auxiliary mode hands selectUserId back through
 * setResult; otherwise postWork sends the first worker marked Assign and finishes on success.
 */
package com.selleto.module.assignworker.new_worker;

import android.app.Activity;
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
import com.selleto.module.assignworker.new_worker.new_worker.RoleResponse;
import com.selleto.module.assignworker.operate_worker.OperateWorkerActivity;
import com.selleto.module.assignworkerlibrary.new_worker.new_worker.NewWokerListResponse;
import com.selleto.module.assignworkerlibrary.R;
import com.selleto.module.authentic.UserHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;

public class NewWorkerListActivity extends BaseActivity implements NormalRecyclerViewAdapter.IonSlidingViewClickListener, SwipeRefreshLayout.OnRefreshListener {


    Context mContext;

    LayoutInflater mInflater;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    /**
     * Filled by the adapter's click callback; only the auxiliary confirm path reads it, and an
     * empty value stops confirmation with a toast.
     */
    String selectUserId;
    private TextView tv_time;
    NormalRecyclerViewAdapter adapter;
    TextView jianliTitle;
    private RadioButton rb_work_type, rb_work_type1;
    private RadioButton rb_work_all, rb_working;
    private RadioButton rb_work_waiting;
    private TextView tv_confirm;
    /**
     * Current role filter; it comes from the intent roleid when given, otherwise from the role at
     * index select once the roles load, and a tap on the role grid changes it.
     */
    private String selectid;
    /**
     * A non-null value makes isupdate true and is then sent to the server as photosFolderId by
     * postWork.
     */
    private String stepid;
    private String JJName;
    private String rolename;
    private String roleid;
    private String jjid;
    private NoScrollGridView gridView;
    private WorkerTypeAdapter gridadapter;
    private WorkerTypeAdapter gridviewadpter;
    private NoScrollGridView gridview_type;
    /**
     * Backing list of the recycler adapter; getWorker clears and refills it, addWork appends to
     * it, and each change is followed by notifyDataSetChanged.
     */
    List<NewWokerListResponse.DatasBean> datas = new ArrayList<>();
    private boolean isupdate;
    /**
     * Index into roledata used to pick the initial role; nothing in this class changes it from 0.
     */
    private int select = 0;
    /**
     * Type filter sent as "type"; a tap on the type grid replaces it.
     */
    private String typeid = "0";
    private List<RoleResponse.DatasBean> roledata = new ArrayList<>();
    private List<RoleResponse.DatasBean> typedata = new ArrayList<>();
    private boolean forAuxiliary;//是否为添加辅助监理操作

    /**
     * Page index sent as "code"; getWorker resets it to 0 and addWork increments it before each
     * request.
     */
    private int code = 0;
    private int pagesize = 8;
    /**
     * When true, addWork returns at once; it is set by a short page, an empty result or an empty
     * role list, and getWorker clears it.
     */
    private boolean cantload = false;


    /**
     * Request code for OperateWorkerActivity; onActivityResult reloads the list whatever code
     * comes back.
     */
    public static final int START_CODE = 400;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_new_worker_list;
    }

    @Override
    public void initVariable() {
        jjid = getIntent().getStringExtra("jjid");
        stepid = getIntent().getStringExtra("stepid");

        roleid = getIntent().getStringExtra("roleid");
        forAuxiliary = getIntent().getBooleanExtra("forAuxiliary", false);

        // A preset role makes initData return early, so the role list is not fetched in that case.
        if (roleid != null) {
            selectid = roleid;
        }
        rolename = getIntent().getStringExtra("rolename");
        JJName = getIntent().getStringExtra("JJName");
        // Editing an existing step is inferred only from the presence of stepid.
        isupdate = stepid != null;
        mContext = this;
    }

    @Override
    public void initView() {
        gridView = (NoScrollGridView) findViewById(R.id.gridview_work_type);
        gridview_type = (NoScrollGridView) findViewById(R.id.gridview_type);
        jianliTitle = (TextView) findViewById(R.id.jianliTitle);

        // An auxiliary pick by a user with JIAN_LI duty hides both filter grids and shows
        // jianliTitle, which getWorker fills with the row count; the same condition also hides the
        // add button in initTitle.
        if (forAuxiliary && UserHelper.getUser().userDuty == Role.JIAN_LI.getCode()) {
            gridView.setVisibility(View.GONE);
            gridview_type.setVisibility(View.GONE);
            jianliTitle.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            gridview_type.setVisibility(View.VISIBLE);
            jianliTitle.setVisibility(View.GONE);
        }

        initTitle();
        mInflater = LayoutInflater.from(this);
        tv_time = (TextView) findView(R.id.tv_time);
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String date = formatter.format(curDate);
        tv_time.setText(date);

        rb_work_type = (RadioButton) findView(R.id.rb_work_type);
        rb_work_all = (RadioButton) findView(R.id.rb_work_all);
        rb_working = (RadioButton) findView(R.id.rb_working);
        rb_work_waiting = (RadioButton) findView(R.id.rb_work_waiting);
        tv_confirm = (TextView) findView(R.id.tv_confirm);


        // Both grids share WorkerTypeAdapter; the third argument decides whether a tap sets
        // selectid ("role") or typeid (anything else).
        gridadapter = new WorkerTypeAdapter(this, roledata, "role");
        gridviewadpter = new WorkerTypeAdapter(this, typedata, "type");
        gridView.setAdapter(gridadapter);
        gridview_type.setAdapter(gridviewadpter);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);//获取组件
        mRecyclerView = (RecyclerView) findView(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);//这里用线性显示 类似于listview
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built from datas, and the code only changes datas in place before
        // notifying, so the list object must not be replaced.
        adapter = new NormalRecyclerViewAdapter(this, datas);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                //停止滚动且最后一条可见时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1 && visibleItemCount > 0) {
                    addWork(jjid, selectid, typeid);
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Auxiliary mode returns the chosen user id to the caller and finishes without any
                // network request.
                if (forAuxiliary) {
                    if (StringUtils.isEmpty(selectUserId)) {
                        ToastUtil.showMessage(NewWorkerListActivity.this, "请选择工人");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("selectAuxiliaryUserId", selectUserId);
                    intent.putExtra("forAuxiliary", forAuxiliary);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return;
                }

                boolean check = false;
                // Only the first row with Assign set is posted, because the loop breaks after it;
                // any later marked rows are ignored.
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).Assign == true) {
                        check = true;
                        postWork(datas.get(i).userId + "", isupdate);
                        break;
                    }
                }
                if (!check) {//说明没有分配的工人
                    ToastUtil.showMessage(NewWorkerListActivity.this, "请选择工人");
                }
            }
        });
    }

    @Override
    public void initData() {

        // With a preset role nothing is loaded here; the list first fills on a search, refresh,
        // filter tap or activity result.
        if (roleid != null) {
            return;
        }

        showLoadingDialog();
        // Cleared before the role fetch; it stays true only if the server returns no roles.
        cantload = false;


        RequestParams params = new RequestParams(API.GET_WORKER_ROLE);
        params.addParameter("jjid", jjid);
        XHttp.get(params, RoleResponse.class, new RequestCallBack<RoleResponse>() {
            @Override
            public void onSuccess(RoleResponse result) {
                // Status 1 is treated as success; any other status only shows the server message.
                if (result.status == 1) {
                    if (result.datas.size() != 0) {

                        // roledata is the list the role grid adapter was built with, so it is
                        // refilled in place and then notified.
                        roledata.clear();
                        for (int i = 0; i < result.datas.size(); i++) {
                            roledata.add(result.datas.get(i));
                        }
                        selectid = roledata.get(select).RoleId + "";
                        gridadapter.notifyDataSetChanged();
                        // The first list load uses the first role with an empty keyword.
                        getWorker(jjid, roledata.get(0).RoleId + "", "", roleid);
                    } else {
                        ToastUtil.showMessage(NewWorkerListActivity.this, "无角色类型");
                        cantload = true;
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
                // The loading dialog closes in onFinish on both success and error.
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
        // The add button is offered in every case except an auxiliary pick by a JIAN_LI user.
        if (!forAuxiliary || UserHelper.getUser().userDuty != Role.JIAN_LI.getCode()) {
            mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
                @Override
                public void onClick() {
                    // The current day goes to OperateWorkerActivity as "Dates" in yyyy-MM-dd form;
                    // its result triggers a reload through onActivityResult.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    String date = df.format(System.currentTimeMillis());
                    Intent intent = new Intent(NewWorkerListActivity.this, OperateWorkerActivity.class);
                    intent.putExtra("jjid", jjid);
                    intent.putExtra("Dates", date);
                    startActivityForResult(intent, START_CODE);
                }
            });
        }
        // A search reloads with the current role and type filters plus the keyword; clearing the
        // search reloads with an empty keyword.
        mTopBar.showFullSearchView(new TopBar.OnSearchListener() {
            @Override
            public void onSearch(String str) {
                getWorker(jjid, selectid, str, typeid);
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
        // The reload is delayed by 2000 ms through refreshHandler, using message code 123.
        refreshHandler.sendEmptyMessageDelayed(123, 2000);
    }

    @Override
    public void onDeleteBtnCilck(View view, int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads for any request and result code, including a cancelled return.
        getWorker(jjid, selectid, "", typeid);
    }

    @Override
    public void click(int Position, String userid) {
        // Only the user id is kept; the position is not stored.
        selectUserId = userid;
    }

    /**
     * Scroll helper that calls onLoadMore once the remaining unseen rows reach zero, then waits
     * until the item count grows before it can fire again.
     */
    public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Item count at the last finished load; a larger count means the pending load has arrived.
         */
        private int previousTotal = 0; // 上次itemCount
        private boolean loading = true; // 加载判断的变量
        private int visibleItemCount; // 可以看到的itemcount
        private int totalItemCount;//总条目数
        private int firstVisibleItem;
        private LinearLayoutManager mLinearLayoutManager;

        public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager) {
            this.mLinearLayoutManager = linearLayoutManager;
        }


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //分别定义可见的子控件条目，总条目，和第一个可见条目
            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = mLinearLayoutManager.getItemCount();
            firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
            //如果正在加载中
            if (loading) {
                //如果总条目大于原来总条目，说明加载完成
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            //如果没有加载，而且第一个可见条目+可见条目数>=全部条目。加载更多
            if (!loading && (totalItemCount - visibleItemCount) <= firstVisibleItem) {
                onLoadMore();
                loading = true;
            }
        }

        public abstract void onLoadMore();
    }

    /**
     * Grid adapter for roles or types; a tap on a cell changes the matching filter and reloads the
     * worker list.
     */
    public class WorkerTypeAdapter extends CommonAdapter<RoleResponse.DatasBean> {
        private List<RoleResponse.DatasBean> list;
        String type;

        public WorkerTypeAdapter(Context context, List<RoleResponse.DatasBean> datas, String type) {
            super(context, datas);
            this.list = datas;
            this.type = type;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_new_worker_list_grid;
        }

        @Override
        public void bindData(final ViewHolder holder, final RoleResponse.DatasBean item) {
            TextView rb = holder.getView(R.id.tv_type);
            // Names longer than four characters get 9sp text instead of 11sp so they fit the cell.
            if (item.RoleName.length() > 4) {
                rb.setTextSize(9);
            } else {
                rb.setTextSize(11);
            }
            rb.setText(item.RoleName);
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Role cells set selectid and other cells set typeid; the filter that was not
                    // tapped keeps its value.
                    if (type.equals("role")) {
                        for (int i = 0; i < roledata.size(); i++) {
                            holder.getmPosition();
                        }
                        selectid = item.RoleId + "";

                    } else {
                        for (int i = 0; i < typedata.size(); i++) {
                            holder.getmPosition();
                        }
                        typeid = item.RoleId + "";
                    }
                    // Reloads from the first page with the updated filters; notifyDataSetChanged
                    // then redraws this grid.
                    getWorker(jjid, selectid + "", "", typeid);
                    notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Reloads from scratch: it resets the page index and the end flag, then replaces datas with
     * the first batch.
     */
    private void getWorker(String jjid, String roleid, String keyword, String typeid) {
        code = 0;
        cantload = false;
        showLoadingDialog();


        RequestParams params;
        // An auxiliary pick by a JIAN_LI user uses the supervisor endpoint with "userId"; every
        // other case uses the general endpoint with "UserId".
        if (UserHelper.getUser().userDuty == Role.JIAN_LI.getCode() && forAuxiliary) {
            //监理是获取该项目下自己的工人
            params = new RequestParams(API.GET_WORKER_LIST_JIANGLI_URL);
            params.addParameter("userId", UserHelper.getUser().id);
        } else {
            params = new RequestParams(API.GET_WORKER_LIST);
            params.addParameter("UserId", UserHelper.getUser().id);
        }
        params.addParameter("jjid", jjid);
        params.addParameter("roleId", roleid);
        params.addParameter("code", code);
        // The first batch asks for 1000 rows at once, not pagesize.
        params.addParameter("pagesize", 1000);
        params.addParameter("type", typeid);
        params.addParameter("keyWord", keyword);

        RequestCallBack callBack = new RequestCallBack<NewWokerListResponse>() {
            @Override
            public void onSuccess(NewWokerListResponse result) {
                if (result.status == 1) {
                    // The check is against the 1000 requested. A full response leaves paging open,
                    // and addWork continues with the page of size pagesize after these rows.
                    if (result.datas.size() < 1000) {
                        cantload = true;
                    } else {
                        // Example: 1000 rows / 8 - 1 = 124, so the next addWork increments code to
                        // 125 and asks for page 125 of 8 rows.
                        code = result.datas.size() / pagesize - 1;
                    }
                    // Cleared before filling, so a reload replaces the earlier rows rather than
                    // adding to them.
                    datas.clear();
                    if (result.datas.size() != 0) {
                        for (int i = 0; i < result.datas.size(); i++) {
                            datas.add(result.datas.get(i));
                        }
                    } else {
                        ToastUtil.showMessage(NewWorkerListActivity.this, "加载完全部工人");
                        cantload = true;
                    }
                    // The title is updated on every success, although it is visible only in
                    // auxiliary JIAN_LI mode.
                    jianliTitle.setText("监理师(" + result.datas.size() + ")");
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-success status empties the list before the message is shown.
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
        // The last argument is picked by duty alone, without the forAuxiliary check used to build
        // params.
        String url = UserHelper.getUser().userDuty == Role.JIAN_LI.getCode() ? API.GET_WORKER_LIST_JIANGLI_URL : API.GET_WORKER_LIST;
        XHttp.get(params, NewWokerListResponse.class, callBack, url);
    }


    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, so the
     * delayed refresh runs on that thread and may touch views.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 123 is the only code sent, from onRefresh.
            if (msg.what == 123) {
                mSwipeRefreshLayout.setRefreshing(false);//停止刷新动画
                getWorker(jjid, selectid, "", typeid);//刷新事件
            }
        }
    };


    /**
     * Appends the next page with the current filters; it does nothing once cantload is set.
     */
    private void addWork(String jjid, String roleid, String typeid) {

        if (cantload) {
            return;
        }

        // code is advanced before the request, so a failed request still moves on to the next page
        // index.
        code = code + 1;
        showLoadingDialog();

        // Pages always use the general endpoint with "UserId" and an empty keyword, whatever
        // search or auxiliary mode is active.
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
                    // A page shorter than pagesize is taken as the last one.
                    if (result.datas.size() < pagesize) {
                        cantload = true;
                    }
                    if (result.datas.size() != 0) {
                        for (int i = 0; i < result.datas.size(); i++) {
                            datas.add(result.datas.get(i));
                        }
                    } else {
                        ToastUtil.showMessage(NewWorkerListActivity.this, "加载完全部工人");
                        cantload = true;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-success page clears the whole list, including rows loaded earlier.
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

    /**
     * Posts the chosen user ids for this project and closes the screen when the server reports
     * success.
     */
    private void postWork(String userids, boolean isupdate) {
        showLoadingDialog();


        RequestParams params;
        // The auxiliary endpoint is sent without the current user id; the assign endpoint includes
        // it.
        if (forAuxiliary) {
            //添加辅助监理师
            params = new RequestParams(API.POST_AUXILIARY_PHOTOS_FOLDER);
        } else {
            params = new RequestParams(API.POST_ASSIGN_WORKER_NEW);
            params.addParameter("userId", UserHelper.getUser().id);
        }
        params.addParameter("apikey", "YOUR_API_KEY");
        // photosFolderId is sent only when a stepid came in with the intent.
        if (isupdate) {
            params.addParameter("photosFolderId", stepid);
        }
        params.addParameter("jjid", jjid);
        params.addParameter("userIds", userids);


        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    // Success closes the screen without setting a result.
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
}
