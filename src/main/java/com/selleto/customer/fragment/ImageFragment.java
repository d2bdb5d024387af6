/*
 * Shows a grid of photos that mixes pictures returned by the server with .jpg files the camera
 * saved into the folder at path, and lets the user upload the checked local ones. onGetRemoteData
 * parses the server's image list into remotePics and then calls getLocalImage. getLocalImage scans
 * the folder, builds allPics and attaches the grid adapter. The camera and preview screens are
 * started for a result, and onActivityResult rescans the folder. After an upload, the uploaded
 * files are deleted, all three lists are cleared and initData reloads everything.
 */
package com.selleto.customer.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.selleto.customer.R;
import com.selleto.customer.adapter.FileAdapter;
import com.selleto.customer.base.BaseFileFragment;
import com.selleto.customer.bean.PicData;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.photo.CameraActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图片fragment
 */
public class ImageFragment extends BaseFileFragment {


    /**
     * Server pictures. This list is replaced only when the response holds a non-empty image list;
     * otherwise its previous contents stay.
     */
    public ArrayList<PicData> remotePics = new ArrayList<PicData>();

    /**
     * Files found in the folder. getLocalImage appends to this list, so callers clear it before a
     * rescan.
     */
    public ArrayList<PicData> localPics = new ArrayList<PicData>();

    /**
     * Grid contents: remotePics followed by localPics, then reversed so the local files come
     * first.
     */
    public ArrayList<PicData> allPics = new ArrayList<PicData>();

    /**
     * Request code for the preview screen, but onActivityResult compares it with resultCode.
     * Because -1 equals Activity.RESULT_OK, the rescan runs whenever a started activity returns
     * RESULT_OK.
     */
    private final static int PREVIEW = -1;

    /**
     * Keeps the upload button enabled only while getSelect finds at least one selected entry among
     * localPics; remote pictures are not considered.
     */
    protected FileAdapter.onSelect select = new FileAdapter.onSelect() {
        @Override
        public void onSelect() {
            if (getSelect(localPics).size() == 0) {
                iv_upload.setImageResource(R.mipmap.btn_upload_pic_disable);
                iv_upload.setEnabled(false);
            } else {
                iv_upload.setImageResource(R.drawable.selector_btn_upload_pic);
                iv_upload.setEnabled(true);
            }

        }
    };

    @Override
    protected void initView() {
        super.initView();
        iv_icon.setImageResource(R.drawable.selector_btn_camera_big);
        tv_msg.setText("拍摄照片");
        gv_pic_list.setNumColumns(2);
    }

    @Override
    public void take(String msg) {
        // The camera receives the target folder and overlay text: the user's real name for the
        // bottom-left corner and msg as the address. The request code is 1.
        Intent intent = new Intent(getContext(), CameraActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("leftBottomText", UserHelper.getUser().trueName);
        intent.putExtra("addressInfo", msg);

        startActivityForResult(intent, 1);
    }

    /**
     * 本地图片
     */
    private void getLocalImage() {
        File file = new File(path);
        // 如果文件夹不存在则创建
        if (!file.exists()) {
            file.mkdirs();
        }

        // Only .jpg files are shown and can be uploaded.
        filter = new MyFileFilter(".jpg");
        // 上传
        if (file.listFiles(filter).length < 1) {
            iv_upload.setImageResource(R.mipmap.btn_upload_pic_disable);
            iv_upload.setEnabled(false);
        } else {
            iv_upload.setImageResource(R.drawable.selector_btn_upload_pic);
            iv_upload.setEnabled(true);
        }

        // With no local files and no remote pictures, the list is hidden and the method returns
        // before any adapter is created, so hasInit is not set.
        if (file.listFiles(filter).length < 1) {
            if (remotePics.size() == 0) {
                sc_pics.setVisibility(View.GONE);
                dialog.hide();
                return;
            }
        }

        sc_pics.setVisibility(View.VISIBLE);

        File[] files = file.listFiles(filter);
        for (int i = 0; i < files.length; i++) {
            PicData pic = new PicData();
            pic.PictureStream = files[i].getPath();
            // Each local file starts checked, so every new photo is selected for upload by
            // default.
            pic.isChecked = true;
            localPics.add(pic);
        }

        allPics.clear();
        allPics.addAll(remotePics);
        allPics.addAll(localPics);
        // Example: remote [R1, R2] and local [L1] give allPics [L1, R2, R1].
        Collections.reverse(allPics);

        dialog.dismiss();
        adapter = new FileAdapter(activity, allPics);
        adapter.setOnSelectListener(select);
        gv_pic_list.setAdapter(adapter);
        gv_pic_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                PicShowActivity.PicBundle bundle = new PicShowActivity.PicBundle();
                int len = allPics.size();
                for (int i = 0; i < len; i++) {
                    // 拍照
                    if (localPics != null && i < localPics.size()) {
                        bundle.photos.add(new PhotoBean("file://" + allPics.get(i).PictureStream, ""));
                    } else {
                        bundle.photos.add(new PhotoBean(allPics.get(i).PhotosId, allPics.get(i).SmallPics,
                                allPics.get(i).PictureStream, allPics.get(i).MP3Url, allPics.get(i).PictureDesc));
                    }
                }
                // The preview opens on the tapped picture.
                bundle.selectPage = position;

                startPicPreview(bundle);
            }
        });
        hasInit = true;
        svtoTop();
    }

    public void startPicPreview(PicShowActivity.PicBundle bundle) {
        Intent intent = new Intent(getActivity(), PicShowActivity.class);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        startActivityForResult(intent, PREVIEW);
    }

    @Override
    protected void onGetRemoteData(JSONObject jobj) {
        JSONArray array = jobj.optJSONArray("JJImgList");
        Log.i("test", "JJImgList+====" + array);
        if (null != array && array.length() > 0) {
            remotePics = new ArrayList<PicData>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                PicData pic = new PicData();
                // ImgUrl fills both the full-size and the small image fields.
                pic.PictureStream = obj.optString("ImgUrl");
                pic.MP3Url = obj.optString("MP3Url");
                pic.PhotosId = obj.optString("PhotosId");
                pic.SmallPics = obj.optString("ImgUrl");
                pic.PictureDesc = obj.optString("PictureDesc");
                remotePics.add(pic);
            }
        }

        // Runs even when the list is missing or empty, so local files are still shown.
        getLocalImage();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (PREVIEW == resultCode) {
            // Clearing first keeps the rescan from adding the same files a second time.
            localPics.clear();
            getLocalImage();
        }
    }

    @Override
    protected void upload() {
        // Asks for confirmation first. Button 0 uploads the selected local pictures, and button 2
        // has no listener.
        EJAlertDialog alertDialog = new EJAlertDialog(getActivity());
        alertDialog.setTitle("温馨提示");
        alertDialog.setMessage("是否确定上传图片（将上传您选中的所有图片）？");
        alertDialog.setButton(0,"确认上传",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                uploadAllImage(getSelect(localPics), false);
            }
        });
        alertDialog.setButton(2, "我再想想",null);
        alertDialog.show();
    }

    @Override
    protected void onUploadFinish() {
        // Deletes the files of the local pictures that are currently selected, read before the
        // lists are cleared. A failing delete only prints its stack trace and the loop continues.
        ArrayList<PicData> selectV = getSelect(localPics);
        for (int i = 0; i < selectV.size(); i++) {
            File file = new File(selectV.get(i).PictureStream);
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Emptying all three lists before initData makes the reload start from scratch instead of
        // appending to the old entries.
        allPics.clear();
        remotePics.clear();
        localPics.clear();

        initData();
        // Records result code 300 on the host activity.
        activity.resuCode = 300;

    }
}
