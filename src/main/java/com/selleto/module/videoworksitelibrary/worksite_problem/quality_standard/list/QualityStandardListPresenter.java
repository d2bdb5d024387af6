/*
 * Loads the current user's quality standards from the server and mirrors them in a local database.
 * getQAlist reads the cached rows (this user, TypeId "0") so the screen can show something at
 * once. start() posts the request; on status 1 it hands the data to the view and then replaces the
 * cache through saveQAlist. Failures, including a non-1 status, end in a toast, and onFinish
 * always hides the loading dialog.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.list;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.set.QualityStandardResponse;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.http.RequestParams;

public class QualityStandardListPresenter extends QualityStandardListContract.Presenter {

    public QualityStandardListPresenter(QualityStandardListContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        getStandardList();
    }

    @Override
    public void destroy() {

    }

    private void getStandardList() {
        // When offline it returns before showing the dialog, so the view keeps whatever the cache
        // supplied.
        if (!NetUtils.isConnected(BaseAPP.app, true)) {
            return;
        }
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_QUALITY_STANDARD_LIST);
        params.addParameter("UserId", UserHelper.getUser().id);
        XHttp.post(params, QualityStandardResponse.class, new RequestCallBack<QualityStandardResponse>() {
            @Override
            public void onSuccess(QualityStandardResponse result) {
                if (1 == result.status) {
                    view.refreshList(result.datas);
                    saveQAlist(result);
                } else {
                    // A non-1 status is routed into onError so server rejections show the same
                    // toast as transport failures.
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


    /**
     * ===========================本地存储==========================================
     */
    public void saveQAlist(QualityStandardResponse result) {

        int userId = UserHelper.getUser().id;

        // A null or empty response leaves the cache untouched, so an empty answer never wipes
        // stored rows.
        List<QualityStandardResponse.DatasBean> datas = result.datas;
        if (datas != null) {
            try {
                if (datas.size() > 0) {
                    for (QualityStandardResponse.DatasBean member : datas) {
                        // Stamping each row with the user id lets the delete below and getQAlist
                        // scope their queries to this user.
                        member.getUserId = userId;
                    }

                    //1.先 db.delete
                    DBHelper.db.delete(QualityStandardResponse.DatasBean.class, WhereBuilder.b("getUserId", "=", userId).and("TypeId", "=", "0"));
                    //2.再 db.save
                    DBHelper.db.saveOrUpdate(datas);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<QualityStandardResponse.DatasBean> getQAlist(int userId) {
        try {
            List<QualityStandardResponse.DatasBean> mlist = DBHelper.db.selector(QualityStandardResponse.DatasBean.class).where("getUserId", "=", userId).and("TypeId", "=", "0").findAll();
            return mlist;
        } catch (Exception e) {
            // Any database error yields null, which initData treats the same as an empty cache.
            return null;
        }
    }


}
