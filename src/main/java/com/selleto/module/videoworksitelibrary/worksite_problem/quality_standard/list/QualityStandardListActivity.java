/*
 * Shows a checklist of quality standards, each with its description and fine, and returns the
 * items the user ticked to the calling screen. launch() starts it for a result with the items
 * already selected. initData fills the list from the local cache first, then presenter.start()
 * fetches from the server, and refreshList marks the fresh items that match the incoming
 * selection. Rows toggle their own bean's check flag. The commit button writes the checked subset
 * back under the same "selectedDatas" key and finishes with RESULT_OK.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.set.QualityStandardResponse;

import java.util.ArrayList;
import java.util.List;

public class QualityStandardListActivity extends BaseActivity implements QualityStandardListContract.View {

    View titleView;
    TextView tvCommit;
    ListView lvStandard;

    QualityStandardListPresenter presenter;
    Adapter adapter;

    /**
     * Items passed in by the caller; refreshList uses it to decide which freshly loaded rows start
     * checked.
     */
    ArrayList<QualityStandardResponse.DatasBean> selectedDatas;


    @Override
    public int getLayoutResId() {
        return R.layout.vwl_activity_quality_standard_list;
    }

    @Override
    public void initVariable() {
        // The key must match the one used in launch() and in the commit handler, or the
        // preselection is lost.
        selectedDatas = getIntent().getParcelableArrayListExtra("selectedDatas");
        presenter = new QualityStandardListPresenter(this);
        adapter = new Adapter(this, new ArrayList<QualityStandardResponse.DatasBean>());
    }

    @Override
    public void initView() {
        initTitle();
        titleView = (findView(R.id.llyTitle));
        tvCommit = (findView(R.id.tvCommit));
        lvStandard = findView(R.id.lvStandard);
        lvStandard.setAdapter(adapter);

        titleView.setVisibility(View.GONE);
        lvStandard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag lives on the bean itself, so getSelected() can later collect it without
                // reading any views; notifyDataSetChanged rebinds so the checkbox shows the new
                // state.
                adapter.getItem(position).check = !adapter.getItem(position).check;
                adapter.notifyDataSetChanged();
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the launching intent as the result, replacing the incoming selection with
                // the current checked subset (possibly empty).
                getIntent().putParcelableArrayListExtra("selectedDatas", adapter.getSelected());
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("质量问题标准设置");
    }

    @Override
    public void initData() {
        // Cached rows are shown at once with the check state they carry; only the server result
        // passes through refreshList's matching.
        List<QualityStandardResponse.DatasBean> list = presenter.getQAlist(UserHelper.getUser().id);
        if (list != null && list.size() > 0) {
            adapter.replaceData(list);
        }
        presenter.start();
    }

    @Override
    public void refreshList(List<QualityStandardResponse.DatasBean> datas) {
        for (QualityStandardResponse.DatasBean data : datas) {
            // contains() relies on the bean's equals, so a new server object counts as selected
            // when it equals one the caller passed in.
            data.check = selectedDatas.contains(data);
        }
        adapter.replaceData(datas);
    }

    /**
     * The caller receives the chosen list in onActivityResult under requestCode, read from the
     * "selectedDatas" extra.
     */
    public static void launch(Activity context, ArrayList<QualityStandardResponse.DatasBean> selectedDatas, final int requestCode) {
        Intent intent = new Intent(context, QualityStandardListActivity.class);
        intent.putParcelableArrayListExtra("selectedDatas", selectedDatas);
        context.startActivityForResult(intent, requestCode);
    }

    class Adapter extends CommonAdapter<QualityStandardResponse.DatasBean> {

        public Adapter(Context context, List<QualityStandardResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, QualityStandardResponse.DatasBean item) {
            holder.setText(R.id.tvStandardDesc, item.Intro);
            // Renders the fine inside a fixed label, e.g. Fine 50 gives "罚50元".
            holder.setText(R.id.tvFine, "罚" + item.Fine + "元");
            holder.setChecked(R.id.cbChecked, item.check);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_quality_standard;
        }

        /**
         * Walks the adapter's backing list in display order and returns a new list of checked
         * beans; it is empty when nothing is ticked.
         */
        public ArrayList<QualityStandardResponse.DatasBean> getSelected() {
            ArrayList<QualityStandardResponse.DatasBean> selected = new ArrayList<>();

            for (QualityStandardResponse.DatasBean mData : mDatas) {
                if (mData.check) {
                    selected.add(mData);
                }
            }
            return selected;
        }
    }

}
