package com.selleto.lib.shootcommonlibrary.base;

/**
 * Base of the EventBus events of the shooting pages; T names the event's bean type.
 */
public class BaseEvent<T> {
}
