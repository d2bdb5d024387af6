/*
 * Lists the extension records of one photo folder. initView reads the folder id from the intent
 * and binds the views. initData then requests the record list for that id and gives a non-empty
 * result to the inner adapter, which shows each record's intro text.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.DelayJiluBean;

import java.util.List;

import org.xutils.http.RequestParams;

public class DelayJiluActivity extends BaseActivity {
    private ListView lv_member;
    /**
     * Read as a String extra here, while DelayDialogActivity reads the same key as an int.
     */
    private String photosFolderId;
    private TextView tv_null;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_delay_jilu;
    }

    @Override
    public void initVariable() {
    }

    @Override
    public void initView() {
        initTitle();
        photosFolderId = getIntent().getStringExtra("photosFolderId");
        lv_member = (ListView) findView(R.id.lv_member);
        tv_null = (TextView) findView(R.id.tv_null);
    }

    @Override
    public void initData() {
        // Needs photosFolderId to have been read in initView before this request is built.
        RequestParams params = new RequestParams(API.GET_EXTENSION_RECORDINGLIST);
        params.addParameter("photosFolderId", photosFolderId);
        XHttp.get(params, DelayJiluBean.class, new RequestCallBack<DelayJiluBean>() {
            @Override
            public void onSuccess(DelayJiluBean result) {
                // The screen changes only when status is 1; an empty list shows the tv_null
                // placeholder instead. onError and onFinish do nothing, so a failed request leaves
                // the screen as laid out.
                if (result.status == 1) {
                    if (result.getDatas().size() > 0) {
                        tv_null.setVisibility(View.GONE);
                        Adapter adapter = new Adapter(context, result.getDatas());
                        lv_member.setAdapter(adapter);
                    } else {
                        tv_null.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {

            }
        },API.GET_EXTENSION_RECORDINGLIST);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("延期记录");
    }
    class Adapter extends CommonAdapter<DelayJiluBean.DatasBean> {

        public Adapter(Context context, List<DelayJiluBean.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, DelayJiluBean.DatasBean item) {
            holder.setText(R.id.tv_title, item.getIntro());
            // view_bottom is shown only on the last row: with three records, only position 2
            // equals getCount() - 1.
            holder.setVisibility(R.id.view_bottom, holder.getmPosition() == getCount() - 1 ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_delay_jilu;
        }
    }
}
