/*
 * Shows a pull-to-refresh list of workers for assignment, with a header of role and type filter
 * chips, and lets the user pick at most one worker per role name before submitting. Data requests
 * go through the contract presenter, which reports back through refreshList, loadRoleData and
 * stopRefresh. The chip adapters push role and type ids into the presenter, and each worker row's
 * switch feeds setSelectUser. Selections live in selectMap, keyed by role name, and selectUser
 * re-applies them to each freshly loaded list. In auxiliary mode the submit button instead returns
 * selectid to the caller as an activity result.
 */
package com.selleto.module.assignworkerlibrary.new_worker.new_worker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.assignworkerlibrary.operate_worker.OperateWorkerActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.R;
import com.kyleduo.switchbutton.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewWokerListActivity extends BaseActivity implements NewWokerListContract.View {
    /**
     * Request code for launching OperateWorkerActivity from the title bar add button;
     * onActivityResult reloads the list without checking it.
     */
    public static final int START_CODE = 0x190;
    /**
     * True when a stepid extra arrived; passed to setPostWorker so the presenter can treat the
     * submission as an update.
     */
    private boolean isupdate;
    NewWokerListContract.Presenter presenter;

    PullToRefreshLayout refreshView;
    PullableRelativeLayout prlContent;
    PullableListView lvList;
    Adapter adapter;
    View headerView;
    RecyclerView roleTypeGridView;
    RecyclerView typeGridView;
    /**
     * Replaced in initView by the fixed type chips (all, previously assigned workers, workers of
     * this community), whose ids 0 to 2 are sent as type ids.
     */
    List<RoleResponse.DatasBean> typeList = new ArrayList<>();
    /**
     * Backing list of the role chip adapter; it is refilled in place rather than replaced so
     * roleAdapter keeps seeing the same object.
     */
    List<RoleResponse.DatasBean> roleList = new ArrayList<>();
    /**
     * Worker rows last delivered by refreshList; it is replaced wholesale on each refresh and is
     * the base set that filterData narrows.
     */
    List<NewWokerListResponse.DatasBean> datasBeanList = new ArrayList<>();
    RadioButton all;
    RadioButton wokered;
    RadioButton selfCommunity;
    GridView wokerTypeGridView;
    TextView jianliTitle;
    Button submit;
    boolean forAuxiliary;
    /**
     * 是否是第一次加载数据
     */
    boolean isFirst;
    TypeAdapter roleAdapter;
    TypeAdapter typeAdapter;
    private String roleid;
    private String stepid;
    private String jjid;
    private String JJName;
    /**
     * Role id that starts preselected in the role chips, taken from the roleid extra, and the
     * value auxiliary submission returns; it stays null when no roleid was passed.
     */
    private String selectid;
    private String rolename;
    private String currentRoleId;
    /**
     * Index into jumpRoleList that getData uses; role chip clicks update it.
     */
    private int currentRoleListPosition = 0;
    /**
     * Roles passed in as the roles_List extra; when non-empty they fill the role chips, and
     * getData queries workers for one of them directly instead of calling presenter.start().
     */
    List<RoleResponse.DatasBean> jumpRoleList = new ArrayList<>();

    /**
     * 选择用户的map集合
     */
    Map<String, Integer> selectMap;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_standard_woker;
    }

    @Override
    public void initVariable() {
        // Lets the first refreshList scroll past the header exactly once.
        isFirst = true;
        presenter = new NewWokerListPresenter(this);
        jjid = getIntent().getStringExtra("jjid");
        stepid = getIntent().getStringExtra("stepid");
        roleid = getIntent().getStringExtra("roleid");
        forAuxiliary = getIntent().getBooleanExtra("forAuxiliary", false);
        if (roleid != null) {
            selectid = roleid;
        }
        rolename = getIntent().getStringExtra("rolename");
        JJName = getIntent().getStringExtra("JJName");
        jumpRoleList = getIntent().getParcelableArrayListExtra("roles_List");
        isupdate = stepid == null ? false : true;
        presenter.setJJId(jjid);
        presenter.setStepId(stepid);
        presenter.setForAuxiliary(forAuxiliary);
        selectMap = new HashMap<>();
        // getParcelableArrayListExtra returns null when the extra is absent, so the copy is
        // guarded.
        if (jumpRoleList != null) {
            roleList.addAll(jumpRoleList);
        }

    }

    @Override
    public void initView() {
        initTitle();
        refreshView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        prlContent = (PullableRelativeLayout) findViewById(R.id.prl_content);
        lvList = (PullableListView) findViewById(R.id.lv_list);
        //设置刷新
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                presenter.loadMore();
            }
        });
        // Pull gestures on the wrapping layout defer to the list's own canPullDown and canPullUp
        // checks.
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
        adapter = new Adapter(this, datasBeanList);
        lvList.setAdapter(adapter);

        submit = (Button) findViewById(R.id.submit);

        //确认选择员工
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Auxiliary mode hands the chosen id back to the caller instead of posting.
                // selectid comes from the roleid extra or stays null; a null or empty selectid
                // shows a toast.
                if (forAuxiliary) {
                    if (!TextUtils.isEmpty(selectid)) {
                        Intent intent = new Intent();
                        intent.putExtra("selectAuxiliaryUserId", selectid);
                        intent.putExtra("forAuxiliary", forAuxiliary);
                        intent.putExtra("jjid", jjid);
                        intent.putExtra("JJName", JJName);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(NewWokerListActivity.this, "请选择指派人员！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // getSelectUsers returns "" when nothing is selected, for example when the
                    // map's only entry was toggled back to 0.
                    String userid = getSelectUsers();
                    if (StringUtils.isEmpty(userid)) {
                        showToast("请先选择要指派的工人");
                        return;
                    }
                    presenter.setPostWorker(userid, isupdate);
                    for (int i = 0; i < datasBeanList.size(); i++) {
                    }
                }
            }
        });
        // Header holding both chip grids; because it is added as a list header, worker rows start
        // at list position 1, which refreshList relies on.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_new_worker_list_item, null);
        jianliTitle = (TextView) headerView.findViewById(R.id.jianliTitle);
        roleTypeGridView = (RecyclerView) headerView.findViewById(R.id.roleTypeGridView);
        typeGridView = (RecyclerView) headerView.findViewById(R.id.typeGridView);
        typeList = new ArrayList<RoleResponse.DatasBean>();
        typeList.add(new RoleResponse.DatasBean(0, "全部", true));
        typeList.add(new RoleResponse.DatasBean(1, "曾指派过的工人", false));
        typeList.add(new RoleResponse.DatasBean(2, "本小区的工人", false));
        bindRoleAdapter();

        //布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        //纵向排列
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        //类型
        typeAdapter = new TypeAdapter(typeList, false);
        //绑定布局管理器
        typeGridView.setLayoutManager(gridLayoutManager);
        //绑定适配器
        typeGridView.setAdapter(typeAdapter);
        lvList.addHeaderView(headerView);
        // JIAN_LI users in auxiliary mode see only the title, with both filter grids hidden; every
        // other case shows the grids and hides the title.
        if (forAuxiliary) {
            if (UserHelper.getUser().userDuty==Role.JIAN_LI.getCode()){
                typeGridView.setVisibility(View.GONE);
                roleTypeGridView.setVisibility(View.GONE);
                jianliTitle.setVisibility(View.VISIBLE);
            }else {
                typeGridView.setVisibility(View.VISIBLE);
                roleTypeGridView.setVisibility(View.VISIBLE);
                jianliTitle.setVisibility(View.GONE);
            }
        } else {
            typeGridView.setVisibility(View.VISIBLE);
            roleTypeGridView.setVisibility(View.VISIBLE);
            jianliTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        getData();
    }

    private void getData() {
        // With passed-in roles, the role at currentRoleListPosition picks the workers to load;
        // otherwise loading is left to presenter.start().
        if (jumpRoleList != null && jumpRoleList.size() > 0) {
            presenter.setRoleId(jumpRoleList.get(currentRoleListPosition).RoleId + "");
            presenter.getNewAssignWoker();
        } else {
            presenter.start();
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
            @Override
            public void onSearch(String text) {
                presenter.setKeyWords(text);
            }
        });

        // The add button is omitted only for a JIAN_LI user in auxiliary mode.
        if (!forAuxiliary||UserHelper.getUser().userDuty!=Role.JIAN_LI.getCode()){
            /**
             * 标题加号监听
             */
            mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
                @Override
                public void onClick() {

                    // Today's date, formatted as year-month-day, goes to the add screen as Dates,
                    // along with jjid and the passed roles.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    String time = df.format(System.currentTimeMillis());
                    Intent intent = new Intent(NewWokerListActivity.this, OperateWorkerActivity.class);
                    intent.putExtra("jjid", jjid);
                    intent.putExtra("Dates", time);
                    intent.putParcelableArrayListExtra("roles_List", (ArrayList<? extends Parcelable>) jumpRoleList);
                    startActivityForResult(intent, START_CODE);

                }
            });
        }

    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void loadRoleData(List<RoleResponse.DatasBean> dataList) {
        // A null role list swaps in an empty worker list field and notifies the worker adapter,
        // leaving roleList and the chips unchanged.
        if (dataList == null) {
            datasBeanList = new ArrayList<>();
            adapter.notifyDataSetChanged();
            return;
        }
        if (dataList.size() > 0) {
            //默认选中先显示的第一个
            if (selectid == null || "".equals(selectid)) {
                dataList.get(0).isChecked = true;
            } else {
                for (int j = 0; j < dataList.size(); j++) {
                    if (selectid.equals(dataList.get(j).RoleId + "")) {
                        dataList.get(j).isChecked = true;
                    }
                }
            }
            //按选中的角色加载人员
            if (!(UserHelper.getUser().userDuty == Role.JIAN_LI.getCode() && forAuxiliary)) {
                presenter.setRoleId(TextUtils.isEmpty(selectid) ? dataList.get(0).RoleId + "" : selectid);
            }
        }
        // Refilled in place because roleAdapter holds this same list object.
        roleList.clear();
        roleList.addAll(dataList);
        bindRoleAdapter();
    }

    /**
     * Creates the five-column role grid on the first call and only notifies it afterwards, so the
     * adapter stays bound to roleList.
     */
    private void bindRoleAdapter() {
        if (roleAdapter == null) {
            //布局管理器
            GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 5);
            //纵向排列
            gridLayoutManager1.setOrientation(GridLayoutManager.VERTICAL);
            //角色
            roleAdapter = new TypeAdapter(roleList, true);
            //绑定布局管理器
            roleTypeGridView.setLayoutManager(gridLayoutManager1);
            //绑定适配器
            roleTypeGridView.setAdapter(roleAdapter);
        } else {
            roleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshList(List<NewWokerListResponse.DatasBean> dataList) {
        // A null result shows an empty list without re-applying selections.
        if (dataList == null) {
            datasBeanList = new ArrayList<>();
            adapter.setData(datasBeanList);
            adapter.replaceData(datasBeanList);
            return;
        }
        datasBeanList = dataList;
        adapter.setData(datasBeanList);

        adapter.replaceData(datasBeanList);
        // Re-marks rows whose user is in selectMap, so switches keep their state across reloads.
        selectUser(datasBeanList);
        if (isFirst) {
            // Position 1 is the first worker row, just below the header view.
            lvList.setSelection(1);
            isFirst = false;
        }
    }

    @Override
    public void loadMoreData(List<NewWokerListResponse.DatasBean> dataList) {
    }

    @Override
    public void stopRefresh() {
        // Ends both the refresh and the load-more indicators, whichever one is running.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public String getSearchKey() {
        return mTopBar.getFullSearchText();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    //角色和类型的筛选适配器
    class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {

        private List<RoleResponse.DatasBean> mRoleDatas = new ArrayList<>();
        /**
         * Index of the last clicked chip, 0 before any click; its checked flag is cleared on the
         * next click.
         */
        private int currentPosition;
        boolean flag;

        public TypeAdapter(List<RoleResponse.DatasBean> mRoleDatas, boolean flag) {
            this.mRoleDatas = mRoleDatas;
            this.flag = flag;
        }

        @Override
        public TypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_standard_person_type, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(TypeAdapter.ViewHolder holder, final int position) {
            // Names longer than four characters drop to text size 9; shorter names use 11.
            if (mRoleDatas.get(position).RoleName.length() > 4) {
                holder.tv_type.setTextSize(9);
            } else {
                holder.tv_type.setTextSize(11);
            }
            holder.tv_type.setText(mRoleDatas.get(position).RoleName);
            if (mRoleDatas.get(position).isChecked == true) {
                holder.tv_type.setSelected(true);
            } else {
                holder.tv_type.setSelected(false);
            }
            holder.tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the previous chip's flag, checks this one and redraws the whole grid
                    // before notifying the presenter.
                    mRoleDatas.get(currentPosition).isChecked = false;
                    currentPosition = position;
                    mRoleDatas.get(position).isChecked = true;
                    notifyDataSetChanged();
                    if (flag) {
                        // Role clicks also move currentRoleListPosition, so a later getData with
                        // passed-in roles uses the role at this index of jumpRoleList.
                        currentRoleListPosition = position;
                        presenter.setRoleId(String.valueOf(mRoleDatas.get(position).RoleId));
                    } else {
                        presenter.setTypeId(String.valueOf(mRoleDatas.get(position).RoleId));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mRoleDatas.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_type;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            }
        }
    }

    /**
     * Shows only the rows of datasBeanList whose getRoleName equals the argument, after re-marking
     * selections; an empty argument restores the full list.
     */
    public void filterData(String roleId) {
        if (TextUtils.isEmpty(roleId)) {
            adapter.replaceData(datasBeanList);
            return;
        }
        currentRoleId = roleId;
        List<NewWokerListResponse.DatasBean> userList = new ArrayList<>();
        for (NewWokerListResponse.DatasBean userListBean : datasBeanList) {
            if (userListBean.getRoleName().equals(roleId)) {
                userList.add(userListBean);
            }
        }
        selectUser(userList);
        adapter.replaceData(userList);
    }

    //将已选的用户标记为选中用户
    private void selectUser(List<NewWokerListResponse.DatasBean> userList) {
        // Each row's IsSelected becomes 1 if any map value matches its userId and 0 otherwise; an
        // empty selectMap leaves every row's flag as it was.
        for (NewWokerListResponse.DatasBean userListBean : userList) {
            for (Map.Entry<String, Integer> entry : selectMap.entrySet()) {
                if (entry.getValue() == userListBean.userId) {
                    userListBean.IsSelected = 1;
                    break;
                }
                userListBean.IsSelected = 0;
            }
        }
    }

    /**
     * Toggles a selection keyed by the row's role name. A user already among the values sets that
     * role's entry to 0; otherwise the user replaces whatever was stored for the role. For
     * example, with {"A":12}, tapping user 12 of role A gives {"A":0}, while tapping user 15 of
     * role A gives {"A":15}. The list is then narrowed to that role.
     */
    public void setSelectUser(NewWokerListResponse.DatasBean userListBean) {
        if (selectMap == null) {
            selectMap = new HashMap<>();
        }
        Collection<Integer> co = selectMap.values();
        for (Integer integer : co) {
            if (userListBean.userId == integer) {
                selectMap.put(userListBean.getRoleName(), 0);
                filterData(userListBean.getRoleName());
                return;
            }
        }
        selectMap.put(userListBean.getRoleName(), userListBean.userId);
        filterData(userListBean.getRoleName());
    }

    //将选中的员工id拼接为逗号分隔的字符串
    private String getSelectUsers() {
        // Joins the non-zero values with commas and drops the trailing comma. For example, {A:12,
        // B:0, C:7} yields "12,7" or "7,12", depending on HashMap order. A lone 0 entry, or an
        // all-zero map, returns "".
        StringBuffer sb = new StringBuffer();
        Collection<Integer> co = selectMap.values();
        for (Integer value : co) {
            if (value != 0) {
                sb.append(value + ",");
            } else {
                if (selectMap.size() == 1) {
                    return "";
                }
            }
        }
        if (TextUtils.isEmpty(sb)) {
            return "";
        }
        String result = sb.toString().substring(0, sb.toString().length() - 1);
        return result;
    }

    /**
     * Worker row adapter; mDatas mirrors the list last passed to setData, while the activity
     * changes the shown rows through CommonAdapter's replaceData.
     */
    class Adapter extends CommonAdapter<NewWokerListResponse.DatasBean> {


        List<NewWokerListResponse.DatasBean> mDatas;

        public void setData(List<NewWokerListResponse.DatasBean> datasBeanList) {
            mDatas = datasBeanList;
        }

        /**
         * True only while bindData sets a switch's state itself, so the listener ignores that
         * programmatic change and leaves the selection alone.
         */
        boolean canupdata;

        public Adapter(Context context, List<NewWokerListResponse.DatasBean> datas) {
            super(context, datas);
            mDatas = datas;

        }

        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, final NewWokerListResponse.DatasBean item) {
            RoundImageView iv_head_img = (RoundImageView) holder.getView(R.id.iv_head_img);
            TextView tv_nick = (TextView) holder.getView(R.id.tv_nick);
            TextView tv_type = (TextView) holder.getView(R.id.tv_type);
            ImageView iv_telephone = (ImageView) holder.getView(R.id.iv_telephone);
            RatingBar rb_score = (RatingBar) holder.getView(R.id.rb_score);
            TextView tv_score = (TextView) holder.getView(R.id.tv_score);
            TextView tv_total = (TextView) holder.getView(R.id.tv_total);
            RelativeLayout layout_content = (RelativeLayout) holder.getView(R.id.layout_content);
            SwitchButton sb_pass = (SwitchButton) holder.getView(R.id.sb_pass);

            // Each row's content is stretched to the full screen width.
            final int width = getResources().getDisplayMetrics().widthPixels;
            layout_content.getLayoutParams().width = width;

            tv_nick.setText(item.userNickName);
            tv_type.setText("(" + item.RoleName + ")");
            tv_score.setText(String.valueOf(item.Score));
            tv_total.setText(String.valueOf(item.JJTotal));
            ImageLoaderTools.loadImage(item.userImg, iv_head_img);

            iv_telephone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the dialer prefilled with the user's number rather than placing the
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                            + item.userTel));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });

            // The rating bar receives twice the score, e.g. a Score of 2 shows as 4.
            rb_score.setRating(item.Score * 2);
            int position = holder.getmPosition();
            // Detaches the recycled switch's previous listener, tied to its old row, before the
            // new one is attached.
            sb_pass.setOnCheckedChangeListener(null);
            sb_pass.setTag(holder.getmPosition());
            sb_pass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int position = (Integer) buttonView.getTag();
                    // Only user taps reach setSelectUser; the setChecked calls below are skipped
                    // because canupdata is true while they run.
                    if (!canupdata) {
                        setSelectUser(item);
                    }
                }
            });
            canupdata = true;
            if (item.IsSelected == 1) {
                sb_pass.setChecked(true);

            } else {
                sb_pass.setChecked(false);
            }
            canupdata = false;
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_item;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return, whatever the request or result code.
        getData();
    }
}
