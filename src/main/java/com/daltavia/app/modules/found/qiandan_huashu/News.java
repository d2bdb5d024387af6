/*
 * Serializable record of one news item, passed by Intent from the list screen to the detail
 * screen.
 */
package com.daltavia.app.modules.found.qiandan_huashu;

import java.io.Serializable;

public class News implements Serializable {
	public String NewsId;//新闻id
	public String NewsTitle;//新闻标题
	public String AddTime;//发布时间
	public String NewsContent;//新闻内容

}
