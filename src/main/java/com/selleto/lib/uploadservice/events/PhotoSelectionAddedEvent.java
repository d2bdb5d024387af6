/*
 * Carries the PhotoUpload that the controller hands to the upload service over EventBus, read back
 * through getTarget.
 */
package com.selleto.lib.uploadservice.events;

import com.selleto.lib.uploadservice.model.PhotoUpload;

public class PhotoSelectionAddedEvent {
    PhotoUpload photoUpload;

    public PhotoSelectionAddedEvent(PhotoUpload photoUpload) {
        this.photoUpload = photoUpload;
    }

    public PhotoUpload getTarget() {
        return photoUpload;
    }

}
