/*
 * Holds four public string fields describing one video, with no behaviour of its own.
 */
package com.selleto.module.camera.video_play;

public class VideoFile {
    public String videoId;
    public String videoUrl;
    public String videoName;
    public String videoRemark;
}
