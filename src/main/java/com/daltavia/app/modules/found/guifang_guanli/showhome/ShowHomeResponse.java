/*
 * Holds the list reply. datas carries the rows that ShowHomePresenter passes to the view; each row
 * is a DatasBean whose fields are all kept as strings, including recordcount and the id and flag
 * fields. RoleBean holds a name, an id and a checked state, and BaseItem groups further string
 * fields. Both lists are initialized empty rather than null.
 */
package com.daltavia.app.modules.found.guifang_guanli.showhome;

import com.selleto.lib.common.http.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowHomeResponse extends BaseResponse {
    public List<DatasBean> datas = new ArrayList<>();
    public List<RoleBean> roleBeen = new ArrayList<>();

    public static class DatasBean implements Serializable {

        public String IsQualified;
        public String UserImg;
        public String UserNickName;
        public String RoleName;
        public String Intro;
        public String JJName;
        public String CreateDateStr;
        public String recordcount;
        public String JJId;
        public String UserId;
        public String PhotosFolderId;
        public String RoleId;
        public String IsImg;
        public String IsSetCustomerFields;
        public String CustomPrimaryKeyIdentify;
    }

    public  static  class RoleBean {
        /**
         * Leaves every field at its default value: null for the strings and false for isChecked.
         */
        public  RoleBean (){}
        public RoleBean(String name, String id, boolean isChecked) {
            this.name = name;
            this.id = id;
            this.isChecked = isChecked;
        }

        public String name;
        public String id;
        public boolean isChecked;
    }

    public static  class BaseItem {
        public String Title;
        public String Num;
        public String Fine;
        public String remark;
        public String zlysIds;
        public String JJList;
        public String DeIds;



    }
}
