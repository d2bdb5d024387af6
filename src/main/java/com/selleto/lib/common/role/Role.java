/*
 * Maps numeric role codes to named roles with Chinese display names and lets a role travel in a
 * Parcel. getRole scans the constants in declaration order and falls back to INVALIDATE. The
 * parcel form writes the code and then the name, and reading resolves the code through getRole.
 */
package com.selleto.lib.common.role;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Role
 */
public enum Role implements Parcelable {

    ALL(0, "全部"),

    SERVICE_MANAGER(32000000, "客服经理"),
    JIAN_LI(14, "监理"),

    DELIVERY(56, "配送员"),

    SETTER(55, "装配员"),

    PROJECT_MANAGER(35, "项目经理"),

    COMPANY(16, "装修公司"),

    SALESMAN(32, "家装顾问"),

    DESIGNER(13, "设计师"),

    MEASURER(58, "测量员"),

    EXPERIENCE(43, "体验官"),

    OWNER(6, "业主"),

    SUPER_MANAGER(17, "工程部经理"),

    MANAGER_GROUP(31, "管理层"),

    QUALITY_MANAGER(1444, "质检员"),

    AFTER_SALE(37, "售后专员"),

    SHOP(33, "门店"),

    /**
     * Shares code 17 with SUPER_MANAGER; getRole returns the first declared match, so code 17
     * yields SUPER_MANAGER and this constant cannot be reached from its code.
     */
    JIANLI_COMPANY(17, "监理公司"),

    INVALIDATE(-1, "无效角色"),

    BUDGET_CLERK(7, "预算员"),

    AFTER_SALES_MANAGER(41, "售后经理"),

    AFTER_SALES_AGENT(42, "售后文员"),
    BIND_SALESMAN(9999, "工地绑定业务员");

    private int code;
    private String roleName;

    Role(int code, String roleName) {
        this.code = code;
        this.roleName = roleName;
    }

    public int getCode() {
        return code;
    }

    public String getRoleName() {
        return roleName;
    }

    @Override
    public String toString() {
        return roleName;
    }

    /**
     * Linear scan over every constant; an unknown code returns INVALIDATE, and so does -1.
     */
    public static Role getRole(int code) {
        for (Role role : Role.values()) {
            if (role.getCode() == code) {
                return role;
            }
        }
        return INVALIDATE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(roleName);
    }

    public static final Creator<Role> CREATOR = new Creator<Role>() {
        @Override
        public Role createFromParcel(Parcel in) {
            // The role is rebuilt from its code alone, so the name stored in the parcel is not
            // used.
            Role role = getRole(in.readInt());
            // 读掉 writeToParcel 写入的角色名，保持后续数据对齐
            in.readString();
            return role;
        }

        @Override
        public Role[] newArray(int size) {
            return new Role[size];
        }
    };

}
