/*
 * Response body for a user list: four string settings at the top level and a list of users. Each
 * user holds counters stored as strings, a selection flag and a nested list of entries that pair
 * an id with a name. It extends BaseResponse, the base that other replies here read status and msg
 * from.
 */
package com.selleto.module.addworksite.selector.project_manager;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class ProjectManagerResponse extends BaseResponse {

    public String autoSendOrders;
    public String beginIntegral;
    public String beginPrict;
    public String cutIntegral;
    public List<UserListBean> UserList;

    public static class UserListBean {

        public String UserId;
        public String UserNickName;
        public String UserImg;
        public String shop;
        public String BuildingJJCount;
        public String MaxJJCount;
        public String SurplusJJCount;
        public String UserIntegral;
        public String EndJJCount;

        /**
         * A primitive flag, unlike the other fields, so it is false by default and never null.
         */
        public boolean isSelect;

        public List<BuildingJJBean> buildingJJ;

        public static class BuildingJJBean {

            public String JJId;
            public String jjName;
        }
    }
}
