/*
 * Holds one order record as plain data. Every field is public and also has a getter and setter
 * pair, and the constructor fills most of the fields in one call. Ids are ints, while status flags
 * and dates are strings.
 */
package com.daltavia.app.modules.found.liangfang_worksite.bean;

//      *"JJId": 1,//梁房ID
//        *"JJName": 梁房名称,
//        *"YUName": 业主名称,
//        *"PayTypeId":支付类型（0.我的账户支付  1.微信）,
//        *"IsImg" :验房状况（-1.无 0.未通过 1.已通过）,
//        *"IsVideo" :验房状况（-1.无 0.未通过 1.已通过）,
//        *"Intro": 简介,
//        *"CreateDate": 创建时间,
//        *"YJJId": 验房公司ID,
//        *"bListingsName": 楼盘名称,
//        *"bJJId" : 楼盘ID,

public class HouseInfo {

	/**
	 * The constructor does not set DocumentaryId or PhotosFolderId, and neither has accessors, so
	 * they stay null and 0 unless written directly.
	 */
	public String DocumentaryId;
	public int PhotosFolderId;
	public int JJId;
	public String JJName;
	public String YUName;
	public int PayTypeId;
	/**
	 * IsImg and IsVideo hold the status as text, so checks against the states listed above must
	 * compare strings, not ints.
	 */
	public String IsImg;
	public String IsVideo;
	public String Intro;
	public String CreateDate;
	public int YJJId;
	public String bListingsName;
	/**
	 * ListingsName is a separate field from bListingsName, and the constructor and accessors keep
	 * the two apart.
	 */
	public String ListingsName;
	public int bJJId;

	/**
	 * Assigns the twelve arguments in the order given, with jJIdVer stored as YJJId. Because this
	 * constructor is declared, Java supplies no no-argument constructor for this class.
	 */
	public HouseInfo(int jNum, String jName, String yName, int payTypId, String isImg2, String isvideo, String intro, String createdate, int jJIdVer,
			String bListingsName, String ListingsName, int bJJId) {
		this.JJId = jNum;
		this.JJName = jName;
		this.YUName = yName;
		this.PayTypeId = payTypId;
		this.IsImg = isImg2;
		this.IsVideo = isvideo;
		this.Intro = intro;
		this.CreateDate = createdate;
		this.YJJId = jJIdVer;
		this.bListingsName = bListingsName;
		this.ListingsName = ListingsName;
		this.bJJId = bJJId;
	}

	public int getJJId() {
		return JJId;
	}

	public void setJJId(int jNum) {
		this.JJId = jNum;
	}

	public String getJJName() {
		return JJName;
	}

	public void setJJName(String jName) {
		this.JJName = jName;
	}

	public String getYUName() {
		return YUName;
	}

	public void setYUName(String yName) {
		this.YUName = yName;
	}

	public int getPayTypeId() {
		return PayTypeId;
	}

	public void setPayTypeId(int payTypId) {
		this.PayTypeId = payTypId;
	}

	public String getIsImg() {
		return IsImg;
	}

	public void setIsImg(String isImg) {
		this.IsImg = isImg;
	}

	public String getIsVideo() {
		return IsVideo;
	}

	public void setIsVideo(String isVideo) {
		this.IsVideo = isVideo;
	}

	public String getIntro() {
		return Intro;
	}

	public void setIntro(String intro) {
		this.Intro = intro;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createdate) {
		this.CreateDate = createdate;
	}

	public int getYJJId() {
		return YJJId;
	}

	public void setYJJId(int yJJId) {
		this.YJJId = yJJId;
	}

	public String getbListingsName() {
		return bListingsName;
	}

	public void setbListingsName(String bListingsName) {
		this.bListingsName = bListingsName;
	}

	public String getListingsName() {
		return ListingsName;
	}

	public void setListingsName(String ListingsName) {
		this.ListingsName = ListingsName;
	}

	public int getbJJId() {
		return bJJId;
	}

	public void setbJJId(int bJJId) {
		this.bJJId = bJJId;
	}

}
