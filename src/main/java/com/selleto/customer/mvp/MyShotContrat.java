/*
 * Declares the contract for a screen that lists images and videos with refresh and load-more,
 * loads local videos and reports upload progress. The presenter is given an id through setID,
 * loads network or local data and uploads an image list. The view reports progress per image or
 * video bean, removes videos and stops its refresh and load-more indicators.
 */
package com.selleto.customer.mvp;

import com.selleto.customer.bean.CeLueDeatilsNodeInfoDateBean;
import com.selleto.customer.bean.CeLueDetailsNodeInfoImgListBean;
import com.selleto.customer.bean.CelueDetailsNodeInfoVideoBean;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class MyShotContrat {
    public interface View extends BaseView {
        void showMsg(String msg);
        void refreshData(CeLueDeatilsNodeInfoDateBean bean);
        void loadMoreData(CeLueDeatilsNodeInfoDateBean bean);
        void loadLocalVideos(int progress);
        void refrshUploadProgress(int progress,CeLueDetailsNodeInfoImgListBean imgBean);
        void removeVideo(CelueDetailsNodeInfoVideoBean videoBean);
        void stopRefresh();
        void stopLoadMore();
        void updateVideoProgress(int progress,CelueDetailsNodeInfoVideoBean videoBean,boolean isClear);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }
        public abstract void loadNetData();
        public abstract void loadLocalData();
        public abstract void setID(int id);
        public abstract void uploadImgList(List<CeLueDetailsNodeInfoImgListBean> imgList);
    }
}
