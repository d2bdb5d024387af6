/*
 * Field-less marker event the controller posts when nothing runs or waits.
 */
package com.selleto.lib.uploadservice.events;

public class UploadAllFinishedEvent {
    public UploadAllFinishedEvent() {
    }
}
