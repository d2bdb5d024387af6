/*
 * Defines the contract between the node-shot screen and its presenter. The Presenter loads node
 * data from the network or from local storage and uploads chosen images. It reports back through
 * View: refreshData and loadMoreData deliver data, and stopRefresh and stopLoadMore end the
 * loading states. Upload and video progress reach the View through its progress and removal
 * callbacks, and text messages through showMsg.
 */
package com.daltavia.app.modules.crm.documentary_new.fragments.myshot;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDeatilsNodeInfoDateBean;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDetailsNodeInfoImgListBean;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CelueDetailsNodeInfoVideoBean;

import java.util.List;

public class MyShotContrat {
    public interface View extends BaseView{

        void refreshData(CeLueDeatilsNodeInfoDateBean data);

        void stopRefresh();

        void loadMoreData(CeLueDeatilsNodeInfoDateBean data);

        void stopLoadMore();

        /**
         * Reports the upload progress of one image, passed with the bean it belongs to, so the
         * view can update that entry.
         */
        void refrshUploadProgress(int progress,CeLueDetailsNodeInfoImgListBean bean);

        /**
         * Asks the view to show the locally stored videos of the item with this id.
         */
        void loadLocalVideos(int CeLueDetailsNodeInfoItemBeanID);

        /**
         * Gives a video's upload progress together with whether the upload succeeded, so the view
         * can update or reset that video.
         */
        void updateVideoProgress(int progress, CelueDetailsNodeInfoVideoBean videoBean,boolean isSuccess);

        void removeVideo(CelueDetailsNodeInfoVideoBean bean);

        void showMsg(String s);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        /**
         * Passes the view to BasePresenter, which keeps it for the callbacks above.
         */
        public Presenter(View mView) {
            super(mView);
        }

        public abstract void loadNetData();

        public abstract void loadLocalData();

        /**
         * Uploads the given image beans and reports progress for each through
         * View.refrshUploadProgress.
         */
        public abstract void uploadImgList(List<CeLueDetailsNodeInfoImgListBean> needLoadImgs);

        public abstract void setID(int id);
    }

}
