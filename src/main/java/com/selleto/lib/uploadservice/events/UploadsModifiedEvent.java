/*
 * Field-less marker event whose type alone is the message subscribers receive.
 */
package com.selleto.lib.uploadservice.events;

public class UploadsModifiedEvent {
    public UploadsModifiedEvent() {
    }
}
