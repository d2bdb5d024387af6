/*
 * Records the microphone into one file and reports loudness for a level meter. start replaces any
 * earlier recorder with a newly prepared one. stop and cancel both end through release, and cancel
 * also deletes the file. The volume calls read 0 when nothing is recording.
 */
package com.selleto.lib.mp3recorder;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;

/**
 * Records the microphone into the given file with the platform recorder, as AAC in an MPEG-4
 * file (the platform has no MP3 encoder; players read it whatever the file's name). A start that
 * fails is logged and leaves the recorder idle.
 */
public class MP3Recorder {
    private static final String TAG = "MP3Recorder";
    /** Top of the getVolume scale. */
    private static final int MAX_VOLUME = 2000;
    /**
     * Highest level getVoiceLevel returns.
     */
    private static final int MAX_VOICE_LEVEL = 7;
    private final File file;
    private MediaRecorder recorder;
    private AudioStateListener audioStateListener;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void setOnAudioStateListener(AudioStateListener audioStateListener) {
        this.audioStateListener = audioStateListener;
    }

    /**
     * Starts recording and then tells the listener it is prepared.
     */
    public void start() {
        // A second start first ends the running recording, so at most one recorder exists.
        release();
        try {
            File dir = file.getParentFile();
            // Parent directories are created so that the output file can be written.
            if (dir != null && !dir.exists()) dir.mkdirs();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e(TAG, "start: " + e);
            release();
            return;
        }
        // The listener is told only after a successful start, because a failed start returns
        // early.
        if (audioStateListener != null) audioStateListener.onPrepared();
    }

    /**
     * Loudness since the last call, 0 to 2000.
     */
    public int getVolume() {
        if (recorder == null) return 0;
        try {
            // getMaxAmplitude peaks at 32767, so 16384 maps to 16384*2000/32767 = 1000, and the
            // product stays within int range.
            return recorder.getMaxAmplitude() * MAX_VOLUME / 32767;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * Loudness as a level from 1 to 7.
     */
    public int getVoiceLevel() {
        // Scales 0..2000 to 1..8, then caps the result at 7: 0 gives 1, 1000 gives 7*1000/2000+1 =
        // 4, and 2000 gives min(7, 8) = 7.
        return Math.min(MAX_VOICE_LEVEL, MAX_VOICE_LEVEL * getVolume() / MAX_VOLUME + 1);
    }

    /**
     * Ends the recording and keeps the file.
     */
    public void stop() {
        release();
    }

    /**
     * Ends the recording and deletes the file.
     */
    public void cancel() {
        release();
        file.delete();
    }

    private void release() {
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any audio arrived: the file holds nothing usable
            Log.e(TAG, "stop: " + e);
        }
        // The recorder is released whether or not stop threw, and clearing the field turns later
        // calls into no-ops.
        recorder.release();
        recorder = null;
    }

    public interface AudioStateListener {
        void onPrepared();
    }
}
