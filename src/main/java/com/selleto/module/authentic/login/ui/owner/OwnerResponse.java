/*
 * Response model for owner login. The server returns a list, and the user, the success flag and
 * the not-bound state are all read from its first element. The nested bean is also an xUtils row
 * of table UserInfoBean: @SerializedName maps the JSON keys and @Column maps the stored columns.
 */
package com.selleto.module.authentic.login.ui.owner;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.utils.RuleUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class OwnerResponse {
    public List<OwnerResponse.UserInfoBean> userInfos;

    /**
     * Returns null unless isLoginSuccess holds, so a non-null result always has Success equal to
     * "true".
     */
    public OwnerResponse.UserInfoBean getUserInfo() {
        if (!isLoginSuccess()) {
            return null;
        }
        return userInfos.get(0);
    }

    /**
     * False for a null or empty list or a null first element. Otherwise true only when Success is
     * exactly "true", so "True" or null fail. Example: [{Success:"true"}] gives true.
     */
    public boolean isLoginSuccess() {
        if (RuleUtils.isEmptyList(userInfos)) {
            return false;
        }
        if (userInfos.get(0) == null) {
            return false;
        }
        return "true".equals(userInfos.get(0).Success);
    }

    /**
     * Checks status 3 on the first element; status is not declared on the bean, so it comes from
     * BaseResponse. This does not look at Success, so it is independent of isLoginSuccess.
     */
    public boolean isNotBind() {
        return !RuleUtils.isEmptyList(userInfos)
                && userInfos.get(0) != null
                && userInfos.get(0).status == 3;
    }

    @Table(name = "UserInfoBean")
    public static class UserInfoBean extends BaseResponse {
        @SerializedName("ID")
        @Column(name = "ID", autoGen = false, isId = true)
        public int id;

        @SerializedName("UserName")
        @Column(name = "UserName")
        public String userName;

        /**
         * The JSON key UPass is stored in column pwd, which the login presenter later decodes to
         * prefill the form.
         */
        @SerializedName("UPass")
        @Column(name = "pwd")
        public String pwd;

        @Column(name = "cityId")
        public int cityId;

        @Column(name = "RoleName")
        public String RoleName;

        @Column(name = "UserDuty")
        public int UserDuty;

        @Column(name = "UserImg")
        public String UserImg;

        @Column(name = "UserLevel")
        public String UserLevel;

        @Column(name = "WeiBind")
        public String WeiBind;

        public String Success;

        @Column(name = "RtypeId")
        public int RtypeId;

        public boolean savePwd;

        @Column(name = "JlUserId")
        public int JlUserId;

        @Column(name = "IMEI")
        public String IMEI;

        @Column(name = "IMSI")
        public String IMSI;

        @Column(name = "ICCID")
        public String ICCID;

        @Column(name = "ZUId")
        public int ZUId;

        @Column(name = "ActivityId")
        public int ActivityId;

        @Column(name = "truename")
        public String truename;
    }
}
