/*
 * Field-less marker event; it has no data beyond its type.
 */
package com.selleto.lib.uploadservice.events;

public class UploadsStartEvent{
    public UploadsStartEvent() {
    }
}
