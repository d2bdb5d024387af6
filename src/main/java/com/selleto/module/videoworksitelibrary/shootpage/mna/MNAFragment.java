/*
 * Fetches text notes for the current craft step and shows them in one TextView, one note per line.
 * All work happens in initView: it reads the ShootPageBundle from the host activity's intent,
 * resolves the step through CraftStepHelper, and sends its JJId as "jjid" to API.GET_CAREFUL. On
 * success each Item's Intro is joined with newlines into the label. The nested DatasResponse,
 * DataBean and Item classes give the shape of the parsed reply, and onLazyLoad and initVariable do
 * nothing.
 */
package com.selleto.module.videoworksitelibrary.shootpage.mna;

import android.os.Bundle;
import android.widget.TextView;

import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.api.API;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.craft_step.CraftStepHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.RequestParams;

public class MNAFragment extends BaseFragment {
    TextView mna_tv;
    private String TAG = MNAFragment.class.getSimpleName();

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mna;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        mna_tv = (TextView) findView(R.id.mna_tv);

        // Depends on the host activity's intent carrying a "ShootPageBundle" parcelable; the
        // fragment's own arguments are not used.
        Bundle arguments = getActivity().getIntent().getExtras();
        ShootPageBundle bundle = arguments.getParcelable("ShootPageBundle");
        WorkSiteResponse.JJListBean.CraftStepBean step = CraftStepHelper.getInstance().getCraftStepById(bundle.stepId);
        // If the step id resolves to no step, the request is still sent, with an empty jjid.
        String jjid = "";
        if (step != null) {
            jjid = step.JJId;
        }
        RequestParams params = new RequestParams(API.GET_CAREFUL);
        params.addParameter("jjid", jjid);
        CL.e(TAG, "params====" + params.toString());
        XHttp.get(params, DatasResponse.class, new RequestCallBack<DatasResponse>() {
            @Override
            public void onSuccess(DatasResponse result) {
                if (result != null && result.datas != null) {
                    DataBean dataBean = result.datas;
                    List<Item> results = dataBean.Item;
                    // A null or empty list returns early and leaves whatever text the label
                    // already shows.
                    if (results == null || results.size() == 0) {
                        return;
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    // Each Intro is followed by a newline, so items "A" and "B" produce "A\nB\n",
                    // with a trailing line break.
                    for (int i = 0; i < results.size(); i++) {
                        stringBuilder.append(results.get(i).Intro);
                        stringBuilder.append("\n");
                    }
                    mna_tv.setText(stringBuilder.toString());
                }
            }

            @Override
            public void onError(FailedReason reason, String info) {
                CL.e(TAG, "");
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_CAREFUL);
    }


    /**
     * Passed to XHttp.get as the result type; onSuccess reads only datas, and msg and status are
     * not read here.
     */
    public class DatasResponse {
        DataBean datas;
        String msg;
        int status;
    }

    public class DataBean {
        int IsOpen;
        int IsUpdate;
        java.util.List<Item> Item;
    }

    public static class Item implements Serializable {
        int Id;
        String Intro;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getIntro() {
            return Intro;
        }

        public void setIntro(String intro) {
            Intro = intro;
        }
    }
}
