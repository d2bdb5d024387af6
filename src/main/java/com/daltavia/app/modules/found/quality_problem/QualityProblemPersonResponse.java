/*
 * Models the reply of the quality-problem person list: a list of people, each with twenty counters
 * plus identity fields. After parsing, the presenter calls getItemList on each person so the
 * counters can be walked in a fixed order. RoleBean is a separate name, id and checked flag for a
 * role choice.
 */
package com.daltavia.app.modules.found.quality_problem;

import com.selleto.lib.common.http.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QualityProblemPersonResponse extends BaseResponse {

    public List<DatasBean> datas;

    /**
     * One counter cell; every value, the numbers included, is kept as a String.
     */
    public static class BaseItem {

        public String Title;
        public String Num;
        public String Fine;
        public String DeIds;
        public String zlysIds;
        public String JJList;
        public String remark;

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
        public boolean isChecked;
    }

    /**
     * Serializable, so a person can be put in an Intent or Bundle.
     */
    public static class DatasBean implements Serializable {

        public BaseItem AllJJ;
        public BaseItem NegativeComment;
        public BaseItem Complaint48;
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
        public BaseItem BelowStandard;
        public BaseItem QualityProblem;
        public BaseItem lctxwcz;
        public BaseItem gdyq;
        public BaseItem wqzyq;
        public BaseItem wysqianyq;
        public BaseItem wyshouyq;
        public String UserId;
        public String UserRole;
        public String UserRoleId;
        public String UserNickName;
        /**
         * Stays null until getItemList fills it; the presenter does this for each parsed person.
         */
        public List<BaseItem> itemList;
        /**
         * Holiday value; 4 until a reply sets it or setHoliday succeeds.
         */
        public int holiday = 4;

        /**
         * Reads from the argument, not this, and keeps twenty entries in a fixed order, nulls
         * included for absent counters, so a position always maps to the same counter.
         */
        public List<BaseItem> getItemList(DatasBean datasBean) {
            List<BaseItem> itemList = new ArrayList<>();
            //添加进集合
            itemList.add(datasBean.AllJJ);
            itemList.add(datasBean.NegativeComment);
            itemList.add(datasBean.Complaint48);
            itemList.add(datasBean.NoFixImg15);
            itemList.add(datasBean.NoVideo);
            itemList.add(datasBean.NoImg);
            itemList.add(datasBean.NoVideoAndImg);
            itemList.add(datasBean.VideoTimes);
            itemList.add(datasBean.EndJJMissingImgNum);
            itemList.add(datasBean.MissingImgNum);
            itemList.add(datasBean.MissingJJ);
            itemList.add(datasBean.PostponeNoImg);
            itemList.add(datasBean.NoUploadDay);
            itemList.add(datasBean.BelowStandard);
            itemList.add(datasBean.QualityProblem);
            itemList.add(datasBean.lctxwcz);
            itemList.add(datasBean.gdyq);
            itemList.add(datasBean.wqzyq);
            itemList.add(datasBean.wysqianyq);
            itemList.add(datasBean.wyshouyq);
            return itemList;
        }

    }
}
