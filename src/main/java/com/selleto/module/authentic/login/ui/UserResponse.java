/*
 * Response model for user login and bind requests that doubles as an xUtils database row. The
 * nested bean carries the server's user fields, and its @Column fields map it onto the
 * UserInfoBean table. Its user name is held in encoded form and is read back through CryptoTools.
 */
package com.selleto.module.authentic.login.ui;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.module.authentic.login.utils.CryptoTools;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class UserResponse extends BaseResponse {
    public UserInfoBean userInfo;

    @Table(name = "UserInfoBean")
    public static class UserInfoBean {
        /**
         * This is the table's primary key. Because autoGen is false, the id sent by the server is
         * stored as given rather than generated.
         */
        @Column(isId = true, name = "id", autoGen = false)
        public int id;
        @Column(name = "zUname")
        public String ZUname;
        @Column(name = "zUId")
        public int zUId;
        @Column(name = "cityId")
        public int cityId;
        @Column(name = "userName")
        public String userName;
        @Column(name = "trueName")
        public String trueName;
        @Column(name = "rTypeId")
        public int rTypeId;
        @Column(name = "userDuty")
        public int userDuty;
        @Column(name = "userLevel")
        public String userLevel;
        @Column(name = "pwd")
        public String pwd;
        @Column(name = "roleName")
        public String roleName;
        @Column(name = "weiBind")
        public String weiBind;


        @Column(name = "imgupUrl")
        public String imgupUrl;

        @Column(name = "userImg")
        public String userImg;

        @Column(name = "jlUserId")
        public int jlUserId;

        public String userTel;

        public boolean savePwd;

        public int IsOpenCrm;


        /**
         * Decodes the encoded userName with a new CryptoTools. Any exception is printed and an
         * empty string is returned instead of the exception reaching the caller.
         */
        public String getUserNameWithoutCrypto() {
            try {
                CryptoTools cryptoTools = new CryptoTools();
                return cryptoTools.decode(userName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }


}
