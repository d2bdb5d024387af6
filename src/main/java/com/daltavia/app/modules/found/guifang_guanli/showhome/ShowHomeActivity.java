/*
 * Shows a pull-to-refresh list of rows that ShowHomePresenter delivers through refreshList and
 * loadMoreData, in one of two modes chosen by the "from" intent extra. In mode 1 the screen has a
 * plain title, load-more is turned off, and each row shows a fixed status text. In any other mode
 * the top bar gets a search box and a region popup, a list header offers qualified-type, role and
 * year/month filters, and each row has a switch that reports its qualification back through the
 * presenter. Each filter setter and the presenter's start call are what trigger reloads.
 * initVariable must run before initTitle and initView, because both read from and the list views
 * it looks up.
 */
package com.daltavia.app.modules.found.guifang_guanli.showhome;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.kyleduo.switchbutton.SwitchButton;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.guifang_guanli.KnotParagraphRole;
import com.daltavia.app.modules.worksite.ECShootPageActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 规范管理-秀新家奖
 * from 1 秀新家奖 ，from 0  规范管理-》秀新家奖
 */
public class ShowHomeActivity extends BaseActivity implements ShowHomeContract.View {

    /**
     * Looked up by id in initVariable; the layout root is also the parent view for the region
     * popup.
     */
    LinearLayout activity_standard_person;
    PullableListView lvList;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout refreshView;
    /**
     * Launch code for the shoot page; onActivityResult reloads the list when a result comes back
     * with this code.
     */
    private static final int REQUEST_CODE = 520;
    private ShowHomePresenter mPresenter;
    /**
     * Backing list handed to Adapter when it is built in initVariable.
     */
    private List<ShowHomeResponse.DatasBean> mDatas;
    private Adapter mAdapter;
    private TypeAdapter typeAdapter;
    private RecyclerView rlvType;
    private RecyclerView photoType;
    View headerView;
    private HeaderHolder headerHolder;
    /**
     * While true, the HeaderHolder constructor sends the current year and month to the presenter;
     * initView clears it only on the begin-date path.
     */
    private boolean isFirstStart = true;
    private boolean isdouc = false;
    private int from; // 1 秀新家奖 ，0 规范管理-》秀新家奖
    private String beginDate;
    private String endDate;
    /**
     * Holds the 1-based month as text: the current calendar month when the header is built, then
     * the tapped month view's label without 月.
     */
    String month;
    private CitySelectorFullNetPopup popupWindow;
    private TextView tv_year;
    /**
     * True until the first non-null refreshList, which then may scroll the list once and clear the
     * flag.
     */
    boolean firstOpen;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_standard_kont_paragraph;
    }

    /**
     * Must run first: it reads the views and the "from" extra that initTitle and initView depend
     * on.
     */
    @Override
    public void initVariable() {
        activity_standard_person = (LinearLayout) findView(R.id.activity_standard_person);
        lvList = (PullableListView) findView(R.id.lv_list);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        // With no extra the value is 0, so the management mode with header and search is the
        // default.
        from = getIntent().getIntExtra("from", 0);
        mDatas = new ArrayList<>();
        mAdapter = new Adapter(this, mDatas);
        firstOpen = true;
    }


    @Override
    public void initData() {

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        if (from == 1) {//进入秀新家奖
            mTopBar.setText("秀新家奖");
        } else {//从规范管理进入
            // The search and region callbacks use mPresenter, which initView creates after this
            // method returns; they only run later on user input.
            mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
                @Override
                public void onSearch(String text) {
                    mPresenter.setKeyWords(text);
                }
            });
            mTopBar.addRightBtn(R.mipmap.icon_position_normal, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCityPopupWindow(activity_standard_person, mTopBar);
                }
            });
        }
    }

    @Override
    public void initView() {
        initTitle();
        tv_year = (TextView) findView(R.id.tv_year);
        mPresenter = new ShowHomePresenter(this);
        // The mode is passed on before start so the presenter's first load already knows it.
        mPresenter.setFrom(from);
        //如果是规范管理的话：头部显示选择框
        if (from == 0) {
            // initHeader adds the header before setAdapter below; older ListView versions reject a
            // header added after an adapter is set.
            initHeader();
        }
        // Pull-down restarts loading through start, and pull-up asks the presenter for the next
        // batch through loadMore.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.loadMore();
            }
        });
        // The container only starts a pull gesture when the list itself reports it is at the
        // matching edge.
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
        lvList.setAdapter(mAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views take the first list positions, so taps on them are ignored and
                // later positions are shifted by the header count. With the one mode-0 header,
                // position 3 reads adapter item 2; with no header it reads item 3.
                if (position < lvList.getHeaderViewsCount()) {
                    return;
                }
                ShootPageBundle bundle = new ShootPageBundle();
                bundle.JJId = mAdapter.getItem(position - lvList.getHeaderViewsCount()).JJId;
                bundle.JJParticularsName = mAdapter.getItem(position - lvList.getHeaderViewsCount()).JJName;
                bundle.stepId = mAdapter.getItem(position - lvList.getHeaderViewsCount()).PhotosFolderId;
                // The shoot page is told to upload a location only when the row has a non-empty
                // Intro.
                bundle.isUploadLocation = !TextUtils.isEmpty(mAdapter.getItem(position - lvList.getHeaderViewsCount()).Intro);
                bundle.from = 520;
                Intent intent = new Intent(ShowHomeActivity.this, ECShootPageActivity.class);
                intent.putExtra("ShootPageBundle", bundle);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        // Date-range path: when beginDate is set, the presenter gets the range instead of a month,
        // and the month picker is swapped for a text showing both dates as yyyy年MM月dd日 joined by a
        // hyphen. It uses headerHolder, which initHeader creates only in mode 0.
        if (!TextUtils.isEmpty(beginDate)) {
            isFirstStart = false;
            mPresenter.setDate(beginDate, endDate);
            //显示已经选择的日期
            headerHolder.rl_set_date.setVisibility(View.GONE);
            headerHolder.ll_month.setVisibility(View.GONE);
            headerHolder.tv_set_date.setVisibility(View.VISIBLE);
            headerHolder.tv_set_date.setText(DateUtils.getDateAfterAdd(beginDate, 0, "yyyy年MM月dd日") + "-" + DateUtils.getDateAfterAdd(endDate, 0, "yyyy年MM月dd日"));
        }
        // Mode 1 shows a single list with no paging.
        if (from == 1) {//秀新家奖进入 不上拉加载
            lvList.setCanPullUp(false);
        }
        // First load, using whatever filters the header constructor and the date path have set.
        mPresenter.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, triggers a full reload.
        if (requestCode == REQUEST_CODE) {
            mPresenter.start();
        }
    }

    @Override
    public void loadRoleData(List<KnotParagraphRole.DatasBean> dataList) {
        // The first role is pre-checked, and the new TypeAdapter starts with currentPosition 0, so
        // its single selection is consistent. A null or empty list keeps the previous adapter.
        // This relies on rlvType, which initHeader sets up.
        if (dataList != null && dataList.size() > 0) {
            dataList.get(0).isChecked = true;
            typeAdapter = new TypeAdapter(dataList);
            rlvType.setAdapter(typeAdapter);
        }
    }

    @Override
    public void setShowHomeSuccess() {
        // Called after a row switch change is saved; reloading makes the list show the stored
        // state.
        showToast("设置成功");
        mPresenter.start();
    }

    private void initHeader() {
        // The header view is inflated and bound only once and reused on later calls.
        if (headerView == null) {
            headerView = View.inflate(this, R.layout.header_show_home_manager, null);
            headerHolder = new HeaderHolder(headerView);
        }
        // Role chips are laid out five per row.
        GridLayoutManager rlvTypeLayoutManager = new GridLayoutManager(this, 5);
        rlvTypeLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Starts empty so the grid can show before roles arrive; loadRoleData later replaces this
        // adapter.
        typeAdapter = new TypeAdapter(new ArrayList<KnotParagraphRole.DatasBean>());
        rlvType = (RecyclerView) headerView.findViewById(R.id.typeType);
        rlvType.setLayoutManager(rlvTypeLayoutManager);
        rlvType.setAdapter(typeAdapter);
        lvList.addHeaderView(headerView);// 头部
    }

    /**
     * Binds the filter header. Its three type buttons act as one radio group, the twelve month
     * views as another, and the year arrows step the displayed year. Every change is pushed to the
     * presenter at once.
     */
    class HeaderHolder {
        @BindView(R.id.typeAll)
        TextView typeAll;
        @BindView(R.id.typeStandard)
        TextView typeStandard;
        @BindView(R.id.typeNotStandard)
        TextView typeNotStandard;
        @BindView(R.id.ll_month)
        LinearLayout ll_month;
        @BindView(R.id.tv_1)
        TextView tv1;
        @BindView(R.id.tv_10)
        TextView tv10;
        @BindView(R.id.tv_11)
        TextView tv11;
        @BindView(R.id.tv_12)
        TextView tv12;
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
        @BindView(R.id.tv_year)
        TextView tv_year;
        @BindView(R.id.ll_last)
        LinearLayout ll_last;
        @BindView(R.id.ll_next)
        LinearLayout ll_next;
        @BindView(R.id.tv_all)
        TextView tvAll;
        List<TextView> textViewList;
        @BindView(R.id.rl_set_date)
        RelativeLayout rl_set_date;
        @BindView(R.id.tv_set_date)
        TextView tv_set_date;
        private TextView currentTv;

        HeaderHolder(View view) {
            ButterKnife.bind(this, view);
            // Filled in order tv1 to tv12, so index 0 is January and matches Calendar's zero-based
            // MONTH.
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
            typeAll.setSelected(true);
            //选择全部
            typeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeAll.setSelected(true);
                    typeStandard.setSelected(false);
                    typeNotStandard.setSelected(false);
                    mPresenter.setQualifiedType("0");
                }
            });
            //选择合格
            typeStandard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeAll.setSelected(false);
                    typeStandard.setSelected(true);
                    typeNotStandard.setSelected(false);
                    mPresenter.setQualifiedType("1");
                }
            });
            //选择不合格
            typeNotStandard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeAll.setSelected(false);
                    typeStandard.setSelected(false);
                    typeNotStandard.setSelected(true);
                    mPresenter.setQualifiedType("2");
                }
            });
            // When Calendar.MONTH is 2, the field month becomes "3", while the local int month
            // stays 2 and selects textViewList.get(2), which is tv3. The local variable hides the
            // field below this point.
            Calendar c = Calendar.getInstance();
            month = String.valueOf(c.get(Calendar.MONTH) + 1);
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            tv_year.setText(year + "年");
            currentTv = textViewList.get(month);
            currentTv.setSelected(true);
            if (isFirstStart) {
                // The values sent are the year text without 年 and the selected view's label
                // without 月, so month labels must be a number followed by 月.
                mPresenter.setMonth(tv_year.getText().toString().replace("年", ""), currentTv.getText().toString().replace("月", ""));
            }
        }

        /**
         * 获取当前的年份
         */
        public String getCurrentYear() {
            return tv_year.getText().toString().replace("年", "");
        }

        /**
         * 获取当前的月份
         */
        public String getCurrentMonth() {
            return currentTv.getText().toString().replace("月", "");
        }

        /**
         * Although bound to the month views and tv_all too, only the two arrows act here; the year
         * is parsed from the text before 年. For example, N年 becomes N-1年 or N+1年, and the selected
         * month is re-sent with the new year.
         */
        @OnClick({R.id.ll_last, R.id.ll_next, R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12})
        public void changeYear(View view) {
            String year = tv_year.getText().toString().split("年")[0];
            switch (view.getId()) {
                case R.id.ll_last:
                    tv_year.setText((Integer.parseInt(year) - 1) + "年");
                    mPresenter.setMonth(getCurrentYear(), getCurrentMonth());
                    break;
                case R.id.ll_next:
                    tv_year.setText((Integer.parseInt(year) + 1) + "年");
                    mPresenter.setMonth(getCurrentYear(), getCurrentMonth());
                    break;
            }
        }

        @OnClick({R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12})
        public void onClick(View view) {
            // Moves the selection from the previous view to the tapped one and records its label
            // as the month. tv_all goes through the same path, so its text, minus any 月, is sent
            // as the month.
            currentTv.setSelected(false);
            currentTv = (TextView) view;
            currentTv.setSelected(true);
            month = ((TextView) view).getText().toString().replace("月", "");
            mPresenter.setMonth(tv_year.getText().toString().replace("年", ""), month);
            switch (view.getId()) {
                default:
                    break;
            }
        }
    }

    /**
     * Single-choice role grid: currentPosition tracks the checked item. A tap clears that item,
     * checks the tapped one, redraws all, and sends the role's RoleId and JlUserId as strings.
     * Tapping index 3 while index 0 is checked clears 0 and checks 3.
     */
    class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {
        List<KnotParagraphRole.DatasBean> mRoleDatas;
        private int currentPosition;

        public TypeAdapter(List<KnotParagraphRole.DatasBean> roleBeanList) {
            mRoleDatas = roleBeanList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_standard_person_type, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tv_type.setText(mRoleDatas.get(position).RoleName);
            // The selected state comes from isChecked, so recycled chips always reflect the model.
            if (mRoleDatas.get(position).isChecked) {
                holder.tv_type.setSelected(true);
            } else {
                holder.tv_type.setSelected(false);
            }
            holder.tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRoleDatas.get(currentPosition).isChecked = false;
                    currentPosition = position;
                    mRoleDatas.get(position).isChecked = true;
                    notifyDataSetChanged();
                    mPresenter.setRole(String.valueOf(mRoleDatas.get(position).RoleId), String.valueOf(mRoleDatas.get(position).JlUserId));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mRoleDatas.size();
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

    /**
     * Opens the region picker under the anchor. Without a network it shows a toast and stops. The
     * popup is created once with the current user's id and then reused.
     */
    public void showCityPopupWindow(View parentView, View anchor) {
        if (!NetUtils.isConnected(this, true)) {
            ToastUtil.showMessage(this, "请检查您的网络连接");
            return;
        }
        // A popup that is already showing is closed first, so it is shown again fresh at the
        // anchor.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (popupWindow == null) {
            popupWindow = new CitySelectorFullNetPopup(this, parentView, UserHelper.getUser().id + "", true);
            popupWindow.setOnSubmitListener(new CitySelectorFullNetPopup.OnSubmitListener() {
                @Override
                public void onSubmitContent(int content, int contentType, boolean searchStatus) {
                    // 0 省，1 市，2 组，3 门店
                    switch (contentType) {
                        case 0:
                            // Each level sets its own id on the presenter; a contentType outside 0
                            // to 3 sets nothing.
                            mPresenter.setProvinceId(content);
                            break;
                        case 1:
                            mPresenter.setCityId(content);
                            break;
                        case 2:
                            mPresenter.setZuid(content);
                            break;
                        case 3:
                            mPresenter.setMdId(content);
                            break;
                    }
                    // The list reloads and the popup closes only when the picker reports a search;
                    // otherwise the chosen id is just stored for later.
                    if (searchStatus) {
                        mPresenter.start();
                        popupWindow.dismiss();
                    }
                }
            });
        }
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void refreshList(List<ShowHomeResponse.DatasBean> dataList) {
        // A null list only redraws the current rows and leaves the first-open scroll pending. An
        // empty list shows a toast and still replaces the rows, so the list becomes empty.
        if (dataList == null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        if (dataList.size() == 0) {
            Toast.makeText(this, "数据为空！", Toast.LENGTH_SHORT).show();
        }
        mAdapter.replaceData(dataList);
        // Runs once: after the first non-null result it scrolls to list position 1 if there are
        // rows. With the mode-0 header at position 0, this puts the first row at the top.
        if (firstOpen) {
            if (dataList.size() > 0) {
                lvList.setSelection(1);
            }
            firstOpen = false;
        }
    }

    @Override
    public void loadMoreData(List<ShowHomeResponse.DatasBean> dataList) {
        // Appends the next batch to the rows already shown.
        mAdapter.addData(dataList);
    }

    @Override
    public void stopRefresh() {
        // Both indicators are closed because pull-down and pull-up share this one callback.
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

    /**
     * Row binding: nickname, role in parentheses and avatar, then three optional texts that fall
     * back to icons. The picture icon is enabled only when IsImg is "1". The last part depends on
     * the mode: a fixed status text in mode 1, or a qualification switch otherwise.
     */
    class Adapter extends CommonAdapter<ShowHomeResponse.DatasBean> {

        public Adapter(Context context, List<ShowHomeResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_show_home;
        }

        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, final ShowHomeResponse.DatasBean item) {
            holder.setText(R.id.userName, item.UserNickName);
            holder.setText(R.id.Role, "(" + item.RoleName + ")");
            holder.setImageUrl(R.id.userIcon, item.UserImg, ImageLoaderTools.getUserIconImageOptions());

            // Each optional text has its own placeholder icon: empty JJName shows iv_date, empty
            // CreateDateStr shows iv_lock, and empty Intro shows iv_position; otherwise the text
            // view shows the value.
            if (TextUtils.isEmpty(item.JJName)) {
                holder.getView(R.id.iv_date).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_location_date).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.iv_date).setVisibility(View.GONE);
                holder.getView(R.id.tv_location_date).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_location_date, item.JJName);
            }
            if (TextUtils.isEmpty(item.CreateDateStr)) {
                holder.getView(R.id.iv_lock).setVisibility(View.VISIBLE);
                holder.getView(R.id.location).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.iv_lock).setVisibility(View.GONE);
                holder.getView(R.id.location).setVisibility(View.VISIBLE);
                holder.setText(R.id.location, item.CreateDateStr);
            }
            if (TextUtils.isEmpty(item.Intro)) {
                holder.getView(R.id.iv_position).setVisibility(View.VISIBLE);
                holder.getView(R.id.position).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.iv_position).setVisibility(View.GONE);
                holder.getView(R.id.position).setVisibility(View.VISIBLE);
                holder.setText(R.id.position, item.Intro);
            }
            holder.setEnabled(R.id.iv_pic, !TextUtils.isEmpty(item.IsImg) && "1".equals(item.IsImg));
            SwitchButton switchButton = (SwitchButton) holder.getView(R.id.tv_fine);
            if (from == 1) {//秀新家奖进入
                switchButton.setVisibility(View.GONE);
                holder.setText(R.id.status, "拍摄合格");
                holder.setTextColor(R.id.status, getResources().getColor(R.color.blue_or_white));//设置文字颜色
                holder.setVisibility(R.id.status, View.VISIBLE);
            } else {//规范管理-秀新家奖进入
                // The listener is removed before setChecked, so restoring a recycled row's state
                // does not send setShowHome for the row the view showed before; a new listener
                // tied to this item is attached afterwards.
                switchButton.setOnCheckedChangeListener(null);
                // String.valueOf makes the check work whether IsQualified holds the number 1 or
                // the text "1".
                switchButton.setChecked(String.valueOf(item.IsQualified).equals("1"));
                switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Sends the folder id with "1" when switched on and "0" when off; a
                        // successful save reloads through setShowHomeSuccess.
                        mPresenter.setShowHome(item.PhotosFolderId, isChecked ? "1" : "0");
                    }
                });
            }
        }


    }

    /**
     * Holds the start and end date pickers found in the view passed to its constructor.
     */
    class DialogHolder {
        @BindView(R.id.dpv_end)
        DatePickerView dpv_end;
        @BindView(R.id.dpv_start)
        DatePickerView dpv_start;

        public DialogHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
