/*
 * Base fragment for a picture or video tab that loads a folder's file list from the server and
 * uploads chosen items, leaving display, capture and upload actions to subclass hooks. onAttach
 * must run first: it stores the host activity, reads the arguments and creates the Volley queue
 * that later steps use. initData then fires from initView or from setUserVisibleHint, whichever
 * finds the fragment visible with a positive folder id, and hands the parsed JSON to
 * onGetRemoteData. uploadAllImage posts the given items as one multipart request and calls
 * onUploadFinish when the server reports success.
 */
package com.selleto.customer.base;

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
import com.selleto.customer.R;
import com.selleto.customer.activity.LiangFangInfoActivity;
import com.selleto.customer.adapter.FileAdapter;
import com.selleto.customer.bean.Entity;
import com.selleto.customer.bean.PicData;
import com.selleto.customer.interfaces.HttpMultipartPost;
import com.selleto.customer.utils.Const;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.module.authentic.UserHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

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

    /**
     * Created in initView; setUserVisibleHint takes a null value to mean the view is not built yet
     * and skips loading.
     */
    protected LoadingDialog dialog;

    protected ScrollView sc_pics;
    protected FileAdapter adapter;
    protected NoScrollGridView gv_pic_list;
    protected View ly_add;
    protected ImageView iv_upload;
    protected ImageView iv_icon;
    protected TextView tv_msg;

    protected LiangFangInfoActivity activity;

    protected RequestQueue newRequestQueue;
    /**
     * Both load triggers skip initData once this is true.
     */
    protected boolean hasInit = false;

    protected String path;
    protected MyFileFilter filter;
    protected View rootView;
    /**
     * Read from the LPhotosFolderId argument; it stays 0 when absent, and both load triggers need
     * it above 0.
     */
    protected int lPhotosFolderId;
    /**
     * Sent as DocumentaryId with every upload.
     */
    private String documentaryId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_image, null);
        initView();
        return rootView;
    }

    public void svtoTop() {

        // Queues the scroll on the current thread's looper so it runs after messages already
        // queued there.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                sc_pics.smoothScrollTo(0, 0);
            }
        });
    }

    protected void initView() {
        // activity is already set here because onAttach runs before onCreateView.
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
                // take does nothing in this class; an override receives an empty address from this
                // button.
                take("");
            }
        });

        iv_upload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                upload();
            }
        });

        // Covers the fragment becoming visible before its view existed, when setUserVisibleHint
        // saw a null dialog and skipped loading.
        if (getUserVisibleHint() && !hasInit && lPhotosFolderId > 0) {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // dialog != null means initView has run, so the views and loading dialog exist before
        // initData uses them.
        if (isVisibleToUser && !hasInit && lPhotosFolderId > 0 && dialog != null) {
            initData();
        }
    }

    protected void initData() {
        // Without a connection no request is made and the dialog is only hidden.
        if (isNetworkConnected(getActivity())) {
            dialog.show();
            String url = String.format(Const.url_getworkPic3, lPhotosFolderId);
            ALog.i(url);
            StringRequest sRequest = new StringRequest(url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    JSONObject jobj = null;
                    try {
                        jobj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A body that is not valid JSON leaves jobj null, so the dialog is hidden and
                    // the host activity is closed.
                    if (jobj == null) {
                        dialog.hide();

                        getActivity().finish();
                        return;
                    }

                    // On success this method does not hide the dialog; onGetRemoteData receives
                    // the parsed object.
                    onGetRemoteData(jobj);

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A request error only hides the dialog; hasInit is unchanged, so a later
                    // visibility change can try again.
                    dialog.hide();
                }
            });
            newRequestQueue.add(sRequest);
        } else {
            dialog.hide();
        }
    }

    /**
     * Hook with no behaviour here; the add area calls it.
     */
    public void take(String address) {
    }

    /**
     * Hook with no behaviour here; receives each successfully parsed folder response.
     */
    protected void onGetRemoteData(JSONObject jobj) {
    }

    /**
     * Hook with no behaviour here; the upload icon calls it.
     */
    protected void upload() {

    }

    @Override
    public void onAttach(Activity mactivity) {

        super.onAttach(mactivity);
        // Throws ClassCastException if the host is any other activity.
        activity = (LiangFangInfoActivity) mactivity;


        // Missing arguments leave path and documentaryId null and lPhotosFolderId 0, which blocks
        // initData.
        Bundle bundle = getArguments();
        if (bundle != null) {
            path = bundle.getString("path");
            lPhotosFolderId = bundle.getInt("LPhotosFolderId");
            documentaryId = bundle.getString("documentaryId");
        }

        // A new queue is made on each attach, and every request in this class goes through it.
        newRequestQueue = Volley.newRequestQueue(activity);
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise reports
     * whether that network is available.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    //获取视频文件截图
    @SuppressLint("NewApi")
    protected Bitmap createVideoThumbnail(String url, int width, int height) {
        // Any failure to open or read the source is caught, leaving bitmap null, so callers get
        // null instead of an exception.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // API 14 and later use the overload taking a header map; older versions use the
                // plain path form.
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
        } catch (RuntimeException ex) {
        } finally {
            try {
                // Releasing in finally frees the retriever even after a failed read; errors from
                // release itself are ignored.
                retriever.release();
            } catch (Exception ex) {
            }
        }
        if (bitmap != null)
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
        return bitmap;
    }

    //筛选被选中的图片和视频
    public ArrayList<PicData> getSelect(ArrayList<PicData> remotePics) {
        // Keeps checked items in their original order; flags [true, false, true] return the first
        // and third. An empty input gives an empty list.
        ArrayList<PicData> relultData = new ArrayList<>();
        for (int i = 0; i < remotePics.size(); i++) {
            if (remotePics.get(i).isChecked) {
                relultData.add(remotePics.get(i));
            }
        }
        return relultData;
    }

    //上传图片和视频
    public void uploadAllImage(ArrayList<PicData> remotePics, boolean isVideo) {
        ArrayList<Entity> list = new ArrayList<Entity>();
        for (int i = 0; i < remotePics.size(); i++) {
            // No isChecked filtering happens here, so every passed item is sent; getSelect does
            // the filtering.
            Entity entity = new Entity(remotePics.get(i).PictureStream, true);
            list.add(entity);
        }
        // An empty input sends nothing and shows a toast asking the user to choose images.
        if (list.size() > 0) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("apikey", "YOUR_API_KEY"));
            params.add(new BasicNameValuePair("TypeID", "-1"));
            params.add(new BasicNameValuePair("DocumentaryId", documentaryId));
            // UserHelper.getUser() must return a user here, since its id is read without a null
            // check.
            params.add(new BasicNameValuePair("UserId", UserHelper.getUser().id + ""));
            // The isVideo flag is added only for videos; image uploads leave it out.
            if (isVideo)
                params.add(new BasicNameValuePair("isVideo", "1"));

            HttpMultipartPost task = new HttpMultipartPost(activity, list, params);
            task.setUrl(Const.urlPostDocumentaryAskImgAdd);
            task.setCallBackMsg(new HttpMultipartPost.CallBackMsg() {
                @Override
                public void msg(String msg) {
                    try {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // Status 1 counts as success; any other status shows the server's msg in a
                        // retry toast. Unparseable or empty replies reach the catch, including
                        // when fromJson returns null and reading status throws.
                        BaseResponse entity = gson.fromJson(msg, BaseResponse.class);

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
            Toast.makeText(activity, " 请选择需要上传的图片！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hook with no behaviour here; called only after a successful upload.
     */
    protected void onUploadFinish() {

    }

    public class MyFileFilter implements FileFilter {

        String type;

        public MyFileFilter(String type) {
            this.type = type;
        }

        @Override
        public boolean accept(File pathname) {
            // Matches on the end of the full path, case-sensitively: type ".mp4" accepts
            // "/a/b.mp4" but not "/a/b.MP4".
            return pathname.getPath().endsWith(type);
        }
    }
}
