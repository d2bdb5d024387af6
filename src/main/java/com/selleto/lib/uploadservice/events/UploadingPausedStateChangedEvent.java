/*
 * Field-less marker event; subscribers react to its type alone.
 */
package com.selleto.lib.uploadservice.events;

public class UploadingPausedStateChangedEvent {
    public UploadingPausedStateChangedEvent() {
    }
}
