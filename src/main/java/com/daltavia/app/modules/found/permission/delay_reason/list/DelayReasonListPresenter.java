/*
 * Sends each list operation as an XHttp POST that carries the current user's id, then reports the
 * outcome to the view. Every request opens the loading dialog first and closes it in onFinish. A
 * response whose status is not 1 is passed to onError, so server and transport failures end in the
 * same toast. Local data changes only after success: update writes the new text into the item, and
 * delete lets the view drop it.
 */
package com.daltavia.app.modules.found.permission.delay_reason.list;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.google.gson.Gson;

import java.util.List;

import org.xutils.http.RequestParams;

public class DelayReasonListPresenter extends DelayReasonListContract.Presenter {
    private String TAG = DelayReasonListPresenter.class.getSimpleName();

    public DelayReasonListPresenter(DelayReasonListContract.View view) {
        super(view);
    }

    @Override
    public void create(String inputStr) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.POST_DELAY_REASON_ADD);
        params.addParameter("userId", UserHelper.getUser().id);
        // New entries use TypeId 1, the same value getList sends, and start with a fine of 0.
        params.addParameter("TypeId", 1);
        params.addParameter("Fine", 0);
        params.addParameter("Intro", inputStr);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (1 == result.status) {
                    view.addSuccess();
                } else {
                    // Routes a server-reported failure into the same handler as a transport error,
                    // so the user sees msg in a toast.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Shows the error text after a fixed prefix; every operation uses the same
                // message.
                view.showToast("加载失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void update(final DelayReasonListResponse.DatasBean item, final String inputStr) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.POST_DELAY_REASON_UPDATE);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("id", item.Id);
        // Only the id and new text are sent; this row's fine and unit travel with batchUpdate
        // instead.
        params.addParameter("intro", inputStr);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (1 == result.status) {
                    // Set only after success, so a rejected edit leaves the row's old text in
                    // place.
                    item.Intro = inputStr;
                    view.editSuccess();
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("加载失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void delete(final DelayReasonListResponse.DatasBean item) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.POST_DELAY_REASON_DELETE);
        params.addParameter("userId", UserHelper.getUser().id);
        // The row is identified by the server Id it was loaded with.
        params.addParameter("id", item.Id);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (1 == result.status) {
                    // Passes the same object back so the view can remove it from the adapter by
                    // reference.
                    view.deleteSuccess(item);
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("加载失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void batchUpdate(List<DelayReasonListResponse.DatasBean> datas) {
        // An empty or missing list sends nothing and shows no dialog.
        if (datas == null || datas.size() == 0) {
            return;
        }
        // Checked before the loading dialog opens, so an offline call returns without showing it.
        if (!NetUtils.isConnected(BaseAPP.app, true)) return;

        // Upload the whole edited list as a single JSON payload
        Gson gson = new Gson();
        // Gson writes public fields under their Java names; for example, one row becomes
        // {"Id":5,"UserId":2,"TypeId":1,"Intro":"Rain","Fine":20,"Unit":1} inside a JSON array.
        String result = gson.toJson(datas);


        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.POST_BATCH_UPDATE_QUALITY_STANDARD);
        params.addParameter("userId", UserHelper.getUser().id);
        // The whole list goes in a single form parameter rather than as a request body.
        params.addParameter("strJson", result);

        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (1 == result.status) {
                    CL.e(TAG, "========上传成功了=======");
                    view.batchUpdateSuccess();
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("加载失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void start() {
        getList();
    }

    /**
     * Requests the rows for TypeId 1 and hands result.datas to the view, which replaces the whole
     * adapter list with them.
     */
    private void getList() {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_QUALITY_STANDARD_LIST);
        params.addParameter("UserId", UserHelper.getUser().id);
        params.addParameter("TypeId", 1);

        XHttp.post(params, DelayReasonListResponse.class, new RequestCallBack<DelayReasonListResponse>() {
            @Override
            public void onSuccess(DelayReasonListResponse result) {
                if (1 == result.status) {
                    view.refreshList(result.datas);
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("加载失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void destroy() {

    }
}
