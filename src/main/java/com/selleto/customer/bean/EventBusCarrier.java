/*
 * Carries an event type and a payload through EventBus.
 */
package com.selleto.customer.bean;

/**
 * EventBus payload: a type and an object, e.g. CustomerTodayRemindActivity.REFRETODAYREMINDDATA.
 */
public class EventBusCarrier {
    private String eventType;
    /**
     * Untyped payload; receivers check eventType before casting it.
     */
    private Object object;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
