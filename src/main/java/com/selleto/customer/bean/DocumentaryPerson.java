/*
 * Holds one person on a tracking record, with avatar, name, role, id, phone and QQ. It can be
 * built empty, copied from a PersonInfo, or set from explicit values.
 */
package com.selleto.customer.bean;

import java.io.Serializable;

public class DocumentaryPerson implements Serializable {

	public String UserImg;
	public String UserNickName;
	public String RoleName;
	public int RoleId;
	public String UserID;
	public String UserTel;
	public String UserQQ;
	public int typeid;

	public DocumentaryPerson() {
		super();
	}

	/**
	 * Copies fields from personInfo, which must not be null; typeid stays 0.
	 */
	public DocumentaryPerson(PersonInfo personInfo) {
		super();
		// Concatenating with "" turns UserID into text, so 42 becomes "42".
		this.UserID = personInfo.UserID+"";
		this.UserImg = personInfo.UserImg;
		this.UserNickName = personInfo.UserNickName;
		this.UserTel = personInfo.UserTel;
		this.UserQQ = personInfo.UserQQ;
		this.RoleName = personInfo.RoleName;
		this.RoleId = personInfo.RoleID;
	}
	/**
	 * Parameters come as avatar, role id, role name, nickname, id and type; UserTel and UserQQ
	 * stay null.
	 */
	public DocumentaryPerson(String userImg,int userRoleId,String userRoleName,String userNickName,String userID,int typeid) {
		super();
		this.UserImg = userImg;
		this.UserNickName = userNickName;
		this.RoleName = userRoleName;
		this.RoleId = userRoleId;
		this.UserID = userID;
		this.typeid = typeid;
	}

}
