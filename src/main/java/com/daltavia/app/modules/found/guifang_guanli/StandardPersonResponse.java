/*
 * Models the per-person standard statistics response. Each DatasBean row carries a user's id, name
 * and role, integer exemption, leave and holiday values, and one BaseItem per tracked metric.
 * getItemList turns the metric fields that are present into a list and stamps each item's Key with
 * its field name, so consumers can tell the items apart. The stamping in getBaseItem changes the
 * passed item itself, so each returned item is the same object the bean holds. RoleBean is a plain
 * holder for a name, an id and a selection flag.
 */
package com.daltavia.app.modules.found.guifang_guanli;

import com.selleto.lib.common.http.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StandardPersonResponse extends BaseResponse {

    /**
     * Not initialised here, so it stays null unless a list is assigned.
     */
    public List<DatasBean> datas;

    /**
     * Sets Key on the given instance and returns that same instance, not a copy. A null baseItem
     * throws NullPointerException on the assignment.
     */
    private static BaseItem getBaseItem(String key, BaseItem baseItem) {
        baseItem.Key = key;
        return baseItem;
    }

    public static class DatasBean implements Serializable{

        public String UserId;
        public String UserNickName;
        public BaseItem NoImg;
        public BaseItem AllJJ;
        public BaseItem NoVideo;
        public BaseItem NoVideoAndImg;
        public BaseItem VideoTimes;
        public BaseItem MissingImgNum;
        public BaseItem EndJJMissingImgNum;
        public BaseItem NegativeComment;
        public BaseItem Complaint48;
        public BaseItem MissingJJ;
        public BaseItem NoUploadDay;
        public BaseItem BelowStandard;
        public BaseItem QualityProblem;
        public BaseItem QualityInspectorSign;
        public BaseItem QualityFind;
        public BaseItem QualityFindLeast;
        public BaseItem QualityProblemConfirmMoney;
        public BaseItem NoFixImg15;
        public BaseItem TodayLogFine;
        public BaseItem TodayLogMissingImg;
        public int exemption;
        public int leave;
        public int holiday;
        public BaseItem lctxwcz;
        public BaseItem gdyq;
        public BaseItem confirmphotosFolder;
        public BaseItem managerExamine;
        public BaseItem staffExamine;
        public BaseItem insideAssess;
        public String UserRole;
        public String UserRoleId;
        /**
         * getItemList does not write this field; it builds and returns a new list on each call.
         */
        public List<BaseItem> itemList;

        // Presence is checked on this bean, the items are taken from datasBean
        public List<BaseItem> getItemList(DatasBean datasBean){
            // Items appear in the order of the checks below, not the declaration order: AllJJ
            // precedes NoImg and the two TodayLog items come last. A row with no metrics yields an
            // empty list.
            List<BaseItem> list = new ArrayList<>();

            // Because presence is tested on this bean, passing a datasBean that lacks a metric
            // this bean has sends null to getBaseItem, which throws.
            if (AllJJ != null) {
                list.add(getBaseItem("AllJJ", datasBean.AllJJ));
            }
            if (NoImg != null) {
                list.add(getBaseItem("NoImg", datasBean.NoImg));
            }
            if (NoVideo != null) {
                list.add(getBaseItem("NoVideo", datasBean.NoVideo));
            }
            if (NoVideoAndImg != null) {
                list.add(getBaseItem("NoVideoAndImg", datasBean.NoVideoAndImg));
            }
            if (VideoTimes != null) {
                list.add(getBaseItem("VideoTimes", datasBean.VideoTimes));
            }
            if (MissingImgNum != null) {
                list.add(getBaseItem("MissingImgNum", datasBean.MissingImgNum));
            }
            if (EndJJMissingImgNum != null) {
                list.add(getBaseItem("EndJJMissingImgNum", datasBean.EndJJMissingImgNum));
            }
            if (NegativeComment != null) {
                list.add(getBaseItem("NegativeComment", datasBean.NegativeComment));
            }
            if (Complaint48 != null) {
                list.add(getBaseItem("Complaint48", datasBean.Complaint48));
            }
            if (MissingJJ != null) {
                list.add(getBaseItem("MissingJJ", datasBean.MissingJJ));
            }
            if (NoUploadDay != null) {
                list.add(getBaseItem("NoUploadDay", datasBean.NoUploadDay));

            }

            if (BelowStandard != null) {
                list.add(getBaseItem("BelowStandard", datasBean.BelowStandard));
            }

            if (QualityProblem != null) {
                list.add(getBaseItem("QualityProblem", datasBean.QualityProblem));
            }
            if (QualityInspectorSign != null) {
                list.add(getBaseItem("QualityInspectorSign", datasBean.QualityInspectorSign));
            }
            if (QualityFind != null) {
                list.add(getBaseItem("QualityFind", datasBean.QualityFind));
            }
            if (QualityFindLeast != null) {
                list.add(getBaseItem("QualityFindLeast", datasBean.QualityFindLeast));
            }
            if (QualityProblemConfirmMoney != null) {
                list.add(getBaseItem("QualityProblemConfirmMoney", datasBean.QualityProblemConfirmMoney));
            }
            if (NoFixImg15 != null) {
                list.add(getBaseItem("NoFixImg15", datasBean.NoFixImg15));
            }
            if (lctxwcz != null) {
                list.add(getBaseItem("lctxwcz", datasBean.lctxwcz));
            }
            if (gdyq != null) {
                list.add(getBaseItem("gdyq", datasBean.gdyq));
            }
            if (confirmphotosFolder != null) {
                list.add(getBaseItem("confirmphotosFolder", datasBean.confirmphotosFolder));
            }
            if (managerExamine != null) {
                list.add(getBaseItem("managerExamine", datasBean.managerExamine));
            }
            if (staffExamine != null) {
                list.add(getBaseItem("staffExamine", datasBean.staffExamine));
            }
            if (insideAssess != null) {
                list.add(getBaseItem("insideAssess", datasBean.insideAssess));
            }
            if (TodayLogFine != null) {
                list.add(getBaseItem("TodayLogFine", datasBean.TodayLogFine));
            }
            if (TodayLogMissingImg != null) {
                list.add(getBaseItem("TodayLogMissingImg", datasBean.TodayLogMissingImg));
            }

            return list;
        }
    }


    /**
     * One metric entry with string values from the server; Key is set only through getBaseItem.
     */
    public static class BaseItem implements Serializable {
        /**
         * Key is $FieldName
         */
        public String Key;

        public String Num;
        public String Fine;
        public String Title;
        public String zlysIds;
        public String DeIds;
        public String JJList;
        public String remark;
    }

    /**
     * Role option with a selection flag. Unlike the settlement response's RoleBean it has no
     * no-arg constructor, so every instance is built with all three values.
     */
    public static class RoleBean{
        public String name;
        public String id;
        public boolean isChecked;

        public RoleBean(String name, String id, boolean isChecked) {
            this.name = name;
            this.id = id;
            this.isChecked = isChecked;
        }
    }
}
