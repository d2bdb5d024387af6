/*
 * Event type for the event bus whose payload bean has no fields, so it carries no data.
 */
package com.selleto.module.materialchecklibrary.shoot.qualityproblem;

import com.selleto.lib.shootcommonlibrary.base.BaseEvent;

public class ProblemDataUpdateEvent extends BaseEvent<ProblemDataUpdateEvent.ProblemDataUpdateEventBean> {

    public static class ProblemDataUpdateEventBean {

    }

}
