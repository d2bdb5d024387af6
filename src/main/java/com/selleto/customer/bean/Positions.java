package com.selleto.customer.bean;

import java.util.List;

/**
 * Description: 坐标列表
 */
public class Positions {
    /**
     * status is text, not a boolean, so test it by string comparison.
     */
    public String status;//是否有坐标
    public String msg;//返回信息
    public List<PositionDetails> PositionList;//坐标列表
}
