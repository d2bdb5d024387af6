/*
 * Pairs the after-sale detail screen's view contract with its presenter contract. getDetail is the
 * load request. Each show method fills one block: the worksite, the owner's pictures, the
 * appointment time, the after-sales person, the assessment, or the after-sales media. The view can
 * also swap in an error page or clear it. callAfterSaleMan and assignAfterSaleMan take the call
 * and assignment actions that the view forwards.
 */
package com.selleto.module.aftersalelibrary.detail;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class AfterSaleDetailContract {

    public interface View extends BaseView {


        void hideEmptyOrErrorPage();


        void showErrorPage();

        void showWorksiteInfo(String jjImag, String jjName,
                              String roomNumber, String yezhuName, String address, String yezhuTel);

        void showOwnerPics(String yezhuSay, List<AfterSaleDetailResponse.AfterSale.YezhuImgBean> yezhuImg);

        void showOrderTime(String yezhuAddDate);

        void showAfterSaleManInfo(int afUserId, String afUserImg, String afName, float afAverageScore);

        void showAssessInfo(AfterSaleDetailResponse.AfterSale.AssessInfoBean assessInfo);

        void showAfterSalePics(String videoUrl, List<AfterSaleDetailResponse.AfterSale.AfImgBean> imgList);
    }


    public abstract static class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void getDetail();

        public abstract void callAfterSaleMan();

        /**
         * userId is the id of the first person picked on the assignment screen, as the detail
         * activity's result handler passes it.
         */
        public abstract void assignAfterSaleMan(int userId);
    }
}
