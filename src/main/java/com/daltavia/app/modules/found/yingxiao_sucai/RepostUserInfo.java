/*
 * One reposting user, whose UserImg MarketingAdapter shows in the item's avatar strip.
 */
package com.daltavia.app.modules.found.yingxiao_sucai;

public class RepostUserInfo {
	@Override
	public String toString() {
		return "RepostUserInfo [UserID=" + UserID + ", UserImg=" + UserImg
				+ "]";
	}
	public int UserID;
	public String UserImg;
}
