/*
 * appendVideo copies each segment's encoded samples into one MPEG-4 file with MediaMuxer, without
 * decoding, and shifts each segment's times to follow the one before. The output tracks come from
 * the first segment, and later segments are written into those same tracks. createSnapShoot
 * derives the image path from the video path and hands both to MP4ThumbnailUtils.
 */
package com.selleto.module.camera.video_recorder;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.selleto.lib.common.utils.MP4ThumbnailUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Joins recorded segments into one mp4 and writes its preview image.
 */
public class MovieUtil {

    /**
     * Segments are joined in name order (their names start with the recording time) and deleted
     * once the joined file is written. Returns false, leaving the segments, on any failure.
     */
    public static boolean appendVideo(File[] files, File outputFile) {
        // Sorting a clone leaves the caller's array order alone. File compares by path, so
        // segments in one folder sort by name.
        File[] segments = files.clone();
        Arrays.sort(segments);
        MediaMuxer muxer = null;
        boolean started = false;
        try {
            muxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            Map<String, Integer> tracks = new HashMap<>();
            // A single 2 MB buffer is reused for every sample, so each sample must fit in it.
            ByteBuffer buffer = ByteBuffer.allocate(2 * 1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long offsetUs = 0;
            for (File segment : segments) {
                MediaExtractor extractor = new MediaExtractor();
                extractor.setDataSource(segment.getAbsolutePath());
                // The first segment's video and audio tracks become the output's tracks.
                if (!started) {
                    for (int i = 0; i < extractor.getTrackCount(); i++) {
                        MediaFormat format = extractor.getTrackFormat(i);
                        String kind = kindOf(format);
                        // Only the first track of each kind is kept, so a segment with two video
                        // tracks still gives one output video track.
                        if (kind != null && !tracks.containsKey(kind)) {
                            tracks.put(kind, muxer.addTrack(format));
                        }
                    }
                    // A muxer accepts no new tracks after start, which is why tracks come only
                    // from the first segment.
                    muxer.start();
                    started = true;
                }
                long segmentEndUs = 0;
                // Tracks are copied one after another, all samples of one track and then the next,
                // not interleaved by time. Each sample carries its own time stamp.
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    // kindOf may return null, and a kind the first segment lacked has no output
                    // track; both cases are skipped.
                    Integer track = tracks.get(kindOf(extractor.getTrackFormat(i)));
                    if (track == null) {
                        continue;
                    }
                    extractor.selectTrack(i);
                    int size;
                    // readSampleData returns -1 after the last sample of the selected track.
                    while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                        long timeUs = extractor.getSampleTime();
                        int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                                ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                        // For example, the first segment's last sample is at 4,966,667 µs, so the
                        // offset becomes 5,000,000. A sample at 1,000,000 µs in the second segment
                        // then goes out at 6,000,000 µs.
                        info.set(0, size, offsetUs + timeUs, flags);
                        muxer.writeSampleData(track, buffer, info);
                        // The segment length is taken from the latest sample over all its copied
                        // tracks.
                        segmentEndUs = Math.max(segmentEndUs, timeUs);
                        extractor.advance();
                    }
                    // Unselecting before the next track keeps each read loop on a single track.
                    extractor.unselectTrack(i);
                }
                extractor.release();
                // The next segment starts one frame (at 30 fps) after this one's last sample.
                offsetUs += segmentEndUs + 33333;
            }
            muxer.stop();
            // Cleared after the normal stop so the finally block does not stop the muxer a second
            // time.
            started = false;
            for (File segment : segments) {
                // Segments are deleted only after the muxer has stopped cleanly, so any failure
                // keeps them; delete results are not checked.
                segment.delete();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (muxer != null) {
                try {
                    // After a failure, a started muxer is stopped before release. Errors here are
                    // only logged, so they never change the returned value.
                    if (started) {
                        muxer.stop();
                    }
                    muxer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String kindOf(MediaFormat format) {
        String mime = format.getString(MediaFormat.KEY_MIME);
        // Tracks with no MIME type, and kinds other than video and audio, return null and are
        // dropped.
        if (mime == null) {
            return null;
        }
        if (mime.startsWith("video/")) {
            return "video";
        }
        return mime.startsWith("audio/") ? "audio" : null;
    }

    /**
     * Writes the preview beside the video, ".../a.mp4" giving ".../a.jpg", as the video lists
     * expect.
     */
    public static void createSnapShoot(String videoPath) {
        try {
            // Replaces every "mp4" in the path, not only the extension: /v/mp4s/a.mp4 gives
            // /v/jpgs/a.jpg.
            MP4ThumbnailUtils.createSnapShoot(videoPath, videoPath.replace("mp4", "jpg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
