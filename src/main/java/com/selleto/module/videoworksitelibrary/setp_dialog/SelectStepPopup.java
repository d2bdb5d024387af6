/*
 * Popup that lists the steps for one jjId, lets the user mark a single step and hands it to a
 * listener on submit. The base constructor builds the view through getPopupView, which binds the
 * views and click handlers; the constructor then attaches the adapter to the shared mlist and
 * calls initData. initData fills mlist from the local cache first, then replaces it with the
 * server list and saves that list back to the cache. Selection lives in each bean's selected flag,
 * which both the item click and the submit button read.
 */
package com.selleto.module.videoworksitelibrary.setp_dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.api.API;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.shootpage.qualityproblem.LocalQualityProblemService;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

import razerdp.basepopup.BasePopupWindow;

public class SelectStepPopup extends BasePopupWindow {
    private List<StepListResponse.DatasBean> mlist = new ArrayList<>();
    Adapter adapter;
    /**
     * These view fields are assigned in getPopupView, which must already have run inside
     * super(context) because the constructor uses lvStep next; an initializer on them would run
     * after that and overwrite them.
     */
    ListView lvStep;
    TextView tvMsg;
    View popup_anima;
    Button btnSubmit;
    OnStepSelectListener onStepSelectListener;
    int jjId;
    int userId;


    public void setOnStepSelectListener(OnStepSelectListener onStepSelectListener) {
        this.onStepSelectListener = onStepSelectListener;
    }

    public interface OnStepSelectListener {
        void onSelect(StepListResponse.DatasBean selectedStep);
    }

    /**
     * 弹窗的构造方法，必须要有Context上下文
     *
     * @param context 上下文
     */
    public SelectStepPopup(Activity context, int jjId, int userId) {
        super(context);
        this.jjId = jjId;
        this.userId = userId;
        adapter = new Adapter(context, mlist);
        lvStep.setAdapter(adapter);
        initData();
    }

    private void initData() {
        tvMsg.setText("正在加载工艺节点...");
        //本地数据
        loadLocal();
        // The server request uses the same jjId that keys the local cache.
        RequestParams params = new RequestParams(API.GET_SUB_ITEM);
        params.addParameter("jjid", jjId);
        XHttp.get(params, StepListResponse.class, new RequestCallBack<StepListResponse>() {
            @Override
            public void onSuccess(StepListResponse result) {
                // Only status 1 counts, and an empty datas list keeps the cached steps and leaves
                // the cache untouched.
                if (result.status == 1) {
                    if (result.datas.size() > 0) {
                        if (mlist.size() > 0) {
                            mlist.clear();
                        }
                        mlist.addAll(result.datas);
                        //保存工艺节点到本地
                        LocalQualityProblemService.saveStepList(result.datas, jjId);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                ToastUtil.showMessage(mContext, "加载失败，请重试");
                // The popup closes only when the cache supplied nothing; otherwise the cached
                // steps stay on screen.
                if (mlist.size() == 0) {
                    dismiss();
                }
            }

            @Override
            public void onFinish() {
                tvMsg.setText("请选择工艺节点:");
            }
        }, API.GET_SUB_ITEM);

    }

    /**
     * 加载本地工艺节点数据
     */
    private void loadLocal() {
        List<StepListResponse.DatasBean> list = LocalQualityProblemService.getStepList(jjId);
        // A null or empty cache leaves mlist as it is, but the list view is still refreshed.
        if (list != null && list.size() > 0) {
            mlist.clear();
            mlist.addAll(list);
        }
        adapter.notifyDataSetChanged();
        tvMsg.setText("请选择工艺节点:");
    }

    //点击空白处关闭弹窗
    @Override
    protected View getClickToDismissView() {
        return mPopupView;
    }

    /**
     * 弹窗的动画View
     *
     * @return 你想执行动画的View
     */
    @Override
    public View getAnimaView() {
        return popup_anima;
    }

    /**
     * 弹窗的内容显示
     *
     * @return 弹窗View
     */
    @Override
    public View getPopupView() {
        View view = getPopupViewById(R.layout.dialog_craft_step);
        lvStep =  view.findViewById(R.id.lv_step);
        tvMsg =  view.findViewById(R.id.tv_msg);
        popup_anima = view.findViewById(R.id.popup_anima);
        btnSubmit =  view.findViewById(R.id.btn_submit);
        lvStep.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting one keeps at most one step selected.
                for (StepListResponse.DatasBean data : adapter.getDatas()) {
                    data.selected = false;
                }
                adapter.getItem(position).selected = true;
                adapter.notifyDataSetChanged();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, or with no step selected, the click does nothing and the
                // popup stays open.
                if (onStepSelectListener == null) return;
                for (StepListResponse.DatasBean mList : adapter.getDatas()) {
                    if (mList.selected) {
                        onStepSelectListener.onSelect(mList);
                        dismiss();
                        return;
                    }
                }
            }
        });
        return view;
    }

    /**
     * Binds each bean's PhotosName and selected flag to one row of item_select_step.
     */
    static class Adapter extends CommonAdapter<StepListResponse.DatasBean> {

        public Adapter(Context context, List<StepListResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, StepListResponse.DatasBean item) {
            holder.setText(R.id.tv_step_name, item.PhotosName);
            holder.setChecked(R.id.cb_select, item.selected);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_select_step;
        }
    }

}
