/*
 * Defines the contract between the picture grid screen and its presenter. View receives the full
 * image list and per-image upload progress. Presenter is given the node item and the source value,
 * then is asked to load the list or to upload a chosen subset; the grid activity in this package
 * implements View.
 */
package com.daltavia.app.modules.crm.documentary_new.fragments;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDetailsNodeInfoImgListBean;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDetailsNodeInfoItemBean;

import java.util.List;

public class PicListsGradviewContrat {
    public interface View extends BaseView{
        /*
        * 加载本地数据
        * */
        void loadLocalData(List<CeLueDetailsNodeInfoImgListBean> list);

        /**
         * The grid activity shows this progress followed by a percent sign.
         */
        void refrshUploadProgress(int progress,CeLueDetailsNodeInfoImgListBean ceLueDetailsNodeInfoImgListBean);

    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void loadLocalData();

        public abstract void uploadImgList(List<CeLueDetailsNodeInfoImgListBean> uploadList);

        public abstract void setCeLueDetailsNodeInfoItemBean(CeLueDetailsNodeInfoItemBean ceLueDetailsNodeInfoItemBean);

        public abstract void setFrom(int from);
    }
}
