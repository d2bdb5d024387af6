/*
 * Presenter-view contract for the node screen: the view receives the local header bean, the
 * craft-step list and plain messages, and the presenter offers fetch, save, node and local-info
 * operations bound to that view through BasePresenter.
 */
package com.selleto.module.assignworker.new_worker;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;

import java.util.List;

public class NodeContract {
    public interface View extends BaseView{
        void setLoaclDataHead(WorkSiteResponse.JJListBean bean);
        void setLoaclDataCraftStep(List<WorkSiteResponse.JJListBean.CraftStepBean> list);
        void showMessage(String message);
    }

    public static abstract class Presenter extends BasePresenter<View>{

        public Presenter(View view) {
            super(view);
        }

        public abstract void get(String[] auotSelectIds);

        public abstract void save(WorkSiteResponse nodeResponse, String jjid);

        public abstract void getnode();

        public abstract void getLocalinfo(String jjid);

    }

}
