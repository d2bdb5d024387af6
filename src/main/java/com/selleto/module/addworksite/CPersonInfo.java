/*
 * Serializable person record with role, contact details and a selection flag.
 */
package com.selleto.module.addworksite;

import java.io.Serializable;

public class CPersonInfo implements Serializable {

    public String Initial;
    public int RoleID;
    public String RoleName;
    public int UserID;
    public String UserImg;
    public String UserNickName;
    public String UserQQ;
    public String UserTel;


    /**
     * Starts false for each new instance.
     */
    public boolean isTrue = false;

}
