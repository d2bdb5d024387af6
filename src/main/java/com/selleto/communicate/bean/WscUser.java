/*
 * Represents the signed-in chat user and persists it as JSON in shared preferences under one fixed
 * key. saveUser therefore overwrites the previous user, and getUser reads it back.
 */
package com.selleto.communicate.bean;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

public class WscUser {

    private static final String SP_WSC_USER = "WSC_USER";

    /**
     * The annotations map the capitalised JSON keys, such as UserId, onto these fields when Gson
     * reads or writes.
     */
    @SerializedName("UserId")
    public int userId;
    @SerializedName("UserNickName")
    public String nickName;
    @SerializedName("UserImg")
    public String avatar;
    @SerializedName("RoleName")
    public String roleName;
    @SerializedName("RoleId")
    public int roleId;
    @SerializedName("UserTel")
    public String tel;

    public WscUser(int userId, String nickName, String avatar, String roleName, int roleId) {
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.roleName = roleName;
        this.roleId = roleId;
    }

    public void saveUser() {
        SPUtils.put(BaseAPP.app, SP_WSC_USER, toJsonString());
    }

    /**
     * Deletes the saved copy; the fields of this object stay unchanged.
     */
    public void removeUser() {
        SPUtils.remove(BaseAPP.app, SP_WSC_USER);
    }

    /**
     * Malformed stored JSON is logged and yields null instead of an exception.
     */
    public static WscUser getUser() {
        String userStr = (String) SPUtils.get(BaseAPP.app, SP_WSC_USER, "");
        Gson gson = new Gson();
        WscUser user = null;
        try {
            user = gson.fromJson(userStr, WscUser.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return user;
    }

    private String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }


}
