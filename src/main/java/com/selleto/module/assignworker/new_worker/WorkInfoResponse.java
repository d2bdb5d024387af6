/*
 * Response carrying a list of worker entries with contact details, role, score, job total and an
 * assign flag.
 */
package com.selleto.module.assignworker.new_worker;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class WorkInfoResponse  extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {
        public String userTel;
        public String userImg;
        public int userId;
        public String JJTotal;
        public String RoleName;
        public String Score;
        public String userNickName;
        /**
         * Starts false, so a newly built entry counts as unassigned until code sets the flag.
         */
        public boolean Assign=false;
    }
}
