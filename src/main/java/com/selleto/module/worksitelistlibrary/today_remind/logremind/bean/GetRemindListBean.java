/*
 * Remind-list response: BaseResponse plus a list of flat remind records, each made of string and
 * int fields such as Key, ShotDate, UserId, RoleName and IsConfirm.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind.bean;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class GetRemindListBean extends BaseResponse {


    /**
     * Key : Order
     * ShotDate : 05月08日
     * UserId : 107
     * RoleId : 9
     * RoleName : 副董
     * JJId : 58284
     * StrConfirmDate : 4月19日
     * TypeName : 硬装效果图
     * IsConfirm : 1
     * photosFolderId : 121988
     */

    public List<DatasBean> datas;

    /**
     * Static, so it can be created without an outer instance; it is a separate type from the
     * package-level DatasBean, which the datas field does not refer to. Int fields stay 0 when
     * left unset.
     */
    public static class DatasBean {
        public String Key;
        public String Intro;
        public String ShotDate;
        public String UserImg;
        public String UserNickName;
        public int UserId;
        public int RoleId;
        public String RoleName;
        public int JJId;
        public String JJName;
        public String StrConfirmDate;
        public String TypeName;
        public int IsConfirm;
        public int photosFolderId;
        public String MaterialName;
        public String ExecutionTime;
        public int ShootType;
        public String PhotosName;
        public int AutoDispatchingDay;
    }
}
