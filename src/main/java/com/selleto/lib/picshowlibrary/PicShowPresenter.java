/*
 * Drives a photo viewer screen from a PicBundle: it feeds the view the photo list, title,
 * description and voice-clip state, and keeps bundle.selectPage in step with the pager. User
 * actions arrive through the contract methods, and most of them act on the current photo. They
 * post voice clips, descriptions or fines to the server through XHttp. Successful results are
 * written back into the bundle, so the view stays in sync without a reload. The voice and
 * description uploads show a loading dialog that their onFinish callbacks hide.
 */
package com.selleto.lib.picshowlibrary;

import android.app.Activity;
import android.content.Intent;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.FileUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.List;

import org.xutils.http.RequestParams;

public class PicShowPresenter extends PicShowContract.Presenter {
    /**
     * Shared state that every handler reads and changes; selectPage is the index of the photo on
     * screen.
     */
    public PicShowActivity.PicBundle bundle;

    public PicShowPresenter(PicShowContract.View view, PicShowActivity.PicBundle intentExtra) {
        super(view, intentExtra);
        this.bundle = intentExtra;
    }

    @Override
    public void start() {
        // A missing bundle ends the screen at once, since every later step reads from it.
        if (null == bundle) {
            view.showMsg("传入参数错误");
            view.finish();
            return;
        }

        // 显示图片
        view.showPics(bundle.photos, bundle.selectPage);
        view.updateTitle(bundle.photos.size(), bundle.selectPage);

        // 信息
        if (!bundle.supportDesc) {//没有描述
            // Description editing is offered only when the bundle allows it.
            view.hideEditBtn(true);
        }
        if (null != bundle.getCurrentPhoto()) {
            view.setDescText(bundle.getCurrentPhoto().desc);
        }

        // 语音
        if (!bundle.supportVoice) {
            // Without voice support both the recording and playback controls are hidden; with it,
            // only playback is hidden, and only when the current photo has no clip yet.
            view.hideRecorderBtn(true);
            view.hideVoice(true);
        } else if (StringUtils.isEmpty(bundle.getCurrentPhoto().mp3Url)) {
            view.hideVoice(true);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onPageSelected(int position) {
        // The new index is stored first so that getSelect and the index broadcast by uploadDesc
        // match the page now shown. Unlike start, hideVoice is set both ways here, so a page with
        // a clip shows playback again after a page without one.
        bundle.selectPage = position;

        view.updateTitle(bundle.photos.size(), bundle.selectPage);
        // 信息
        view.setDescText(bundle.getCurrentPhoto().desc);

        // 语音
        view.hideVoice(StringUtils.isEmpty(bundle.getCurrentPhoto().mp3Url));
    }

    @Override
    public void stopRecorder(String filePath, int time) {
        uploadRecord(filePath, time);
    }

    /**
     * Posts the recorded file as a Base64 string tied to the current photo's id. On status 1 the
     * returned mp3Url is saved on that photo, playback is shown, and RESULT_OK is set for the
     * screen that opened this one.
     */
    private void uploadRecord(String filePath, int leg) {
        view.showLoadingDialog();

        RequestParams params = new RequestParams(API.UOLOAD_PIC_MP3);

        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("PhotosId", bundle.getCurrentPhoto().id);
        params.addParameter("VideoStream", FileUtils.encodeBase64File(filePath));

        XHttp.post(params, UploadResponse.class, new RequestCallBack<UploadResponse>() {
            @Override
            public void onSuccess(UploadResponse result) {
                if (result.status == 1) {
                    view.showMsg("上传成功");
                    bundle.getCurrentPhoto().mp3Url = result.mp3Url;
                    view.hideVoice(false);
                    view.setResult(Activity.RESULT_OK);
                } else {
                    // Any status other than 1 is routed through onError as a server-reported
                    // error, so the server's msg text is shown as is.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // No connection, server errors and other failures each get their own message; only
                // server errors show the text passed in.
                if (reason == FailedReason.NO_INTERNET) {
                    view.showMsg("请在有网时上传");
                } else if (reason == FailedReason.SERVER_REPROT_ERROR) {
                    view.showMsg(errorInfo);
                } else {
                    view.showMsg("上传失败，请重试！");
                }
            }

            @Override
            public void onFinish() {
                // Closes the dialog opened at the start of the upload.
                view.hindLoadingDialog();
            }
        });
    }

    /**
     * Reports a fine for the current photo by GET with the user's id, the amount and a note,
     * tagged with the endpoint constant. Code 0 hands the server message to IllegalFinesFinish;
     * any other code shows it as a toast. No loading dialog is shown for this call.
     */
    @Override
    public void IllegalFines(String money, String describe) {


        RequestParams params = new RequestParams(API.ILLEGAL_FINES_FOR_IMG);

        params.addParameter("method", "insert");
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("ImgId", bundle.getCurrentPhoto().id);
        params.addParameter("intro", describe);
        params.addParameter("fine", money);

        XHttp.get(params, CustomerTotalResponse.class, new RequestCallBack<CustomerTotalResponse>() {
            @Override
            public void onSuccess(CustomerTotalResponse result) {
                if (result.Code == 0){
                    view.IllegalFinesFinish(result.Message);
                }else {
                    view.showMsg(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMsg(reason.toString());
            }

            @Override
            public void onFinish() {

            }
        },API.ILLEGAL_FINES_FOR_IMG);

    }


    @Override
    public void editDesc() {
        String desc = bundle.getCurrentPhoto().desc;
        // A photo with no description opens the dialog with empty text instead of null.
        if (desc == null) desc = "";
        view.showEditDialog(desc);
    }

    @Override
    public void uploadDesc(final String desc) {
        view.showLoadingDialog();

        RequestParams params = new RequestParams(API.UOLOAD_PIC_DESC);

        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("PhotosId", bundle.getCurrentPhoto().id);
        // Only the copy that is sent is URL-encoded; the bundle and the view keep the plain text.
        params.addParameter("PhotosDesc", StringUtils.URLEncoder(desc));

        XHttp.post(params, UploadResponse.class, new RequestCallBack<UploadResponse>() {
            @Override
            public void onSuccess(UploadResponse result) {
                if (result.status == 1) {
                    view.showMsg("修改成功");
                    bundle.getCurrentPhoto().desc = desc;
                    view.setDescText(desc);
                    view.hideEditDialog();

                    // After a successful edit, the page index and the new text are broadcast with
                    // action savetuyaimg, so a receiver registered elsewhere can update its own
                    // copy.
                    Intent intent = new Intent();
                    //设置Action,这个Action必须和注册这个广播时设置的action匹配
                    intent.setAction("savetuyaimg");
                    //传递数据
                    intent.putExtra("select", bundle.selectPage);
                    intent.putExtra("desc",desc);
                    //发送广播
                    view.mSendBroadcast(intent);

                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                if (reason == FailedReason.NO_INTERNET) {
                    view.showMsg("请在有网时操作");
                } else if (reason == FailedReason.SERVER_REPROT_ERROR) {
                    view.showMsg(errorInfo);
                } else {
                    view.showMsg("更新失败，请重试！");
                }
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void playMp3() {
        String mp3 = bundle.getCurrentPhoto().mp3Url;

        // When the current photo has no clip, nothing is played.
        if (StringUtils.isEmpty(mp3)) return;

        view.playMp3(mp3);
    }


    @Override
    public String getCurrentImgUrl() {
        return bundle.getCurrentPhoto().largePicUrl;
    }

    @Override
    public int getSelect() {
        return bundle.selectPage;
    }

    @Override
    public int getImagesize() {
        return bundle.photos.size();
    }
    @Override
    public List<PhotoBean> getImageList() {
        return bundle.photos;
    }
}
