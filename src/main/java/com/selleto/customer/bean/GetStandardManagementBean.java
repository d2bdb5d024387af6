/*
 * Response holding a list of DatasBean entries, each with per-user ids and role fields, three int
 * counts, and a list of FineInfoItemBean items whose values are all strings.
 */
package com.selleto.customer.bean;

import com.selleto.lib.common.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetStandardManagementBean extends BaseResponse{

    public List<DatasBean> datas;

    /**
     * Both nested types implement Serializable so an entry can pass through Java serialization
     * along with its item list.
     */
    public static class DatasBean implements Serializable{
        public String UserId;
        public String UserNickName;
        public String UserRoleId;
        public int Holiday;
        public int Leave;
        public int Exemption;
        public String JlUserId;
        public String UserRole;

        public List<FineInfoItemBean> FineInfoItem;
    }

    public static class FineInfoItemBean implements Serializable{
        public String Title;
        public String Num;
        public String Fine;
        public String zlysIds;

        public String DetailsKey;
        public String DeIds;
        public String Key;
        public String JJList;

    }
}
