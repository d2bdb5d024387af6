/*
 * Defines the presenter/view contract for the after-sale problem screen. View is the screen-side
 * surface: paired getters and setters for the form fields (status progress, user, problem text,
 * measures, amounts, rectification days, fines), refresh calls for three photo lists, and hooks
 * that open the camera, photo picker, step popup, picture preview and upload progress. Presenter
 * is bound to a View at construction through BasePresenter. Subclasses supply loading by id,
 * refresh, camera and photo start, upload-event handling and submission. onActivityResult is the
 * one presenter method with a default body, an empty one.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.aftersaleproblem;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.module.aftersalelibrary.shoot.AFShootActivity;

import java.util.List;

public class AfterSaleProblemContract {
    /**
     * The implementing screen owns all widget state; a presenter reads input back through the
     * getters rather than holding its own copies.
     */
    public interface View extends BaseView {

        String getStatusProgress();

        void setStatusProgress(String status);

        void setUsername(String username);

        String getUserName();

        void setProblenContent(String problenContent);

        String getProblenContent();

        String getPath();

        void setMesure(String mesure);

        String getMesure();

        void setHideProblen(String hideProblen);

        String getHideProblen();

        void setIntro(String intro);

        String getIntro();

        void setWorkMesure(String workMesure);

        String getWorkMesure();

        void setEjMesure(String ejMesure);

        String getEjMesure();

        /**
         * The after, before and rectification photo lists all use the image type nested in
         * AfterSaleProblemResponse, so the view can show response data without converting it.
         */
        void refreshAfterImages(List<AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg> imgs);

        void refreshBeforeImages(List<AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg> imgs);

        /**
         * Receives the whole response bean rather than single fields, so the view decides which
         * parts to render.
         */
        void refreshDate(AfterSaleProblemResponse.AfterSalesBean afterSalesBean);

        /**
         * Redeclared from BaseView so the contract lists toast output explicitly; callers see the
         * same signature either way.
         */
        @Override
        void showToast(String message);

        void setShootingCreateDate(String createDate, String sysDate, String city);

        void setShootingUserName(String userName, String dataType, String userRoleName);

        void refreshRectificationImages(List<AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg> imgs);

        void setAv_afterSalesAmount(int av_afterSalesAmount);

        int getAfterSalesAmount();

        /**
         * The singular and plural rectification-day setters and getters are separate members; an
         * implementation must keep the pair it is asked for.
         */
        void setRectificationDays(int rectificationDays);

        void setRectificationDay(int day);

        int getRectificationDay();

        int getRectificationDays();

        void setStandard(String standard);

        String getStandard();

        void startCamera(String type, String path, String fileName);

        void showWorkSitePersonList(int whoType);

        void startChoicePhoto();

        void showStepPopup(String progress);

        void selectStep(String progress);

        void startPicPreview(PicShowActivity.PicBundle pb, String ids);

        void showFineSettingView();

        void hideFineSettingView();

        void setOverdue(int day);

        void setOverdueFine(int fineMoney);

        void setFineMoney(int fineMoney);

        int getFineMoney();

        String getDesc();

        void showUploadProgress();

        void setUploadProgress(int progress);

        void hideUploadProgress();

        /**
         * Receives the FailedReason so the dialog can show why loading roles failed.
         */
        void showGetRoleFailedDilog(FailedReason result);

        //完成，finish 之前用
        void setResultOk();

        /**
         * Takes the loaded bean so the view can decide which fields to lock from its contents.
         */
        void disableEdit(AfterSaleProblemResponse.AfterSalesBean afterSalesBean);

        void setFinePerson(int id, String nickName);

        /**
         * Carries both the result code and the Intent back to the host, unlike setResultOk, which
         * takes no arguments.
         */
        void setActivityResult(int resultOk, Intent data);

        void showPermissions(List<Role> userRoles);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        /**
         * Hands the view to BasePresenter, which holds the link used by subclass callbacks.
         */
        public Presenter(View view) {
            super(view);
        }

        public abstract void initVariable(AFShootActivity.ShootPageBundle bundle);

        public abstract void getAfterSaleProblem(String ids);

        public abstract void initView();

        public abstract void startPreviewPic(int position, int time);

        public abstract void startCamera(int requestType);

        public abstract void refreshData();

        public abstract void onUploadChange(UploadStateChangedEvent event);


        public abstract void startChoicePhoto(int requestType);
        /**
         * The boolean tells the implementation whether the submission belongs to the rectification
         * flow.
         */
        public abstract void submitData(boolean isRectifyFlow);

        /**
         * Empty by default; a subclass overrides it only if it started activities whose results
         * the host forwards here.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }
}
