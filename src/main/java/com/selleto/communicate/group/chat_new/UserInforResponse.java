/*
 * Response model for one user's details, of which only the telephone under datas is kept. There
 * are no setters, so the fields are filled only by whatever reads the body.
 */
package com.selleto.communicate.group.chat_new;

import com.selleto.lib.common.http.BaseResponse;

/**
 * One user's details: {"status","msg","datas":{"UserTel"}}.
 */
public class UserInforResponse extends BaseResponse {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String UserTel;

        public String getUserTel() {
            return UserTel;
        }
    }
}
