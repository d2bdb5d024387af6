/*
 * Parsed marketing list response; MarkeingActivity treats Status 1 as success and displays
 * salesInfo.
 */
package com.daltavia.app.modules.found.yingxiao_sucai;

import java.util.List;

/***
 * 营销素材
 */
public class Marketing {
	public int Status;
	public String Msg;
	public List<SalesInfo> salesInfo;
	@Override
	public String toString() {
		return "Marketing [Status=" + Status + ", Msg=" + Msg + ", salesInfo="
				+ salesInfo + "]";
	}
}
