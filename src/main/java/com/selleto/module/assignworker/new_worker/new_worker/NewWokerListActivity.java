/*
 * Screen for picking workers for an assignment. It reads assignment ids and flags from the
 * launching Intent, hands them to a presenter, and shows the presenter's results in a
 * pull-to-refresh list. The list is headed by two grids of filter chips: a fixed type filter, and
 * a role filter filled by loadRoleData. Toggling a worker's switch records the choice in selectMap
 * and re-filters the list to that worker's role. Submit either returns the chosen id to the caller
 * when forAuxiliary is set, or sends the comma-joined ids to the presenter, which answers through
 * assignSuccess. initView and initTitle read the presenter and flags that initVariable sets.
 */
package com.selleto.module.assignworker.new_worker.new_worker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.assignworker.new_worker.NewAssignWorkerActivity;
import com.selleto.module.assignworker.operate_worker.OperateWorkerActivity;
import com.selleto.module.assignworkerlibrary.R;
import com.selleto.module.assignworkerlibrary.new_worker.new_worker.NewWokerListResponse;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.kyleduo.switchbutton.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewWokerListActivity extends BaseActivity implements NewWokerListContract.View {
    PullableListView lvList;
    PullToRefreshLayout refreshView;
    /**
     * True until the first non-null refreshList, which then scrolls past the header row exactly
     * once.
     */
    boolean isFirst;
    NewWokerListContract.Presenter presenter;
    PullableRelativeLayout prlContent;
    Adapter adapter;
    RecyclerView typeGridView;
    RecyclerView roleTypeGridView;
    TypeAdapter typeAdapter;
    TypeAdapter roleAdapter;
    List<RoleResponse.DatasBean> typeList = new ArrayList<>();
    List<RoleResponse.DatasBean> roleList = new ArrayList<>();
    Button submit;
    View headerView;
    TextView jianliTitle;
    GridView wokerTypeGridView;
    RadioButton all, wokered, selfCommunity;
    /**
     * Request code for OperateWorkerActivity; onActivityResult reloads the list whatever code
     * comes back.
     */
    public static final int START_CODE = 400;

    /**
     * A value of 0 marks a role whose worker was deselected; getSelectUsers skips those entries.
     */
    Map<String, Integer> selectMap;//选中人员，role:userid
    private int no_jiedian;
    private String stepid;
    private String jjid;
    private String roleid;
    /**
     * Id of the last selected user as a string; it starts as the roleid extra and is what the
     * auxiliary submit returns.
     */
    private String selectid;
    private String rolename;
    List<NewWokerListResponse.DatasBean> datasBeanList = new ArrayList<>();
    private String currentRoleId;
    boolean forAuxiliary;
    private String JJName;
    /**
     * True when a stepid extra was supplied; passed to setPostWorker on submit.
     */
    private boolean isupdate;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_standard_woker;
    }

    @Override
    public void initVariable() {
        isFirst = true;
        presenter = new NewWokerListPresenter(this);
        // Defaults to 0, which is the value that shows the extra right-hand button in initTitle.
        no_jiedian = getIntent().getIntExtra("no_jiedian", 0);
        jjid = getIntent().getStringExtra("jjid");
        stepid = getIntent().getStringExtra("stepid");
        roleid = getIntent().getStringExtra("roleid");
        forAuxiliary = getIntent().getBooleanExtra("forAuxiliary", false);
        if (roleid != null) {
            selectid = roleid;
        }
        rolename = getIntent().getStringExtra("rolename");
        JJName = getIntent().getStringExtra("JJName");
        isupdate = null == stepid ? false : true;

        presenter.setJJId(jjid);
        presenter.setStepId(stepid);
        presenter.setForAuxiliary(forAuxiliary);
        selectMap = new HashMap<>();
    }

    @Override
    public void initView() {
        initTitle();
        refreshView = findViewById(R.id.refresh_view);
        prlContent = findViewById(R.id.prl_content);

        lvList = findViewById(R.id.lv_list);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                presenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                presenter.loadMore();
            }
        });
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
        adapter = new NewWokerListActivity.Adapter(this, datasBeanList);
        lvList.setAdapter(adapter);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In auxiliary mode nothing is posted here; the chosen id goes back to the caller
                // through setResult.
                if (forAuxiliary) {
                    // A null or empty selectid shows a prompt instead of finishing.
                    if (!"".equals(selectid) && selectid != null) {
                        Intent intent = new Intent();
                        intent.putExtra("selectAuxiliaryUserId", selectid);
                        intent.putExtra("forAuxiliary", forAuxiliary);
                        intent.putExtra("jjid", jjid);
                        intent.putExtra("JJName", JJName);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(NewWokerListActivity.this, "请选择指派人员！", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Non-auxiliary submit sends every non-zero id in selectMap, joined with
                    // commas.
                    String userid = getSelectUsers();
                    presenter.setPostWorker(userid, isupdate);
                    for (int i = 0; i < datasBeanList.size(); i++) {

                    }
                }
            }
        });

        // The header holds both chip grids and becomes row 0 of the list, which is why refreshList
        // later selects position 1.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_new_worker_list_item, null);
        jianliTitle = headerView.findViewById(R.id.jianliTitle);
        roleTypeGridView = headerView.findViewById(R.id.roleTypeGridView);
        typeGridView = headerView.findViewById(R.id.typeGridView);
        // Chip ids 0, 1 and 2 match the type codes that setTypeId accepts, and the first chip
        // starts checked.
        typeList = new ArrayList<>();
        typeList.add(new RoleResponse.DatasBean(0, "全部", true));
        typeList.add(new RoleResponse.DatasBean(1, "曾指派过的工人", false));
        typeList.add(new RoleResponse.DatasBean(2, "本小区的工人", false));

        // Both grids lay out five chips per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(NewWokerListActivity.this, 5);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        typeAdapter = new TypeAdapter(typeList, false);
        typeGridView.setLayoutManager(gridLayoutManager);
        typeGridView.setAdapter(typeAdapter);

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(NewWokerListActivity.this, 5);
        gridLayoutManager1.setOrientation(GridLayoutManager.VERTICAL);
        roleAdapter = new TypeAdapter(roleList, true);
        roleTypeGridView.setLayoutManager(gridLayoutManager1);
        roleTypeGridView.setAdapter(roleAdapter);

        lvList.addHeaderView(headerView);
        jianliTitle.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        presenter.start();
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
        // The add button is hidden only when forAuxiliary is set and the current user's duty is
        // Role.JIAN_LI.
        if (!forAuxiliary || UserHelper.getUser().userDuty != Role.JIAN_LI.getCode()) {
            mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
                @Override
                public void onClick() {
                    // Passes today's date in yyyy-MM-dd form along with jjid to the worker
                    // creation screen.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    String time = df.format(System.currentTimeMillis());
                    Intent intent = new Intent(NewWokerListActivity.this, OperateWorkerActivity.class);
                    intent.putExtra("jjid", jjid);
                    intent.putExtra("Dates", time);
                    startActivityForResult(intent, START_CODE);
                }
            });
        }


        if (no_jiedian == 0) {
            mTopBar.addRightBtn(R.mipmap.cz_icon_box, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("JJId", StringUtils.parseInt(jjid));
                    Launcher.openActivity(NewWokerListActivity.this, VWLHelper.getCraftStepPage(), bundle);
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
        // A null result only resets the worker list reference; the role grid keeps its previous
        // chips.
        if (dataList == null) {
            datasBeanList = new ArrayList<>();
            adapter.notifyDataSetChanged();
            return;
        } else {
            if (dataList.size() > 0) {
                // The first role is pre-checked, which matches TypeAdapter's currentPosition
                // starting at 0, so the first click unchecks the right chip.
                dataList.get(0).isChecked = true;
                // The first role is applied as a presenter filter unless this is auxiliary mode
                // for a JIAN_LI user.
                if (UserHelper.getUser().userDuty != Role.JIAN_LI.getCode() || !forAuxiliary) {
                    presenter.setRoleId(String.valueOf(dataList.get(0).RoleId));
                }
            }
            // A new adapter replaces the old one, so the grid shows the new list.
            roleAdapter = new TypeAdapter(dataList, true);
            roleTypeGridView.setAdapter(roleAdapter);
        }
    }

    @Override
    public void loadMoreData(List<NewWokerListResponse.DatasBean> dataList) {

    }

    @Override
    public void refreshList(List<NewWokerListResponse.DatasBean> dataList) {
        if (dataList == null) {
            datasBeanList = new ArrayList<>();
            adapter.setData(datasBeanList);
            adapter.replaceData(datasBeanList);
        } else {
            // The presenter's list becomes the backing list, and selectUser then restores Assign
            // flags from selectMap so choices survive a reload or search.
            datasBeanList = dataList;
            adapter.setData(datasBeanList);
            adapter.replaceData(datasBeanList);
            selectUser(datasBeanList);
            if (isFirst) {
                lvList.setSelection(1);
                isFirst = false;
            }
        }
    }

    /**
     * Empty input shows the full list; otherwise it keeps only entries whose getRoleName equals
     * the argument and re-applies the selection flags.
     */
    public void filterData(String roleId) {
        if (TextUtils.isEmpty(roleId)) {
            adapter.replaceData(datasBeanList);
        } else {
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
    }

    /**
     * Sets Assign to true for each bean whose userId appears among selectMap's values, and records
     * that id in selectid. For example, with the map {A:5, B:0}, the bean with userId 5 becomes
     * assigned and selectid becomes "5". With an empty map the inner loop never runs, so Assign
     * keeps its old value.
     */
    private void selectUser(List<NewWokerListResponse.DatasBean> userList) {
        for (NewWokerListResponse.DatasBean userListBean : userList) {
            for (Map.Entry<String, Integer> entry : selectMap.entrySet()) {
                if (entry.getValue() == (userListBean.userId)) {
                    userListBean.Assign = true;
                    selectid = userListBean.getUserId() + "";
                    break;
                } else {
                    userListBean.Assign = false;
                }
            }
        }
    }

    /**
     * Toggles a worker, keeping at most one per role name. Take the map {Mason:7}: tapping user 9
     * of role Mason gives {Mason:9}, and tapping 9 again gives {Mason:0}. Each toggle ends by
     * filtering the list to that role.
     */
    public void setSelectUser(NewWokerListResponse.DatasBean userListBean) {
        if (selectMap == null) {
            selectMap = new HashMap<>();
        }
        for (Integer integer : selectMap.values()) {
            if (userListBean.userId == integer) {
                selectMap.put(userListBean.getRoleName(), 0);
                // Deselecting the current selectid falls back to the roleid extra.
                if ((userListBean.getUserId() + "").equals(selectid)) {
                    selectid = roleid;
                }
                filterData(userListBean.getRoleName());
                return;
            }
        }
        selectMap.put(userListBean.getRoleName(), userListBean.userId);
        filterData(userListBean.getRoleName());
    }

    /**
     * Joins the non-zero values in HashMap iteration order; for example, {A:5, B:8} gives "5,8" or
     * "8,5". A map that is empty, or holds a single entry of 0, yields "".
     */
    private String getSelectUsers() {
        StringBuffer sb = new StringBuffer();
        for (Integer value : selectMap.values()) {
            if (value != 0) {
                sb.append(value + ",");
            } else {
                if (selectMap.size() == 1) {
                    return "";
                }
            }
        }
        if (TextUtils.isEmpty(sb))
            return "";
        // Drops the trailing comma that the loop appended after the last id.
        String result = sb.toString().substring(0, sb.toString().length() - 1);
        return result;
    }

    @Override
    public void stopRefresh() {
        // Both finish calls are made so that whichever gesture, refresh or load-more, started the
        // request is closed.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);

    }

    @Override
    public String getSearchKey() {
        return mTopBar.getFullSearchText();
    }

    /**
     * 指派成功
     */
    @Override
    public void assignSuccess() {
        Intent intent = new Intent(this, NewAssignWorkerActivity.class);
        // jjid must be a numeric string here, because Integer.parseInt throws on null or
        // non-numeric text.
        intent.putExtra("JJId", Integer.parseInt(jjid));
        intent.putExtra("JJName", JJName);
        startActivity(intent);
        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any returned activity, including a cancelled one, so workers added on the
        // other screen appear.
        presenter.start();
    }

    /**
     * 人员类型
     */
    class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {
        private List<RoleResponse.DatasBean> mRoleDatas = new ArrayList<>();
        /**
         * True sends chip clicks to setRoleId; false sends them to setTypeId.
         */
        boolean flag;//点击刷新区分
        /**
         * Index of the checked chip; it starts at 0 to match the pre-checked first entry.
         */
        private int currentPosition;

        public TypeAdapter(List<RoleResponse.DatasBean> mRoleDatas, boolean flag) {
            this.mRoleDatas = mRoleDatas;
            this.flag = flag;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_standard_person_type, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Names longer than four characters use 9sp text; shorter ones use 11sp.
            if (mRoleDatas.get(position).RoleName.length() > 4) {
                holder.tv_type.setTextSize(9);
            } else {
                holder.tv_type.setTextSize(11);
            }
            holder.tv_type.setText(mRoleDatas.get(position).RoleName);
            if (mRoleDatas.get(position).isChecked) {
                holder.tv_type.setSelected(true);
            } else {
                holder.tv_type.setSelected(false);
            }
            holder.tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecking the previous chip before checking the tapped one keeps a single
                    // chip checked at a time.
                    mRoleDatas.get(currentPosition).isChecked = false;
                    currentPosition = position;
                    mRoleDatas.get(position).isChecked = true;
                    notifyDataSetChanged();
                    if (flag) {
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
                tv_type = itemView.findViewById(R.id.tv_type);
            }
        }
    }

    /**
     * Binds one worker row with contact, score and assignment switch; mDatas tracks the list last
     * given through setData.
     */
    class Adapter extends CommonAdapter<NewWokerListResponse.DatasBean> {
        List<NewWokerListResponse.DatasBean> mDatas;

        public void setData(List<NewWokerListResponse.DatasBean> mDatas) {
            this.mDatas = mDatas;
        }

        public Adapter(Context context, List<NewWokerListResponse.DatasBean> datas) {
            super(context, datas);
            mDatas = datas;
        }

        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, final NewWokerListResponse.DatasBean item) {
            RoundImageView iv_head_img = holder.getView(R.id.iv_head_img);
            TextView tv_nick = holder.getView(R.id.tv_nick);
            TextView tv_type = holder.getView(R.id.tv_type);
            ImageView iv_telephone = holder.getView(R.id.iv_telephone);
            RatingBar rb_score = holder.getView(R.id.rb_score);
            TextView tv_score = holder.getView(R.id.tv_score);
            TextView tv_total = holder.getView(R.id.tv_total);
            RelativeLayout layout_content = holder.getView(R.id.layout_content);
            SwitchButton sb_pass = holder.getView(R.id.sb_pass);

            // Each row's content is stretched to the full screen width.
            layout_content.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
            tv_nick.setText(item.userNickName);
            tv_type.setText("(" + item.RoleName + ")");
            tv_score.setText(String.valueOf(item.Score));
            tv_total.setText(String.valueOf(item.JJTotal));
            ImageLoaderTools.loadImage(item.userImg, iv_head_img);
            iv_telephone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.userTel));
                    // FLAG_ACTIVITY_NEW_TASK lets the dial intent start from the adapter's stored
                    // context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
            // The rating bar shows twice the score; for example, a score of 2 shows as 4.
            rb_score.setRating(item.Score * 2);
            final int i = holder.getmPosition();
            // Clearing the listener first stops a recycled row's old listener from firing for the
            // new item.
            sb_pass.setOnCheckedChangeListener(null);
            sb_pass.setTag(holder.getmPosition());
            sb_pass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    int position = (int) compoundButton.getTag();
                    // ignore changes made programmatically while binding
                    if (!canupdata) {
                        setSelectUser(item);
                    }
                }
            });
            // canupdata stays true only around setChecked so that the listener skips this change;
            // it must be reset to false afterwards, or user taps would be ignored too.
            canupdata = true;
            sb_pass.setChecked(item.Assign);
            canupdata = false;
        }

        boolean canupdata;

        @Override
        public int getLayoutId() {
            return R.layout.layout_item;
        }
    }

}
