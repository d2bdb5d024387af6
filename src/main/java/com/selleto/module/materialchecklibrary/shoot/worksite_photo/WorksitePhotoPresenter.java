/*
 * Manages the worksite photo list for one step and role. Local .jpg files in a per-step, per-role
 * folder are merged ahead of server photos, then previewed, uploaded and deleted from disk after a
 * successful upload. initVariable must run first, because it sets the folder path, role and list
 * that the other methods read. start then scans the folder and calls loadNetData, which rebuilds
 * the shared imgList from the server result plus a fresh scan. For the measurer role the presenter
 * also fetches measurement fields and posts their values.
 */
package com.selleto.module.materialchecklibrary.shoot.worksite_photo;

import android.app.Activity;
import android.content.Intent;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.role.RoleHelper;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSitePhotoResponse;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.materialchecklibrary.ShootPageEvent;
import com.selleto.module.materialchecklibrary.shoot.main.ShootPageActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class WorksitePhotoPresenter extends WorksitePhotoPresenterContract.Presenter {

    /**
     * Folder for this step's local photos, built as base path / JJId / stepId / role code; for
     * JJId "A", step "B" and role code 2 it is <base>/A/B/2.
     */
    private String path;
    private Role role;
    /**
     * List handed to the view; local entries (type 1) sit at the front and server entries follow,
     * which startPreviewPic relies on.
     */
    private List<WorkSitePhotoResponse.JJImgListBean> imgList;
    private String JJId;
    private String mJjParticularsName;

    private String mStepId;

    public WorksitePhotoPresenter(WorksitePhotoPresenterContract.View view) {
        super(view);
    }

    @Override
    public void initVariable(ShootPageActivity.ShootPageBundle bundle) {
        JJId = bundle.JJId;
        mStepId = bundle.stepId;
        mJjParticularsName = bundle.JJParticularsName;
        role = RoleHelper.getRoleById(bundle.roleId);

        path = FileConfig.getImageBasePath() + File.separator + JJId + File.separator + mStepId + File.separator + role.getCode();

        // Created empty here so start and onActivityResult can add local entries before any
        // network result arrives.
        imgList = new ArrayList<>();
        // Only the measurer role requests the measurement attribute list.
        if (role == Role.MEASURER) {
            getMeasureAttributeList(mStepId);
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void openCamera() {
        // Shots are written into the per-step folder so scanLocalPic finds them later; the
        // subfolder argument is empty.
        view.openCamera(path, "");
    }

    @Override
    public void loadNetData() {
        RemoteWorksitePhotoService.getWorksitePhoto(new RequestCallBack<WorkSitePhotoResponse>() {
            @Override
            public void onSuccess(WorkSitePhotoResponse result) {
                if (result.status == 1) {
                    // The server list is reversed in place, so it is shown in the reverse of the
                    // order received.
                    Collections.reverse(result.JJImgList);
                    // This replaces the whole list, dropping local entries added earlier, and the
                    // fresh scan re-adds them so no local file appears twice.
                    imgList = result.JJImgList;
                    imgList.addAll(0, scanLocalPic());
                    view.refreshList(imgList);
                } else {
                    view.showLoadErrorDialog("数据加载失败，原因：“" + result.msg + "_" + result.status + "”。");
                }

                view.stopListRefresh(0);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showLoadErrorDialog("数据加载失败，原因：“" + errorInfo + "”。");
            }

            @Override
            public void onFinish() {
                // Runs after success and after error, so the loading dialog closes either way.
                view.hindLoadingDialog();
            }
        }, mStepId, "" + role.getCode());
    }

    @Override
    public void loadLocalData() {
        // Walking backwards keeps indexes valid while removing; for [L1, L2, S1], i=2 keeps S1,
        // then i=1 and i=0 remove both local entries before the rescan puts the current files
        // back.
        for (int i = imgList.size() - 1; i >= 0; i--) {
            if (imgList.get(i).type == 1) {
                imgList.remove(i);
            }
        }
        imgList.addAll(0, scanLocalPic());
        view.refreshList(imgList);
    }

    @Override
    public void startPreviewPic(int position) {
        PicShowActivity.PicBundle bundle = new PicShowActivity.PicBundle();
        int nativePhotoId = 0;

        // Local photos sit at the front of the list; count them
        for (WorkSitePhotoResponse.JJImgListBean bean : imgList) {
            // Any entry with a non-zero type counts as local, so this count equals the size of the
            // local block only while local entries stay together at the front.
            if (bean.type != 0) {
                nativePhotoId++;
            }
        }

        // With 3 local photos, position 4 opens the server set at selectPage 1, and only server
        // photos get description and voice support.
        if (position + 1 > nativePhotoId) {
            bundle.supportDesc = true;
            bundle.supportVoice = true;
            bundle.selectPage = position - nativePhotoId;
            for (int i = nativePhotoId; i < imgList.size(); i++) {
                bundle.photos.add(new PhotoBean(imgList.get(i).PhotosId, imgList.get(i).ImgUrl, imgList.get(i).bigImg, imgList.get(i).MP3Url, imgList.get(i).PictureDesc));
            }
        } else {
            bundle.selectPage = position;
            for (int i = 0; i < nativePhotoId; i++) {
                // The prefix turns the stored absolute path into a file URI.
                bundle.photos.add(new PhotoBean("file://" + imgList.get(i).ImgUrl, ""));
            }
        }
        view.startPicPreview(bundle);
    }

    @Override
    public void deleteLocalPic(String mStandardId, String imgId) {

    }

    @Override
    public List<File> getSelectedPics() {
        // Null only before initVariable has created the list.
        if (imgList == null) {
            return null;
        }

        List<File> files = new ArrayList<>();
        for (WorkSitePhotoResponse.JJImgListBean bean : imgList) {
            // Each checked entry becomes a File built from its ImgUrl, whatever its type.
            if (bean.isChecked) {
                files.add(new File(bean.ImgUrl));
            }
        }
        return files;
    }

    @Override
    public void uploadAllPic() {
        view.showProgressDialog();
        RemoteWorksitePhotoService.uploadPic(new ProgressCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    for (WorkSitePhotoResponse.JJImgListBean bean : imgList) {
                        // Only checked local files are deleted, so unchecked local photos stay on
                        // disk for a later upload.
                        if (bean.type == 1 && bean.isChecked) {
                            new File(bean.ImgUrl).delete();
                        }
                    }
                    EventBus.getDefault().post(new ShootPageEvent(role.getCode(), 2));
                    // The reload rescans the folder, so the deleted files drop out of the list.
                    loadNetData();
                    view.setResult(Activity.RESULT_OK);
                }
                // The message is shown whatever the status.
                view.showToast(result.msg);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(errorInfo);
            }

            @Override
            public void onFinish() {
                view.hideProgressDialog();
            }

            @Override
            public void onLoading(int progress, long total, long current, boolean isDownloading) {
                view.setProgressDialog(progress);
            }
        }, getSelectedPics(), mStepId, "" + role.getCode());
    }

    @Override
    public List<WorkSitePhotoResponse.JJImgListBean> scanLocalPic() {
        File dir = new File(path);
        // Ensures the folder exists; listFiles returns null if the path is not a readable
        // directory, hence the check below.
        dir.mkdirs();

        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Case-sensitive, so a name ending in ".JPG" is skipped.
                return name.endsWith(".jpg");
            }
        });

        List<WorkSitePhotoResponse.JJImgListBean> list = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                WorkSitePhotoResponse.JJImgListBean bean = new WorkSitePhotoResponse.JJImgListBean();
                bean.type = 1;
                bean.ImgUrl = f.getAbsolutePath();
                bean.isChecked = true;
                list.add(bean);
            }
        }

        // listFiles promises no order, so this only reverses whatever order the listing gave.
        Collections.reverse(list);

        return list;
    }

    @Override
    public void getMeasureAttributeList(String stepId) {
        RequestParams params = new RequestParams(API.GET_MEASURE_ATTR_LIST);
        params.addParameter("PhotosFolderId", mStepId);
        XHttp.get(params, InputListResponse.class, new RequestCallBack<InputListResponse>() {
            @Override
            public void onSuccess(InputListResponse result) {
                // Only status 1 shows the list; other statuses and errors show nothing.
                if (result.status == 1) {
                    view.showMeasureAttrList(result.inputItems);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {

            }
        }, API.GET_MEASURE_ATTR_LIST);
    }

    @Override
    public void setMeasureValue(int m_id, String value) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.POST_MEASURE_VALUE);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("id", m_id);
        params.addParameter("value", value);
        params.addParameter("loginUserId", UserHelper.getUser().id);
        params.addParameter("photosFolderId", mStepId);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                view.showToast(result.msg);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // The toast shows the reason's text, not errorInfo.
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void start() {
        // Local photos are shown first; loadNetData later replaces the list and rescans the
        // folder, so they are not duplicated.
        imgList.addAll(0, scanLocalPic());
        view.showLoadingDialog();
        loadNetData();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == WorksitePhotoFragment.REQUESTCODE && resultCode == Activity.RESULT_OK) {
            // Expects a string list under "resultfile"; data and its extras must be non-null here.
            ArrayList<String> files = data.getExtras().getStringArrayList("resultfile");

            if (files != null) {
                for (String filePath : files) {
                    WorkSitePhotoResponse.JJImgListBean jjImgListBean = new WorkSitePhotoResponse.JJImgListBean();
                    jjImgListBean.type = 1;
                    jjImgListBean.isChecked = true;
                    jjImgListBean.ImgUrl = new File(filePath).getAbsolutePath();

                    // Each path is inserted at index 0, so returned paths [a, b] end up as [b, a,
                    // …].
                    imgList.add(0, jjImgListBean);
                }

                view.refreshList(imgList);
            }
        }
        // A confirmed preview triggers a full reload from the server.
        if (requestCode == WorksitePhotoFragment.PREVIEW && resultCode == Activity.RESULT_OK) {
            view.showLoadingDialog();
            loadNetData();
        }
    }
}
