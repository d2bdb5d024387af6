package com.selleto.module.videoworksitelibrary.worksite_problem.all_problem;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse;

import java.util.List;

/**
 * Contract between the all-problems list screen and its presenter.
 */
public class QualityProblemContract {

    public interface View extends BaseView {

        /**
         * 刷新列表
         *
         * @param datas
         */
        void refreshListView(List<QualityProblemResponse.QualityProblem> datas);

        /**
         * 加载列表
         *
         * @param datas
         */
        void loadDatas2List(List<QualityProblemResponse.QualityProblem> datas);

        /**
         * 开始刷新
         */
        void startListRefesh();

        /**
         * 停止刷新
         *
         * @param state
         */
        void stopListRefresh(int state);

        /**
         * 显示信息
         *
         * @param message
         */
        void showMessage(String message);


        /**
         * Called once per confirm request. isConfirmed is false when the server rejects it or the
         * request fails.
         */
        void confirmFinished(int position, boolean isConfirmed);

        /**
         * Receives the step options. It may get null when the response has no attribute list.
         */
        void setStepDatas(List<StepPopupResponse.AttributeBean> attribute);

        /**
         * Receives the status, overdue and rectify option lists for the search filters.
         */
        void showSearchItems(SearchItemResponse.DatasBean datas);
    }

    /**
     * Filter setters only store state. The list is reloaded by start, refreshDatas, loadMoreData
     * or setMonth.
     */
    public abstract static class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * 从网络获取工艺节点数据
         */
        public abstract void getStepDatsFromNet();

        /**
         * 加载更多
         */
        public abstract void loadMoreData();

        /**
         * 重新加载
         */
        public abstract void refreshDatas();

        /**
         * 设置关键字
         * @param keyWords
         */
        public abstract void setKeyWords(String keyWords);

        /**
         * @param status
         */
        public abstract void setStatus(String status);

        /**
         * 设置项目基础信息
         * @param provinceId
         * @param cityId
         * @param zuid
         * @param mdId
         * @param year
         * @param month
         * @param StatisticsKey
         * @param from
         * @param startDate
         * @param endDate
         * @param jjid
         */
        public abstract void setData(String provinceId, String cityId, String zuid, String mdId, String year, String month, String StatisticsKey, int from, String startDate, String endDate, int jjid);

        /**
         * Choosing one region level clears the others, so only one of province, city, zuid and
         * mdId is sent non-empty. -1 means no filter on that level.
         */
        public abstract void setCityId(int cityId);

        public abstract void setZuid(int zuid);

        public abstract void setMdId(int mdId);

        /**
         * 设置省份
         * @param provinceId
         */
        public abstract void setProvinceId(int provinceId);

        /**
         * The result is reported through View.confirmFinished with the same index.
         */
        public abstract void confirm(String qualityProblemId, boolean isChecked, int index);

        /**
         * 设置月份
         * @param startMonth
         * @param endMonth
         */
        public abstract void setDate(String startMonth, String endMonth);
        public abstract void setSearchRectifyId(int SearchRectifyId);

        /**
         * 设置过滤条件
         * @param gyid
         * @param gkqk
         * @param zgqk
         * @param zgyx
         * @param keywords
         * @param companyId
         * @param SearchOverdueId
         * @param SearchStatusId
         * @param SearchRectifyId
         */
        public abstract void setFilter(String gyid, String gkqk, String zgqk, String zgyx, String keywords, String companyId, int SearchOverdueId, int SearchStatusId, int SearchRectifyId);

        /**
         * Stores the range and reloads both the list and the search item counts.
         */
        public abstract void setMonth(String year, String month, String selectStatus);

        public abstract void getProblemSearchItem(String searchStatusId);
    }
}
