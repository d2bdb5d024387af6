/*
 * Serializable person record with an int user id, a role, display fields and an initial.
 * DocumentaryPerson's copy constructor reads every field except isTrue and Initial.
 */
package com.daltavia.app.modules.worksite.person_list;

import java.io.Serializable;

public class PersonInfo implements Serializable{

    public int RoleID;
    public String RoleName;
    public int UserID;
    public String UserNickName;
    public String UserImg;
    public boolean isTrue = false;
    public String Initial;
    public String UserTel;
    public String UserQQ;
}
