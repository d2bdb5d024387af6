/*
 * An empty event type that carries no fields or methods.
 */
package com.selleto.module.videoworksitelibrary.shootpage.newpicandvideo.event;

public class VideoUploadResultEvent {
}
