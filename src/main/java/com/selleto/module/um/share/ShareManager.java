/*
 * Shares a web page to WeChat chat and WeChat moments through the Umeng share panel. One path
 * sends a page URL to the GET_SHARE_URL endpoint after stripping k1/k2 and typeid=1 and adding the
 * current user id, then fills title, description and thumbnail from the reply; the other takes
 * those values directly. Both store them in mContent, image and finalMainUrl, which showAppShare
 * reads, and results come back through umShareListener to a ShareListener.
 */
package com.selleto.module.um.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 分享工具
 */
public class ShareManager {

    /**
     * Cached instance; getInstance replaces it when the context differs, and destroy clears it
     * after each server query.
     */
    private static ShareManager mShareUtils;

    private ShareListener mShareListener;

    private Context mContext;

    /**
     * mText holds the title and subject the description shown on the shared card.
     */
    private ShareContent mContent;

    /**
     * 声明监听器
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            // A WeChat favourite only shows a toast; the ShareListener is not told of it.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mContext, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                if (mShareListener != null) {
                    mShareListener.shareOnSuccess();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (mShareListener != null) {
                mShareListener.shareOnFailed();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancelling counts as a failure for the ShareListener.
            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            if (mShareListener != null) {
                mShareListener.shareOnFailed();
            }
        }
    };

    private ShareManager(Context context) {
        this.mContext = context;
        this.mContent = new ShareContent();
    }

    /**
     * 获取ShareApi分享实例
     */
    public static ShareManager getInstance(Context context) {
        // Compared by reference, so a different context gets a fresh instance with empty share
        // content.
        if (mShareUtils == null || mShareUtils.mContext != context) {
            mShareUtils = new ShareManager(context);
        }
        return mShareUtils;
    }

    public interface ShareListener {
        void shareOnSuccess();

        void shareOnFailed();
    }


    private String KEY_NAME_URL = "strUrl";
    UMImage image;

    String finalMainUrl;

    public interface QuerryShareUrlListener {
        void onQuerrySuccess();

        void onQuerryFail();
    }

    private QuerryShareUrlListener querryShareUrlListener;

    /**
     * Callers get onQuerrySuccess or onQuerryFail; this path does not set mShareListener, so share
     * results reach only a listener set earlier on this instance.
     */
    public void openShare(String mainUrl, final QuerryShareUrlListener listener) {
        String filterUrl = filterUserInfo(mainUrl);

        //去掉typeid=1参数
        if (filterUrl.contains("&typeid=1")) {
            filterUrl = filterUrl.replace("&typeid=1", "");
        }

        if (filterUrl.contains("?typeid=1&")) {
            filterUrl = filterUrl.replace("?typeid=1&", "?");
        }
        //url加userids信息
        String finalUrl = "";
        if (!filterUrl.toLowerCase().contains("userids")) {
            finalUrl = filterUrl + "&userids=" + BaseAPP.userId;
        } else {
            // In this branch the whole URL is lowercased, path and values included, before it is
            // used.
            String lowerUrl = filterUrl.toLowerCase();
            String userids = StringUtils.getValueByNameFromUrl(lowerUrl, "userids");
            if (StringUtils.isEmpty(userids)) {
                // An empty userids value is filled by inserting the id after every "userids=" in
                // the URL.
                finalUrl = lowerUrl.replace("userids=", "userids=" + BaseAPP.userId);
            } else {
                finalUrl = lowerUrl;
            }
        }

        // Saved for showAppShare as the shared link; the server reply supplies only title, text
        // and image.
        finalMainUrl = finalUrl;

        RequestParams getShareURLparams = new RequestParams(API.GET_SHARE_URL);
        getShareURLparams.addBodyParameter(KEY_NAME_URL, finalUrl);

        XHttp.get(getShareURLparams, ShareResponse.class,
                new RequestCallBack<ShareResponse>() {
                    @Override
                    public void onSuccess(ShareResponse result) {
                        // onQuerrySuccess fires for any reply before status is checked, so it also
                        // runs when status is not 1.
                        listener.onQuerrySuccess();
                        if (result.status == 1) {
                            mContent.mText = result.ShareInfo.Title;
                            mContent.subject = result.ShareInfo.ShareCon;
                            image = new UMImage(mContext, result.ShareInfo.ImgUrl);

                            //分享到微信会话与微信朋友圈
                            showAppShare();
                        } else {
                            Toast.makeText(mContext, result.msg,
                                    Toast.LENGTH_SHORT).show();
                        }
                        // destroy clears only the static cache; this object keeps its content for
                        // the open share panel.
                        destroy();
                    }

                    @Override
                    public void onError(FailedReason reason, String errorInfo) {
                        listener.onQuerryFail();

                        Toast.makeText(mContext, reason.toString(), Toast.LENGTH_SHORT).show();
                        destroy();
                    }

                    @Override
                    public void onFinish() {
                        // destroy also runs here after onSuccess or onError; clearing an already
                        // null cache has no effect.
                        destroy();
                    }
                }, API.GET_SHARE_URL);

    }

    /**
     * Returns the URL unchanged when it is empty, lacks either "k1" or "k2" anywhere in it, or has
     * no query; otherwise rebuilds it from the base and the remaining parameters.
     */
    private String filterUserInfo(String mainUrl) {
        if (StringUtils.isEmpty(mainUrl)) {
            return mainUrl;
        }

        //包含k1和k2,请过滤
        if (mainUrl.contains("k1") && mainUrl.contains("k2")) {
            // Only the text between the first ? and any second ? is parsed as the query.
            String[] splitByParams = mainUrl.split("\\?");

            //包含请求参数，并且请求参数以&分隔
            if (splitByParams.length > 1) {
                String[] mosaic = splitByParams[1].split("&");

                if (mosaic.length > 0) {
                    Map<String, String> mapRequest = new HashMap<String, String>();

                    for (String params : mosaic) {
                        //不把k1,k2存入Map中
                        if (!params.startsWith("k1=") && !params.startsWith("k2=")) {
                            // Example: k1=x&k2=y&a=1&b=&c=d=e keeps a=1 and c=d; "b=" splits into
                            // one part and is dropped, and c keeps only the text before its second
                            // =.
                            String[] kv = params.split("=");
                            if (kv.length > 1) {
                                String key = kv[0];
                                String value = kv[1];
                                // A repeated key keeps its last value, and HashMap may return
                                // parameters in a different order.
                                mapRequest.put(key, value);
                            }
                        }
                    }

                    RequestParams filterParams = new RequestParams(splitByParams[0]);
                    for (Map.Entry<String, String> entry : mapRequest.entrySet()) {
                        filterParams.addParameter(entry.getKey(), entry.getValue());
                    }

                    // The result is what RequestParams.toString gives for the base URL plus these
                    // parameters.
                    return filterParams.toString();
                }
            }
        }

        return mainUrl;
    }

    /************************ 对外方法区 ************************/

    /**
     * 直接分享APP 地址给微信相关
     */
    public void openShare(String title, String content, String imgUrl, String targetUrl,
                          ShareListener listener) {

        // Skips the server query: values are used as given and this listener receives the share
        // result.
        mShareListener = listener;
        mContent.mText = title;
        mContent.subject = content;
        image = new UMImage(mContext, imgUrl);
        finalMainUrl = targetUrl;

        showAppShare();
    }

    /**
     * 不要接下来的操作被可以重复操作
     */
    private void destroy() {
        // Clears the static cache so the next getInstance builds a new instance with empty state.
        if (mShareUtils != null) {
            mShareUtils = null;
        }
    }

    /**
     * 分享APP信息
     */
    private void showAppShare() {
        UMWeb web = new UMWeb(finalMainUrl);
        web.setTitle(mContent.mText);//标题
        web.setDescription(mContent.subject);//描述
        web.setThumb(image);

        // Casting mContext requires an Activity; the panel lists only WeChat chat and WeChat
        // moments, and every outcome goes to umShareListener.
        new ShareAction((Activity) mContext).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(mContent.mText)
                .withMedia(web)
                .setCallback(umShareListener).open();
    }
}
