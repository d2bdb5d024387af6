package com.daltavia.app.modules.crm.documentary_new.bean;

import java.io.Serializable;

/**
 * 跟单信息
 */
public class DocumentaryInfo implements Serializable {
    public int CaseId;//案场id
    public String Address;// 案场地址
    public String RoomNum;// 房号
    public String Area;// 面积3
    public String RoomType;// 居室
    public String QQ;// qq
    public String Name;// 业主姓名
    public String Tel;// tel
    public String CustomerSource;// 客户来源
    public String Budgeting;// 预算
    public String CustomerProcess;// 客户流程
    public String NextDate;// 回访日期
    public String CustomerPurpose;// 客户用途
    public String FitmentType;// 装修类型  硬装  半硬  软装

    //新需求增加
    public String CustomerId;//客户Id

    public String UnitName;//户型名称
    /**
     * Unlike the other strings this defaults to empty, so it is non-null when the key is absent.
     */
    public String ListingsName = "";//盘名
    public String HousingDate;//交房日期
    public int IsCase;//是否是案场数据（用于区分前后台，已在前台选择的全部映射为负数，和后台的id进行区分）

    //关联记录连接人——量房记录
    public int LJJid;
    public int LPhotosFolderId;
    public int IsLJJ;

    //跟单情况（历史阶段点）——跟单阶段点
    public int JJid;
    public int IsJJ;

    /**
     * The no-arg constructor lets Gson run field initializers such as ListingsName's.
     */
    public DocumentaryInfo() {
    }
}
