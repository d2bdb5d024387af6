/*
 * A screen with a single-row list that holds three blocks of editable AmountView counters for
 * days, call duration and fine. initView builds the list from one placeholder item and turns off
 * both pull gestures, so it acts as a plain list. The Adapter then fills each block with fixed
 * defaults whenever the row is bound: 5 days, 120 for duration and 5 for the fine. Nothing is
 * loaded from or sent to a server here, and the top-bar confirm button has an empty handler.
 */
package com.daltavia.app.modules.found.permission;

import android.content.Context;
import android.os.Bundle;

import com.selleto.chezi008.cz_style_lib.view.AmountView;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.daltavia.app.R;

import java.util.ArrayList;
import java.util.List;

public class DocumentaryTimeActivity extends BaseActivity {

    PullableListView lvList;
    Adapter adapter;
    /**
     * Holds the rows shown by the adapter, and the adapter keeps the same list instance.
     */
    List<WordsResponse> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_documentary_time;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        lvList = (PullableListView) findView(R.id.lvList);
        initTitle();
        list = new ArrayList<>();
        // Exactly one empty item is added, so the adapter inflates a single row; with an empty
        // list, no counters would appear.
        list.add(new WordsResponse());
        adapter = new Adapter(this, list);
        lvList.setAdapter(adapter);
        // Both pull directions are turned off, so the pull-to-refresh list never starts a refresh
        // or a load-more.
        lvList.setCanPullUp(false);
        lvList.setCanPUllDown(false);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        this.mTopBar.setText("跟单最短通话时间提醒设置");
        this.mTopBar.setRightText("确定", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {

            }
        });
    }

    /**
     * The adapter renders each item with item_documentary_time, and its bindData does not read the
     * item's contents.
     */
    class Adapter extends CommonAdapter<WordsResponse> {

        /**
         * A second reference to the list passed to the super constructor, so changes through
         * either reference affect the same rows.
         */
        List<WordsResponse> list;

        public Adapter(Context context, List<WordsResponse> list) {
            super(context, list);
            this.list = list;
        }

        /**
         * bindData writes the defaults every time the row is bound, so a rebind resets any values
         * the user changed back to 5, 120 and 5.
         */
        @Override
        public void bindData(ViewHolder holder, final WordsResponse item) {
            //第一块
            AmountView av_visit_num = (AmountView) holder.getView(R.id.av_visit_num);
            av_visit_num.setEditEnabled(true);//天数
            av_visit_num.setNum(5);
            AmountView av_visit_time = (AmountView) holder.getView(R.id.av_visit_time);
            av_visit_time.setEditEnabled(true);//通话时长
            av_visit_time.setNum(120);
            AmountView av_visit_fine = (AmountView) holder.getView(R.id.av_visit_fine);
            av_visit_fine.setEditEnabled(true);//罚款
            av_visit_fine.setNum(5);
            //第二块
            AmountView av_visit_num1 = (AmountView) holder.getView(R.id.av_visit_num1);
            // Block two sets its value before enabling editing, while block one does it the other
            // way round; both blocks end with the same value and the same enabled state.
            av_visit_num1.setNum(5);
            av_visit_num1.setEditEnabled(true);//天数
            AmountView av_visit_time1 = (AmountView) holder.getView(R.id.av_visit_time1);
            av_visit_time1.setEditEnabled(true);//通话时长
            av_visit_time1.setNum(120);
            AmountView av_visit_fine1 = (AmountView) holder.getView(R.id.av_visit_fine1);
            av_visit_fine1.setEditEnabled(true);//罚款
            av_visit_fine1.setNum(5);
            //第三块
            AmountView av_visit_num2 = (AmountView) holder.getView(R.id.av_visit_num2);
            av_visit_num2.setNum(5);
            av_visit_num2.setEditEnabled(true);//天数
            AmountView av_visit_time2 = (AmountView) holder.getView(R.id.av_visit_time2);
            av_visit_time2.setNum(120);
            av_visit_time2.setEditEnabled(true);//通话时长
            AmountView av_visit_fine2 = (AmountView) holder.getView(R.id.av_visit_fine2);
            av_visit_fine2.setEditEnabled(true);//罚款
            av_visit_fine2.setNum(5);
            //title
            holder.getView(R.id.tv_visit_name);
            holder.getView(R.id.tv_visit_name1);
            holder.getView(R.id.tv_visit_name2);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_documentary_time;
        }
    }
}
