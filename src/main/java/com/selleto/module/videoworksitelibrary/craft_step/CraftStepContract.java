/*
 * Contract between the craft step screen and its presenter. View lists what the screen must render
 * or open, and Presenter lists the loads and actions that feed it. A presenter is built with its
 * View through BasePresenter, loads work-site data, counts and material lists, and then pushes
 * them back through the show, refresh and load methods. Navigation runs the other way: the
 * presenter's parameterless to methods lead to the View's to and goto methods, which carry the
 * ids.
 */
package com.selleto.module.videoworksitelibrary.craft_step;

import com.selleto.chezi008.cz_style_lib.response.OperationHistoryResponse;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse;

import java.util.List;

public class CraftStepContract {

    public interface View extends BaseView {

        //显示底部数字：工序流考核中的问题、工人反馈问题、材料供货中的问题个数
        void showBottomNum(int checkNum, int questionNum, int cailiaoNum, int adultsNum);

        //显示工地信息：业主电话以及地址
        void showWorkSiteInfo(String televice, String address);

        //显示业主基本信息：业主姓名和电话
        void showOwnerInfo(String names, String phone);

        //接下来就是显示业主经理信息
        void showUserCenter(WorkSiteResponse.JJListBean.PersonBean userCenter);

        //接下来就是显示出工序流中工人信息
        void showCraftFlow(List<WorkSiteResponse.JJListBean.CraftStepBean> craftFlow);

        //访问相关人
        void showRelatedPerson(List<WorkSiteResponse.JJListBean.PersonBean> person);


        //列表数据
        void refreshMaterialsList(List<MaterialsResponse.DatasBean> datas);

        //水平滚动数据
        void refreshCountList(MaterialsCountResponse.DatasBean datas);

        //显示补货记录
        void refreshMaterialsNotify(MaterialsNotifyResponse.DatasBean datas);

        //显示退货记录
        void refreshMaterialsBuhuo(MaterialsNotifyResponse.DatasBean datas);

        //历史记录
        void refreshOperationData(List<OperationHistoryResponse.JsonDateBean> datas);

        //显示错误页面
        void showError(String msg);

        //显示零钱账户金额
        void showAmcount(AmountResponse amount);

        /**
         * Takes the work-site id as an int; Presenter.toBudgetInfo takes none, so the presenter
         * must supply it.
         */
        void gotobudgetInfo(int jjId);

        //显示工地开始和结束时间
        void showStartDate(String startDate, String finishDate, String JJStatusDes);

        /**
         * Id-carrying end of Presenter.toAccount, which takes no arguments.
         */
        void gotoAccount(int jjId);

        /**
         * gotoReturnGoods and gotoReplenishment are the id-carrying ends of
         * Presenter.toReturnGoods and toReplenishment.
         */
        void gotoReturnGoods(int jjId);

        void gotoReplenishment(int jjId);

        //显示材料详情（验收、变更、退换货、补货、问题）
        void loadMaterialsDetails(MaterialsDetailsResponse.DatasBean data);

        //显示打电话
        void call(String phone);

        //刷新界面
        void refreshList();

        // 加载更多
        void loadMoreData(List<MaterialsResponse.DatasBean> cailiao);

        //如有数据则弹框提示
        void showLoadErrorDialog(String msg);

        void stopRefresh();

        //跳转到拍摄页
        void openShootPage(String craftAudioFiles, String craftStepId, String craftStepName, boolean canShoot, int max);

        void sendMsg(String msg, String time);

        //变更、问题、验收、跟踪
        void toWenTi(String JJ_ID, String JJDZ_ID);

        void toBianGeng(String JJ_ID, String JJDZ_ID);

        /**
         * Unlike the other three navigation calls, acceptance also needs the work-site status, a
         * log link and a materials JSON string, all passed as strings.
         */
        void toYanShou(String JJ_ID, String JJStatus, String JJDZ_ID, String LogLink, String MateJson);

        void toGenZong(String JJ_ID, String JJDZ_ID);

        /**
         * Takes the int id that Presenter.toDelayManager, which has no arguments, has to provide.
         */
        void toDelayManager(int id);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        /**
         * Passes the view to BasePresenter's constructor; a concrete presenter must call this with
         * the screen it drives.
         */
        public Presenter(View view) {
            super(view);
        }

        /**
         * Protected hook for showing a work site already loaded; getLocalData exposes the same
         * JJListBean type to outside callers.
         */
        protected abstract void onDisplayData(WorkSiteResponse.JJListBean localData);

        public abstract WorkSiteResponse.JJListBean getLocalData();

        //接下就是工序流中分别获取考核中的问题（底部3个）人名
        public abstract void getRelatedPerson(int JJDZ_ID1, int type);

        /**
         * Takes the work-site id as an int, while the View navigation methods take ids as strings
         * or ints depending on the call.
         */
        protected abstract void getSelectedDetail(int iWorkSiteId);

        //获取底部个数：材料供货中的问题、工作日志（工人反馈问题）、验收中的问题
        public abstract void getBottomNum();

        //获取材料单列表
        public abstract void getMaterialList();

        // 加载更多
        public abstract void LoadMoreMaterialsList();

        //获取水平列表
        public abstract void getMaterialListScreen();

        //获取材料单详情
        public abstract void getMaterialNotify(int Type, boolean needHis);

        //设置材料单（增补订单、退货）
        public abstract void setMaterials(int jjId, int type, int MaterialPlanId, int Status);

        //设置材料单（按批次终止）
        public abstract void setMaterials(int jjId, int type, int MaterialPlanId, int Status, int dzId);

        //设置验收分配
        public abstract void setExamineAssignStatus(int jjdzid, int checkid, int cdpersonid, int isclear);

        //刷新界面
        public abstract void refresh();

        //添加或者删除参与人
        public abstract void setAuxiliaryWorker(String id, String name, boolean isAdd);

        //跳转到零钱账户
        public abstract void toAccount();

        //批次明细交底员完成
        public abstract void setDistributionExamine(MaterialsDetailsResponse.DatasBean.DistributionMaterialItemBean data, String num, String memo, String num_memo1, String num_memo2);

        public abstract void finishView();

        /**
         * Takes the work-site id explicitly, unlike toAccount, which takes no arguments.
         */
        public abstract void GetJJAccount(int jjId);

        //获取预算数据
        public abstract void getNetHistory(int jjId);

        //获取归属人电话
        public abstract void getOwnerTel(boolean hasDialog);

        //变更开始完成时间
        public abstract void modifyStartOrFinishDate(String startDate, String finishDate);

        /**
         * These parameterless navigation methods rely on ids the presenter already holds, because
         * the View methods they lead to require them.
         */
        public abstract void toDelayManager();

        public abstract void toReturnGoods();

        public abstract void toReplenishment();

        public abstract void toBudgetInfo();

        public abstract void toWenTi();

        public abstract void toBianGeng();

        public abstract void toYanShou();

        public abstract void toGenZong();
    }
}
