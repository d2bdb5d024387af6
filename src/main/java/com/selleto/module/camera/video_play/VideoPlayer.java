/*
 * Plays one video at a time with an Android MediaPlayer drawn on a SurfaceView, and reports
 * progress, time, title and control state to the owning screen as Handler messages. The
 * constructor registers this object as the surface callback and starts a one-second timer. When
 * the surface appears, surfaceCreated builds a player with listeners and calls playUrl, which
 * prepares in the background; onPrepared then hides the loading layout, resumes from playedTime
 * and starts playback. Destroying the surface releases the player. Chapter jumps move Vposition
 * and position through videoListList, copy the chosen entry's fields with setVideoInfo and replay.
 */
package com.selleto.module.camera.video_play;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.selleto.lib.common.utils.CL;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 控制视频的播放
 */
public class VideoPlayer implements SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener{

    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    private Context context;

    private RelativeLayout loadingLayout;
    private String videoId;
    private String videoName;
    private String videoUrl;
    private String userName;
    private Handler handler;
    private int buffer;
    /**
     * Start offset in milliseconds, applied in onPrepared only when nonzero, so 0 means play from
     * the beginning.
     */
    public int playedTime = 0;

    private SeekBar seekBar;
    /**
     * Started in the constructor with no delay and a 1000 ms period. It runs mTimerTask until
     * timerCancel.
     */
    private Timer timer = new Timer();
    private ProgressDialog progressDialog = null;
    private AlertDialog alertDialog;
    private AudioManager audioManager;
    /**
     * Index of the current entry in videoList, read by setVideoInfo and set by getPosition and the
     * chapter dialog.
     */
    public int position = 0;
    private SurfaceHolder surfaceHolder;
    private PopupWindow videoShowList;
    /**
     * Index of the current chapter in videoListList, moved by one each time a chapter dialog is
     * confirmed.
     */
    private int Vposition = 0;

    private List<ArrayList<VideoFile>> videoListList;
    private ArrayList<VideoFile> videoList;

    public final static String FILE_TYPE1 = "mp4_file";
    public final static String FILE_TYPE2 = "233_file";
    public final static String FILE_TYPE3 = "err_file";

    private final static String TAG = "Player";
    private int videoHeight;
    private int videoWidth;

    /**
     * Message codes sent to handler. UPDATE_TITLE carries its text in obj; the rest are sent
     * empty.
     */
    public final static int UPDATE_PROGRESS = 0;
    public final static int UPDATE_TIME = 1;
    public final static int UPDATE_TITLE = 2;
    public final static int SCREEN_DEFAULT = 3;
    public final static int SCREEN_FULL = 4;
    public final static int SET_CONTROL_DISABLED = 5;
    public final static int SET_CONTROL_ABLED = 6;


    public VideoPlayer(){}

    public VideoPlayer(Context context, SurfaceView surfaceView, RelativeLayout loadingLayout, SeekBar seekBar, String videoId, String videoName, String videoUrl, String userName, Handler handler, ArrayList<VideoFile> videoList, List<ArrayList<VideoFile>> videoListList){
        this.context = context;
        this.surfaceView = surfaceView;
        this.seekBar = seekBar;
        this.videoId = videoId;
        this.videoName = videoName;
        this.loadingLayout = loadingLayout;
        this.videoUrl = videoUrl;

        this.userName = userName;

        this.handler = handler;

        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        surfaceHolder = surfaceView.getHolder();
        // PUSH_BUFFERS lets MediaPlayer push frames to the surface on older platform versions;
        // newer versions ignore the setting.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);

        // A player exists from construction, so getters called before the surface is ready don't
        // see null. surfaceCreated replaces it with a player that has listeners attached.
        mediaPlayer = new MediaPlayer();

        timer.schedule(mTimerTask, 0, 1000);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setPlayedTime(int playedTime) {
        this.playedTime = playedTime;
    }

    public String getProgress(){
        return timeFormat(getCurrentPosition());
    }
    /**
     * Returns 0 once stop or release has cleared the player.
     */
    public int getCurrentPosition() {
        if (mediaPlayer == null)
            return 0;
        return mediaPlayer.getCurrentPosition();
    }

    public String getTotal() {
        return timeFormat(getDuration());
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so progress messages stop for the
     * life of this object.
     */
    public void timerCancel(){
        timer.cancel();
    }


    /**
     * 开始播放
     */
    public void play() {
        mediaPlayer.start();
    }

    /**
     * 暂停
     */
    public void pause() {
        if(mediaPlayer!=null)
            mediaPlayer.pause();
    }

    /**
     * 停止播放
     */
    public void stop() {
        // After this, the null-guarded methods do nothing until surfaceCreated builds a new
        // player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    /**
     * 滚动到指定位置
     * @param progress
     */
    public void seekTo(int progress) {
        if (mediaPlayer != null) {
            // Maps seek bar progress to milliseconds. The long cast keeps the product from
            // overflowing int: duration 7,200,000 ms × max 1000 would overflow, while (long) gives
            // 7,200,000 × 250 / 1000 = 1,800,000 ms.
            mediaPlayer.seekTo((int) ((long) getDuration() * progress / seekBar.getMax()));
            mediaPlayer.start();
            handler.sendEmptyMessage(UPDATE_TIME);
        }
    }

    /**
     * 前进或后退15秒
     * @param type
     */
    public void seek(int type) {

        // type -1 steps back 15 s, clamped at 0, so 10,000 ms becomes 0. type 1 steps forward,
        // clamped at the duration. Any other type seeks to 0. The local position hides the field
        // of that name.
        if(mediaPlayer!=null) {
            int currentPosition = mediaPlayer.getCurrentPosition();

            int position = 0;

            if(type == -1) {
                position = currentPosition - 15 * 1000;
                if (position <= 0) {
                    position = 0;
                }
            } else if (type == 1){
                position = currentPosition + 15 * 1000;
                if (position > mediaPlayer.getDuration()) {
                    position = mediaPlayer.getDuration();
                }
            }
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * 视频信息设置
     */
    public void setVideoInfo(){
        // Copies id, url and name from videoList at position, so both must be set before the call.
        videoId = videoList.get(position).videoId;
        videoUrl = videoList.get(position).videoUrl;
        videoName = videoList.get(position).videoName;

    }

    /**
     * 播放指定地址的视频
     * @param url
     */
    public void playUrl(String url){
        // Shows the loading layout and disables buttons until onPrepared or onError undoes both.
        // reset returns the player to idle, where setDataSource is allowed. prepareAsync returns
        // at once.
        try {
            loadingLayout.setVisibility(View.VISIBLE);
            VideoPlayActivity.videoActivity.setBtnClickable(false);
            // Cleared here because onBufferingUpdate refills it for the new source.
            seekBar.setSecondaryProgress(0);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure while setting up the source (for example, an illegal state or a bad path)
            // undoes the loading UI here, because no callback will follow.
            e.printStackTrace();
            loadingLayout.setVisibility(View.GONE);
            VideoPlayActivity.videoActivity.setBtnClickable(true);
        }
    }

    /**
     * surfaceView加载完成之后触发
     * @param holder
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A fresh player is built on every surface creation, because surfaceDestroyed releases the
        // old one. The listeners are attached before playUrl so that the prepare and error
        // callbacks reach this object.
        mediaPlayer = new MediaPlayer();

        // release clears surfaceHolder, so on re-creation the holder passed to this callback is
        // used.
        if (surfaceHolder == null) {
            surfaceHolder = holder;
        }
        mediaPlayer.setDisplay(surfaceHolder);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);

        //传入视频的url
        playUrl(videoUrl);

        Log.i(TAG, "surface created");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i(TAG, "surface changed");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "surface destroyed");
        // Releasing here stops the player from rendering into a surface that no longer exists.
        release();
    }

    /**
     * 释放播放资源
     */
    public void release(){

        // reset stops and clears the player before release frees its native resources.
        surfaceHolder = null;
        if(mediaPlayer != null){
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 加载进度条
     */
    public void openProgress() {
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(context);
        }
        // show builds a new dialog that is indeterminate and can be cancelled, and it replaces
        // whatever instance was stored above.
        progressDialog = ProgressDialog.show(context, null, "正在加载视频信息，请稍等...", true, true);
    }

    /**
     * 关闭进度条
     */
    public void closeProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 在surface上绘制图片
     * @param holder
     * @param imgResourse
     */
    public void drowLogo(SurfaceHolder holder, int imgResourse) {
        // Switches the surface to GPU type, locks its canvas, draws the bitmap at the top-left
        // corner and posts it. Each lockCanvas must be paired with unlockCanvasAndPost.
        holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
        Canvas canvas = holder.lockCanvas();
        Paint paint = new Paint();

        Resources resources = context.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, imgResourse);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        holder.unlockCanvasAndPost(canvas);
    }

    /**
     * 定时器
     * 通过handler来触发控制条进度的更新
     */
    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // This runs on the Timer thread, so it only sends messages. The view updates happen
            // wherever handler runs.
            if(mediaPlayer == null){
                return;
            }

            // Skipped while the user holds the seek bar, so timer updates don't pull the thumb
            // away during a drag.
            if(mediaPlayer.isPlaying() && !seekBar.isPressed()) {
                handler.sendEmptyMessage(UPDATE_PROGRESS);
                handler.sendEmptyMessage(UPDATE_TIME);
            }
        }
    };

    public boolean isPlaying(){
        return mediaPlayer.isPlaying();
    }

    //拖动条随播放进度移动
    public void updateProgress(){

        // Scales the millisecond position into the seek bar range. For position 30,000, duration
        // 120,000 and max 100, the result is 25. The duration > 0 check prevents division by zero
        // while the duration is unknown.
        if(mediaPlayer != null){
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();

            if (duration > 0) {
                long pos = (long) seekBar.getMax() * position / duration;
                seekBar.setProgress((int) pos);
            }
        }
    }



    //获取课程在显示列表中的位置
    private int getCoursePosition(String courseid){
        // Returns the index of the chapter list that contains the id, or -1 if none does. break
        // only leaves the inner loop, so if the id appears in several chapters, the last one wins.
        int vposition = -1;
        if(videoListList == null) {
            return vposition;
        }
        for(int i = 0; i < videoListList.size(); i++){
            List<VideoFile> clist = videoListList.get(i);
            for(int j=0; j < clist.size(); j++){
                VideoFile file = clist.get(j);
                if(courseid.equals(file.videoId)){
                    vposition = i;
                    break;
                }
            }
        }
        return vposition;
    }

    /**
     * 获取视频列表
     * @param videoList
     * @param file
     */
    public void getVideoList(final LinkedList<VideoPlayActivity.VideoInfo> videoList, File file) {
        // The filter is used only for its side effect of appending mp4, 3gp and m4v files to
        // videoList; the returned array is ignored. The extension is taken from the first dot, so
        // "a.b.mp4" yields ".b.mp4" and doesn't match. Only directories whose names contain no dot
        // are searched recursively.
        file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                String name = f.getName();
                int i = name.indexOf(".");
                if (i != -1) {
                    name = name.substring(i);
                    if (name.equalsIgnoreCase(".mp4")
                            || name.equalsIgnoreCase(".3gp")
                            || name.equalsIgnoreCase(".m4v")) {
                        VideoPlayActivity.VideoInfo videoInfo = new VideoPlayActivity.VideoInfo();
                        videoInfo.videoName = f.getName().substring(0, i);//获取视频的名称
                        videoInfo.videoUrl = f.getAbsolutePath();//获取视频的URL
                        videoList.add(videoInfo);
                        return true;
                    }
                } else if (f.isDirectory()) {
                    getVideoList(videoList, f);
                }
                return false;
            }
        });
    }

    private void getPosition(){
        // Sets position to the first entry whose id equals videoId. If there is no match, position
        // is left unchanged.
        for(int i = 0; i<videoList.size(); i++){
            VideoFile videoFile = videoList.get(i);
            String courseid = videoFile.videoId;
            if(courseid.equals(videoId)){
                position = i;
                break;
            }
        }


    }



    /**
     * type 0 offers the previous chapter and type 1 the next one. Other values show nothing.
     */
    private void showDialog(int type){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        if(type == 0){
            dialog.setTitle("选择章节")
                    .setMessage("是否跳到上一章")
                    .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("上一章", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //上一章的操作
                            videoList = videoListList.get(Vposition - 1);
                            // The last entry of the previous chapter, so playback continues
                            // backward from that chapter's end.
                            position = videoList.size() - 1;
                            Vposition = Vposition - 1;
                            // Must come after videoList and position are updated, because
                            // setVideoInfo reads them and playUrl uses the videoUrl it sets.
                            setVideoInfo();
                            playUrl(videoUrl);
                            updateTitle();
                        }
                    }).show();
        } else if(type == 1) {
            dialog.setTitle("选择章节")
                    .setMessage("是否跳到下一章")
                    .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("下一章", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //下一章的操作
                            videoList = videoListList.get(Vposition + 1);
                            // The first entry of the next chapter.
                            position = 0;
                            Vposition = Vposition + 1;
                            setVideoInfo();
                            playUrl(videoUrl);
                            updateTitle();
                        }
                    }).show();
        }
    }
    public int getCurrentVolumn(){
        // Uses the music stream, the same stream the player is set to in playUrl and
        // surfaceCreated.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 获取音量最大值
     * @return
     */
    public int getMaxVolumn(){
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 设置音量
     * @param progress
     */
    public void setVolumn(int progress){
        // Flag 0 changes the volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    /**
     * 是否静音
     * @return
     */
    public boolean isSilent(){
        // Tests the volume level only, not the mute state set by setSilent.
        return getCurrentVolumn() == 0;
    }

    public void setSilent(boolean isSilent){
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, isSilent);
    }

    public int getVideoHeight(){
        if(mediaPlayer!=null){
            return mediaPlayer.getVideoHeight();
        }
        return 0;
    }

    public int getVideoWidth(){
        if(mediaPlayer!=null){
            return mediaPlayer.getVideoWidth();
        }
        return 0;
    }

    /**
     * Width and height are layout sizes in pixels applied to the surface view.
     */
    public void setVideoScale(int width, int height){
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        surfaceView.setLayoutParams(lp);
    }
    /**
     * 格式化time，将毫秒转换为分：秒的格式
     * @param milliseconds
     * @return
     */
    public String timeFormat(int milliseconds){
        // The Date counts from the epoch and is formatted in the default time zone, and mm wraps
        // at 60, so 3,725,000 ms (1 h 2 min 5 s) prints as "02:05".
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        return sdf.format(new Date(milliseconds));
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // percent runs from 0 to 100 and is written as is, so it matches the bar only when the
        // bar's max is 100.
        seekBar.setSecondaryProgress(percent);
        buffer = percent;
        Log.i(TAG, percent + "% buffer");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        // Re-enables the controls that playUrl disabled.
        loadingLayout.setVisibility(View.GONE);
        VideoPlayActivity.videoActivity.setBtnClickable(true);
        handler.sendEmptyMessage(SET_CONTROL_ABLED);


        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        CL.e(TAG, "视频分辨率w=" + videoWidth + "h=" + videoHeight);

        // Audio-only sources report 0×0, so the screen layout message is sent only when a picture
        // size is known.
        if (videoWidth != 0 && videoHeight != 0) {
            handler.sendEmptyMessage(SCREEN_DEFAULT);
        }
        //从上次的保存位置播放
        if(playedTime != 0){
            // Resumes from the saved position before start.
            mp.seekTo(playedTime);
        }
        mp.start();

        Log.i(TAG, "on prepared");
    }

    private void updateTitle(){
        // obtainMessage takes a message from the handler's pool instead of allocating a new one.
        Message msg = handler.obtainMessage();
        msg.what = UPDATE_TITLE;
        msg.obj = "正在播放：" + videoName;
        handler.sendMessage(msg);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.i(TAG, "onCompletion");
        int pos = position;

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Shows a toast for known codes, then clears loading and disables controls. Returning
        // false makes MediaPlayer call onCompletion next.
        Log.i(TAG, "what:" + what + " extra:" + extra);
        switch (what){
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Toast.makeText(context, "媒体格式不支持!", Toast.LENGTH_SHORT).show();
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                //媒体服务器出现错误
                Toast.makeText(context, "视频服务已停止!", Toast.LENGTH_SHORT).show();
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                //视频不能有效回放
                Toast.makeText(context, "视频不能有效回放!", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }

        loadingLayout.setVisibility(View.GONE);
        VideoPlayActivity.videoActivity.setBtnClickable(true);
        handler.sendEmptyMessage(SET_CONTROL_DISABLED);

        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

        // Every case is empty, and returning false reports the info as not handled.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                break;
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                break;
            case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                break;
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

}
