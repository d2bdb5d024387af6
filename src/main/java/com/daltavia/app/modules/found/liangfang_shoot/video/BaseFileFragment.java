/*
 * Base fragment for a folder's file grid. onAttach reads the save path, folder id and documentary
 * id from the arguments and creates a Volley queue. onCreateView inflates the layout and runs
 * initView, and initData then fetches the folder JSON and hands it to the onGetRemoteData hook.
 * Loading starts only once the view exists, the fragment is visible, the folder id is positive and
 * hasInit is false. take, upload, onGetRemoteData and onUploadFinish are empty hooks for
 * subclasses; uploadAllImage posts the chosen files as multipart and calls onUploadFinish when the
 * reply has status 1.
 */
package com.daltavia.app.modules.found.liangfang_shoot.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.module.authentic.UserHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.daltavia.app.R;
import com.daltavia.app.common.response.Entity;
import com.daltavia.app.common.utils.http.Const;
import com.daltavia.app.common.utils.http.update.HttpMultipartPost;
import com.selleto.customer.activity.LiangFangInfoActivity;
import com.selleto.customer.bean.PicData;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseFileFragment extends Fragment {
    protected String path;
    protected FileAdapter adapter;

    /**
     * Accepts a file when its whole path ends with the suffix: new MyFileFilter(".jpg") takes
     * "/a/b.jpg" but not "/a/b.JPG".
     */
    public class MyFileFilter implements FileFilter {
        String type;

        public MyFileFilter(String type) {
            this.type = type;
        }

        @Override
        public boolean accept(File file) {
            return file.getPath().endsWith(type);
        }
    }

    protected MyFileFilter filter;
    protected LoadingDialog dialog;
    protected boolean hasInit = false;

    protected void initView() {
        // Uses activity and rootView, so it must run after onAttach and after the inflate in
        // onCreateView; setUserVisibleHint treats a non-null dialog as a sign that this has run.
        dialog = new LoadingDialog(activity);
        gv_pic_list = (NoScrollGridView) rootView.findViewById(R.id.gv_pics_list);
        ly_add = rootView.findViewById(R.id.ly_add);
        iv_upload = (ImageView) rootView.findViewById(R.id.iv_upload);
        iv_icon = (ImageView) rootView.findViewById(R.id.iv_icon);
        tv_msg = (TextView) rootView.findViewById(R.id.tv_msg);
        sc_pics = (ScrollView) rootView.findViewById(R.id.sc_pics);
        ly_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes an empty address; ImageFragment forwards it to the camera as addressInfo.
                take("");// 选择录像 或者 拍摄
            }
        });
        iv_upload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 上传选中的文件
                upload();
            }
        });
        // Covers a visible hint that arrived before the view existed, which setUserVisibleHint
        // skipped because dialog was still null.
        if (getUserVisibleHint() && !hasInit && lPhotosFolderId > 0) {
            initData();
        }

    }

    public void take(String address) {

    }

    protected void upload() {
    }

    protected void onUploadFinish() {
    }


    protected ScrollView sc_pics;
    protected NoScrollGridView gv_pic_list;
    protected ImageView iv_icon, iv_upload;
    protected TextView tv_msg;
    protected View ly_add;
    protected LiangFangInfoActivity activity;
    protected int lPhotosFolderId;
    protected RequestQueue newRequestQueue;
    protected View rootView;
    private String documentaryId;

    public void svtoTop() {
        // The Handler is bound to the calling thread's looper, and posting defers the scroll until
        // the current work, such as binding a new adapter, has finished.
        final Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                // scroll to top
                sc_pics.smoothScrollTo(0, 0);

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_image, null);
        initView();
        return rootView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // dialog is null until initView runs, so a hint that arrives before the view is built is
        // left for initView to handle.
        if (isVisibleToUser && !hasInit && lPhotosFolderId > 0 && dialog != null) {
            initData();
        }
    }

    protected void initData() {
        // With no network, only the dialog is hidden and hasInit stays false, so the next trigger
        // tries again.
        if (isNetworkConnected(getActivity())) {
            dialog.show();
            // Const.url_getworkPic3 is a format string filled in with the folder id.
            String url = String.format(Const.url_getworkPic3, lPhotosFolderId);
            ALog.i(url);
            StringRequest jor = new StringRequest(url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    JSONObject jobj = null;
                    try {
                        jobj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A reply that cannot be parsed hides the dialog and finishes the host
                    // activity.
                    if (jobj == null) {
                        dialog.hide();
                        getActivity().finish();
                        return;
                    }
                    onGetRemoteData(jobj);

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError arg0) {
                    // A request error only hides the dialog; hasInit stays false, so loading is
                    // retried on the next trigger.
                    dialog.hide();
                }
            });
            newRequestQueue.add(jor);
        } else {
            dialog.hide();
        }
    }

    protected void onGetRemoteData(JSONObject jobj) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a LiangFangInfoActivity, otherwise this cast throws ClassCastException.
        this.activity = (LiangFangInfoActivity) activity;
        Bundle b = getArguments();
        if (b != null) {
            path = b.getString("path");
            // getInt returns 0 when the argument is missing, and every load check requires a
            // positive id, so a fragment without it never loads.
            lPhotosFolderId = b.getInt("LPhotosFolderId");
            documentaryId = b.getString("documentaryId");
        }
        // Each attach creates its own request queue, which initData uses.
        newRequestQueue = Volley.newRequestQueue(activity);
    }

    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Returns false for a null context and when no active network is reported.
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    // 获取视频缩略图
    @SuppressLint("NewApi")
    Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                retriever.setDataSource(url, new HashMap<String, String>());
            else
                retriever.setDataSource(url);
            // getFrameAtTime with no time argument returns a frame the retriever chooses; any
            // exception leaves bitmap null so null is returned, and release runs in every case.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            // Assume this is a corrupt video file
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }
        if (bitmap == null)
            return null;

        // Scales and crops the frame to exactly width by height.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
        return bitmap;
    }

    // 对选中的图片进行过滤 返回集合
    public ArrayList<PicData> getSelect(ArrayList<PicData> remotePics) {
        // Keeps the checked items in their original order and returns the same objects in a new
        // list; an empty input gives an empty list.
        ArrayList<PicData> relultData = new ArrayList<PicData>();
        for (int i = 0; i < remotePics.size(); i++) {
            if (remotePics.get(i).isChecked == true) {
                relultData.add(remotePics.get(i));
            }
        }
        return relultData;
    }

    /**
     * @param isVideo 是否是上传视频
     */
    public void uploadAllImage(ArrayList<PicData> remotePics, boolean isVideo) {
        ArrayList<Entity> list = new ArrayList<Entity>();
        for (int i = 0; i < remotePics.size(); i++) {
            // Each item's PictureStream path becomes one multipart file entity.
            Entity entity = new Entity(remotePics.get(i).PictureStream, true);
            list.add(entity);
        }

        if (list.size() > 0) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("apikey", "YOUR_API_KEY"));
            params.add(new BasicNameValuePair("TypeID", "-1"));
            // DocumentaryId comes from the fragment arguments and UserId from the signed-in user.
            params.add(new BasicNameValuePair("DocumentaryId", documentaryId));
            params.add(new BasicNameValuePair("UserId", UserHelper.getUser().id + ""));
            if (isVideo) {
                // Added only for video, so image uploads omit the field.
                params.add(new BasicNameValuePair("isVideo", "1"));
            }
            HttpMultipartPost task = new HttpMultipartPost(activity, list, params);
            task.setUrl(Const.urlPostDocumentaryAskImgAdd);
            task.setCallBackMsg(new HttpMultipartPost.CallBackMsg() {

                @Override
                public void msg(String msg) {
                    try {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        BaseResponse entity = gson.fromJson(msg, BaseResponse.class);
                        // Status 1 calls onUploadFinish and any other status shows the server's
                        // msg; a parse failure, or the NullPointerException from a null result
                        // such as an empty reply, falls into the catch and shows a generic
                        // message.
                        if (entity.status == 1) {
                            onUploadFinish();
                        } else {
                            ToastUtil.showMessage(activity, "上传失败，请重试(" + entity.msg + ")");
                        }
                    } catch (Exception e) {
                        ToastUtil.showMessage(activity, "上传失败，请重试");
                    }
                }
            });
            task.execute();
        } else {
            // Nothing is selected, so no request is made and the user is asked to choose pictures.
            Toast.makeText(activity, " 请选择需要上传的图片！", Toast.LENGTH_SHORT).show();
        }

    }
}
