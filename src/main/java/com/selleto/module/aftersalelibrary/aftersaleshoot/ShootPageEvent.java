package com.selleto.module.aftersalelibrary.aftersaleshoot;

/**
 * Message posted on the EventBus by the shooting page, holding the role id, a witch value and,
 * when a position was captured, its StepPosition.
 */
public class ShootPageEvent {
    public int roleId;
    public int witch;
    public AfterSaleShootResponse.StepPosition stepPosition;

    /**
     * With this constructor stepPosition stays null.
     */
    public ShootPageEvent(int roleId, int witch) {
        this.roleId = roleId;
        this.witch = witch;
    }

    public ShootPageEvent(int roleId, int witch, AfterSaleShootResponse.StepPosition stepPosition) {
        this.roleId = roleId;
        this.witch = witch;
        this.stepPosition = stepPosition;
    }
}
