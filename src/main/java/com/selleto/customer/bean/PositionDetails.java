/*
 * Plain holder of three public strings, with no behavior of its own.
 */
package com.selleto.customer.bean;

public class PositionDetails {
    public String PositionId;//坐标ID
    public String Intro;//坐标说明
    public String CreateDate;
}
