/*
 * Response body listing remind roles; each entry pairs a role name and RoleId with a JlUserId.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class RemindRoleResponse extends BaseResponse {


    public List<RemindRole> datas;


    public static class RemindRole {
        //岗位名称
        public String RoleName;
        public int JlUserId;

        public int RoleId;
    }
}
