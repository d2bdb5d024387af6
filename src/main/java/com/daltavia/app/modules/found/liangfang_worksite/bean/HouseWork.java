/*
 * Wraps a server reply: a status and message, the JJNum string and a list of House entries that is
 * empty by default.
 */
package com.daltavia.app.modules.found.liangfang_worksite.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 裸房工地信息返回集合
 */
public class HouseWork {
	public int status;
	public String msg;
	public String JJNum;
	public List<House> LJJList = new ArrayList<House>();
}
