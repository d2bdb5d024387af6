/*
 * Shows one remote video and the .mp4 recordings in a local folder in a one-column grid, lets the
 * user record or play them, and uploads one selected recording. Remote data arrives in
 * onGetRemoteData, which may build a thumbnail on a worker thread; both of its paths, and
 * onActivityResult, end in getLocalImage, which rescans the folder and rebuilds the adapter.
 * remoteVideo, localVideo and allVideo are shared state: allVideo is rebuilt from the other two on
 * each scan, and grid positions index into it. After an upload the sent files are deleted, all
 * three lists are emptied and initData is called again.
 */
package com.daltavia.app.modules.found.liangfang_shoot.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.camera.video_play.VideoPlayActivity;
import com.selleto.module.camera.video_recorder.VideoRecorderActivity;
import com.daltavia.app.R;
import com.daltavia.app.common.utils.http.HttpUtil;
import com.selleto.customer.bean.PicData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class VideoFragment extends BaseFileFragment {


    public VideoFragment() {
    }

    @Override
    protected void initView() {
        super.initView();
        iv_icon.setImageResource(R.drawable.selector_btn_video_big);
        tv_msg.setText("拍摄视频");
        gv_pic_list.setNumColumns(1);
        gv_pic_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Position indexes allVideo, which lines up with the grid because getLocalImage
                // hands that same list to the adapter.
                bundle.putString("videoUrl", allVideo.get(position).PictureStream);
                Launcher.openActivity(getActivity(), VideoPlayActivity.class, bundle);
            }
        });
    }

    @Override
    public void take(String address) {
        Intent intent = new Intent(getActivity(), VideoRecorderActivity.class);
        // The recorder is given path, the folder getLocalImage scans, so a new recording appears
        // once onActivityResult rescans.
        intent.putExtra("outputPath", path);
        startActivityForResult(intent, 1);
    }


    public ArrayList<PicData> allVideo = new ArrayList<>();
    public ArrayList<PicData> remoteVideo = new ArrayList<>();
    public ArrayList<PicData> localVideo = new ArrayList<>();

    /**
     * Enables the upload button only while at least one local video is selected; remote entries
     * are never counted.
     */
    protected FileAdapter.onSelect select = new FileAdapter.onSelect() {

        @Override
        public void onSelect() {
            if (getSelect(localVideo).size() == 0) {
                iv_upload.setImageResource(R.mipmap.btn_upload_video_disable);
                iv_upload.setEnabled(false);
            } else {
                iv_upload.setImageResource(R.drawable.selector_upload_vedio);
                iv_upload.setEnabled(true);
            }
        }
    };

    // Refreshes the list on the UI thread once the remote thumbnail is ready
    Handler handler = new Handler() {
        // The message content is ignored; any message triggers a full rescan.
        @Override
        public void handleMessage(Message msg) {
            getLocalImage();
        }
    };

    /**
     * Files are appended to localVideo, so onActivityResult and onUploadFinish clear it before a
     * rescan.
     */
    private void getLocalImage() {

        File file = new File(path);
        if (!file.exists()) {
            // Creating the folder gives listFiles below a directory to read rather than a missing
            // path.
            file.mkdirs();
        }

        filter = new MyFileFilter(".mp4");
        if (file.listFiles(filter).length < 1) {
            iv_upload.setImageResource(R.mipmap.btn_upload_video_disable);
            iv_upload.setEnabled(false);
        } else {
            iv_upload.setImageResource(R.drawable.selector_upload_vedio);
            iv_upload.setEnabled(true);
        }

        // With no recordings and no remote video the list is hidden, and the method returns before
        // the adapter is built or hasInit is set.
        if (file.listFiles(filter).length < 1 && remoteVideo.size() == 0) {
            sc_pics.setVisibility(View.GONE);
            dialog.dismiss();
            return;
        } else {
            sc_pics.setVisibility(View.VISIBLE);
        }

        File[] files = file.listFiles(filter);
        for (int i = 0; i < files.length; i++) {
            PicData pic = new PicData();
            pic.PictureStream = files[i].getPath();
            // Each scanned recording starts selected, matching the upload button enabled above.
            pic.isChecked = true;
            localVideo.add(pic);
        }

        allVideo.clear();
        allVideo.addAll(remoteVideo);
        allVideo.addAll(localVideo);
        // Reversal puts local files ahead of the remote entry: remote [R] and files [a, b] in
        // listFiles order give [R, a, b], shown as [b, a, R].
        Collections.reverse(allVideo);
        adapter = new FileAdapter(activity, allVideo);
        adapter.setOnSelectListener(select);
        gv_pic_list.setAdapter(adapter);

        hasInit = true;
        dialog.dismiss();
        svtoTop();
    }

    @Override
    protected void onGetRemoteData(JSONObject jobj) {
        String videoImg = jobj.optString("videoImg");
        // An empty videoImg means there is no remote video, so only the local folder is listed.
        if (TextUtils.isEmpty(videoImg)) {
            getLocalImage();
            return;
        }
        String videoUrl = jobj.optString("VideoUrl");

        final PicData rVideo = new PicData();
        rVideo.PictureStream = videoUrl;

        String net = HttpUtil.getCurrentNetworkType(activity);
        // A thumbnail is built only on Wi-Fi or 4G. On other networks the remote entry is added
        // with no bitmap and listed with the local recordings.
        if (("Wi-Fi".equals(net) || "4G".equals(net)) && rVideo.bitmap == null) {
            // The video is decoded off the UI thread at 200 by 400; if bm is null rVideo keeps no
            // bitmap but is still added before the handler rebuilds the list on its own thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bm = createVideoThumbnail(rVideo.PictureStream, 200, 400);
                    Bitmap imgIcon = ThumbnailUtils.extractThumbnail(bm, 200, 400);
                    if (null != bm) {
                        rVideo.bitmap = imgIcon;
                    }
                    remoteVideo.add(rVideo);
                    handler.sendEmptyMessage(0);
                }
            }).start();
        } else {
            // Here the rebuild runs at once on the calling thread.
            hasInit = true;
            remoteVideo.add(rVideo);
            getLocalImage();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);

        // Any request code is accepted; RESULT_OK drops the old local entries and rescans, keeping
        // remoteVideo as it is.
        if (resultCode == Activity.RESULT_OK) {
            localVideo.clear();
            getLocalImage();
            return;
        }


    }

    @Override
    protected void upload() {
        int size = getSelect(localVideo).size();
        // More than one selected video stops here with a toast, before any confirmation dialog is
        // shown.
        if (size > 1) {
            ToastUtil.showMessage(activity, "一次只能上传一段视频");
            return;
        }
        final EJAlertDialog ejAlertDialog = new EJAlertDialog(getActivity());
        ejAlertDialog.setTitle("温馨提示");
        ejAlertDialog.setMessage("是否确认上传视频？如果您已经上传过视频，新的视频将会覆盖之前上传的视频，请谨慎操作。");
        // Button 0 uploads the selected local videos; button 2 has no listener and only closes the
        // dialog.
        ejAlertDialog.setButton(0, "确认上传", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                uploadAllImage(getSelect(localVideo), true);
            }
        });
        ejAlertDialog.setButton(2, "我再想想", null);
        ejAlertDialog.show();
    }

    @Override
    protected void onUploadFinish() {
        ArrayList<PicData> selectV = getSelect(localVideo);
        // Uploaded recordings are removed from the folder; File.delete reports failure by
        // returning false, so only thrown exceptions are logged.
        for (int i = 0; i < selectV.size(); i++) {
            File file = new File(selectV.get(i).PictureStream);
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        allVideo.clear();
        remoteVideo.clear();
        localVideo.clear();
        initData();
        activity.resuCode = 300;
    }

}
