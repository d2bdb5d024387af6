/*
 * Response model for a list of workers, each DatasBean giving an id, image, name, phone, role,
 * score and total, plus an Assign flag.
 */
package com.selleto.module.assignworkerlibrary.new_worker;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class WorkInfoResponse extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {

        /**
         * Assign starts false for every new bean.
         */
        public boolean Assign = false;


        public int userId;
        public String userImg;
        public String userNickName;
        public String userTel;
        public String RoleName;
        /**
         * Score and JJTotal are Strings here, not numbers.
         */
        public String Score;
        public String JJTotal;
    }
}
