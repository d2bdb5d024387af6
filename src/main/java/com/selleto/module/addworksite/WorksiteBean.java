package com.selleto.module.addworksite;

/**
 * Plain holder of worksite fields. Every field is a package-private String, so only code in this
 * package can read or set them. Amounts such as the quote and the contract price are also kept as
 * text, not numbers.
 */
public class WorksiteBean {
    String Sex;
    String networkSellId;//客户来源

    String listingsName;//楼盘

    String AllMoney;//报价
    String IsVoluntary;

    String ContractDay;//合同金额
    String RUserEmail;

    String RoomNum;//幢/房/单元
    String price;//合同金额
    String GoodsArea;
    String UNickName;

    String startDate;//签约日期
    String Way;//施工方式

    String IsOpen;//是否公开
    String Style;//风格


    String Apartment;


    String acceptanceId;
    String budgetId;

    String goodsId;//商品id
    String neiJLSID;
    String listingsId;
    String RuserName;
    String MerchandiserId;// 跟单人id
    String position;//楼盘地区
    String QualityInspectorUserId;
    String IsOld;
    String designerId;// 设计师ID
    String YSY;
    String MaterialUserId;
    String managerID;// 项目经理
    String OrderId;
    String SignUserId;
    String CustomerId;
}
