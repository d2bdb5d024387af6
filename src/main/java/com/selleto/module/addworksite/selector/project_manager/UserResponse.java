/*
 * Decoded reply for the user-list request: UserList entries carry the id, nickname and avatar URL
 * that SelectManagerActivity maps into selection rows.
 */
package com.selleto.module.addworksite.selector.project_manager;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class UserResponse extends BaseResponse {

    public List<UserListBean> UserList;

    public static class UserListBean {

        public String UserId;
        public String UserNickName;
        public String UserImg;
    }
}
