/*
 * Pairs the ranking screen's View callbacks with the abstract Presenter that drives them. The
 * presenter takes filter values through its setters, requests ranking pages and role lists, and
 * answers on the View: a first page goes to loadRefreshDate, a following page to loadDate, roles
 * to loadCelueResult and failures to showMessage.
 */
package com.selleto.module.worksitelistlibrary.ranking.presenter;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.person.PersonListResponse;
import com.selleto.module.worksitelistlibrary.ranking.bean.RankingDataBean;

import java.util.List;

public class RankingContract {

    public interface View extends BaseView {
        /**
         * Receives either the server's Message text or a failure reason turned into text.
         */
        void showMessage(String errorinfo);

        //刷新数据
        void loadRefreshDate(List<RankingDataBean.DataBean> dataList);

        //加载数据
        void loadDate(List<RankingDataBean.DataBean> dataList);

        //加载角色结果
        void loadCelueResult(List<PersonListResponse.RoleListBean> roleList);
    }

    /**
     * Implementations decide which setters reload right away and which wait for startSearch.
     */
    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        //设置省
        public abstract void setProvinceId(int id);

        //设置市
        public abstract void setCityId(int id);

        //设置组
        public abstract void setZuid(int zuid);

        //设置部门
        public abstract void setMdId(int mdId);

        //设置月份
        public abstract void setMonth(String year, String month);

        //加载数据
        public abstract void loadDate(int Code);

        //开始搜索
        public abstract void startSearch();

        //设置角色id
        public abstract void setcelue_Id(int roleid);

        //加载角色

        public abstract void loadCelue();
    }
}
