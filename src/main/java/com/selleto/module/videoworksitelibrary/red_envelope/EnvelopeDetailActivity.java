/*
 * Shows the red-envelope details for the photos folder named by the intent extra "photosFolderId",
 * and a list of who received money. initVariable looks up the views and wires the clicks, initView
 * attaches the record adapter, and initData reads the extra and starts the request. The response
 * fills three text views and swaps the adapter's data. The close button and the acknowledge button
 * both finish the screen, and the record link opens EnvelopeRecordActivity for the current user.
 */
package com.selleto.module.videoworksitelibrary.red_envelope;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.red_envelope.bean.EnvelopeDetailInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 红包详情
 */
public class EnvelopeDetailActivity extends BaseActivity {
    TextView BtnIKonw;
    TextView TvEnvelopeDetail;
    TextView TvEnvelopeTypeName;
    TextView TvEnvelopeNumber;
    ImageView IvCloseEnvelope;
    TextView TvEnvelopeRecord;
    RecyclerView recTakeRecord;

    GetRemindListAdapter getRemindListAdapter;

    /**
     * Read in initData and sent as the request parameter of the same name.
     */
    private String photosFolderId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_envelope_detail;
    }

    @Override
    public void initVariable() {
        initTitle();
        BtnIKonw = (TextView) findViewById(R.id.BtnIKonw);
        TvEnvelopeDetail = (TextView) findViewById(R.id.TvEnvelopeDetail);
        TvEnvelopeTypeName = (TextView) findViewById(R.id.TvEnvelopeTypeName);
        TvEnvelopeNumber = (TextView) findViewById(R.id.TvEnvelopeNumber);
        IvCloseEnvelope = (ImageView) findViewById(R.id.IvCloseEnvelope);
        TvEnvelopeRecord=(TextView)findViewById(R.id.TvEnvelopeRecord) ;
        recTakeRecord=(RecyclerView)findViewById(R.id.recTakeRecord) ;
        initListener();
    }

    private void initListener() {
        IvCloseEnvelope.setOnClickListener(myOnClickListener);
        BtnIKonw.setOnClickListener(myOnClickListener);
        TvEnvelopeRecord.setOnClickListener(myOnClickListener);
    }

    @Override
    public void initView() {

        // Depends on initVariable having already found recTakeRecord; otherwise this would be
        // called on null.
        recTakeRecord.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps a reference to this activity's own list field, not a copy, so the
        // first replaceData empties that field.
        getRemindListAdapter = new GetRemindListAdapter(list);
        recTakeRecord.setAdapter(getRemindListAdapter);
    }

    @Override
    public void initData() {

        photosFolderId = getIntent().getStringExtra("photosFolderId");
        getEnvelopeDetail();

    }
    private void getEnvelopeDetail() {

        RequestParams params = new RequestParams(API.GETJJREDENVELOPE);
        params.addParameter("photosFolderId",photosFolderId );
        params.addParameter("userId", UserHelper.getUser().id);
        // The dialog is hidden only in onFinish, not in the success or error branches.
        showLoadingDialog();
        XHttp.get(params, EnvelopeDetailInfo.class, new RequestCallBack<EnvelopeDetailInfo>() {

            @Override
            public void onSuccess(EnvelopeDetailInfo result) {
                // Only status 1 carries usable details. Any other status shows the server's msg
                // instead.
                if (result.status == 1) {
                    showEnvelopeDetail(result.datas);

                } else {
                    showToast(result.msg);
                }
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // The toast shows the reason's string form; errorInfo is not displayed.
                showToast(reason.toString());
            }
        }, API.GETJJREDENVELOPE);
    }

    private void showEnvelopeDetail(EnvelopeDetailInfo.DetailsInfo detailsInfo) {  // 动态变化

        // A positive Money means this user has won an amount, so that amount is shown. Otherwise
        // the site's whole pool is shown. For example, Money 0 and RedEnvelopeMoney 50 display
        // "50" under "当前工地总红包".
        if (detailsInfo.Money>0){
            // Prefixing an empty string makes this the CharSequence overload of setText. A bare
            // int argument would be treated as a resource id.
            TvEnvelopeNumber.setText(""+detailsInfo.Money);
            TvEnvelopeDetail.setText("财务结算时自动支付至您的银行卡");
            TvEnvelopeTypeName.setText("您已获得红包");
        }else{
            TvEnvelopeNumber.setText(""+detailsInfo.RedEnvelopeMoney);
            TvEnvelopeDetail.setText("拍摄上传之后即可参与红包抽取");
            TvEnvelopeTypeName.setText("当前工地总红包");
        }
        // The record list is refreshed in both branches.
        getRemindListAdapter.replaceData(detailsInfo.RecordList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // initTitle runs from initVariable, so the top bar is hidden as soon as views are bound.
        mTopBar.setVisibility(View.GONE);

    }

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.IvCloseEnvelope) {
                finish();
            } else if (v.getId() == R.id.BtnIKonw) {
                finish();
            }else if (v.getId() == R.id.TvEnvelopeRecord) {//红包记录
                Intent intent = new Intent(EnvelopeDetailActivity.this, EnvelopeRecordActivity.class);
                // The id is passed as a String under the key "TheUserId".
                intent.putExtra("TheUserId",UserHelper.getUser().id+"");
                startActivity(intent);
            }
        }
    };

    /**
     * A field initializer, so it is non-null before initView hands it to the adapter.
     */
    private List<EnvelopeDetailInfo.DetailsInfo.RecordDetail> list = new ArrayList<>();

    class GetRemindListAdapter extends RecyclerView.Adapter<GetRemindListAdapter.ViewHolder> {
        private List<EnvelopeDetailInfo.DetailsInfo.RecordDetail> mRecordDatas = new ArrayList<>();
        private int currentPosition;

        public GetRemindListAdapter(List<EnvelopeDetailInfo.DetailsInfo.RecordDetail> mRoleDatas) {
            this.mRecordDatas = mRoleDatas;
        }

        public void replaceData(List<EnvelopeDetailInfo.DetailsInfo.RecordDetail> mRecordDatas) {
            // Clears whatever list is currently held; on the first call that is the activity's
            // list field. The reference is then swapped to the new list, so later calls clear the
            // previous server list.
            this.mRecordDatas.clear();
            this.mRecordDatas = null;
            this.mRecordDatas = mRecordDatas;
            this.notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = View.inflate(parent.getContext(), R.layout.take_envelope_record_item, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tv_nick.setText(mRecordDatas.get(position).UserNickName);
            holder.tv_take_time.setText(mRecordDatas.get(position).StrCreateDate);
            // The amount is shown with the unit "元" appended.
            holder.tv_take_number.setText(mRecordDatas.get(position).Money+"元");
            ImageLoaderTools.loadIcon(mRecordDatas.get(position).UserImg, holder.iv_head_img);
        }

        @Override
        public int getItemCount() {
            // The row count follows whichever list replaceData installed last.
            return mRecordDatas.size();
        }

        /**
         * Looks up the four child views once per inflated row, so onBindViewHolder only sets their
         * content.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_head_img;
            TextView tv_nick;
            TextView tv_take_time;
            TextView tv_take_number;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_head_img = (ImageView) itemView.findViewById(R.id.iv_head_img);
                tv_nick = (TextView) itemView.findViewById(R.id.tv_nick);
                tv_take_time = (TextView) itemView.findViewById(R.id.tv_take_time);
                tv_take_number = (TextView) itemView.findViewById(R.id.tv_take_number);
            }
        }
    }
}
