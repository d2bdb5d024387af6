/*
 * Shows a pull-to-refresh list of per-person fine totals under a header for picking year, month
 * and role, with a top bar for keyword search and region selection. Each filter change from the
 * header, the search box or the region popup goes to FaKuanManagePresenter. The presenter updates
 * the screen through refreshList, loadMoreData, stopRefresh and showMessage. initVariable must
 * create the presenter and adapter before initView runs, because building the header already
 * pushes the current date into the presenter. Tapping a row opens FaKuanFineInfo with the selected
 * year and month labels and that row's data.
 */
package com.daltavia.app.modules.found.me.fakuanmanage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 罚款管理
 */
public class FaKuanManageActivity extends BaseActivity implements FaKuanManageContract.View {

    /**
     * Root layout, passed to the region popup as its parent view.
     */
    LinearLayout activity_standard_person;
    PullableListView lvList;

    PullToRefreshLayout refreshView;

    Adapter adapter;

    FaKuanManagePresenter mPresenter;
    View headerView;
    HeaderHolder headerHolder;
    /**
     * Set by HeaderHolder's constructor and rewritten by the arrow buttons. It holds the year
     * label with its 年 suffix, which getCurrentYear and changeYear strip off.
     */
    TextView tv_year;
    /**
     * The month view currently marked selected. It starts as the current calendar month's view and
     * is replaced by HeaderHolder.onClick; the row click handler passes its label as the "Month"
     * extra.
     */
    TextView currentTv;


    @Override
    public int getLayoutResId() {
        return R.layout.ac_fakuanmanage;
    }

    /**
     * Must have run before initView, since the header constructor calls mPresenter and the list is
     * given this adapter there.
     */
    @Override
    public void initVariable() {
        activity_standard_person = (LinearLayout) findView(R.id.activity_standard_person);
        lvList = (PullableListView) findView(R.id.lv_list);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        mPresenter = new FaKuanManagePresenter(this);
        adapter = new Adapter(this, new ArrayList<>());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initTitle();
        initHeader();
        // With the header added, position 0 of the list belongs to the header, and the item click
        // handler below has to tell it apart from data rows.
        lvList.addHeaderView(headerView);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header row's item is not a DatasBean, so this check ignores taps on the
                // header. It also lets the position be used directly on the list's own adapter.
                if (parent.getAdapter().getItem(position) instanceof FineResultBean.DatasBean) {
                    FineResultBean.DatasBean datasBean = (FineResultBean.DatasBean) parent.getAdapter().getItem(position);
                    Intent intent = new Intent(FaKuanManageActivity.this, FaKuanFineInfo.class);
                    intent.putExtra("Year", tv_year.getText());
                    intent.putExtra("Month", currentTv.getText());
                    intent.putExtra("FineResultBean.DatasBean", datasBean);
                    startActivity(intent);
                }

            }
        });

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pulling down calls start, and pulling up calls loadData with 1. refreshList
                // replaces the rows and loadMoreData appends them.
                mPresenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.loadData(1);
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Submitting the search box hands the text to the presenter; getSearchKey reads the same
        // box back.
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


    private void initHeader() {
        // Inflates and binds only once, so repeated calls keep the same header and its selection
        // state.
        if (headerView == null) {
            headerView = View.inflate(this, R.layout.header_fakuanmanage, null);
            // headerView must be assigned before this constructor runs, because the constructor
            // reads tv_year through the outer headerView field rather than its parameter.
            headerHolder = new HeaderHolder(headerView);
        }
    }

    private CitySelectorFullNetPopup popupWindow;

    /**
     * 地区选择页面  CitySelectorFullNetPopup
     */

    public void showCityPopupWindow(View superView, View topBar) {
        // Without a connection the method returns before creating or showing the popup.
        if (!NetUtils.isConnected(this, true)) {
            ToastUtil.showMessage(this, "请检查您的网络连接");
            return;
        }
        // A popup that is already visible is dismissed and then shown again below the top bar, so
        // tapping the button while it is open reopens it instead of closing it.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The popup is built on first use and reused after that, so the user id and listener
        // captured here stay fixed for later opens.
        if (null == popupWindow) {
            String id = UserHelper.getUser().id + "";
            popupWindow = new CitySelectorFullNetPopup(this, superView, id, true);
            popupWindow.setOnSubmitListener(new CitySelectorFullNetPopup.OnSubmitListener() {
                @Override
                public void onSubmitContent(int content, int contentType, boolean searchStatus) {
                    //0省1市2组d3门店
                    switch (contentType) {
                        case 0:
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
                    // Only a submit with searchStatus true runs the query and closes the popup.
                    // Otherwise the chosen id is just stored in the presenter for the next start.
                    // A contentType outside 0 to 3 stores nothing but can still trigger the
                    // search.
                    if (searchStatus) {
                        //开始搜索
                        mPresenter.start();
                        popupWindow.dismiss();
                    }
                }
            });
        }
        popupWindow.showAsDropDown(topBar);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void refreshList(List<FineResultBean.DatasBean> dataList) {
        adapter.replaceData(dataList);
    }

    @Override
    public void loadMoreData(List<FineResultBean.DatasBean> dataList) {
        adapter.addData(dataList);
    }

    @Override
    public void stopRefresh() {
        // Both finish calls are made, so whichever of the refresh and load-more indicators is
        // active gets stopped without tracking which one began.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public String getSearchKey() {
        return mTopBar.getFullSearchText();
    }


    /**
     * Formats a numeric string to exactly two decimals: "12.5" gives "12.50" and "3" gives "3.00".
     * parseDouble throws NumberFormatException for non-numeric text and NullPointerException for
     * null.
     */
    public String getformat(String test) {

        DecimalFormat myformat = new DecimalFormat("0.00");
        String okStr = myformat.format(Double.parseDouble(test));
        return okStr;

    }

    class Adapter extends CommonAdapter<FineResultBean.DatasBean> {

        public Adapter(Context context, List<FineResultBean.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, FineResultBean.DatasBean item) {
            holder.setText(R.id.userName, item.user_name);
            holder.setText(R.id.Role, "(" + item.role + ")");
            String fine=item.fine_amount;
            // Only a non-empty amount is passed through getformat; an empty or null one goes to
            // the view unchanged.
            if (!TextUtils.isEmpty(item.fine_amount))
            {
                fine=getformat(item.fine_amount);
            }
            holder.setText(R.id.tv_fine, fine);
            List<FineResultBean.FinesBean> finesBeanList = item.fine;
            // All six column views are cleared before filling because row views are reused.
            // Without this, an item with fewer fine entries would show the previous item's values.
            holder.setText(R.id.column1_title_tv, "");
            holder.setText(R.id.column1_num_tv, "");
            holder.setText(R.id.column2_title_tv, "");
            holder.setText(R.id.column2_num_tv, "");
            holder.setText(R.id.column3_title_tv, "");
            holder.setText(R.id.column3_num_tv, "");
            // With no fine entries the three column views stay blank.
            if (RuleUtils.isEmptyList(finesBeanList)) return;
            // At most the first three entries are shown, one per column; with fewer, the remaining
            // columns stay blank.
            if (finesBeanList.size() > 0) {
                FineResultBean.FinesBean finesBean = finesBeanList.get(0);
                // Appending "" turns a null name or num into the text "null" instead of passing
                // null to setText.
                holder.setText(R.id.column1_title_tv, finesBean.name + "");
                holder.setText(R.id.column1_num_tv, finesBean.num + "");
            }
            if (finesBeanList.size() > 1) {
                FineResultBean.FinesBean finesBean = finesBeanList.get(1);
                holder.setText(R.id.column2_title_tv, finesBean.name + "");
                holder.setText(R.id.column2_num_tv, finesBean.num + "");
            }
            if (finesBeanList.size() > 2) {
                FineResultBean.FinesBean finesBean = finesBeanList.get(2);
                holder.setText(R.id.column3_title_tv, finesBean.name + "");
                holder.setText(R.id.column3_num_tv, finesBean.num + "");
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_fakuanmanage;
        }
    }


    /**
     * A non-static inner class, so its listeners can reach the activity's mPresenter, tv_year and
     * currentTv. initHeader builds it once.
     */
    class HeaderHolder {

        @BindView(R.id.rl_set_date)
        RelativeLayout rl_set_date;
        @BindView(R.id.ll_month)
        LinearLayout ll_month;
        @BindView(R.id.tv_set_date)
        TextView tv_set_date;

        @BindView(R.id.ll_last)
        LinearLayout ll_last;
        @BindView(R.id.ll_next)
        LinearLayout ll_next;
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
        @BindView(R.id.typeShejishi)
        TextView typeShejishi;
        @BindView(R.id.typeGongdiguanjia)
        TextView typeGongdiguanjia;

        @BindView(R.id.typeKefujingli)
        TextView typeKefujingli;

        List<TextView> textViewList;


        HeaderHolder(View view) {
            ButterKnife.bind(this, view);
            tv_year = (TextView) headerView.findViewById(R.id.tv_year);
            // The order matches Calendar.MONTH, which is zero-based: month 0 picks tv1 and month
            // 11 picks tv12.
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
            // The four role views act as one exclusive group. Each listener selects its own view,
            // clears the other three and passes its fixed role code to the presenter. The "all"
            // view starts selected.
            typeAll.setSelected(true);
            typeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeAll.setSelected(true);
                    typeShejishi.setSelected(false);
                    typeGongdiguanjia.setSelected(false);
                    typeKefujingli.setSelected(false);
                    mPresenter.setRole(0);
                }
            });
            typeShejishi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeAll.setSelected(false);
                    typeShejishi.setSelected(true);
                    typeGongdiguanjia.setSelected(false);
                    typeKefujingli.setSelected(false);
                    mPresenter.setRole(13);
                }
            });
            typeGongdiguanjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeAll.setSelected(false);
                    typeShejishi.setSelected(false);
                    typeGongdiguanjia.setSelected(true);
                    typeKefujingli.setSelected(false);
                    mPresenter.setRole(14);
                }
            });
            typeKefujingli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeAll.setSelected(false);
                    typeShejishi.setSelected(false);
                    typeGongdiguanjia.setSelected(false);
                    typeKefujingli.setSelected(true);
                    mPresenter.setRole(27);
                }
            });
            //获取当前时间
            Calendar c = Calendar.getInstance();
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            tv_year.setText(year + "年");
            // For example, a Calendar.MONTH value of 5 selects textViewList.get(5), which is tv6.
            currentTv = textViewList.get(month);
            currentTv.setSelected(true);


            // Pushes the initial year and month to the presenter during construction, so
            // mPresenter must already exist when initHeader runs.
            mPresenter.setDate(tv_year.getText().toString().replace("年", ""), currentTv.getText().toString().replace("月", ""));
        }

        public String getCurrentYear() {
            return tv_year.getText().toString().replace("年", "");
        }

        public String getCurrentMonth() {
            return currentTv.getText().toString().replace("月", "");
        }

        @OnClick({R.id.ll_last, R.id.ll_next, R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12})
        public void changeYear(View view) {
            // A label "Y年" splits to ["Y"], so text holds the digits, which are parsed and shifted
            // by one. A label without leading digits would make parseInt throw.
            String[] years = tv_year.getText().toString().split("年");
            int year = view.getId();
            String text = years[0];
            // Only the two arrow ids change anything here. The month and "all" ids also reach this
            // method through the shared listener and fall through the switch untouched.
            switch (year) {
                case R.id.ll_last:
                    tv_year.setText((Integer.parseInt(text) - 1) + "年");
                    // The month is read from currentTv, so changing the year keeps the selected
                    // month and sends both values to the presenter.
                    mPresenter.setDate(getCurrentYear(), getCurrentMonth());
                    break;
                case R.id.ll_next:
                    tv_year.setText((Integer.parseInt(text) + 1) + "年");
                    mPresenter.setDate(getCurrentYear(), getCurrentMonth());
                    break;


            }
        }


        @OnClick({R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12})
        public void onClick(View view) {
            // The previous month is deselected before the tapped one is selected, so one month
            // view stays marked; tapping the current month just re-selects it.
            currentTv.setSelected(false);
            currentTv = (TextView) view;
            currentTv.setSelected(true);

            // The month sent is the tapped view's label without 月, the same value getCurrentMonth
            // returns after the assignment above.
            mPresenter.setDate(tv_year.getText().toString().replace("年", ""), ((TextView) view).getText().toString().replace("月", ""));
            switch (view.getId()) {
                case R.id.tv_all: {

                    break;
                }
                case R.id.tv_1: {


                    break;
                }
                case R.id.tv_2: {

                    break;
                }
                case R.id.tv_3: {

                    break;
                }
                case R.id.tv_4: {

                    break;
                }
                case R.id.tv_5: {

                    break;
                }
                case R.id.tv_6: {

                    break;
                }
                case R.id.tv_7: {

                    break;
                }

                case R.id.tv_8: {

                    break;
                }

                case R.id.tv_9: {

                    break;
                }

                case R.id.tv_10: {

                    break;
                }

                case R.id.tv_11: {

                    break;
                }

                case R.id.tv_12: {

                    break;
                }


            }
        }
    }
}
