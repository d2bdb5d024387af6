/*
 * Serializable person record with a role, contact fields and a typeid. It can be built empty,
 * copied from a CPersonInfo, or filled from explicit values.
 */
package com.selleto.module.addworksite;

import java.io.Serializable;

public class CDocumentaryPerson implements Serializable {
    public String UserImg;
    public int RoleId;
    public String RoleName;
    public String UserNickName;
    public String UserID;
    public int typeid;
    public String UserTel,UserQQ;

    public CDocumentaryPerson() {
    }
    /**
     * Turns the int UserID into a String and maps RoleID onto RoleId. typeid stays zero and
     * Initial and isTrue are not copied.
     */
    public CDocumentaryPerson(CPersonInfo info) {
        this.UserID = info.UserID+"";
        this.UserImg = info.UserImg;
        this.UserNickName = info.UserNickName;
        this.UserTel = info.UserTel;
        this.UserQQ = info.UserQQ;
        this.RoleName = info.RoleName;
        this.RoleId = info.RoleID;
    }
    /**
     * Leaves UserTel and UserQQ null, since neither is a parameter here.
     */
    public CDocumentaryPerson(String UserImg, int RoleId, String RoleName, String UserNickName, String UserID, int typeid) {
        this.UserImg = UserImg;
        this.UserNickName = UserNickName;
        this.RoleName = RoleName;
        this.RoleId = RoleId;
        this.UserID = UserID;
        this.typeid = typeid;
    }
}
