/*
 * Serializable holder for the fields of a create-budget request, each with a plain getter and
 * setter. The activity sets only listingsId, apartment and templateId here, from its pickers. The
 * other values it sends come straight from its input fields.
 */
package com.selleto.module.worksitelistlibrary.mybudget.addbudget;

import java.io.Serializable;

/**
 * 添加预算实体类
 */

public class AddBudgetBean implements Serializable {
    /**
     * userId : 0
     * listingsId : 0
     * roomNum : string
     * apartment : string
     * templateId : 0
     * area : 0
     * userTel : string
     * nickName : string
     */

    private int userId;
    /**
     * Stays 0 until a listing is picked, and 0 is what gets sent if none is.
     */
    private int listingsId;
    private String roomNum;
    private String apartment;
    /**
     * Parsed from the picked model's id string.
     */
    private int templateId;
    /**
     * Held as an int here, while the activity sends the typed area text directly rather than this
     * value.
     */
    private int area;
    private String userTel;
    private String nickName;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getListingsId() {
        return listingsId;
    }

    public void setListingsId(int listingsId) {
        this.listingsId = listingsId;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getApartment() {
        return apartment;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
