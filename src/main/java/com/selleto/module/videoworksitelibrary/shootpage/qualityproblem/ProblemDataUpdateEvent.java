/*
 * Event type whose payload bean has no fields, so an instance carries nothing beyond its type.
 */
package com.selleto.module.videoworksitelibrary.shootpage.qualityproblem;

import com.selleto.lib.shootcommonlibrary.base.BaseEvent;

public class ProblemDataUpdateEvent extends BaseEvent<ProblemDataUpdateEvent.ProblemDataUpdateEventBean> {

    public static class ProblemDataUpdateEventBean {
    }
}
