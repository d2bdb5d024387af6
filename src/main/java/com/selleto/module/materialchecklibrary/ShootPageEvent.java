/*
 * Event object carrying a role id, a witch value and an optional step position; the two-argument
 * constructor is for cases where no step position is passed.
 */
package com.selleto.module.materialchecklibrary;

import com.selleto.module.materialchecklibrary.shoot.StepLocationResponse;

public class ShootPageEvent {

    public  int roleId;
    public  int witch;
    public StepLocationResponse.StepPosition stepPosition;

    public ShootPageEvent(int roleId, int witch) {
        this.roleId = roleId;
        this.witch = witch;
        this.stepPosition = stepPosition;
    }

    public ShootPageEvent(int roleId, int witch, StepLocationResponse.StepPosition stepPosition) {
        this.roleId = roleId;
        this.witch = witch;
        this.stepPosition = stepPosition;
    }
}
