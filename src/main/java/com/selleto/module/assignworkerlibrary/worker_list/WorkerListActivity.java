/*
 * Shows the workers available for one jjid and date, with a grid of role filters as the list
 * header, and lets the user toggle workers on and off. Intent extras supply the jjid, the date and
 * comma-separated preselected ids, which go to WorkerListPresenter. The presenter loads the data
 * and pushes role and worker lists back through refreshTypeData and refreshWokerListData, which
 * copy them into the adapters' backing lists. Role clicks and row taps go to the presenter so it
 * can filter the list and recount selections, and the submit button asks it to post the chosen
 * workers.
 */
package com.selleto.module.assignworkerlibrary.worker_list;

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
import com.selleto.module.assignworkerlibrary.add_worker_list.AddWorkerListActivity;
import com.selleto.module.assignworkerlibrary.main.AssignWorkerActivity;
import com.selleto.module.videoworksitelibrary.R;

import java.util.ArrayList;
import java.util.List;

public class WorkerListActivity extends BaseActivity implements WorkerListContract.View {


    /**
     * Request code for the add-worker screen opened from the top bar's add button.
     */
    public static final int START_CODE = 400;
    /**
     * Intent extra keys; KEY_JJID and KEY_DATE are read here and also passed on to
     * AddWorkerListActivity.
     */
    public static final String KEY_CHOOSED_WORKSER = "ChoosedWorkerIds";
    public static final String KEY_JJID = "jjid";
    public static final String KEY_DATE = "Dates";
    /**
     * Public static counter read in onResume; the list is reloaded only when it is above 1.
     */
    public static int opratedCount;
    ListView lv;
    TextView tv_time;
    private WorkerListAdapter workerListAdapter;
    /**
     * Backing lists handed to the two adapters; the refresh methods replace their contents in
     * place so each adapter keeps the same reference.
     */
    private List<WorkerListResponse.WorkerList> allWorkerList;
    private List<WorkerListResponse.WorkerRole> listType;
    private View headerView;
    private NoScrollGridView gv_types;
    private WorkerTypeAdapter workerTypeAdapter;
    private WorkerListPresenter present;

    private String JJid;
    private String WokersiteDate;
    private String ChoosedWorkerIds;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_woker_list;
    }

    @Override
    public void initVariable() {
        JJid = getIntent().getStringExtra(KEY_JJID);
        WokersiteDate = getIntent().getStringExtra(KEY_DATE);
        ChoosedWorkerIds = getIntent().getStringExtra(KEY_CHOOSED_WORKSER);
        // The presenter keeps the jjid and date for both the list request and the submit request.
        present = new WorkerListPresenter(this, JJid, WokersiteDate);
    }

    @Override
    public void initView() {
        lv = (ListView) findView(R.id.list_view);
        tv_time = (TextView) findView(R.id.tv_time);
        initTitle();
        // The role grid is inflated as a ListView header, so list positions are offset by the
        // header count in the click handler.
        headerView = getLayoutInflater().inflate(R.layout.head_worker_list, null);
        gv_types = (NoScrollGridView) headerView.findViewById(R.id.gv_types);
        listType = new ArrayList();
        workerTypeAdapter = new WorkerTypeAdapter(this, listType);
        workerTypeAdapter.setRadioClickListner(new RadioClickListner() {
            @Override
            public void onRadioClickListnerClick(int position) {
                // position is the index in listType, where index 0 is the presenter's all-roles
                // entry; the current role is set first because setWorkerSelect later writes counts
                // to it.
                present.setCurrentRole(position);
                present.updateWorkerListDate(listType.get(position).getRoleName()); //更新ListView数据
            }
        });
        gv_types.setAdapter(workerTypeAdapter);
        allWorkerList = new ArrayList();
        workerListAdapter = new WorkerListAdapter(this, allWorkerList);
        lv.addHeaderView(headerView);
        lv.setAdapter(workerListAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the header row are ignored.
                if (position < lv.getHeaderViewsCount()) {
                    return;
                }

                WorkerListResponse.WorkerList item = (WorkerListResponse.WorkerList) parent.getAdapter().getItem(position);
                ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
                // The flag is flipped before calling the presenter because setWorkerSelect
                // recounts from the isSelect flags; the icon is then updated on the tapped row
                // directly instead of rebinding the list.
                item.setSelect(!item.isSelect());
                // Subtracting the header count turns a ListView position into an index in the
                // presenter's shown list, e.g. with one header, row position 3 is worker index 2.
                present.setWorkerSelect(position - lv.getHeaderViewsCount());
                if (item.isSelect()) {
                    iv_select.setImageResource(R.mipmap.cz_icon_gou_orange);
                } else {
                    iv_select.setImageResource(R.mipmap.cz_icon_quan);
                }
            }
        });
    }

    @Override
    public void initData() {
        present.start();
        // The presenter reads these ids only when the list response is handled, to preselect those
        // workers and set the role counts.
        present.setChoosedWorkerIds(ChoosedWorkerIds);
        // Requires the date extra as '-'-separated parts; the second and third parts are shown as
        // month and day, and a value with fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String[] dates = WokersiteDate.split("-");
        tv_time.setText(dates[1] + "月" + dates[2] + "日");
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("工人名单");
        // The add button opens AddWorkerListActivity with the same jjid and date, expecting a
        // result under START_CODE.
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

        // Copies into the adapter's own list instead of replacing the reference, since the adapter
        // was built on this.listType.
        this.listType.clear();
        this.listType.addAll(listType);
        workerTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyPage(boolean isShow) {
        // The presenter asks for the empty page when the response has no roles or no workers.
        if (isShow) {
            showEmptyPage();
        } else {
            hideEmptyOrErrorPage();
        }
    }


    @Override
    public void refreshWokerListData(List<WorkerListResponse.WorkerList> list) {

        allWorkerList.clear();
        allWorkerList.addAll(list);
        workerListAdapter.notifyDataSetChanged();
    }

    /**
     * Submit handler; the presenter posts the selected ids and closes this screen on success.
     */
    public void submit(View view) {
        present.submitAssignWorks();
    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * Grid adapter for role filters: each cell is its own RadioButton, so single choice is kept by
     * hand through the isChecked flags on the WorkerRole items.
     */
    public class WorkerTypeAdapter extends CommonAdapter<WorkerListResponse.WorkerRole> {
        RadioClickListner radioClickListner;
        private List<WorkerListResponse.WorkerRole> list;

        public void setRadioClickListner(RadioClickListner radioClickListner) {
            this.radioClickListner = radioClickListner;
        }

        public WorkerTypeAdapter(Context context, List<WorkerListResponse.WorkerRole> datas) {
            super(context, datas);
            list = datas;
        }

        @Override
        public void bindData(final ViewHolder holder, final WorkerListResponse.WorkerRole item) {

            ((RadioButton) holder.getView(R.id.rb_work_type)).setText(item.roleName);
            // The badge shows how many workers of this role are selected and is hidden at zero.
            int count = item.count;
            if (count > 0) {
                holder.getView(R.id.tv_count).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_count, count + "");
            } else {
                holder.getView(R.id.tv_count).setVisibility(View.GONE);
            }
            ((RadioButton) holder.getView(R.id.rb_work_type)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the check event acts: all roles are unchecked, this one is checked, and
                    // notifyDataSetChanged redraws the other cells as unchecked before the
                    // activity gets the position. Because this listener is attached before
                    // setChecked below, a setChecked call that changes the button's state also
                    // runs it.
                    if (isChecked) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).isChecked = false;
                        }
                        item.isChecked = true;
                        notifyDataSetChanged();
                        // getmPosition gives the item's index in list, which is in the same order
                        // as the presenter's listType.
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
     * Row adapter for workers; the select icon follows isSelect so redrawn rows show the current
     * state.
     */
    public class WorkerListAdapter extends CommonAdapter<WorkerListResponse.WorkerList> {

        public WorkerListAdapter(Context context, List<WorkerListResponse.WorkerList> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, WorkerListResponse.WorkerList item) {

            holder.setText(R.id.tv_name, item.getNickName());
            holder.setText(R.id.tv_role_name, " (" + item.getRoleName() + ") ");
            holder.setText(R.id.tv_pingfen, item.getXingXing() + "");
            holder.setText(R.id.num_work, item.getJJNum() + "");
            holder.setText(R.id.num_anli, item.getCaseNum() + "");
            holder.setText(R.id.num_gongdi, item.getTodayJJNum() + "");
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

    /**
     * Callback from the role grid to the activity with the tapped role's index.
     */
    public interface RadioClickListner {
        void onRadioClickListnerClick(int position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the server on returning to the screen, but only once opratedCount exceeds
        // 1.
        if (opratedCount > 1) {
            present.start();
        }
    }

    @Override
    public void finish() {
        // Every close, including back navigation and the presenter's finish after a successful
        // post, reports AssignWorkerActivity.START_CODE as the result code.
        setResult(AssignWorkerActivity.START_CODE);
        super.finish();
    }
}
