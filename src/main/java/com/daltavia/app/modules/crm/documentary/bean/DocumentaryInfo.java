package com.daltavia.app.modules.crm.documentary.bean;

import java.io.Serializable;

/**
 * Customer record. Only ListingsName has a default; the other String fields stay null until set.
 */
public class DocumentaryInfo implements Serializable {
    public int CaseId;// 楼盘ID
    public String Tel;// 电话
    public int LPhotosFolderId;// 商机ID
    public String Name;// 客户名称
    public String QQ;// QQ
    public String ListingsName = "";//楼盘
    public String RoomType;// 户型
    public String Area;// 面积
    public String UnitName;// 单元名
    public String HousingDate;// 交房时间
    public String RoomNum;// 单元号
    public String Address;// 地址

    /**
     * These come in pairs: IsJJ goes with JJid on the right side, and IsLJJ goes with LJJid on the
     * left side.
     */
    public int IsJJ;// 右侧交接备状态
    public int IsLJJ;// 左侧交接备状态
    public int JJid;// 右侧交接单ID
    public int LJJid;// 左侧交接单ID

    public String CustomerSource; // 来源
    public String CustomerProcess; // 业务线
    public String FitmentType; // 装修程度
    public String Budgeting;   // 预算
    public String CustomerId; // 客户的ID
    public String CustomerPurpose; // 购买目的
    public String NextDate;//下次跟单时间
    public int IsCase; // 是否成功购买
}
