/*
 * One marketing item, parsed from the list response and bound to a row by MarketingAdapter.
 */
package com.daltavia.app.modules.found.yingxiao_sucai;

import java.util.List;

public class SalesInfo {

	public String EndTime;
	public int ID;
	public String Title;
	/**
	 * Compared with the expired text to choose between a live countdown and static text, so it
	 * must not be null.
	 */
	public String Countdown;
	/**
	 * Set by MarkeingActivity for the first two items only.
	 */
	public long lCountdown;
	public String Img;
	public int RepostNum;
	public int RepostStatus;
	public String AddTime;
	public List<RepostUserInfo> repostUserInfo;
	
	@Override
	public String toString() {
		return "SalesInfo [EndTime=" + EndTime + ", ID=" + ID + ", Title="
				+ Title + ", Countdown=" + Countdown + ", lCountdown="
				+ lCountdown + ", Img=" + Img + ", RepostNum=" + RepostNum
				+ ", RepostStatus=" + RepostStatus + ", AddTime=" + AddTime
				+ ", repostUserInfo=" + repostUserInfo + "]";
	}
}
