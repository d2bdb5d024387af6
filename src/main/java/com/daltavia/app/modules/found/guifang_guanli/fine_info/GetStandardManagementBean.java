/*
 * Holds the fine-statistics response: a list of per-user summaries, each carrying the fine rows
 * shown in the list. Both inner classes are Serializable, so a summary and its rows can travel as
 * an Intent extra.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_info;

import com.selleto.lib.common.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetStandardManagementBean extends BaseResponse {

    /**
     * The presenter uses only the first element of this list.
     */
    public List<DatasBean> datas;

    public static class DatasBean implements Serializable {
        public String UserId;
        public String JlUserId;
        public String UserNickName;
        public String UserRole;
        public String UserRoleId;//角色id
        public int Exemption;
        public int Leave;
        public int Holiday;
        public java.util.List<FineInfoItemBean> FineInfoItem;

    }

    public static class FineInfoItemBean implements Serializable {

        public String Title;// 标题
        public String Num;// 数量（天/次/个）
        public String Key;// 工序、问题描述、超出申报数量
        public String JJList;
        /**
         * Kept as text; the value "0" makes a row click show a no-fine toast instead of opening
         * details.
         */
        public String Fine;// 罚款
        public String DetailsKey;//详情类型
        public String DeIds;//查看详情传这个参数
        public String zlysIds;//查看问题详情传这个参数

    }
}
