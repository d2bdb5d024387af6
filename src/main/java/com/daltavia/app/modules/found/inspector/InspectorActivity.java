/*
 * Shows a list of inspector standard settings; each row has a title, a description, an editable
 * numeric value and a unit. initView binds a RecyclerView to an adapter with one row layout,
 * initData has the presenter fetch the list, and the presenter's refreshList callback hands the
 * rows to that adapter. Each row's minus and plus buttons change the number in its text field
 * locally, and nothing here sends the edited value anywhere.
 */
package com.daltavia.app.modules.found.inspector;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ToastUtil;
import com.daltavia.app.R;
import com.daltavia.app.common.recycler.RecyclerAdapter;

import java.util.List;

public class InspectorActivity extends BaseActivity implements InspectorContract.View{

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * This is the instance that initData starts.
     */
    private InspectorContract.Presenter mPresenter = new InspectorPresenter(this);
    private RecyclerAdapter<InspectorEntity.DatasBean> mAdapter;
    InspectorContract.Presenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_inspector;
    }

    @Override
    public void initVariable() {
        presenter=new InspectorPresenter(this);
    }

    @Override
    public void initView() {
        initTitle();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Every item uses the same layout, which the adapter also returns as its view type.
        mRecycler.setAdapter(mAdapter=new RecyclerAdapter<InspectorEntity.DatasBean>() {
            @Override
            protected int getItemViewType(int position, InspectorEntity.DatasBean dates) {
                return R.layout.cell_inspetor_item;
            }

            @Override
            protected RecyclerAdapter.ViewHolder<InspectorEntity.DatasBean> onCreateViewHolder(View root, int viewType) {
                return new InspectorActivity.ViewHolder(root);
            }
        });
    }

    @Override
    public void initData() {
        if (mPresenter==null){
            return;
        }
        mPresenter.start();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Sets a fixed title in the top bar after the base class has prepared it.
        mTopBar.setText("质检员相关标准设置");
    }
    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(InspectorActivity.this,msg);
    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public void refreshList(List<InspectorEntity.DatasBean> inspectorEntity) {
        // Hands the rows to the adapter's add method, then redraws the whole list instead of
        // notifying a changed range.
        mAdapter.add(inspectorEntity);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds one standard row and handles its minus and plus buttons; the buttons only edit the
     * count text shown in the row.
     */
    private class ViewHolder extends RecyclerAdapter.ViewHolder<InspectorEntity.DatasBean> implements View.OnClickListener {

        private TextView mTvMain;
        private TextView mTvDesc;
        private TextView mTvReduce;
        private EditText mEtCount;
        private TextView mTvAdd;
        private TextView mTvCountDesc;
        public ViewHolder(View itemView) {
            super(itemView);
            mTvMain = (TextView) itemView.findViewById(R.id.tv_main);
            mTvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            mTvReduce = (TextView) itemView.findViewById(R.id.tv_reduce);
            mEtCount = (EditText) itemView.findViewById(R.id.et_count);
            mTvAdd = (TextView) itemView.findViewById(R.id.tv_add);
            mTvCountDesc = (TextView) itemView.findViewById(R.id.tv_count_desc);
            mTvReduce.setOnClickListener(this);
            mTvAdd.setOnClickListener(this);
        }

        /**
         * 包含UI操作
         *
         * @param data
         */
        @Override
        protected void onBind(InspectorEntity.DatasBean data) {
            mTvMain.setText(data.getTitle());
            mTvDesc.setText(data.getIntro());
            // The value is shown as text in the editable field, and the buttons below read that
            // text back and parse it.
            mEtCount.setText(data.getValue());
            mTvCountDesc.setText(data.getUnit());
        }

        @Override
        public void onClick(View v) {
            // Both buttons share this listener, so the view id decides which adjustment runs.
            switch (v.getId()) {
                case R.id.tv_reduce:
                    onReduceClick();
                    break;

                case R.id.tv_add:
                    onAddClick();

                    break;
            }
        }

        /**
         * Lowers the count by one but not below 0, and leaves empty or non-integer text unchanged.
         * For example, "3" becomes "2", "0" stays "0" and "abc" stays "abc".
         */
        private void onReduceClick() {
            String countStr = mEtCount.getText().toString();
            if (TextUtils.isEmpty(countStr)) {
                return;
            }

            int count;
            try {
                count = Integer.parseInt(countStr);
            } catch (NumberFormatException e) {
                return;
            }
            if (count > 0) {

                mEtCount.setText(String.valueOf(--count));
            }
        }

        /**
         * Raises the count by one, using the same parsing rules as onReduceClick. For example, "3"
         * becomes "4", while empty or non-integer text is left as it is.
         */
        private void onAddClick() {
            String countStr = mEtCount.getText().toString();
            if (TextUtils.isEmpty(countStr)) {
                return;
            }

            int count;
            try {
                count = Integer.parseInt(countStr);
            } catch (NumberFormatException e) {
                return;
            }


                mEtCount.setText(String.valueOf(++count));


        }
    }
}
