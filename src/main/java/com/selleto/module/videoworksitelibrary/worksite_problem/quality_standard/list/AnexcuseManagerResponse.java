/*
 * Lists role entries as public String fields, ids included, so IsShield is compared as text rather
 * than as a number or a boolean.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.list;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Roles with their shield flag ("1" on).
 */
public class AnexcuseManagerResponse extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {
        public String RoleId;
        public String JlUserId;
        public String RoleName;
        public String IsShield;
    }
}
