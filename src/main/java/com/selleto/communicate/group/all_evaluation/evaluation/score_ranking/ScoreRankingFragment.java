/*
 * Shows a pull-to-refresh list of score rankings under a header for choosing a year and month, a
 * role and a stage, and passes each choice to ScoreRankingPresenter, which answers through
 * refreshList or loadMoreData. initVariable must run before initView, since it builds the data
 * list, the adapter and the presenter, and reads an optional start and end date from the host
 * activity's intent. initView builds the header, whose constructor requests the current month at
 * once. If the intent supplied a start date, initView then switches the presenter to that range
 * and replaces the month picker with a fixed range label. The host activity must implement
 * StartInternalEvaluation, which onAttach checks; it receives row taps and, before any range is
 * applied, the dates confirmed in the date dialog.
 */
package com.selleto.communicate.group.all_evaluation.evaluation.score_ranking;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.communicate.R;
import com.selleto.communicate.group.all_evaluation.StartInternalEvaluation;
import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import razerdp.view.DialogPopup;

public class ScoreRankingFragment extends BaseFragment implements ScoreRankingContract.View {
    /**
     * Intent extra keys read in initVariable for an optional preset date range.
     */
    public static final String NAME_START_DATE = "startDate";
    public static final String NAME_END_DATE = "endDate";
    public static final String NAMME_USER_ID = "userId";
    LinearLayout activity_evaluation_person;
    PullableListView lvList;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout refreshView;
    private CitySelectorFullNetPopup popupWindow;
    private String beginDate;
    private String endDate;
    /**
     * Host activity cast in onAttach; row taps and the date dialog's confirm button call into it.
     */
    private StartInternalEvaluation startInternalEvaluation;
    private HeaderHolder headerHolder;
    private List<ScoreRankingResponse.DatasBean> mDatas;
    private Adapter mAdapter;
    private ScoreRankingPresenter mPresenter;
    /**
     * Stays true until initView finds a start date in the intent, and decides whether confirming
     * the date dialog opens a new activity or filters this list in place.
     */
    private boolean isFirstStart = true;

    @Override
    public void stopRefresh() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_score_ranking;
    }

    @Override
    public void initVariable() {
        // The same list object is handed to the adapter, whose data the presenter's results later
        // replace or extend.
        mDatas = new ArrayList<>();
        mAdapter = new Adapter(getActivity(), mDatas);
        // Either extra can be null when the activity was started without a range; only beginDate
        // is tested in initView.
        beginDate = getActivity().getIntent().getStringExtra(NAME_START_DATE);
        endDate = getActivity().getIntent().getStringExtra(NAME_END_DATE);
        mPresenter = new ScoreRankingPresenter(this);
    }

    @Override
    public void initView() {
        activity_evaluation_person = (LinearLayout) findView(R.id.activity_evaluation_person);
        lvList = (PullableListView) findView(R.id.lv_list);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);

        // The header must be added and headerHolder built before the intent-date check below uses
        // it, and a ListView header is added before setAdapter. Building the header also sends the
        // first month request.
        initHeader();

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pulling down restarts from page 0, and pulling up asks the presenter for the
                // next page.
                mPresenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.loadMore();
            }
        });
        // The pull container asks the list whether it is scrolled to its edge, so refresh or
        // load-more only starts when the list is at its top or bottom.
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

        // Position and id are not read, so every tapped row opens the same screen.
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startInternalEvaluation.startPersonEvaluationActivity();
            }
        });

        // A start date in the intent fixes the range: the month and date pickers are hidden and a
        // range label is shown in their place. Clearing isFirstStart makes later date-dialog
        // confirmations filter this list instead of opening another activity.
        if (!TextUtils.isEmpty(beginDate)) {
            isFirstStart = false;

            // Sent after the month request that the header constructor has already issued.
            mPresenter.setDate(beginDate, endDate);
            headerHolder.rl_set_date.setVisibility(View.GONE);
            headerHolder.ll_month.setVisibility(View.GONE);
            headerHolder.tv_set_date.setVisibility(View.VISIBLE);
            // The label joins both bounds, each formatted with a 年月日 pattern, with a dash between
            // them.
            headerHolder.tv_set_date.setText(DateUtils.getDateAfterAdd(beginDate, 0, "yyyy年MM月dd日") +
                    "-" + DateUtils.getDateAfterAdd(endDate, 0, "yyyy年MM月dd日"));
        }
    }

    private void initHeader() {
        // Inflated without a parent and added as a list header, so it scrolls with the rows and
        // occupies position 0.
        View headerView = View.inflate(getActivity(), R.layout.header_evaluation_score_ranking, null);
        headerHolder = new HeaderHolder(headerView);
        lvList.addHeaderView(headerView);
    }

    @Override
    protected void onLazyLoad() {


    }

    @Override
    public void refreshList(List<ScoreRankingResponse.DatasBean> dataList) {
        // A null list only redraws the current rows; otherwise the adapter's data is replaced, as
        // it is for page 0 results.
        if (dataList == null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.replaceData(dataList);
        }
    }

    @Override
    public void loadMoreData(List<ScoreRankingResponse.DatasBean> dataList) {
        // Used for pages after 0, so the new rows are appended to those already shown.
        mAdapter.addData(dataList);
    }

    @Override
    public String getSearchKey() {
        // Returning null makes the presenter send a null keywords parameter on every request from
        // this screen.
        return null;
    }

    /**
     * Holds the header controls: a year label with previous and next buttons, twelve month buttons
     * plus an all button that share this click listener, a role grid backed by TypeAdapter, and a
     * row of stage buttons. One month button and one stage button are selected at a time, tracked
     * in currentTv and currentSelectType.
     */
    class HeaderHolder implements View.OnClickListener {
        RelativeLayout rl_set_date;
        LinearLayout ll_month;
        TextView tv_set_date;
        RecyclerView rlvType;
        List<TextView> textViewList;
        LinearLayout ll_last;
        LinearLayout ll_next;
        TextView tv_year;
        TextView tvAll;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
        TextView tv7;
        TextView tv8;
        TextView tv9;
        TextView tv10;
        TextView tv11;
        TextView tv12;
        LinearLayout currentSelectType;

        LinearLayout rl_step_all;
        LinearLayout rl_step1;
        LinearLayout rl_step2;
        LinearLayout rl_step3;
        LinearLayout rl_step4;
        LinearLayout rl_step5;
        LinearLayout rl_step6;
        TypeAdapter typeAdapter;
        private TextView currentTv;

        HeaderHolder(View view) {

            ButterKnife.bind(this, view);

            rl_set_date = (RelativeLayout) view.findViewById(R.id.rl_set_date);
            ll_month = (LinearLayout) view.findViewById(R.id.ll_month);
            tv_set_date = (TextView) view.findViewById(R.id.tv_set_date);
            rlvType = (RecyclerView) view.findViewById(R.id.rlv_type);
            ll_last = (LinearLayout) view.findViewById(R.id.ll_last);
            ll_next = (LinearLayout) view.findViewById(R.id.ll_next);
            tv_year = (TextView) view.findViewById(R.id.tv_year);

            tvAll = (TextView) view.findViewById(R.id.tv_all);
            tv1 = (TextView) view.findViewById(R.id.tv_1);
            tv2 = (TextView) view.findViewById(R.id.tv_2);
            tv3 = (TextView) view.findViewById(R.id.tv_3);
            tv4 = (TextView) view.findViewById(R.id.tv_4);
            tv5 = (TextView) view.findViewById(R.id.tv_5);
            tv6 = (TextView) view.findViewById(R.id.tv_6);
            tv7 = (TextView) view.findViewById(R.id.tv_7);
            tv8 = (TextView) view.findViewById(R.id.tv_8);
            tv9 = (TextView) view.findViewById(R.id.tv_9);
            tv10 = (TextView) view.findViewById(R.id.tv_10);
            tv11 = (TextView) view.findViewById(R.id.tv_11);
            tv12 = (TextView) view.findViewById(R.id.tv_12);

            rl_step_all = (LinearLayout) view.findViewById(R.id.rl_step_all);
            rl_step1 = (LinearLayout) view.findViewById(R.id.rl_step1);
            rl_step2 = (LinearLayout) view.findViewById(R.id.rl_step2);
            rl_step3 = (LinearLayout) view.findViewById(R.id.rl_step3);
            rl_step4 = (LinearLayout) view.findViewById(R.id.rl_step4);
            rl_step5 = (LinearLayout) view.findViewById(R.id.rl_step5);
            rl_step6 = (LinearLayout) view.findViewById(R.id.rl_step6);

            // The year buttons only change the label; the new year reaches the presenter when a
            // month is next tapped, because onClick reads tv_year.
            ll_last.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeYear(ll_last);
                }
            });
            ll_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeYear(ll_next);
                }
            });
            tvAll.setOnClickListener(this);
            tv1.setOnClickListener(this);
            tv2.setOnClickListener(this);
            tv3.setOnClickListener(this);
            tv4.setOnClickListener(this);
            tv5.setOnClickListener(this);
            tv6.setOnClickListener(this);
            tv7.setOnClickListener(this);
            tv8.setOnClickListener(this);
            tv9.setOnClickListener(this);
            tv10.setOnClickListener(this);
            tv11.setOnClickListener(this);
            tv12.setOnClickListener(this);
            // Index i holds the button for month i+1, matching the zero-based Calendar.MONTH used
            // below; tvAll is left out, so it is never preselected.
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

            //设置角色选择
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            // Five grid columns match the five roles TypeAdapter creates.
            typeAdapter = new TypeAdapter();
            rlvType.setLayoutManager(gridLayoutManager);
            rlvType.setAdapter(typeAdapter);

            //当前月处于选择状态
            Calendar c = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so for example April gives 3, which selects tv4 from
            // textViewList.
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            tv_year.setText(year + "年");
            currentTv = textViewList.get(month);
            currentTv.setSelected(true);
            // initHeader runs before initView tests the intent date, so isFirstStart is still true
            // here and the current month is requested whenever the header is built. 年 and 月 are
            // stripped because the presenter parses both strings as integers.
            if (isFirstStart) {
                mPresenter.setMonth(tv_year.getText().toString().replace("年", ""),
                        currentTv.getText().toString().replace("月", ""));
            }

            //设置延期按钮
            rl_step_all.setSelected(true);
            // Starts on the all stage; each stage view carries its name as a tag, which
            // onDaysClick shows in a toast.
            currentSelectType = rl_step_all;
            rl_step_all.setTag("全部");
            yanQiDays.add(rl_step_all);

            rl_step1.setTag("开工交底");
            yanQiDays.add(rl_step1);

            rl_step2.setTag("开工进场");
            yanQiDays.add(rl_step2);

            rl_step3.setTag("水电材料");
            yanQiDays.add(rl_step3);

            rl_step4.setTag("水电验收");
            yanQiDays.add(rl_step4);

            rl_step5.setTag("防水验收");
            yanQiDays.add(rl_step5);

            rl_step6.setTag("泥工验收");
            yanQiDays.add(rl_step6);

            for (LinearLayout yanQiDay : yanQiDays) {
                yanQiDay.setOnClickListener(onDaysClick);
            }

        }

        /**
         * Field initialisers run before the constructor body, so the constructor can add to this
         * list even though it is declared below it.
         */
        List<LinearLayout> yanQiDays = new ArrayList<>();

        public String getCurrentYear() {
            return tv_year.getText().toString().replace("年", "");
        }

        public String getCurrentMonth() {
            return currentTv.getText().toString().replace("月", "");
        }

        /**
         * Assigned before the constructor body as well, so it is non-null when the constructor's
         * loop attaches it. It moves the selection to the tapped stage and shows its tag; no
         * request is sent.
         */
        View.OnClickListener onDaysClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentSelectType.setSelected(false);
                currentSelectType = (LinearLayout) v;
                currentSelectType.setSelected(true);
                showToast(currentSelectType.getTag().toString());
            }
        };

        public void changeYear(View view) {
            // Takes the text before 年 and shifts it by one, so a label of N年 becomes N-1年 or N+1年;
            // Integer.parseInt throws if that text is not a number.
            String year = tv_year.getText().toString().split("年")[0];
            int id = view.getId();
            if (id == R.id.ll_last) {
                tv_year.setText((Integer.parseInt(year) - 1) + "年");
            } else if (id == R.id.ll_next) {
                tv_year.setText((Integer.parseInt(year) + 1) + "年");
            }
        }

        @Override
        public void onClick(View v) {

            // Moves the selection to the tapped button and requests that month of the year now
            // shown. If the tapped text reads 全部 once 月 is removed, the presenter takes its
            // whole-year branch.
            currentTv.setSelected(false);

            currentTv = (TextView) v;
            currentTv.setSelected(true);
            mPresenter.setMonth(tv_year.getText().toString().replace("年", ""),
                    ((TextView) v).getText().toString().replace("月", ""));
            int id = v.getId();
            if (id == R.id.all) {

            } else if (id == R.id.tv_1) {

            } else if (id == R.id.tv_2) {

            } else if (id == R.id.tv_3) {

            } else if (id == R.id.tv_4) {

            } else if (id == R.id.tv_5) {

            } else if (id == R.id.tv_6) {

            } else if (id == R.id.tv_7) {

            } else if (id == R.id.tv_8) {

            } else if (id == R.id.tv_9) {

            } else if (id == R.id.tv_10) {

            } else if (id == R.id.tv_11) {

            } else if (id == R.id.tv_12) {

            }
        }
    }

    /**
     * Role filter grid in which one RoleBean is checked at a time. currentPosition starts at 0,
     * matching the 全部 entry that is created checked, and each entry's id is sent to the presenter
     * as the role.
     */
    class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {
        private List<ScoreRankingResponse.RoleBean> mRoleDatas = new ArrayList<>();
        private int currentPosition;

        public TypeAdapter() {
            // The second argument is the id that setRole passes on unchanged.
            mRoleDatas.add(new ScoreRankingResponse.RoleBean("全部", "0", true));
            mRoleDatas.add(new ScoreRankingResponse.RoleBean("设计师", "13", false));
            mRoleDatas.add(new ScoreRankingResponse.RoleBean("监理", "14", false));
            mRoleDatas.add(new ScoreRankingResponse.RoleBean("项目经理", "35", false));
            mRoleDatas.add(new ScoreRankingResponse.RoleBean("预算员", "7", false));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_standard_person_type, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tv_type.setText(mRoleDatas.get(position).name);

            // The selected state is set from the checked flag on every bind, so a recycled holder
            // never keeps a previous item's state.
            if (mRoleDatas.get(position).isChecked) {

                holder.tv_type.setSelected(true);
            } else {

                holder.tv_type.setSelected(false);
            }
            holder.tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unchecks the old entry before currentPosition moves, then redraws all items.
                    // For example, tapping position 2 unchecks 全部, checks 监理 and sends role 14.
                    mRoleDatas.get(currentPosition).isChecked = false;
                    currentPosition = position;
                    mRoleDatas.get(position).isChecked = true;
                    TypeAdapter.this.notifyDataSetChanged();

                    mPresenter.setRole(mRoleDatas.get(position).id);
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

                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Collects a start date and an end date from two wheel pickers. Only a wheel that has been
     * scrolled overwrites beginDate or endDate, so an untouched picker leaves the earlier value,
     * which may be the intent's value or null.
     */
    private void showDateDialog() {
        DialogPopup dialogDate = new DialogPopup(getActivity());
        dialogDate.setTitle("选择日期");

        View view = View.inflate(getActivity(), R.layout.dialog_standard_date, null);
        DialogHolder dialogHolder = new DialogHolder(view);

        //接口回调，接收滑动选择的带数据时间返回值
        dialogHolder.dpv_start.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
            @Override
            public void getScrolledData(String year, String month, String day) {
                // Stored as year-month-day joined by dashes, built from the strings the picker
                // passes.
                beginDate = year + "-" + month + "-" + day;
            }
        });
        dialogHolder.dpv_end.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
            @Override
            public void getScrolledData(String year, String month, String day) {
                endDate = year + "-" + month + "-" + day;
            }
        });
        dialogDate.setContentView(view);
        dialogDate.setButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before any range has been applied, the range goes to the host activity to open a
                // new screen. Afterwards it filters this list and swaps the header to the range
                // label, as initView does.
                if (isFirstStart) {
                    startInternalEvaluation.startStandardPersonActivity(beginDate, endDate);
                } else {
                    mPresenter.setDate(beginDate, endDate);

                    headerHolder.rl_set_date.setVisibility(View.GONE);
                    headerHolder.ll_month.setVisibility(View.GONE);
                    headerHolder.tv_set_date.setVisibility(View.VISIBLE);

                    headerHolder.tv_set_date.setText(DateUtils.getDateAfterAdd(beginDate, 0, "yyyy年MM月dd日") +
                            "-" + DateUtils.getDateAfterAdd(endDate, 0, "yyyy年MM月dd日"));
                }

                dialogDate.dismiss();
            }
        });
        dialogDate.showPopupWindow();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host activity lacks the callbacks used by row taps and the date
        // dialog.
        if (context instanceof StartInternalEvaluation) {
            startInternalEvaluation = (StartInternalEvaluation) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Row adapter over mDatas, the list the fragment created in initVariable.
     */
    class Adapter extends CommonAdapter<ScoreRankingResponse.DatasBean> {


        public Adapter(Context context, List<ScoreRankingResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_evaluation_person;
        }

        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, ScoreRankingResponse.DatasBean item) {
            holder.setText(R.id.tv_ranking, "第1名");
        }
    }

    class DialogHolder {

        DatePickerView dpv_start;
        DatePickerView dpv_end;

        /**
         * Finds the start and end pickers inside the dialog layout.
         */
        public DialogHolder(View view) {
            dpv_start = (DatePickerView) view.findViewById(R.id.dpv_start);
            dpv_end = (DatePickerView) view.findViewById(R.id.dpv_end);

            ButterKnife.bind(this, view);
        }
    }
}
