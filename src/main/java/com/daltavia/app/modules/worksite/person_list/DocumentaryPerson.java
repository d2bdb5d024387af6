/*
 * Serializable person record, such as the entries of the "selectPerson" list extra that
 * PersonListActivity reads. It can be built empty, copied from a PersonInfo, or filled from
 * explicit values that include a type code.
 */
package com.daltavia.app.modules.worksite.person_list;

import java.io.Serializable;

public class DocumentaryPerson implements Serializable {

    public String UserID;
    public String UserNickName;
    public String UserTel;
    public String UserImg;
    public String RoleName;
    public int RoleId;
    public String UserQQ;
    public int typeid;

    public DocumentaryPerson() {
    }

    public DocumentaryPerson(PersonInfo person) {
        // String concatenation turns the int id into text, so 42 becomes "42". typeid is not set
        // here and keeps its default of 0.
        UserID = person.UserID + "";
        UserImg = person.UserImg;
        UserNickName = person.UserNickName;
        UserTel = person.UserTel;
        UserQQ = person.UserQQ;
        RoleName = person.RoleName;
        RoleId = person.RoleID;
    }

    /**
     * Unlike the PersonInfo constructor, this one sets typeid and leaves UserTel and UserQQ null.
     */
    public DocumentaryPerson(String userImg, int roleId, String roleName, String nickname, String userId, int type) {
        this.UserImg = userImg;
        this.UserNickName = nickname;
        this.RoleName = roleName;
        this.RoleId = roleId;
        this.UserID = userId;
        this.typeid = type;
    }
}
