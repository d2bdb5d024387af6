/*
 * Response body holding one user's id, nickname, phone and weiUser value, nested under the
 * adultsUinfo field.
 */
package com.selleto.communicate.group.chat;

import com.selleto.lib.common.http.BaseResponse;

public class OwnerInfoResponse extends BaseResponse {

    public AdultsUinfoBean adultsUinfo;

    public static class AdultsUinfoBean {
        public int userId;
        public String weiUser;
        public String userTel;
        public String userNickName;
    }
}
