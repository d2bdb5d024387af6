/*
 * Holds a tracking customer's project details, such as contact, progress, source, dates, estate,
 * budget, type, room and area, all as public fields.
 */
package com.selleto.customer.bean;

import java.io.Serializable;

public class DocumentaryInfo implements Serializable {

	public String CustomerId;
	public String Name;
	public String Tel;
	public String QQ;
	public int CaseId;
	public String CustomerProcess;//当前进度
	public String CustomerSource;//项目来源
	public String NextDate;//下次日期
	public String HousingDate;//入住日期
	public String Address;//小区
	public String Budgeting;//预算
	public String FitmentType;//类型
	public String RoomType;//户型
	public String RoomNum;//楼号
	public String Area;//面积
	public String CustomerPurpose;//风格
	public String UnitName;//集团
	/**
	 * Paired id and flag ints for JJ and LJJ, plus case and photo folder values, default to 0 when
	 * absent.
	 */
	public int JJid, LJJid;
	public int IsJJ, IsLJJ;
	public int IsCase, LPhotosFolderId;
	//楼盘
	public String ListingsName = "";



}
