/*
 * Response model for the settlement statistics list: each datas entry is one person and role with
 * counts and amount as strings. datas starts as an empty list rather than null; BaseItem and
 * RoleBean are plain holders beside it.
 */
package com.daltavia.app.modules.found.guifang_guanli;

import com.selleto.lib.common.http.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 发现>>规范管理>结算统计列表
 */


public class KnotParagraphResponse extends BaseResponse {

    public List<DatasBean> datas = new ArrayList<>();

    public static class DatasBean implements Serializable{
        public String RoleId;
        public String RoleName;
        public String JJTotal;
        public String Money;
        public String QualifiedComplaintTotal;
        public String QualifiedPhotosFolderTotal;
        public String QualifiedProblemTotal;
        public String UserId;
        public String UserImg;
        public String UserNickName;
    }

    public static class BaseItem {

        public String Num;
        public String Fine;
        public String Title;
        public String zlysIds;
        public String DeIds;
        public String JJList;
        public String remark;
    }

    /**
     * Role option with a selection flag; the no-arg constructor leaves name and id null and
     * isChecked false.
     */
    public static class RoleBean{
        public String name;
        public String id;
        public boolean isChecked;

        public RoleBean() {
        }

        public RoleBean(String name, String id, boolean isChecked) {
            this.name = name;
            this.id = id;
            this.isChecked = isChecked;
        }
    }
}
