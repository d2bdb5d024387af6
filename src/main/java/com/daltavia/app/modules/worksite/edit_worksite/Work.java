package com.daltavia.app.modules.worksite.edit_worksite;

// 工地信息
public class Work {
	/**
	 * Filled by parseWorkData with optString and optInt, so a missing key gives an empty string,
	 * or 0 for Area.
	 */
	public String Proprietor;//" : "业主姓名",
	public String ProprietorTel;//" : "业主电话",
	public String ProprietorEmail;//" : "业主邮箱",
	public String CompanyEmail;//" : "公司邮箱",
	public String RoomNumber;//" : "房间号",
	public String ApartmentID;
	public int Area;//" : 面积，
	public String Way;//" : "装修方式",
	public String ActualArea;//" : "实测面积",
	public String Style;//" : "设计风格",
	public String ParticularUse;//" : "特殊用房",
	public String Quanbao;//" : "全包预算",
	public String Banbao;//" : "半包预算",
	public String Qingbao;//" : "清包预算",
	public String ProjectMoney;//" : "工程部预算",
	public String MaterialsMoney;//" : "主材预算",
	public String AppliancesMoney;//" : "家电电器预算",
	public String FurnitureMoney;//" : "家俱预算",
	public String RuanZhuang;//" : "软装预算",
	public String Summarize;//" : "说明",
	public String Sex;//" : "性别",
}
