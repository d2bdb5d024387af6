/*
 * Plain holder of the current user's id, name and role, filled by VWLHelper.getUser from either
 * login source.
 */
package com.selleto.module.videoworksitelibrary;

public class VWLUser  {
    public int id;
    public String nickName;
    public String roleName;
    public int roleId;
    //指派工作时用到
    public int zUid;//指派工作要发的人的ID
    public String ZUname;//指派工作要发的人的姓名

    //交底员
    public int jlUserId;//交底员id
}
