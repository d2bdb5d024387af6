/*
 * Shows a single-row list with pulling turned off, whose row holds six editable AmountView
 * controls, under a title bar with a right-hand confirm button. initView builds the list with one
 * blank WordsResponse, so the adapter renders exactly one row. bindData only enables editing on
 * each control and never reads the item.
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

public class WordsActivity extends BaseActivity {

    PullableListView lvList;
    Adapter adapter;

    List<WordsResponse> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_words;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {

        lvList =(PullableListView) findView(R.id.lvList);
        initTitle();

        list =new ArrayList<>();
        // One blank entry makes the adapter produce exactly one row.
        list.add(new WordsResponse());
        adapter =new Adapter(this,list);
        lvList.setAdapter(adapter);

        // Pull-up and pull-down are both switched off on this list.
        lvList.setCanPullUp(false);
        lvList.setCanPUllDown(false);

    }

    @Override
    public void initData() {

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("最大文字报备预警时间提醒设置");

        mTopBar.setRightText("确定", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {

            }
        });


    }

    /**
     * Binds each WordsResponse to the wordstep layout, and keeps its own reference to the same
     * list it passes to the superclass.
     */
    class Adapter extends CommonAdapter<WordsResponse>{

        List<WordsResponse> list;

        public Adapter(Context context, List<WordsResponse> list) {
            super(context, list);

            this.list=list;
        }

        @Override
        public int getLayoutId() {
            return R.layout.wordstep;
        }

        /**
         * Looks up the six AmountView controls in the row and enables editing on each; no field of
         * item is read.
         */
        @Override
        public void bindData(ViewHolder holder, final WordsResponse item) {

            AmountView av_visit_time =(AmountView)holder.getView(R.id.av_visit_time);
            av_visit_time.setEditEnabled(true);

            AmountView av_visit_time2 =(AmountView)holder.getView(R.id.av_visit_time2);
            av_visit_time2.setEditEnabled(true);

            AmountView av_visit_time3 =(AmountView)holder.getView(R.id.av_visit_time3);
            av_visit_time3.setEditEnabled(true);

            AmountView av_visit_money =(AmountView)holder.getView(R.id.av_visit_money);
            av_visit_money.setEditEnabled(true);

            AmountView av_visit_money2 =(AmountView)holder.getView(R.id.av_visit_money2);
            av_visit_money2.setEditEnabled(true);

            AmountView av_visit_money3 =(AmountView)holder.getView(R.id.av_visit_money3);
            av_visit_money3.setEditEnabled(true);

        }
    }
}
