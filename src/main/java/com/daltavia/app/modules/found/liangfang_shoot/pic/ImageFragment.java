/*
 * Shows one folder's photos in a single grid and uploads the local ones the user picks. The base
 * class fetches the folder JSON and passes it to onGetRemoteData, which fills remotePics with the
 * server's pictures and then calls getLocalImage. getLocalImage scans the path directory for .jpg
 * files, merges both lists into allPics and binds a FileAdapter. A RESULT_OK return from another
 * activity rescans the directory. A successful upload deletes the sent files, empties all three
 * lists and fetches again.
 */
package com.daltavia.app.modules.found.liangfang_shoot.pic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.photo.CameraActivity;
import com.daltavia.app.R;
import com.selleto.customer.bean.PicData;
import com.daltavia.app.modules.found.liangfang_shoot.video.BaseFileFragment;
import com.daltavia.app.modules.found.liangfang_shoot.video.FileAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageFragment extends BaseFileFragment {
    /**
     * Request code for the full-screen preview; the camera uses 1, and onActivityResult does not
     * check which one returned.
     */
    private static final int PREVIEW = -1;
    /**
     * allPics holds the same PicData objects as the other two lists, so toggling an item in the
     * grid also changes it in localPics.
     */
    public ArrayList<PicData> remotePics = new ArrayList<PicData>();
    public ArrayList<PicData> localPics = new ArrayList<PicData>();
    public ArrayList<PicData> allPics = new ArrayList<PicData>();

    @Override
    protected void initView() {
        super.initView();
        // Runs after super.initView because that call looks these views up; before it they are
        // null.
        iv_icon.setImageResource(R.drawable.selector_btn_camera_big);
        tv_msg.setText("拍摄照片");
        gv_pic_list.setNumColumns(2);

    }

    // 选择图片实现接口，控制底部上传布局状态
    protected FileAdapter.onSelect select = new FileAdapter.onSelect() {

        @Override
        public void onSelect() {
            // Only local pictures are counted, so upload is enabled while at least one local item
            // is checked; the adapter hides the toggle on remote items.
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
    public void take(String address) {
        // Passes the save directory, the user's trueName and the given address as extras; request
        // code 1 comes back through onActivityResult.
        Intent it = new Intent(getContext(), CameraActivity.class);
        it.putExtra("path", path);
        it.putExtra("leftBottomText", UserHelper.getUser().trueName);
        it.putExtra("addressInfo", address);
        startActivityForResult(it, 1);
    }

    private void getLocalImage() {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Matches only names ending exactly in ".jpg", which is case-sensitive.
        filter = new MyFileFilter(".jpg");
        int lanSize = file.listFiles(filter).length;
        if (lanSize < 1) {
            iv_upload.setImageResource(R.mipmap.btn_upload_pic_disable);
            iv_upload.setEnabled(false);
        } else {
            iv_upload.setImageResource(R.drawable.selector_btn_upload_pic);
            iv_upload.setEnabled(true);
        }
        // With no local .jpg and no remote picture the grid is hidden and the method returns
        // before hasInit is set, so the next visibility change fetches again.
        if (file.listFiles(filter).length < 1 && remotePics.size() == 0) {
            sc_pics.setVisibility(View.GONE);
            dialog.hide();
            return;
        } else {
            sc_pics.setVisibility(View.VISIBLE);
            File orderFiles[] = file.listFiles(filter);
            // Appends to localPics without clearing it; each file becomes a PicData holding its
            // path.
            for (int i = 0; i < orderFiles.length; i++) {
                PicData pic = new PicData();
                pic.PictureStream = orderFiles[i].getPath();
                pic.isChecked = true;// 默认见到图片已选中
                localPics.add(pic);
            }
        }

        allPics.clear();
        allPics.addAll(remotePics);
        allPics.addAll(localPics);
        // Reversing puts the local files first: remote [R1, R2] and local [L1, L2, L3] give [L3,
        // L2, L1, R2, R1], so positions below localPics.size() are local, which onItemClick relies
        // on.
        Collections.reverse(allPics);
        dialog.dismiss();
        adapter = new FileAdapter(activity, allPics);
        adapter.setOnSelectListener(select);
        gv_pic_list.setAdapter(adapter);
        gv_pic_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PicShowActivity.PicBundle bundle = new PicShowActivity.PicBundle();
                final int plist = allPics.size();
                for (int i = 0; i < plist; i++) {
                    if (localPics != null && i < localPics.size()) {
                        bundle.photos.add(new PhotoBean("file://" + allPics.get(i).PictureStream, ""));
                    } else {
                        bundle.photos.add(new PhotoBean(allPics.get(i).PhotosId, allPics.get(i).SmallPics, allPics.get(i).PictureStream, allPics.get(i).MP3Url, allPics.get(i).PictureDesc));
                    }
                }
                bundle.selectPage = position;
                startPicPreview(bundle);
            }
        });
        // Set only after a successful bind, so setUserVisibleHint and initView stop calling
        // initData.
        hasInit = true;
        svtoTop();
    }

    public void startPicPreview(PicShowActivity.PicBundle bundle) {
        Intent it = new Intent(getActivity(), PicShowActivity.class);
        it.putExtra("EXTRA_BUNDLE", bundle);
        startActivityForResult(it, PREVIEW);
    }

    @Override
    protected void onGetRemoteData(JSONObject jobj) {
        // When JJImgList is absent or empty, remotePics is not replaced and keeps its previous
        // contents.
        JSONArray pics = jobj.optJSONArray("JJImgList");
        // 已上传文件 的解析
        Log.i("test", "JJImgList+====" + pics);

        if (pics != null && pics.length() > 0) {
            remotePics = new ArrayList<PicData>();
            for (int i = 0; i < pics.length(); i++) {
                JSONObject jpic = pics.optJSONObject(i);
                PicData pic = new PicData();
                pic.PictureStream = jpic.optString("ImgUrl");
                pic.MP3Url = jpic.optString("MP3Url");
                pic.PhotosId = jpic.optString("PhotosId");
                pic.SmallPics = jpic.optString("ImgUrl");// 与大图使用同一个地址
                pic.PictureDesc = jpic.optString("PictureDesc");
                remotePics.add(pic);
            }
        }
        getLocalImage();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is cleared because getLocalImage appends.
        if (resultCode == Activity.RESULT_OK) {
            // Any RESULT_OK triggers the rescan, because requestCode is not checked.
            localPics.clear();
            getLocalImage();// 拍照 回来要显示
        }
    }

    @Override
    protected void upload() {
        EJAlertDialog ejAlertDialog = new EJAlertDialog(getActivity());
        ejAlertDialog.setTitle("温馨提示");
        ejAlertDialog.setMessage("是否确定上传图片（将上传您选中的所有图片）？");
        ejAlertDialog.setButton(0, "确认上传", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uploads only the checked local pictures; false sends them as images rather than
                // video.
                uploadAllImage(getSelect(localPics), false);
            }
        });
        ejAlertDialog.setButton(2, "我再想想", null);
        ejAlertDialog.show();
    }

    @Override
    protected void onUploadFinish() {
        // 上传成功，删除本地文件
        ArrayList<PicData> s = getSelect(localPics);
        // File.delete signals failure by returning false, which is ignored here, so a file that
        // was not deleted shows up again on the next scan.
        for (int i = 0; i < s.size(); i++) {
            File file = new File(s.get(i).PictureStream);
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // All lists are emptied before initData because onGetRemoteData keeps the old remotePics
        // when the server sends none and getLocalImage appends to localPics.
        allPics.clear();
        remotePics.clear();
        localPics.clear();
        // 上传成功，主动刷新
        initData();
        activity.resuCode = 300;// 标识 可以主动刷新列表
    }
}
