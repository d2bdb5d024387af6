/*
 * Defines the MVP pair for viewing and editing a quality problem. The View is the screen side:
 * setters push a loaded QualityProblemResponse.QualityProblem, notice data and role lists into the
 * form, getters read edited values back, and start methods open the camera, album, picture
 * preview, standard chooser or problem list. The Presenter is bound to a View through
 * BasePresenter's constructor. It declares the operations the screen triggers, such as loading a
 * problem, fetching notices, roles and site staff, handling picked media and submitting.
 */
package com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;

import java.util.List;

/**
 * Groups both halves as nested types, so the screen and its presenter share one contract name.
 */
public class QualityProblemOperationContract {

    /**
     * Implemented by the screen; the presenter reaches the widgets only through these methods.
     */
    public interface View extends BaseView {

        /**
         * 显示罚款人姓名
         *
         * @param empId
         * @param empName
         */
        void setFinePerson(int empId, String empName);

        /**
         * The setters from setTitle down to setStatusProgress fill the form from loaded data;
         * setCreateData takes a date and a category text together.
         */
        void setTitle(String title);

        /**
         * The problem has come from the server.
         */
        void refreshDate(QualityProblemResponse.QualityProblem item);

        /**
         * Unlike setFinePerson, the employee id comes in here as a String, and it follows the
         * name.
         */
        void setUsername(String empName, String empId);

        void setCreateData(String date, String catetory);

        /**
         * Rectification days and money amounts are ints, matching the int getters
         * getRectificationDay and getFineMoney.
         */
        void setRectificationDay(int day);

        void setFineMoney(int money);

        void setOverdueFine(int money);

        void setStandard(String standard);

        void setProblenContent(String problenContent);

        /**
         * Before and after images share the QualitiyProblemImg element type nested in the loaded
         * problem.
         */
        void refreshBeforeImages(List<QualityProblemResponse.QualityProblem.QualitiyProblemImg> imgUrls);

        void refreshAfterImages(List<QualityProblemResponse.QualityProblem.QualitiyProblemImg> imgUrls);

        void setStatusProgress(String statusProgress);

        /**
         * 整改期限
         *
         * @return
         */
        int getRectificationDay();

        /**
         * 罚款金额
         *
         * @return
         */
        int getFineMoney();

        /**
         * 隐患问题
         *
         * @return
         */
        String getHideProblen();

        /**
         * 问题描述
         *
         * @return
         */
        String getDesc();

        /**
         * 质量标准
         *
         * @return
         */
        String getStandard();

        /**
         * 返回当前状态
         *
         * @return
         */
        String getStatusProgress();

        /**
         * 返回图片路径
         *
         * @return
         */
        String getPath();

        /**
         * 申诉理由
         *
         * @return
         */
        String getProblenContent();

        /**
         * Both take no arguments, so any condition for showing the fine settings lives in the
         * caller.
         */
        void hideFineSettingView();

        void showFineSettingView();

        /**
         * 显示请选择步骤对话框
         */
        void showStepPopup(String stepName);

        /**
         * Takes only a step name, whereas Presenter.setStep takes both an id and a name.
         */
        void selectStep(String stepName);

        /**
         * 开启隐患列表
         */
        void openProblemList(ShootPageBundle shootPageBundle);

        /**
         * 显示上传进度
         */
        void showUploadProgress();

        /**
         * 设置上传进度
         */
        void setUploadProgress(int progress);

        /**
         * 隐藏上传进度
         */
        void hideUploadProgress();

        void disableEdit(QualityProblemResponse.QualityProblem item);

        /**
         * 展示通知
         *
         * @param response
         */
        void refreshNotify(QuaNotifyResponse response);

        /**
         * 设置处理方式
         *
         * @param msg
         */
        void setOpenType(String msg);

        /**
         * 设置是否逾期
         */
        void setOverdue(int overdue);

        /**
         * 显示超期提示
         *
         * @param type
         */
        void setMessageVisible(int type);

        /**
         * 问题类型
         *
         * @param mesureType
         */
        void setMesure(String mesureType);

        /**
         * 获取返工措施
         *
         * @return
         */
        String getMesure();

        /**
         * 现场整改人列表
         */
        void showWorkSitePersonList(int businessType);

        /**
         * 显示权限设置
         *
         * @param power
         */
        void showPermissions(List<Role> power);

        /**
         * 设置隐患基本信息
         *
         * @param hideProblen
         */
        void setHideProblen(String hideProblen);

        /**
         * 设置问题描述
         *
         * @param desc
         */
        void setEjMesure(String desc);

        /**
         * 获取问题描述
         *
         * @return
         */
        String getEjMesure();

        /**
         * 设置整改措施
         *
         * @param workMesure
         */
        void setWorkMesure(String workMesure);

        /**
         * 获取整改措施
         *
         * @return
         */
        String getWorkMesure();

        /**
         * 显示失败原因
         *
         * @param failedReason
         */
        void showGetRoleFailedDilog(FailedReason failedReason);

        /**
         * 开启相机
         */
        void startCamera(String surfaceStatus, String imgStatus, String videoIntroduce);

        /**
         * 开启相册
         */
        void startChoicePhoto();

        /**
         * 设置 activityResult
         *
         * @param requestCode
         * @param data
         */
        void setActivityResult(int requestCode, Intent data);

        /**
         * 开启图片预览
         *
         * @param picBundle
         */
        void startPicPreview(PicShowActivity.PicBundle picBundle, String title);

        /**
         * 选择质量问题标准
         *
         * @param curStep   当前选择的步骤
         * @param JJPNstaus 菜单切换标识
         */
        void startChooseStandard(String curStep, String JJPNstaus);

        /**
         * Redeclared from BaseView, which keeps toast display part of this screen's contract.
         */
        @Override
        void showToast(String s);

        void setResultOk();

        String getOpenType();
    }

    /**
     * Abstract base for this screen's presenters; the View given to the constructor is handed on
     * to BasePresenter for use by the operations below.
     */
    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        /**
         * 初始化传递过来的变量
         *
         * @param intent
         */
        public abstract void initVariable(Intent intent);

        /**
         * 初始化View数据
         */
        public abstract void initView();

        /**
         * 获取问题基本信息
         */
        public abstract void getQualityProblem(String problemId);


        /**
         * 打开问题列表
         */
        public abstract void openProblemList();

        /**
         * 刷新数据
         */
        public abstract void refreshData();

        /**
         * 提交数据
         */
        public abstract void submitData(boolean isSubmit);

        /**
         * 获取通知和罚款
         *
         * @param objectId
         * @param typeId
         */
        public abstract void getNotify(String objectId, String typeId);

        /**
         * 获取角色
         */
        public abstract void getSelectPermission();

        /**
         * 获取工地的所有人
         */
        public abstract void getWorksitePerson();

        /**
         * 判断当前的步骤id
         */
        public abstract void checkStepId();

        /**
         * 开启相机
         */
        public abstract void startCamera(int requestCode);

        /**
         * 开启相册
         */
        public abstract void startChoicePhoto(int requestCode);

        /**
         * 选择质量问题标准
         */
        public abstract void startChoiceStandard();

        /**
         * A no-op by default, unlike the abstract members, so a subclass overrides it only when it
         * needs results from activities it started.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

        }

        /**
         * 开启图片预览
         *
         * @param position
         */
        public abstract void startPreviewPic(int position, int requestCode);

        /**
         * Takes the step id and name together as Strings; checkStepId and reCheckStepId take no
         * arguments at all.
         */
        public abstract void setStep(String stepId, String stepName);

        /**
         * 重新检测步骤id
         */
        public abstract void reCheckStepId();
    }

}
