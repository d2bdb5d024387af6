/*
 * Response body for a score ranking, holding one DatasBean per user with a set of scored items,
 * each kept as a BaseItem of string fields. DatasBean.getItemList flattens a bean's item fields
 * into an ordered list for display, and RoleBean carries a role name and id with a checked flag
 * for role selection.
 */
package com.selleto.communicate.group.all_evaluation.evaluation.score_ranking;

import com.selleto.lib.common.http.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScoreRankingResponse extends BaseResponse {

    /**
     * Left null when the response carries no datas entry.
     */
    public List<DatasBean> datas;


    public static class DatasBean implements Serializable {
        public String UserId;
        public String UserNickName;
        public String UserRole;
        /**
         * Starts at 4 unless the parsed data overrides it.
         */
        public int holiday =4;
        public BaseItem NoFixImg15;
        public BaseItem NoVideo;
        public BaseItem NoImg;
        public BaseItem NoVideoAndImg;
        public BaseItem VideoTimes;
        public BaseItem EndJJMissingImgNum;
        public BaseItem MissingImgNum;
        public BaseItem MissingJJ;
        public BaseItem PostponeNoImg;
        public BaseItem NoUploadDay;
        public BaseItem AllJJ;
        public BaseItem BelowStandard;
        public BaseItem QualityProblem;
        public BaseItem lctxwcz;
        public BaseItem gdyq;
        public BaseItem wqzyq;
        public BaseItem wysqianyq;
        public BaseItem wyshouyq;
        public BaseItem Complaint48;
        public BaseItem NegativeComment;

        public String UserRoleId;
        /**
         * Never filled by getItemList, which returns a new list instead of storing one.
         */
        public List<BaseItem> itemList;

        /**
         * Reads the bean passed in, not this one, and returns 20 items in a fixed order beginning
         * with AllJJ, NegativeComment and Complaint48; this order differs from field order, and a
         * field that was not parsed goes into the list as null.
         */
        public List<BaseItem> getItemList(DatasBean bean) {
            List<BaseItem> list = new ArrayList<>();
            list.add(bean.AllJJ);
            list.add(bean.NegativeComment);
            list.add(bean.Complaint48);
            list.add(bean.NoFixImg15);
            list.add(bean.NoVideo);
            list.add(bean.NoImg);
            list.add(bean.NoVideoAndImg);
            list.add(bean.VideoTimes);
            list.add(bean.EndJJMissingImgNum);
            list.add(bean.MissingImgNum);
            list.add(bean.MissingJJ);
            list.add(bean.PostponeNoImg);
            list.add(bean.NoUploadDay);
            list.add(bean.BelowStandard);
            list.add(bean.QualityProblem);
            list.add(bean.lctxwcz);
            list.add(bean.gdyq);
            list.add(bean.wqzyq);
            list.add(bean.wysqianyq);
            list.add(bean.wyshouyq);
            return list;
        }

    }

    /**
     * Every value, counts and amounts included, stays a String, so any arithmetic needs parsing
     * first.
     */
    public static class BaseItem {
        public String Num;//次数
        public String Fine;//罚款金额
        public String Title;//标题
        public String JJList;//工艺列表
        public String remark;//言论
        public String zlysIds;//资料员罚款的
        public String DeIds;
    }

    public static class RoleBean {
        public RoleBean() {
        }

        public RoleBean(String name, String id, boolean isChecked) {
            this.name = name;
            this.id = id;
            this.isChecked = isChecked;
        }

        public String name;
        public String id;
        /**
         * Mutable so a selection list can flip it in place.
         */
        public boolean isChecked;
    }
}
