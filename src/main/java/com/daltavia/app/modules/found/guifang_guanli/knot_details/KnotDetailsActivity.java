/*
 * Shows one user's settlement details for a month as a list of workers, each with a nested table
 * of settlement items. Year, month, user id and a "from" flag arrive as intent extras and are
 * handed to KnotDetailsPresenter in initView. Each onResume asks the presenter to fetch, and the
 * results come back through refreshList. Adapter binds each worker row and lays an InfoAdapter
 * over that row's SettlementItem list, after a blank header item has been put at index 0. Tapping
 * the rating label sets the worker id on the presenter and fetches ratings, and those ratings open
 * RatingDialogActivity.
 */
package com.daltavia.app.modules.found.guifang_guanli.knot_details;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.module.videoworksitelibrary.shootpage.main.RatingDialogActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.RatingWorkerListBean;
import com.selleto.module.videoworksitelibrary.worksite_problem.all_problem.AllQualityProblemActivity;
import com.daltavia.app.R;
import com.selleto.customer.view.ChildListView;

import java.util.ArrayList;
import java.util.List;

public class KnotDetailsActivity extends BaseActivity implements KnotDetailsContract.View {

    /**
     * Intent extra keys a caller uses to pass the year, month and user id strings that become the
     * request parameters.
     */
    public static final String DATE_YEAR = "year";
    public static final String DATE_MONTH = "month";
    public static final String USER_ID = "userId";
    private KnotDetailsPresenter mPresenter;

    private PullableListView listView;
    private List<KnotDetailsResponse.DatasBean> mDatas;
    private Adapter mAdapter;
    private String year;
    private String month;
    private String userId;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_standard_kont_details;
    }

    @Override
    public void initVariable() {
        mDatas = new ArrayList<>();
        mAdapter = new Adapter(this, mDatas);
        // A missing extra leaves its field null, and the null is passed on to the presenter
        // unchanged.
        year = getIntent().getStringExtra(DATE_YEAR);
        month = getIntent().getStringExtra(DATE_MONTH);
        userId = getIntent().getStringExtra(USER_ID);
        // initView sets the adapter on this view, so it relies on this lookup having run first.
        listView = (PullableListView) findViewById(R.id.lv_list);
    }


    @Override
    public void initView() {
        initTitle();
        mPresenter = new KnotDetailsPresenter(this);
        // The list gets a fresh adapter over its own empty list, and mAdapter now points at that
        // adapter, so refreshList and loadMoreData update what is shown.
        listView.setAdapter(mAdapter = new Adapter(this, new ArrayList<>()));

        // The presenter reads these fields when start sends the request, so they must be set
        // before onResume calls start; "from" defaults to 0, which sends no isQualified filter.
        mPresenter.setMonth(month);
        mPresenter.setYear(year);
        mPresenter.setUserId(userId);
        mPresenter.setFrom(getIntent().getIntExtra("from", 0));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, including the return from RatingDialogActivity, so the
        // rated or unrated label is reloaded.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("结款详情");
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void refreshList(List<KnotDetailsResponse.DatasBean> dataList) {
        // A null list only redraws the current rows and keeps the old data.
        if (dataList == null) {
            mAdapter.notifyDataSetChanged();
            return;
        } else {
            // Each row's table needs its header placeholder here too (see loadMoreData).
            for (int i = 0; i < dataList.size(); i++) {
                // Inserting at index 0 changes the response's own list: a row with 3 settlement
                // items becomes 4, and InfoAdapter draws position 0 as the column header.
                dataList.get(i).SettlementItem.add(0, new KnotDetailsResponse.DatasBean.SettlementItemBean());
            }
            mAdapter.replaceData(dataList);
        }
    }

    @Override
    public void loadMoreData(List<KnotDetailsResponse.DatasBean> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).SettlementItem.add(0, new KnotDetailsResponse.DatasBean.SettlementItemBean());
        }
        // Appends after the existing rows, whereas refreshList replaces them.
        mAdapter.addData(dataList);
    }

    @Override
    public void stopRefresh() {
    }

    @Override
    public String getSearchKey() {
        // Returns the text in the title bar's search field.
        return mTopBar.getFullSearchText();
    }

    @Override
    public void getWorkerRatingSuccess(String jjid, RatingWorkerListBean data) {
        Intent intent = new Intent(this, RatingDialogActivity.class);
        intent.putExtra("bean", data);
        intent.putExtra("jjid", jjid);
        // Request code 1234 marks the rating screen's result; the extras carry the fetched rating
        // list and the worker id it belongs to.
        startActivityForResult(intent, 1234);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }


    class Adapter extends CommonAdapter<KnotDetailsResponse.DatasBean> {


        public Adapter(Context context, List<KnotDetailsResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, final KnotDetailsResponse.DatasBean item) {
            holder.setText(R.id.saleName, item.JJName);
            // Grade 0 shows 未评 (not rated); any other value shows 已评 (rated).
            holder.setText(R.id.tv_pingjia, item.Grade == 0 ? "未评" : "已评");
            holder.setImageUrl(R.id.userIcon, item.ListingsImg, ImageLoaderTools.getUserIconImageOptions());
            // String.valueOf on a double always prints a decimal part, so 1500 appears as 1500.0.
            holder.setText(R.id.fine, String.valueOf(item.Money));
            ChildListView infoList = (ChildListView) holder.getView(R.id.infoList);
            infoList.setDivider(null);
            // Each bind builds a new InfoAdapter over the row's item list, which already starts
            // with the header placeholder.
            infoList.setAdapter(new InfoAdapter(item.SettlementItem));
            holder.setOnClickListener(R.id.tv_pingjia, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id must be stored before getPingjiasData runs, because that request
                    // reads JJId from the presenter's field instead of taking it as an argument.
                    mPresenter.setJJId(item.JJId + "");
                    mPresenter.getPingjiasData();
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.activity_standard_kont_details_item;
        }
    }

    class InfoAdapter extends BaseAdapter {
        /**
         * Rows of one worker's settlement table: index 0 is the blank header item and the rest are
         * real settlement items.
         */
        List<KnotDetailsResponse.DatasBean.SettlementItemBean> settlementItemBeen = new ArrayList<>();

        public InfoAdapter(List<KnotDetailsResponse.DatasBean.SettlementItemBean> settlementItemBeen) {
            this.settlementItemBeen = settlementItemBeen;
        }

        @Override
        public int getCount() {
            return settlementItemBeen.size();
        }

        @Override
        public KnotDetailsResponse.DatasBean.SettlementItemBean getItem(int position) {
            return settlementItemBeen.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled views come back with earlier settings, so each branch below sets text,
            // color and visibility again instead of relying on layout defaults.
            if (convertView == null) {
                convertView = LayoutInflater.from(KnotDetailsActivity.this).inflate(R.layout.activity_standard_kont_details_item_item, null);
            }
            TextView KnotItem = (TextView) convertView.findViewById(R.id.KnotItem);
            TextView Fine = (TextView) convertView.findViewById(R.id.Fine);

            TextView FineContent = (TextView) convertView.findViewById(R.id.FineContent);
            TextView NotDoing = (TextView) convertView.findViewById(R.id.NotDoing);
            TextView NotDoingContent = (TextView) convertView.findViewById(R.id.NotDoingContent);
            TextView NotQuality = (TextView) convertView.findViewById(R.id.NotQuality);
            TextView NotQualityContent = (TextView) convertView.findViewById(R.id.NotQualityContent);

            View line = convertView.findViewById(R.id.line);
            // the first row is the column header
            if (position == 0) {
                KnotItem.setTextSize(12);
                Fine.setTextSize(12);
                NotDoing.setTextSize(12);
                NotQuality.setTextSize(12);
                KnotItem.setText("结款项目");
                KnotItem.setTextColor(getResources().getColor(R.color.gray04));
                Fine.setText("未完成拍摄\n工艺");
                Fine.setTextColor(getResources().getColor(R.color.gray04));
                NotDoing.setText("业主投诉\n未处理");
                NotQuality.setText("未整改完成\n质量问题");
                NotQuality.setTextColor(getResources().getColor(R.color.gray04));
                FineContent.setVisibility(View.GONE);
                NotDoingContent.setVisibility(View.GONE);
                NotQualityContent.setVisibility(View.GONE);
            } else {
                // String.valueOf of the int equals "0" only when IsQualified is 0. Such an item
                // shows its title plus 未达标 (not met) in red; any other item shows its title and
                // amount in gray, e.g. "X 1200.0".
                if (String.valueOf(settlementItemBeen.get(position).IsQualified).equals("0")) {
                    KnotItem.setText(settlementItemBeen.get(position).SettlementSetTitle + " 未达标");
                    KnotItem.setTextColor(getResources().getColor(R.color.chat_list_red));
                } else {
                    KnotItem.setText(settlementItemBeen.get(position).SettlementSetTitle + " " + String.valueOf(settlementItemBeen.get(position).Money));
                    KnotItem.setTextColor(getResources().getColor(R.color.gray04));
                }
                // Column counts: complaints go under NotDoing, shooting-folder counts under Fine,
                // and quality problems under NotQuality.
                NotDoing.setText(String.valueOf(settlementItemBeen.get(position).QualifiedComplaintTotal));
                Fine.setText(String.valueOf(settlementItemBeen.get(position).QualifiedPhotosFolderTotal));
                NotQuality.setText(String.valueOf(settlementItemBeen.get(position).QualifiedProblemTotal));
                // Only a positive problem count turns the cell blue and clickable; a tap passes
                // QualifiedProblemIds to AllQualityProblemActivity under the "status" key.
                if (settlementItemBeen.get(position).QualifiedProblemTotal > 0) {
                    NotQuality.setTextColor(getResources().getColor(R.color.blue));
                    NotQuality.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(KnotDetailsActivity.this, AllQualityProblemActivity.class);
                            intent.putExtra("status", settlementItemBeen.get(position).QualifiedProblemIds);
                            startActivity(intent);
                        }
                    });
                } else {
                    NotQuality.setTextColor(getResources().getColor(R.color.gray04));
                }

                // This flag and the two below follow one rule: a value of 0 shows 不作为结款依据 (not a
                // basis for settlement) in red under that column, and any other value hides the
                // note.
                if (String.valueOf(settlementItemBeen.get(position).IsPhotosFolder).equals("0")) {
                    FineContent.setVisibility(View.VISIBLE);
                    FineContent.setText("不作为结款依据");
                    FineContent.setTextColor(getResources().getColor(R.color.chat_list_red));
                } else {
                    FineContent.setVisibility(View.GONE);
                }

                if (String.valueOf(settlementItemBeen.get(position).IsComplaint).equals("0")) {
                    NotDoingContent.setVisibility(View.VISIBLE);
                    NotDoingContent.setText("不作为结款依据");
                    NotDoingContent.setTextColor(getResources().getColor(R.color.chat_list_red));
                } else {
                    NotDoingContent.setVisibility(View.GONE);
                }

                if (String.valueOf(settlementItemBeen.get(position).IsProblem).equals("0")) {
                    NotQualityContent.setVisibility(View.VISIBLE);
                    NotQualityContent.setText("不作为结款依据");
                    NotQualityContent.setTextColor(getResources().getColor(R.color.chat_list_red));
                } else {
                    NotQualityContent.setVisibility(View.GONE);
                }
            }

            // The divider line shows only on the last row; with 4 rows, position 3 gets it.
            if (settlementItemBeen.size() - 1 == position) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

}
