/*
 * Response body for the engineering department picker: a list of users, each with id, image and
 * nickname.
 */
package com.selleto.module.addworksite.selector.engineering;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Engineering department list: each entry's userId, userImg and userNickName become one row.
 */
public class EngineeringResponse extends BaseResponse {

    /**
     * Never assigned in this class and has no setter, so it stays null unless the parser fills it.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private int userId;
        private String userImg;
        private String userNickName;

        public int getUserId() {
            return userId;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getUserNickName() {
            return userNickName;
        }
    }
}
