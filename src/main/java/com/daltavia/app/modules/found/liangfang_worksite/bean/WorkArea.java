/*
 * Holds the details of one project as a mix of public fields read directly and private fields
 * reached through getters and setters, plus a list of WorkDetail steps. toString reports only the
 * private fields and the step list.
 */
package com.daltavia.app.modules.found.liangfang_worksite.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目信息
 *
 */
public class WorkArea {
	public String JJId;
	public String MUserImg; // 工作人员头像
	public String MUNmae;
	public String MUtel;
	public String SUNmae;
	public String SUtel;
	/**
	 * PhotosFolderId and PayTypeId are the only int fields; the other values, ids included, are
	 * strings, and flag is a boolean.
	 */
	public int PhotosFolderId;
	public int PayTypeId;

	public String jltel;
	public String JJName;
	public String ManagerId;
	public String Intro;
	public String CreateDate;
	public String utel;


	public String YUName;
	public String JJImg;


	/**
	 * These three public comment fields are separate from the private goodcomment, normalcomment
	 * and badcomment below; the setters and toString touch only the private ones.
	 */
	public String GoodComment;
	public String NomalComment;
	public String PoorComment;
	private String image;
	private String apartment;
	private String goodcomment;
	private String normalcomment;
	private String badcomment;
	private String decorationAddID;
	private String decorationProcedure;
	private String zUname;
	private String sUname;
	private String gLUserName;
	private String uname;

	/**
	 * IsImg, IsVideo and sUserImg start as empty strings rather than null, and flag starts false.
	 */
	public String IsImg = "";
	public String IsVideo = "";
	public String DocumentaryId;
	private String address;
	private String ZUId;
	public String sUserImg = "";
	public boolean flag = false;
	/**
	 * Package-private and starts empty. setmWorkDetail stores the caller's list reference, so
	 * later changes to that list show here, and a null argument leaves this field null.
	 */
	List<WorkDetail> mWorkDetail = new ArrayList<>();

	public List<WorkDetail> getmWorkDetail() {
		return mWorkDetail;
	}

	public void setmWorkDetail(List<WorkDetail> mWorkDetail) {
		this.mWorkDetail = mWorkDetail;
	}

	public String getZUId() {
		return ZUId;
	}

	public void setZUId(String zUId) {
		ZUId = zUId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getApartment() {
		return apartment;
	}

	public void setApartment(String apartment) {
		this.apartment = apartment;
	}

	public String getGoodcomment() {
		return goodcomment;
	}

	public void setGoodcomment(String goodcomment) {
		this.goodcomment = goodcomment;
	}

	public String getNormalcomment() {
		return normalcomment;
	}

	public void setNormalcomment(String normalcomment) {
		this.normalcomment = normalcomment;
	}

	public String getBadcomment() {
		return badcomment;
	}

	public void setBadcomment(String badcomment) {
		this.badcomment = badcomment;
	}

	public String getDecorationAddID() {
		return decorationAddID;
	}

	public void setDecorationAddID(String decorationAddID) {
		this.decorationAddID = decorationAddID;
	}

	public String getDecorationProcedure() {
		return decorationProcedure;
	}

	public void setDecorationProcedure(String decorationProcedure) {
		this.decorationProcedure = decorationProcedure;
	}

	public String getZUname() {
		return zUname;
	}

	public void setZUname(String zUname) {
		this.zUname = zUname;
	}

	public String getSUname() {
		return sUname;
	}

	public void setSUname(String sUname) {
		this.sUname = sUname;
	}

	public String getGLUserName() {
		return gLUserName;
	}

	public void setGLUserName(String gLUserName) {
		this.gLUserName = gLUserName;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	/**
	 * Labels the output WorkInfo and leaves out every public field. Each step prints through
	 * WorkDetail's inherited Object toString, which gives the class name and hash, because
	 * WorkDetail does not override it.
	 */
	@Override
	public String toString() {
		return "WorkInfo [address=" + address + ", image=" + image
				+ ", apartment=" + apartment + ", decorationAddID="
				+ decorationAddID + ", decorationProcedure="
				+ decorationProcedure + ", goodcomment=" + goodcomment
				+ ", normalcomment=" + normalcomment + ", badcomment="
				+ badcomment + ", zUname=" + zUname + ", sUname=" + sUname
				+ ", gLUserName=" + gLUserName + ", uname=" + uname + ", ZUId="
				+ ZUId + ", mWorkDetail=" + mWorkDetail + "]";
	}

}
