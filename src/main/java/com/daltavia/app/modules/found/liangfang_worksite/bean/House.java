/*
 * Holds one user's entry: image, nickname and phone strings, a creation date, and a list of
 * HouseInfo records that starts empty.
 */
package com.daltavia.app.modules.found.liangfang_worksite.bean;

import java.util.ArrayList;
import java.util.List;

public class House {

	public String suid;
	public String UserImg;
	public String UserNickName;
	public String UserTel;

	public List<HouseInfo> JJInfo = new ArrayList<HouseInfo>();
	public String CreateDate;

}
