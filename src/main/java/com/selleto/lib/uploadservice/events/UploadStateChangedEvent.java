/*
 * Carries the one PhotoUpload whose state or progress changed, fixed at construction, to the
 * subscribers of the event.
 */
package com.selleto.lib.uploadservice.events;

import com.selleto.lib.uploadservice.model.PhotoUpload;

/**
 * Posted on every state or progress change of one upload.
 */
public class UploadStateChangedEvent {
    private final PhotoUpload upload;

    public UploadStateChangedEvent(PhotoUpload upload) {
        this.upload = upload;
    }

    public PhotoUpload getUpload() {
        return upload;
    }
}
