/*
 * Holds one step of a project's work as private strings with getters and setters. This includes
 * the flags isPhotosFolder, isTrue and IsWay, which are kept as text.
 */
package com.daltavia.app.modules.found.liangfang_worksite.bean;

public class WorkDetail {
	private String JJId;
	private String WayNum;
	private String name;
	private String comment;
	private String isPhotosFolder;
	private String isTrue;
	private String IsWay;


	public String getJJId() {
		return JJId;
	}

	/**
	 * Assigns without this. because the parameter name differs in case from the field, for example
	 * jJId versus JJId.
	 */
	public void setJJId(String jJId) {
		JJId = jJId;
	}

	public String getWayNum() {
		return WayNum;
	}

	public void setWayNum(String wayNum) {
		WayNum = wayNum;
	}

	public String getName() {
		return name;
	}

	public String getIsWay() {
		return IsWay;
	}

	public void setIsWay(String isWay) {
		IsWay = isWay;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getIsPhotosFolder() {
		return isPhotosFolder;
	}

	public void setIsPhotosFolder(String isPhotosFolder) {
		this.isPhotosFolder = isPhotosFolder;
	}

	public String getIsTrue() {
		return isTrue;
	}

	public void setIsTrue(String isTrue) {
		this.isTrue = isTrue;
	}

}
