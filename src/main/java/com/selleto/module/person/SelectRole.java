/*
 * Pairs a Role with whether its tab is the checked one in the role grid.
 */
package com.selleto.module.person;

import com.selleto.lib.common.role.Role;

public class SelectRole {
    public Role role;
    public boolean isChecked;

    public SelectRole(Role role, boolean isChecked) {
        this.role = role;
        this.isChecked = isChecked;
    }
}
