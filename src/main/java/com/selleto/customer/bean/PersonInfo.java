/*
 * Serializable holder of a user's id, names, role, contact strings and an isTrue flag starting
 * false.
 */
package com.selleto.customer.bean;

import java.io.Serializable;

public class PersonInfo implements Serializable{
	public int UserID;
	public String UserImg;
	public String UserNickName;
	public String RoleName;
	public int RoleID;
	public String Initial;
	public boolean isTrue = false;
	
	public String UserQQ;
	public String UserTel;
}
