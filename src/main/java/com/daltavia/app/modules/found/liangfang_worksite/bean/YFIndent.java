/*
 * Carries an order's company, area, ring choice and rounded fee between screens as a Serializable
 * Intent extra.
 */
package com.daltavia.app.modules.found.liangfang_worksite.bean;

import java.io.Serializable;

public class YFIndent implements Serializable  {
	public String  YFName;
	public String YFId;
	public String YFArea;
	public int  WayTypeId=0;
	public int Money=0;
}
