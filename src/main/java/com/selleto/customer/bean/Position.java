package com.selleto.customer.bean;

/**
 * 客户签到信息实体
 */
public class Position {
    /**
     * Coordinates are held as text, so parse them before any numeric use.
     */
    public String Latitude;//纬度
    public String Longitude;//经度
    public String address;//地址名称
    public String encodeAddress;//编码地址
    public String time;//时间
}
