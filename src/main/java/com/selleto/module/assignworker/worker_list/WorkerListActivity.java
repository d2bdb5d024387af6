/*
 * Shows the workers available for one job and date, lets the user filter them by role and tick
 * workers, then submits the choice. The activity reads the job id, date and already chosen worker
 * ids from its Intent and hands them to WorkerListPresenter. It renders whatever the presenter
 * pushes back through refreshTypeData and refreshWokerListData. Role radio taps and worker row
 * taps are forwarded to the presenter, which recounts the per-role badges. A row tap flips the
 * selection flag on the shared worker object itself before the presenter is told.
 */
package com.selleto.module.assignworker.worker_list;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.assignworker.add_worker_list.AddWorkerListActivity;
import com.selleto.module.assignworker.main.AssignWorkerActivity;
import com.selleto.module.assignworkerlibrary.R;

import java.util.ArrayList;
import java.util.List;

public class WorkerListActivity extends BaseActivity implements WorkerListContract.View {

    /**
     * Created in initVariable. Every later lifecycle step and click callback relies on it being
     * set.
     */
    private WorkerListPresenter present;
    private View headerView;
    /**
     * The activity's own list of roles, separate from the presenter's list. Its elements are the
     * same objects the presenter edits, so counts written there appear on the next notify.
     */
    private List<WorkerListResponse.WorkerRole> listType;
    /**
     * Backing list for the worker rows. Its elements are the presenter's worker objects, so
     * toggling isSelect here is seen by the presenter.
     */
    private List<WorkerListResponse.WorkerList> allWorkerList;
    private WorkerTypeAdapter workerTypeAdapter;
    private WorkerListAdapter workerListAdapter;
    private NoScrollGridView gv_types;
    ListView lv;
    TextView tv_time;

    private String JJid;
    private String WokersiteDate;
    private String ChoosedWorkerIds;

    /**
     * Request code used when opening AddWorkerListActivity for a result.
     */
    public static final int START_CODE = 400;
    /**
     * KEY_JJID and KEY_DATE name both the Intent extras and the query parameters the presenter
     * sends with its GET request.
     */
    public static final String KEY_JJID = "jjid";
    public static final String KEY_DATE = "Dates";
    public static final String KEY_CHOOSED_WORKSER = "ChoosedWorkerIds";
    /**
     * Static counter read in onResume to decide whether to reload. Nothing in this class writes
     * it.
     */
    public static int opratedCount;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_woker_list;
    }

    @Override
    public void initVariable() {
        JJid = getIntent().getStringExtra(KEY_JJID);
        WokersiteDate = getIntent().getStringExtra(KEY_DATE);
        // Comma-separated worker ids that should start ticked. The presenter splits the value on
        // ","; it may be null.
        ChoosedWorkerIds = getIntent().getStringExtra(KEY_CHOOSED_WORKSER);
        present = new WorkerListPresenter(this, JJid, WokersiteDate);
    }

    @Override
    public void initView() {

        lv = (ListView) findView(R.id.list_view);
        tv_time = (TextView) findView(R.id.tv_time);
        initTitle();
        // The role grid lives inside this header, so it scrolls together with the worker rows.
        headerView = getLayoutInflater().inflate(R.layout.head_worker_list, null);

        gv_types = (NoScrollGridView) headerView.findViewById(R.id.gv_types);

        listType = new ArrayList<>();
        workerTypeAdapter = new WorkerTypeAdapter(this, listType);
        workerTypeAdapter.setRadioClickListner(new RadioClickListner() {
            @Override
            public void onRadioClickListnerClick(int position) {
                // The role is stored before the list is filtered so later row taps are counted
                // against it. The position indexes both role lists, which share one order.
                present.setCurrentRole(position);
                present.updateWorkerListDate(listType.get(position).getRoleName());
            }
        });

        gv_types.setAdapter(workerTypeAdapter);
        allWorkerList = new ArrayList<>();
        workerListAdapter = new WorkerListAdapter(this, allWorkerList);
        lv.addHeaderView(headerView);
        lv.setAdapter(workerListAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows take the first positions. The adapter from parent still counts them,
                // so getItem uses the raw position while the presenter gets the index without
                // headers. For example, with one header a tap at position 3 becomes index 2.
                if (position < lv.getHeaderViewsCount()) {
                    return;
                }
                WorkerListResponse.WorkerList workerList = (WorkerListResponse.WorkerList) parent.getAdapter().getItem(position);
                ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
                // The flag is flipped before setWorkerSelect because the presenter counts isSelect
                // flags to build the role badges.
                workerList.setSelect(!workerList.isSelect());
                present.setWorkerSelect(position - lv.getHeaderViewsCount());

                // Only the tapped row's icon is updated here. The worker adapter is not notified.
                if (workerList.isSelect()) {
                    iv_select.setImageResource(R.mipmap.cz_icon_gou_orange);
                } else {
                    iv_select.setImageResource(R.mipmap.cz_icon_quan);
                }
            }
        });


    }

    @Override
    public void initData() {
        // start() sends the request. setChoosedWorkerIds below only stores the ids, and the
        // presenter reads them in its success callback.
        present.start();

        present.setChoosedWorkerIds(ChoosedWorkerIds);
        // Expects a date with at least three '-'-separated parts, such as year-month-day. The
        // second and third parts are shown with 月 and 日, and fewer parts throw an index exception.
        String[] dates = WokersiteDate.split("-");
        tv_time.setText(dates[1] + "月" + dates[2] + "日");

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("工人名单");
        // The add button opens AddWorkerListActivity for a result, passing the same job id and
        // date.
        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                intent.putExtra(KEY_JJID, JJid);
                intent.putExtra(KEY_DATE, WokersiteDate);
                intent.setClass(WorkerListActivity.this, AddWorkerListActivity.class);
                startActivityForResult(intent, START_CODE);
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void refreshTypeData(List<WorkerListResponse.WorkerRole> listType) {
        // The presenter passes its own list, a different object, so clearing this one does not
        // empty the source.
        this.listType.clear();
        this.listType.addAll(listType);
        workerTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyPage(boolean isShow) {
        if (isShow) {
            // Both cases are delegated to BaseActivity's empty and error page helpers.
            showEmptyPage();
        } else {
            hideEmptyOrErrorPage();
        }

    }

    @Override
    public void refreshWokerListData(List<WorkerListResponse.WorkerList> list) {
        // Same copy-in pattern as refreshTypeData, against the presenter's separate allWorkerList.
        allWorkerList.clear();
        allWorkerList.addAll(list);
        workerListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {

    }


    /**
     * Binds each role into a radio button with a count badge. It keeps the data list so a check
     * can clear every other role's flag.
     */
    public class WorkerTypeAdapter extends CommonAdapter<WorkerListResponse.WorkerRole> {
        private List<WorkerListResponse.WorkerRole> list;

        public void setRadioClickListner(RadioClickListner radioClickListner) {
            this.radioClickListner = radioClickListner;
        }

        RadioClickListner radioClickListner;

        public WorkerTypeAdapter(Context context, List<WorkerListResponse.WorkerRole> datas) {
            super(context, datas);
            list = datas;
        }

        @Override
        public void bindData(ViewHolder holder, WorkerListResponse.WorkerRole item) {
            ((RadioButton) holder.getView(R.id.rb_work_type)).setText(item.roleName);
            int count = item.count;
            // The badge is shown only for a positive count, so zero or negative hides it.
            if (count > 0) {
                holder.getView(R.id.tv_count).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_count, "" + count);
            } else {
                holder.getView(R.id.tv_count).setVisibility(View.GONE);
            }

            ((RadioButton) holder.getView(R.id.rb_work_type)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // All flags are cleared and only this role is set. notifyDataSetChanged
                        // then rebinds every button from isChecked, which gives a single choice
                        // across the grid.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).isChecked = false;
                        }
                        item.isChecked = true;
                        WorkerTypeAdapter.this.notifyDataSetChanged();
                        // Passes the holder's position, which the activity uses to index listType.
                        radioClickListner.onRadioClickListnerClick(holder.getmPosition());
                    }
                }
            });

            ((RadioButton) holder.getView(R.id.rb_work_type)).setChecked(item.isChecked);


        }

        @Override
        public int getLayoutId() {
            return R.layout.item_worker_type;
        }
    }

    /**
     * Binds one worker row. The tick icon comes from isSelect, so rebinding shows the same state
     * that row taps set.
     */
    public class WorkerListAdapter extends CommonAdapter<WorkerListResponse.WorkerList> {

        public WorkerListAdapter(Context context, List<WorkerListResponse.WorkerList> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, WorkerListResponse.WorkerList item) {
            holder.setText(R.id.tv_name, item.getNickName());
            // The role name is shown in parentheses after the nickname.
            holder.setText(R.id.tv_role_name, " ("+item.getRoleName() + ") ");
            holder.setText(R.id.tv_pingfen, "" + item.getXingXing());
            holder.setText(R.id.num_work, "" + item.getJJNum());
            holder.setText(R.id.num_anli, "" + item.getCaseNum());
            holder.setText(R.id.num_gongdi, "" + item.getTodayJJNum());
            holder.setImageUrl(R.id.iv_head, item.getUserImg(), null);
            if (item.isSelect()) {
                ((ImageView) holder.getView(R.id.iv_select)).setImageResource(R.mipmap.cz_icon_gou_orange);
            } else {
                ((ImageView) holder.getView(R.id.iv_select)).setImageResource(R.mipmap.cz_icon_quan);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_worker_list;
        }
    }

    //提交
    public void submit(View view) {
        present.submitAssignWorks();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list only when the shared counter is above 1. A reload also refetches the
        // roles and resets the counts.
        if (opratedCount > 1) {
            present.start();
        }
    }

    @Override
    public void finish() {
        // Every finish sets AssignWorkerActivity.START_CODE as the result code, including the one
        // the presenter triggers after a successful submit.
        setResult(AssignWorkerActivity.START_CODE);
        super.finish();

    }


    /**
     * Callback from WorkerTypeAdapter to the activity, carrying the position of the role that
     * became checked.
     */
    public interface RadioClickListner {
        void onRadioClickListnerClick(int position);
    }
}
