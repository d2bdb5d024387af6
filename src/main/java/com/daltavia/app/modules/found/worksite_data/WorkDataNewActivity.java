/*
 * Shows site statistics as a list of name and value rows under a header that holds a year stepper,
 * month cells, an "all" cell and three type filters. The view layer reports each choice to a
 * WorkDataNewPresenter, which is created in initView before the header because the header's
 * constructor already calls it. The presenter pushes data back through refreshList and
 * stopRefresh. A city popup sets the province, city, zuid or mdId filters. Tapping a row opens a
 * detail list with the presenter's current year, month and region filters, chosen by the row's
 * key.
 */
package com.daltavia.app.modules.found.worksite_data;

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
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.worksite_problem.all_problem.AllQualityProblemActivity;
import com.daltavia.app.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 工地数据
 */
public class WorkDataNewActivity extends BaseActivity implements WorkDataNewContract.View {
    /**
     * These views are looked up in initVariable, and initView relies on them being set by then.
     */
    PullableListView lvList;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout refreshView;
    TextView tv_load_msg;
    /**
     * Inflated at most once by initHeader and then added to lvList as a list header.
     */
    View headerView;
    LinearLayout activity_standard_person;
    private HeaderHolder headerHolder;
    /**
     * Only read in initView: when beginDate is not empty there, both dates are passed to the
     * presenter with setDate.
     */
    private String beginDate;
    private String endDate;
    /**
     * Month text without the "月" suffix; written by the inner HeaderHolder in its constructor and
     * in onClick.
     */
    String month;

    //标记是否首次访问
    private boolean isFirstStart = true;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_work_data_new;
    }


    Context context;

    @Override
    public void initVariable() {
        // Kept for the adapter, which is built inside an anonymous-class-free path in initView.
        context = this;
        lvList = (PullableListView) findView(R.id.lv_list);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        refreshView = (PullToRefreshLayout) findView(R.id.refreshView);
        tv_load_msg = (TextView) findView(R.id.tv_load_msg);
        activity_standard_person = (LinearLayout) findView(R.id.activity_standard_person);
    }

    @Override
    public void initData() {

    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Created in initView; the header's click listeners, the city popup and the item-click handler
     * all call into this same instance.
     */
    WorkDataNewPresenter mPresenter;
    private Adapter mAdapter;



    /**
     * Backing list passed to the adapter at creation; later updates go through
     * mAdapter.replaceData rather than through this list.
     */
    List<WorkDataNewResponse.DatasBean> datasBeanList = new ArrayList<>();

    /**
     * Called by the presenter with new rows.
     */
    @Override
    public void refreshList(List<WorkDataNewResponse.DatasBean> dataList) {
        // A null list only shows the empty message and leaves the old rows in place. A non-null
        // list, even an empty one, hides the message and replaces the rows.
        if (dataList == null) {
            tv_load_msg.setVisibility(View.VISIBLE);
            return;
        } else {
            tv_load_msg.setVisibility(View.GONE);
            mAdapter.replaceData(dataList);
        }
    }

    /**
     * Ends both the pull-down and the pull-up states, so whichever gesture started the load stops
     * its indicator.
     */
    @Override
    public void stopRefresh() {
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    /**
     * Built on the first showCityPopupWindow call and reused after that, so its submit listener is
     * set only once.
     */
    private CitySelectorFullNetPopup popupWindow;

    /**
     * Opens the region picker below anchor; parentView is passed to the popup only when it is
     * first built.
     */
    public void showCityPopupWindow(View parentView, View anchor) {
        // Without a connection the popup is not built or shown, and the toast asks the user to
        // check the network.
        if (!NetUtils.isConnected(this, true)) {
            ToastUtil.showMessage(this, "请检查您的网络连接");
            return;
        }
        // An already visible popup is dismissed first and then shown again below the anchor at the
        // end of the method.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (popupWindow == null) {
            // The user id is turned into a String by concatenation with an empty string.
            popupWindow = new CitySelectorFullNetPopup(this, parentView, "" + UserHelper.getUser().id, true);
            popupWindow.setOnSubmitListener(new CitySelectorFullNetPopup.OnSubmitListener() {
                @Override
                public void onSubmitContent(int content, int contentType, boolean mSearchStatus) {

                    // contentType picks which region level the picked id sets: 0 province, 1 city,
                    // 2 zuid, 3 mdId. Any other type sets nothing.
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
                    // The presenter reloads and the popup closes only when the popup reports the
                    // search flag; otherwise only the filter value is stored.
                    if (mSearchStatus) {
                        mPresenter.start();
                        popupWindow.dismiss();
                    }
                }
            });
        }
        // Reached on each call that passes the network check, whether or not the popup was just
        // built.
        popupWindow.showAsDropDown(anchor);
    }


    /**
     * The order of the steps matters: the title, then the presenter, then the header, then the
     * list adapter.
     */
    @Override
    public void initView() {
        initTitle();
        // Must come before initHeader, because the HeaderHolder constructor calls
        // mPresenter.setMonth and its listeners use mPresenter.
        this.mPresenter = new WorkDataNewPresenter(this);
        initHeader();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //刷新
                mPresenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        // The container allows a pull-down only when the list itself reports it is at the top; the
        // pull-up check works the same way at the bottom.
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                //判断是否滚动到顶部
                return lvList.canPullDown();
            }
        });
        prlContent.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                //判断是否滚动到底部
                return lvList.canPullUp();
            }
        });
        // The header was added in initHeader before this setAdapter call; older Android ListView
        // versions require header views to be added before the adapter.
        mAdapter = new Adapter(context, datasBeanList);
        lvList.setAdapter(mAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions count header rows, so they are shifted into adapter indexes.
                // With one header, position 0 is the header and is ignored, and position 3 maps to
                // item 2.
                int size = lvList.getHeaderViewsCount();
                if (position < size) {
                    return;
                }
                String str = mAdapter.getItem(position - size).getKey();
                /*数值为0或为空时不跳转*/
                if ("0".equals(mAdapter.getItem(position - lvList.getHeaderViewsCount()).getValue()) || mAdapter.getItem(position - lvList.getHeaderViewsCount()).getValue() == null) {
                    return;
                }
                Intent intent;
                // The key picks the target screen; keys not listed here open nothing.
                switch (str) {
                    case "ConstructionContract":
                    case "NewJJ":
                    case "FinishJJ":
                    case "FinishContractCycle":
                        // Construction rows pass the presenter's year, month and four region ids
                        // plus the row key, so the list screen can repeat the same query.
                        Intent intent1 = new Intent(WorkDataNewActivity.this, ConstructionListActivity.class);
                        intent1.putExtra("year", mPresenter.year);
                        intent1.putExtra("month", mPresenter.month);
                        intent1.putExtra("provinceId", mPresenter.provinceId);
                        intent1.putExtra("cityId", mPresenter.cityId);
                        intent1.putExtra("zuid", mPresenter.zuid);
                        intent1.putExtra("mdId", mPresenter.mdId);
                        intent1.putExtra("StatisticsKey", str);
                        startActivity(intent1);
                        break;
                    case "SupervisionProblem":
                    case "InspectorProblem":
                    case "EngineeringDepartmentProblem":
                    case "OtherProblem":
                    case "SolveProblem":
                        // Problem rows pass the same filters, plus the row name as the title and
                        // from set to 1.
                        intent = new Intent(WorkDataNewActivity.this, AllQualityProblemActivity.class);
                        intent.putExtra("year", mPresenter.year);
                        intent.putExtra("month", mPresenter.month);
                        CL.e("WorkDataNewActivity", "mPresenter.month===" + mPresenter.month);
                        intent.putExtra("provinceId", mPresenter.provinceId);
                        intent.putExtra("cityId", mPresenter.cityId);
                        intent.putExtra("zuid", mPresenter.zuid);
                        intent.putExtra("mdId", mPresenter.mdId);
                        intent.putExtra("title", mAdapter.getItem(position - lvList.getHeaderViewsCount()).getName());
                        intent.putExtra("StatisticsKey", str);
                        intent.putExtra("from", 1);
                        startActivity(intent);
                        break;
                }
            }
        });
        // Load-more is switched off, which matches the empty onLoadMore above; only
        // pull-to-refresh reloads.
        lvList.setCanPullUp(false);

        // This check runs after initHeader, so the HeaderHolder constructor has already read
        // isFirstStart while it was still true.
        if (!TextUtils.isEmpty(beginDate)) {
            isFirstStart = false;
            mPresenter.setDate(beginDate, endDate);
        }

    }

    /**
     * The view is inflated once and reused, but addHeaderView runs on every call, so calling this
     * again would add the same header again.
     */
    private void initHeader() {
        if (headerView == null) {
            headerView = View.inflate(this, R.layout.header_standard_manager, null);
            headerHolder = new HeaderHolder(headerView);
        }
        // The shared header layout also holds a type section and a list that this screen does not
        // use, so both are hidden.
        headerView.findViewById(R.id.knotType).setVisibility(View.GONE);
        headerView.findViewById(R.id.rlv_type).setVisibility(View.GONE);
        lvList.addHeaderView(headerView);
    }

    /**
     * Adds the two top-bar buttons after the base title setup.
     */
    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("工地数据");
        mTopBar.addRightBtn(R.mipmap.icon_city, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup drops down below the top bar, with the root layout given as its parent
                // view.
                showCityPopupWindow(activity_standard_person, mTopBar);
            }
        });
        mTopBar.addRightBtn(R.mipmap.icon_question, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WorkDataNewActivity.this, WorkDateQuestionActivity.class));
            }
        });
    }

    /**
     * This screen supplies no search key.
     */
    @Override
    public String getSearchKey() {
        return null;
    }

    /**
     * Renders one statistics row per DatasBean: its name, its value and an arrow when the row can
     * open a detail screen.
     */
    class Adapter extends CommonAdapter<WorkDataNewResponse.DatasBean> {

        public Adapter(Context context, List<WorkDataNewResponse.DatasBean> datas) {
            super(context, datas);
        }

        /**
         * The eight keys that can open a detail screen always show the arrow. SolveProblem shows
         * it only when its value is not null and not "0".
         */
        @Override
        public void bindData(ViewHolder holder, final WorkDataNewResponse.DatasBean item) {
            //可跳转二级页的条目显示箭头
            if (item.getKey().equals("ConstructionContract") ||
                    item.getKey().equals("NewJJ") ||
                    item.getKey().equals("FinishJJ") ||
                    item.getKey().equals("FinishContractCycle") ||
                    item.getKey().equals("SupervisionProblem") ||
                    item.getKey().equals("InspectorProblem") ||
                    item.getKey().equals("EngineeringDepartmentProblem") ||
                    item.getKey().equals("OtherProblem") ||
                    (item.getKey().equals("SolveProblem") && (!"0".equals(item.getValue()) && item.getValue() != null))
                    ) {
                holder.setVisibility(R.id.more, View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the arrow's space, so titles and counts line up
                // on every row.
                holder.setVisibility(R.id.more, View.INVISIBLE);
            }
            holder.setText(R.id.title, item.getName());
            holder.setText(R.id.count, item.getValue());
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_work_data_new_item;
        }
    }

    /**
     * Holds the header views and keeps the selected month cell, the shown year and the type filter
     * in step with the presenter.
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
        @BindView(R.id.tv_year)
        TextView tv_year;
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
         * Index 0 to 11 holds tv1 to tv12, so a zero-based month number picks its cell directly;
         * tvAll is not in this list.
         */
        List<TextView> textViewList;
        /**
         * The one month or "all" cell that is currently selected; onClick clears it before
         * selecting the cell that was tapped.
         */
        private TextView currentTv;

        HeaderHolder(View view) {
            // Binding must come first, because everything below uses the bound fields.
            ButterKnife.bind(this, view);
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


            // The three type cells act as a single choice: each click selects its own cell, clears
            // the other two and sends its code to the presenter. No code is sent at construction,
            // even though "all" starts selected.
            typeAll.setSelected(true);
            typeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeAll.setSelected(true);
                    typeStandard.setSelected(false);
                    typeNotStandard.setSelected(false);
                    mPresenter.setQualifiedType("0");   //设置类型  0 全部  1标准  2非标准
                }
            });
            typeStandard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeAll.setSelected(false);
                    typeStandard.setSelected(true);
                    typeNotStandard.setSelected(false);
                    mPresenter.setQualifiedType("1");
                }
            });
            typeNotStandard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeAll.setSelected(false);
                    typeStandard.setSelected(false);
                    typeNotStandard.setSelected(true);
                    mPresenter.setQualifiedType("2");
                }
            });

            // Calendar.MONTH is zero-based: in March it gives 2, so index 2 selects tv3 and month
            // becomes "3".
            Calendar c = Calendar.getInstance();
            month = String.valueOf(c.get(Calendar.MONTH) + 1);
            int index = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            tv_year.setText(year + "年");

            currentTv = textViewList.get(index);
            currentTv.setSelected(true);
            // The first query uses the numbers taken from the year text and the selected cell's
            // label, after the "年" and "月" suffixes are removed.
            if (isFirstStart) {
                mPresenter.setMonth(tv_year.getText().toString().replace("年", ""), currentTv.getText().toString().replace("月", ""));
            }
        }

        /**
         * Reads the year back from the label instead of storing it, so the label is the only
         * record of the selected year.
         */
        public String getCurrentYear() {
            return tv_year.getText().toString().replace("年", "");
        }

        /**
         * The text of the selected cell without "月"; after a tap on tvAll this is that cell's
         * text.
         */
        public String getCurrentMonth() {
            return currentTv.getText().toString().replace("月", "");
        }

        /**
         * Bound to the month cells too, but only the two year arrows match a case; for the cells
         * the call does nothing and onClick does the work.
         */
        @OnClick({R.id.ll_last, R.id.ll_next, R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12})
        public void changeYear(View view) {
            String s = tv_year.getText().toString();
            // Keeps the digits before "年". Integer.parseInt below throws NumberFormatException if
            // the label does not start with a number.
            s = s.split("年")[0];
            switch (view.getId()) {
                case R.id.ll_last://上一年
                    // The year shifts by one while the selected month cell stays, and the
                    // presenter gets the new year with the same month.
                    tv_year.setText(Integer.parseInt(s) - 1 + "年");
                    mPresenter.setMonth(getCurrentYear(), getCurrentMonth());
                    break;
                case R.id.ll_next://下一年
                    tv_year.setText(Integer.parseInt(s) + 1 + "年");
                    mPresenter.setMonth(getCurrentYear(), getCurrentMonth());
                    break;
            }
        }

        /**
         * Moves the selection to the tapped cell and sends the shown year plus that cell's month
         * to the presenter.
         */
        @OnClick({R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12})
        public void onClick(View view) {
            currentTv.setSelected(false);
            currentTv = (TextView) view;
            currentTv.setSelected(true);

            // Updates the activity's month field, which the HeaderHolder shares with the activity
            // as its inner class.
            month = ((TextView) view).getText().toString().replace("月", "");
            CL.e("WorkDataNewActviity", "用户点击的月份=" + month);
            mPresenter.setMonth(tv_year.getText().toString().replace("年", ""), month);
            // Every case is empty, so the id changes nothing once the presenter has been called
            // above.
            switch (view.getId()) {
                case R.id.tv_all:

                    break;
                case R.id.tv_1:
                    break;
                case R.id.tv_2:
                    break;
                case R.id.tv_3:
                    break;
                case R.id.tv_4:
                    break;
                case R.id.tv_5:
                    break;
                case R.id.tv_6:
                    break;
                case R.id.tv_7:
                    break;
                case R.id.tv_8:
                    break;
                case R.id.tv_9:
                    break;
                case R.id.tv_10:
                    break;
                case R.id.tv_11:
                    break;
                case R.id.tv_12:
                    break;
            }

        }
    }

}
