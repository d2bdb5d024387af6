/*
 * Turns a role id into a Role, or into its display name, through a fixed switch over eight ids.
 * Any other id gives INVALIDATE and its name, including ids that Role.getRole knows, such as 6 for
 * OWNER.
 */
package com.selleto.lib.common.role;

public class RoleHelper {
    public static Role getRoleById(int roleId) {
        switch (roleId) {
            case 13:
                return Role.DESIGNER;

            case 32:
                return Role.SALESMAN;

            case 35:
                return Role.PROJECT_MANAGER;

            case 16:
                return Role.COMPANY;

            case 55:
                return Role.SETTER;

            case 56:
                return Role.DELIVERY;

            case 58:
                return Role.MEASURER;

            case 14:
                return Role.JIAN_LI;
            default:
                return Role.INVALIDATE;
        }

    }

    public static String getRoleNameById(int roleId) {
        return getRoleById(roleId).getRoleName();
    }
}
