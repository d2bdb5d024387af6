/*
 * Holds one parsed list of workers, each with contact fields, role name, score and counters from
 * the reply, plus a flag that is only set locally.
 */
package com.selleto.module.assignworkerlibrary.new_worker.new_worker;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Workers that can be assigned to a role.
 */
public class NewWokerListResponse extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {
        public int userId;
        public String userNickName;
        public String userImg;
        public String userTel;
        public String RoleName;
        public float Score;
        public int JJTotal;
        /**
         * An int from the reply, separate from the boolean Assign below.
         */
        public int IsSelected;
        // Local choice of module.assignworker's list.
        public boolean Assign;

        public String getRoleName() {
            return RoleName;
        }

        public int getUserId() {
            return userId;
        }
    }
}
