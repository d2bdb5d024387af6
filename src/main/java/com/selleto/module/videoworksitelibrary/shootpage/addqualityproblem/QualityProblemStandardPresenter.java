/*
 * Fetches the quality standards for a step through RemoteQualityCheckService and turns the reply
 * into plain standard texts for the View; start and destroy do nothing.
 */
package com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.shootcommonlibrary.worksite.QualityListResponse;
import com.selleto.module.videoworksitelibrary.shootpage.qualitycheck.RemoteQualityCheckService;

import java.util.ArrayList;
import java.util.List;

public class QualityProblemStandardPresenter extends QualityProblemStandardContract.Presenter {


    public QualityProblemStandardPresenter(QualityProblemStandardContract.View view) {
        super(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void loadStandardList(String stepId) {

        RemoteQualityCheckService.getQualityCheckList(new RequestCallBack<QualityListResponse>() {
            @Override
            public void onSuccess(QualityListResponse result) {
                // Only a reply with status 1 and at least one standard fills the list. For
                // example, three standards give their three standardIntro texts in reply order,
                // while any other status or a null or empty list shows the empty state.
                if (result.status == 1 && result.standard != null && result.standard.size() > 0) {
                    List<String> standards = new ArrayList<String>();
                    int size = result.standard.size();
                    for (int i = 0; i < size; i++) {
                        standards.add(result.standard.get(i).standardIntro);
                    }
                    view.showStandardsList(standards);
                } else {
                    view.showEmptyData();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // A failed request shows the same empty state as an empty reply.
                view.showEmptyData();
            }

            @Override
            public void onFinish() {

            }
        }, stepId);
    }
}
