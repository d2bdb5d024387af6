/*
 * Holds each filter as a raw string with no parsing or checks, and a field stays null until its
 * setter runs. Getters and setters map one to one onto the fields, with names kept exactly as they
 * stand. search_type can be set but has no getter here.
 */
package com.daltavia.app.modules.crm.customer_list;

/**
 * Filters of the customer list, sent with every page request.
 */
public class CustomerCondition {
    private String user_id;
    private String role_id;
    /**
     * year, month and day are plain strings, so a value such as 3 versus 03 is kept exactly as
     * given.
     */
    private String year;
    private String typeid;
    private String attitude;
    private String month;
    private String gdtz_day;
    private String day;
    private String md;
    private String search_name;
    private String search_type;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getAttitude() {
        return attitude;
    }

    public void setAttitude(String attitude) {
        this.attitude = attitude;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getGdtz_day() {
        return gdtz_day;
    }

    public void setGdtz_day(String gdtz_day) {
        this.gdtz_day = gdtz_day;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMd() {
        return md;
    }

    public void setMd(String md) {
        this.md = md;
    }

    public String getSearch_name() {
        return search_name;
    }

    public void setSearch_name(String search_name) {
        this.search_name = search_name;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }
}
