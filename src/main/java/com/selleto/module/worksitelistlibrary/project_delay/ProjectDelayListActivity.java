/*
 * Shows a pull-to-refresh list of worksite schedule records for one day, under a header of
 * filters: day navigation, construction state, delay direction, delay-day threshold and delay
 * state. Each filter change shows a loading dialog and calls the presenter's refresh. The activity
 * is the contract's View. The presenter reads the filters through the int and date getters and
 * pushes results back through showStatistics, refreshList, showMoreList, noData and loadFinish.
 * SearchHeaderView owns the header widgets and the chosen day threshold, and Adapter binds each
 * record and reports delay, completion and row taps through OnDealListener.
 */
package com.selleto.module.worksitelistlibrary.project_delay;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.project_delay.detail.ProjectDelayDetailActivity;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class ProjectDelayListActivity extends BaseActivity implements ProjectDelayListContract.View {


    /**
     * Pattern of currentDate, used both for the header label and for the value getDate hands to
     * the presenter; the day buttons shift the date with the same pattern.
     */
    static final String dateFormat = "yyyy-MM-dd";
    PullableListView lvList;
    PullToRefreshLayout refreshView;

    private Adapter mAdapter;
    private EJAlertDialog delayPop;

    ProjectDelayListContract.Presenter mPresenter;
    SearchHeaderView searchHeaderView;
    /**
     * Day being viewed, starting at today; the day buttons move it and the presenter reads it
     * through getDate.
     */
    String currentDate;
    /**
     * Stays true until the first refreshList, which uses it to scroll past the header only once.
     */
    boolean firstOpen;

    @Override
    public int getLayoutResId() {
        // The layout must contain lvList and refreshView, which initView looks up.
        return R.layout.common_pull_list_simple;
    }

    @Override
    public void initVariable() {
        mPresenter = new ProjectDelayListPresenter(this);
        firstOpen = true;
    }

    @Override
    public void initView() {
        lvList = (PullableListView) findView(R.id.lvList);
        refreshView = (PullToRefreshLayout) findView(R.id.refreshView);

        setSwipeBackEnable(false);
        initTitle();

        // The header is inflated without a parent and added before setAdapter, the order older
        // ListView versions require for header views.
        View header = View.inflate(this, R.layout.header_project_delay_list, null);
        searchHeaderView = new SearchHeaderView(header);
        lvList.addHeaderView(header);

        // The adapter starts empty; refreshList replaces its rows and showMoreList appends to
        // them.
        mAdapter = new Adapter(this, new ArrayList<ProjectDelayResponse.DatasBean.GongqiBean>());
        lvList.setAdapter(mAdapter);
        // A delay tap opens the popup, a switch toggle goes straight to the presenter, and a row
        // tap opens the detail screen with the record's JJId passed under EXTRA_JJID.
        mAdapter.setOnDealListener(new Adapter.OnDealListener() {
            @Override
            public void onYanQi(ProjectDelayResponse.DatasBean.GongqiBean item) {
                showDelayDialog(item);
            }

            @Override
            public void onComplete(ProjectDelayResponse.DatasBean.GongqiBean item) {
                mPresenter.doFinish(item);
            }

            @Override
            public void onItemClick(ProjectDelayResponse.DatasBean.GongqiBean item) {
                Intent intent = new Intent(ProjectDelayListActivity.this, ProjectDelayDetailActivity.class);
                intent.putExtra("EXTRA_JJID", item.JJId);
                startActivity(intent);
            }
        });

        // Pulling down restarts the list through refresh, while pulling up asks for the next batch
        // through getDelayList.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.refresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.getDelayList();
            }
        });

        currentDate = DateUtils.getCurrentDate(dateFormat);
        searchHeaderView.tvCurrentDay.setText(currentDate);
        searchHeaderView.tvPreviousDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves one day back in yyyy-MM-dd and updates the label before the reload, so the
                // header and getDate agree; loadFinish later hides the dialog.
                currentDate = DateUtils.getDateAfterAdd(currentDate, -1, dateFormat);
                searchHeaderView.tvCurrentDay.setText(currentDate);
                showLoadingDialog();
                mPresenter.refresh();
            }
        });
        searchHeaderView.tvNextDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentDate = DateUtils.getDateAfterAdd(currentDate, 1, dateFormat);
                searchHeaderView.tvCurrentDay.setText(currentDate);
                showLoadingDialog();
                mPresenter.refresh();
            }
        });

        // The default is checked before the listener is attached, so setting it during setup
        // starts no refresh; the two groups below keep the same order.
        searchHeaderView.rgIsSend.check(R.id.rb_all_send);
        searchHeaderView.rgIsSend.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                showLoadingDialog();
                mPresenter.refresh();
            }
        });

        searchHeaderView.rgYanqiType.check(R.id.rb_all_yanqi_type);
        searchHeaderView.rgYanqiType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                showLoadingDialog();
                mPresenter.refresh();
            }
        });

        // Fired by the day-threshold options, including a tap on the option that is already
        // selected.
        searchHeaderView.setOnYanQiDaysChangeListener(new SearchHeaderView.OnYanQiDaysChangeListener() {
            @Override
            public void onChange() {
                showLoadingDialog();
                mPresenter.refresh();
            }
        });

        searchHeaderView.rgIsDelay.check(R.id.rb_all_delay);
        searchHeaderView.rgIsDelay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                showLoadingDialog();
                mPresenter.refresh();
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("工期异常管理");
    }

    @Override
    public void initData() {
        // The first load runs half a second later on the xUtils task handler and goes through the
        // refresh listener, so it uses presenter.refresh like a manual pull.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.autoRefresh();
            }
        }, 500);
    }

    /**
     * Maps the checked button to the code the presenter sends: rb_all_yanqi_type gives 3,
     * rb_type_not_deal 2, rb_type_previous 0, rb_type_next 1, and any other id falls back to 3.
     */
    @Override
    public int getYanQiType() {
        int id = searchHeaderView.rgYanqiType.getCheckedRadioButtonId();
        if (id == R.id.rb_all_yanqi_type) {
            return 3;
        } else if (id == R.id.rb_type_not_deal) {
            return 2;
        } else if (id == R.id.rb_type_previous) {
            return 0;
        } else if (id == R.id.rb_type_next) {
            return 1;
        }

        return 3;
    }

    /**
     * Returns the tag of the selected day-threshold option, one of 0, 2, 5 or 10.
     */
    @Override
    public int getYnaQiDays() {
        return searchHeaderView.getSelectYanQiType();
    }

    /**
     * rb_all_send gives 2, rb_in_send 1, rb_is_send 0, and any other id falls back to 2.
     */
    @Override
    public int getIsSend() {
        int id = searchHeaderView.rgIsSend.getCheckedRadioButtonId();
        if (id == R.id.rb_all_send) {
            return 2;
        } else if (id == R.id.rb_in_send) {
            return 1;
        } else if (id == R.id.rb_is_send) {
            return 0;
        }
        return 2;
    }

    /**
     * rb_all_delay gives 2, rb_normal_delay 0, rb_unnormal_delay 1, and any other id falls back to
     * 2.
     */
    @Override
    public int getIsDelay() {
        int id = searchHeaderView.rgIsDelay.getCheckedRadioButtonId();
        if (id == R.id.rb_all_delay) {
            return 2;
        } else if (id == R.id.rb_normal_delay) {
            return 0;
        } else if (id == R.id.rb_unnormal_delay) {
            return 1;
        }
        return 2;
    }

    @Override
    public String getDate() {
        return currentDate;
    }

    /**
     * Writes the counts into the labels of the three radio groups and into the four day-threshold
     * counters. Only the three delay-state counts fall back to "0" when null; the others are
     * concatenated as they are.
     */
    @Override
    public void showStatistics(ProjectDelayResponse.DatasBean.StatisticsBean statistics) {
        searchHeaderView.rbAllSend.setText("全部(" + statistics.quanbu + ")");
        searchHeaderView.rbInSend.setText("施工中(" + statistics.shigongzhong + ")");
        searchHeaderView.rbIsSend.setText("已竣工(" + statistics.yijungong + ")");

        searchHeaderView.rbAllYanqiType.setText("全部(" + statistics.quanbu2 + ")");
        searchHeaderView.rbTypeNotDeal.setText("当天未操作(" + statistics.dangtianweicaozuo + ")");
        searchHeaderView.rbTypeNext.setText("向后延期(" + statistics.xianghouyanqi + ")");
        searchHeaderView.rbTypePrevious.setText("向前延期(" + statistics.xiangqianyanqi + ")");

        searchHeaderView.tvAllNum.setText("(" + statistics.quanbu3 + ")");
        searchHeaderView.tv2Num.setText("(" + statistics.yanqi2 + ")");
        searchHeaderView.tv5Num.setText("(" + statistics.yanqi5 + ")");
        searchHeaderView.tv10Num.setText("(" + statistics.yanqi10 + ")");

        searchHeaderView.rbAllDelay.setText("全部(" + (statistics.quanbu4 == null ? "0" : statistics.quanbu4) + ")");
        searchHeaderView.rbNormalDelay.setText("正常延期(" + (statistics.zhengchangyanqi == null ? "0" : statistics.zhengchangyanqi) + ")");
        searchHeaderView.rbUnnormalDelay.setText("违规延期(" + (statistics.weiguiyanqi == null ? "0" : statistics.weiguiyanqi) + ")");

    }

    /**
     * Turns off pull-up so no further load-more starts; the next refreshList turns it back on.
     */
    @Override
    public void noData() {
        lvList.setCanPullUp(false);
    }

    /**
     * Replaces all rows and turns pull-up back on. On the first load with rows, selecting position
     * 1 scrolls past the header at position 0 to the first record. An empty first load still
     * clears firstOpen, so a later load never scrolls.
     */
    @Override
    public void refreshList(List<ProjectDelayResponse.DatasBean.GongqiBean> gongqi) {
        lvList.setCanPullUp(true);
        mAdapter.replaceData(gongqi);
        if (firstOpen) {
            if (gongqi.size() > 0) {
                lvList.setSelection(1);
            }
            firstOpen = false;
        }
    }

    /**
     * Appends a batch fetched by getDelayList and leaves the pull-up state unchanged.
     */
    @Override
    public void showMoreList(List<ProjectDelayResponse.DatasBean.GongqiBean> gongqi) {
        mAdapter.addData(gongqi);
    }

    /**
     * Ends both indicators because either a pull-down or a pull-up may be pending, and hides the
     * dialog shown by filter changes.
     */
    @Override
    public void loadFinish() {
        hindLoadingDialog();
        refreshView.refreshFinish(5);
        refreshView.loadmoreFinish(5);
    }

    /**
     * Rebinds every row, so each switch again takes its state from the record's is_finish.
     */
    @Override
    public void setCompleteFinish() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reformats the record's date with DateUtils.formatDate into a local currentDate, separate
     * from the field of the same name, and passes it with ProcessDay to the popup. On confirm the
     * presenter receives, in order, the record's photos_folder_id, that date, the chosen target
     * date, the influence days and the typed text.
     */
    private void showDelayDialog(final ProjectDelayResponse.DatasBean.GongqiBean item) {
        long toDate = DateUtils.formatToLong(item.date, "yyyy/MM/dd hh:mm:ss");
        final String currentDate = DateUtils.formatDate(toDate);
        final DelayPopup popup = new DelayPopup(this, currentDate, item.ProcessDay);
        popup.setOnConfirmClickListener(new DelayPopup.OnConfirmClickListener() {
            @Override
            public void onConfirm(String delayToDate, String influenceDay, String inputStr) {
                mPresenter.delayDate(item.photos_folder_id, currentDate, delayToDate, influenceDay, inputStr);
            }
        });
        popup.setEditEnable(false);
        popup.showPopupWindow();

    }

    /**
     * Holds the header widgets and tracks which day-threshold option is selected; the activity
     * reads the radio groups directly.
     */
    static class SearchHeaderView {
        public interface OnYanQiDaysChangeListener {
            void onChange();
        }

        TextView tvCurrentDay;
        TextView tvPreviousDay;
        TextView tvNextDay;
        RadioGroup rgIsSend;
        RadioButton rbAllSend;
        RadioButton rbInSend;
        RadioButton rbIsSend;
        RadioGroup rgYanqiType;
        RadioButton rbAllYanqiType;
        RadioButton rbTypeNotDeal;
        RadioButton rbTypeNext;
        RadioButton rbTypePrevious;
        TextView tvAllNum;
        TextView tv2Num;
        TextView tv5Num;
        TextView tv10Num;
        RadioGroup rgIsDelay;
        RadioButton rbAllDelay;
        RadioButton rbNormalDelay;
        RadioButton rbUnnormalDelay;

        LinearLayout llyYanqiAll;
        LinearLayout llyYanqi2;
        LinearLayout llyYanqi5;
        LinearLayout llyYanqi10;
        /**
         * The selected day-threshold layout. Its tag is what getSelectYanQiType returns, and it is
         * set in the constructor, so it is never null afterwards.
         */
        LinearLayout currentSelectType;
        /**
         * The four day-threshold options, kept only to attach the shared click listener.
         */
        List<LinearLayout> yanQiDays = new ArrayList<LinearLayout>();

        OnYanQiDaysChangeListener onYanQiDaysChangeListener;

        SearchHeaderView(View view) {
            tvCurrentDay = (TextView) view.findViewById(R.id.tv_current_day);
            tvPreviousDay = (TextView) view.findViewById(R.id.tv_previous_day);
            tvNextDay = (TextView) view.findViewById(R.id.tv_next_day);
            rgIsSend = (RadioGroup) view.findViewById(R.id.rg_is_send);
            rbAllSend = (RadioButton) view.findViewById(R.id.rb_all_send);
            rbInSend = (RadioButton) view.findViewById(R.id.rb_in_send);
            rbIsSend = (RadioButton) view.findViewById(R.id.rb_is_send);
            rgYanqiType = (RadioGroup) view.findViewById(R.id.rg_yanqi_type);
            rbAllYanqiType = (RadioButton) view.findViewById(R.id.rb_all_yanqi_type);
            rbTypeNotDeal = (RadioButton) view.findViewById(R.id.rb_type_not_deal);
            rbTypeNext = (RadioButton) view.findViewById(R.id.rb_type_next);
            rbTypePrevious = (RadioButton) view.findViewById(R.id.rb_type_previous);
            tvAllNum = (TextView) view.findViewById(R.id.tv_all_num);
            tv2Num = (TextView) view.findViewById(R.id.tv_2_num);
            tv5Num = (TextView) view.findViewById(R.id.tv_5_num);
            tv10Num = (TextView) view.findViewById(R.id.tv_10_num);
            rgIsDelay = (RadioGroup) view.findViewById(R.id.rg_is_delay);
            rbAllDelay = (RadioButton) view.findViewById(R.id.rb_all_delay);
            rbNormalDelay = (RadioButton) view.findViewById(R.id.rb_normal_delay);
            rbUnnormalDelay = (RadioButton) view.findViewById(R.id.rb_unnormal_delay);

            // each tag holds the delay-day filter value of its option
            llyYanqiAll = (LinearLayout) view.findViewById(R.id.rl_yanai_all);
            llyYanqiAll.setTag(0);
            llyYanqi2 = (LinearLayout) view.findViewById(R.id.rl_yanqi_2);
            llyYanqi2.setTag(2);
            llyYanqi5 = (LinearLayout) view.findViewById(R.id.rl_yanqi_5);
            llyYanqi5.setTag(5);
            llyYanqi10 = (LinearLayout) view.findViewById(R.id.rl_yanqi_10);
            llyYanqi10.setTag(10);
            // The all-days option starts selected, so the filter reads 0 before any tap.
            llyYanqiAll.setSelected(true);
            currentSelectType = llyYanqiAll;
            yanQiDays.add(llyYanqiAll);
            yanQiDays.add(llyYanqi2);
            yanQiDays.add(llyYanqi5);
            yanQiDays.add(llyYanqi10);

            for (LinearLayout yanQiDay : yanQiDays) {
                yanQiDay.setOnClickListener(onDaysClick);
            }
        }

        public void setOnYanQiDaysChangeListener(OnYanQiDaysChangeListener onYanQiDaysChangeListener) {
            this.onYanQiDaysChangeListener = onYanQiDaysChangeListener;
        }

        /**
         * Unboxes the Integer tag; after a tap on the 5-day option, for example, it returns 5.
         */
        public int getSelectYanQiType() {
            return (int) currentSelectType.getTag();
        }

        /**
         * Moves the selected state from the old option to the tapped one, then notifies the
         * listener even when the same option was tapped again.
         */
        View.OnClickListener onDaysClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSelectType.setSelected(false);

                currentSelectType = (LinearLayout) v;
                currentSelectType.setSelected(true);
                if (onYanQiDaysChangeListener != null) {
                    onYanQiDaysChangeListener.onChange();
                }
            }
        };
    }

    /**
     * Binds one schedule record per row. The click and toggle handlers call onDealListener without
     * a null check, so it must be set before the user interacts with any row.
     */
    static class Adapter extends CommonAdapter<ProjectDelayResponse.DatasBean.GongqiBean> {
        public interface OnDealListener {
            void onYanQi(ProjectDelayResponse.DatasBean.GongqiBean item);

            void onComplete(ProjectDelayResponse.DatasBean.GongqiBean item);

            void onItemClick(ProjectDelayResponse.DatasBean.GongqiBean item);
        }

        OnDealListener onDealListener;

        public void setOnDealListener(OnDealListener onDealListener) {
            this.onDealListener = onDealListener;
        }

        public Adapter(Context context, List<ProjectDelayResponse.DatasBean.GongqiBean> datas) {
            super(context, datas);
        }


        @Override
        public void bindData(ViewHolder holder, final ProjectDelayResponse.DatasBean.GongqiBean item) {
            holder.setText(R.id.tv_step_time, item.day);
            // Parses item.date with the pattern yyyy/MM/dd hh:mm:ss and shows only its month and
            // day, each followed by the 月 or 日 character.
            long date = DateUtils.formatToLong(item.date, "yyyy/MM/dd hh:mm:ss");
            holder.setText(R.id.tv_date, DateUtils.formatMonth(date) + "月" + DateUtils.formatDay(date) + "日");
            holder.setText(R.id.tv_company_name, item.ListingsName + item.RoomNumber);
            holder.setText(R.id.tv_gongqi, "工期：" + item.Duration);
            holder.setText(R.id.tv_exception, "异常：" + item.exception);
            holder.setText(R.id.tv_shunyan, "总顺延：" + item.shunyan_day);
            holder.setText(R.id.tv_content, item.name);
            TextView isYanqi = (TextView) holder.getView(R.id.tv_delay);
            isYanqi.setText(item.is_yanqi);
            // Only the exact text "未延期" gets the grey background; any other value, including null,
            // gets the blue selector. The tap reaches onYanQi in either case.
            if ("未延期".equals(item.is_yanqi))
                isYanqi.setBackgroundResource(R.drawable.cz_shape_card_grey);
            else
                isYanqi.setBackgroundResource(R.drawable.cz_selector_btn_blue);

            isYanqi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDealListener.onYanQi(item);
                }
            });

            SwitchButton switchButton = (SwitchButton) holder.getView(R.id.sb_pass);
            // Only "1" counts as finished. The state is set without an event while the recycled
            // row's previous listener is still attached, so rebinding never calls onComplete.
            switchButton.setCheckedImmediatelyNoEvent("1".equals(item.is_finish));
            // Any user toggle, on or off, sends the record to doFinish; the activity's
            // setCompleteFinish then rebinds the rows.
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onDealListener.onComplete(item);
                }
            });

            View stepBg = holder.getView(R.id.ll_step_time_bg);
            TextView tvState = (TextView) holder.getView(R.id.tv_status);
            tvState.setText(item.states);
            // The status text chooses the dot and text colour: "正常" gives green, "延期" gives red,
            // and any other value gives yellow.
            if ("正常".equals(item.states)) {
                stepBg.setBackgroundResource(R.drawable.cz_shape_circle_green);
                tvState.setTextColor(mContext.getResources().getColor(R.color.cz_green));
            } else if ("延期".equals(item.states)) {
                stepBg.setBackgroundResource(R.drawable.cz_shape_circle_red);
                tvState.setTextColor(mContext.getResources().getColor(R.color.cz_red_normal));
            } else {
                stepBg.setBackgroundResource(R.drawable.cz_shape_circle_yellow);
                tvState.setTextColor(mContext.getResources().getColor(R.color.cz_yellow_shit));
            }

            LinearLayout llyDelayItem = (LinearLayout) holder.getView(R.id.lly_delay_item);
            // keep the first child, drop reason rows left from a recycled view
            if (llyDelayItem.getChildCount() > 1) {
                llyDelayItem.removeViewsInLayout(1, llyDelayItem.getChildCount() - 1);
            }
            // Adds one newly inflated row per reason, showing its day count, its own date
            // formatted as month and day like the row date, and its detail text.
            if (!RuleUtils.isEmptyList(item.reason)) {
                for (ProjectDelayResponse.DatasBean.GongqiBean.Reason reason : item.reason) {
                    DelayReasonHolder reasonHolder = new DelayReasonHolder(mContext);

                    long toDate = DateUtils.formatToLong(reason.date, "yyyy/MM/dd hh:mm:ss");
                    reasonHolder.tvDelayTime.setText("延期" + reason.days + "天至：" + DateUtils.formatMonth(toDate) + "月" + DateUtils.formatDay(toDate) + "日");
                    reasonHolder.tvDelayReason.setText("延期原因：" + reason.detail);
                    llyDelayItem.addView(reasonHolder.view);
                }
            }

            // Tapping the block that holds the reasons opens the detail screen through
            // onItemClick.
            llyDelayItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDealListener.onItemClick(item);
                }
            });

            // line_1 is hidden on the first row and line_2 on the last; rows in between show both,
            // and a list with a single row hides both.
            if (holder.getmPosition() == 0) {
                holder.setVisibility(R.id.line_1, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.line_1, View.VISIBLE);
            }

            if (holder.getmPosition() == getCount() - 1) {
                holder.setVisibility(R.id.line_2, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.line_2, View.VISIBLE);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_project_delay_list;
        }
    }

    /**
     * Inflates one reason row from item_delay_reason; bindData fills both texts and adds view to
     * the row's container.
     */
    static class DelayReasonHolder {
        View view;
        TextView tvDelayTime;
        TextView tvDelayReason;

        public DelayReasonHolder(Context context) {
            view = View.inflate(context, R.layout.item_delay_reason, null);
            tvDelayTime = (TextView) view.findViewById(R.id.tv_delay_time);
            tvDelayReason = (TextView) view.findViewById(R.id.tv_delay_reason);
        }
    }
}
