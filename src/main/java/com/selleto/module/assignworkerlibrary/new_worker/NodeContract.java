/*
 * Declares the view and presenter pair for a work-site node screen. The view shows messages and
 * receives a header entry with its craft-step list. The presenter, built around that view, fetches
 * nodes and saves or loads local work-site data for a jjid.
 */
package com.selleto.module.assignworkerlibrary.new_worker;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;

import java.util.List;

public class NodeContract {
    public interface View extends BaseView {

        void showMessage(String message);

        void setLoaclDataHead(WorkSiteResponse.JJListBean head);

        void setLoaclDataCraftStep(List<WorkSiteResponse.JJListBean.CraftStepBean> craftStep);

    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void getnode();

        public abstract void get(String[] args);

        public abstract void save(WorkSiteResponse jjListBeen, String jjid);

        public abstract void getLocalinfo(String jjid);
    }
}
