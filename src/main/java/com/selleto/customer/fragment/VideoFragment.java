/*
 * Lists one server video together with the local .mp4 recordings in path, and lets the user
 * record, play, select and upload them one at a time. It builds on BaseFileFragment, which
 * supplies path, filter, adapter, dialog, iv_upload, gv_pic_list, getSelect and uploadAllImage.
 * The server video goes into remoteVideo and the scanned files into localVideo. getLocalImage
 * merges both into allVideo, which is the adapter's data and is indexed by item clicks. A server
 * response reaches getLocalImage either directly or through the handler after a background
 * thumbnail. A recording result also rescans the folder, and after an upload onUploadFinish
 * deletes the sent files and reloads everything.
 */
package com.selleto.customer.fragment;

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

import com.selleto.customer.R;
import com.selleto.customer.adapter.FileAdapter;
import com.selleto.customer.base.BaseFileFragment;
import com.selleto.customer.bean.PicData;
import com.selleto.customer.utils.HttpUtil;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.camera.video_play.VideoPlayActivity;
import com.selleto.module.camera.video_recorder.VideoRecorderActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class VideoFragment extends BaseFileFragment
{
    public ArrayList<PicData> allVideo = new ArrayList<>();
    public ArrayList<PicData> remoteVideo = new ArrayList<>();
    public ArrayList<PicData> localVideo = new ArrayList<>();
    /**
     * Enables upload only while at least one local video is selected; remote videos are never
     * counted.
     */
    protected FileAdapter.onSelect select = new FileAdapter.onSelect()
    {
        @Override
        public void onSelect()
        {
            if (getSelect(localVideo).size() == 0)
            {
                iv_upload.setImageResource(R.mipmap.btn_upload_video_disable);
                iv_upload.setEnabled(false);
            }
            else
            {
                iv_upload.setImageResource(R.drawable.selector_upload_vedio);
                iv_upload.setEnabled(true);
            }
        }
    };
    /**
     * Bound to the looper of the thread that creates the fragment, so the list is built there and
     * not on the thumbnail thread.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            getLocalImage();
        }
    };

    @Override
    protected void initView()
    {
        super.initView();
        iv_icon.setImageResource(R.drawable.selector_btn_video_big);
        tv_msg.setText("拍摄视频");
        gv_pic_list.setNumColumns(1);
        gv_pic_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Bundle bundle = new Bundle();
                // The position indexes allVideo, which is the list the adapter was built from.
                bundle.putString("videoUrl", allVideo.get(position).PictureStream);
                Launcher.openActivity(getActivity(), VideoPlayActivity.class,bundle);
            }
        });
    }

    @Override
    public void take(String address)
    {
        Intent intent = new Intent(getActivity(), VideoRecorderActivity.class);
        // The recorder writes into the same directory that getLocalImage scans, and the result
        // comes back to onActivityResult.
        intent.putExtra("outputPath", path);
        startActivityForResult(intent, 1);
    }

    private void getLocalImage()
    {
        File file = new File(path);
        if (!file.exists())
        {
            // Creates the directory on first use so that listFiles does not run on a missing path.
            file.mkdirs();
        }
        filter = new MyFileFilter(".mp4");
        // The upload button state depends on whether any .mp4 file exists. Newly found files start
        // checked, so this matches the selection right after a scan.
        if (file.listFiles(filter).length < 1)
        {

            iv_upload.setImageResource(R.mipmap.btn_upload_video_disable);
            iv_upload.setEnabled(false);
        }
        else
        {
            iv_upload.setImageResource(R.drawable.selector_upload_vedio);
            iv_upload.setEnabled(true);
        }
        // With no local files and no remote video, the list is hidden and the adapter is left
        // unchanged.
        if (file.listFiles(filter).length < 1 && remoteVideo.size() == 0)
        {
            sc_pics.setVisibility(View.GONE);
            dialog.dismiss();
            return;
        }
        else
        {
            sc_pics.setVisibility(View.VISIBLE);
        }
        File[] files = file.listFiles(filter);
        // Found files are appended to localVideo, so it must be empty beforehand or they appear
        // twice. onActivityResult and onUploadFinish clear it first.
        for (int i = 0; i < files.length; i++)
        {
            PicData pic = new PicData();
            pic.PictureStream = files[i].getPath();
            pic.isChecked = true;
            localVideo.add(pic);
        }
        allVideo.clear();
        allVideo.addAll(remoteVideo);
        allVideo.addAll(localVideo);
        // Remote then local, reversed. For example, R, L1, L2 becomes L2, L1, R, putting the
        // remote video last.
        Collections.reverse(allVideo);
        // A new adapter is built on every scan, and the select listener is attached again.
        adapter = new FileAdapter(activity,allVideo);
        adapter.setOnSelectListener(select);
        gv_pic_list.setAdapter(adapter);
        hasInit = true;
        dialog.dismiss();
        svtoTop();
    }

    @Override
    protected void onGetRemoteData(JSONObject jobj)
    {
        // Without videoImg, no remote video is added and only local files are listed. Note that
        // the stream itself comes from VideoUrl.
        String videoImg = jobj.optString("videoImg");
        if (TextUtils.isEmpty(videoImg))
        {
            getLocalImage();
            return;
        }
        String videoUrl = jobj.optString("VideoUrl");

        final PicData rVideo = new PicData();
        rVideo.PictureStream = videoUrl;
        String net = HttpUtil.getCurrentNetworkType(activity);
        // The thumbnail is only fetched on Wi-Fi or 4G. Otherwise the remote video is added
        // without a bitmap and listed with the local recordings.
        if (("Wi-Fi".equals(net) || "4G".equals(net)) && rVideo.bitmap == null)
        {
            new Thread(new Runnable()
            {

                @Override
                public void run()
                {
                    // Frames the video at 200x400 and fits it to that size. If framing fails, the
                    // video is still added, just without a bitmap.
                    Bitmap bm = createVideoThumbnail(rVideo.PictureStream, 200, 400);//截取视频图片
                    Bitmap imgIcon = ThumbnailUtils.extractThumbnail(bm, 200, 400);//重新设定视频图片尺寸
                    if (bm != null)
                    {
                        rVideo.bitmap = imgIcon;
                    }
                    remoteVideo.add(rVideo);
                    // Hands control back to the handler so that getLocalImage runs off this worker
                    // thread.
                    handler.sendEmptyMessage(0);
                }
            }).start();
        }
        else
        {
            hasInit = true;
            remoteVideo.add(rVideo);
            getLocalImage();
        }

    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
        {
            // Any OK result rescans the folder. localVideo is cleared first to avoid duplicates,
            // while remoteVideo is kept.
            localVideo.clear();
            getLocalImage();
        }
    }

    @Override
    protected void upload()
    {
        // More than one selected video is refused with a toast. Otherwise a confirmation warns
        // that a new upload replaces any earlier one.
        if (getSelect(localVideo).size() > 1)
        {
            ToastUtil.showMessage(activity, "一次只能上传一段视频");
        }
        else
        {
            EJAlertDialog ejAlertDialog = new EJAlertDialog(getActivity());
            ejAlertDialog.setTitle("温馨提示");
            ejAlertDialog.setMessage("是否确认上传视频？如果您已经上传过视频，新的视频将会覆盖之前上传的视频，请谨慎操作。");
            ejAlertDialog.setButton(0, "确认上传", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    uploadAllImage(getSelect(localVideo), true);
                }
            });
            ejAlertDialog.setButton(2, "我再想想", null);
            ejAlertDialog.show();
        }
    }

    @Override
    protected void onUploadFinish()
    {
        // Only the local files that were selected, and so uploaded, are deleted.
        ArrayList<PicData> selectV =  getSelect(localVideo);
        for (int i = 0;i<selectV.size();i++){
            File file = new File(selectV.get(i).PictureStream);
            try
            {
                file.delete();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // All three lists are emptied before initData reloads, so the remote and local entries are
        // rebuilt from scratch.
        allVideo.clear();
        remoteVideo.clear();
        localVideo.clear();
        initData();
        // Leaves result code 300 on the host activity.
        activity.resuCode = 300;
    }
}
