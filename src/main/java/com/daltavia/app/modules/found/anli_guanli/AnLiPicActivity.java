/*
 * Shows the photos of one case folder, whose id arrives as the PhotosFolderId extra, in a grid,
 * and lets the user view them full size, share the case, add a photo or open the unread-message
 * screen. Each onStart shows the loading dialog and calls volleyGet, which fetches the folder's
 * image list, rebuilds picDatas and gives it to a new WorkPicGridAdapter. Because of this, the
 * grid reloads whenever the screen becomes visible again, such as after returning from
 * AddliPicActivity. The grid shows each entry's small image, while a tap sends the large-image
 * URLs of all entries to PicShowActivity. Unread counts reach the badge through handlernum, which
 * onCreate puts in ChatNumReceiver's static handler field.
 */
package com.daltavia.app.modules.found.anli_guanli;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.module.api.WebSiteHelper;
import com.selleto.module.um.share.ShareManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.daltavia.app.R;
import com.daltavia.app.common.receiver.ChatNumReceiver;
import com.daltavia.app.common.utils.Utils;
import com.daltavia.app.common.utils.http.Const;
import com.daltavia.app.common.utils.http.HttpUtil;
import com.daltavia.app.common.view.BarImageView;
import com.selleto.customer.bean.PicData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作品界面
 */
public class AnLiPicActivity extends Activity {

    /**
     * Holds the folder's photos. volleyGet replaces it with a new list on each successful load,
     * and the grid tap handler reads this field at click time, so a tap uses the list from the
     * latest load.
     */
    private ArrayList<PicData> picDatas = new ArrayList<PicData>();
    private WorkPicGridAdapter myAdapter; //作品照片列表适配器

    private GridView anli_pic;
    private ImageButton anli_imgpic_back; //返回按钮
    private Button anlic_add; //本案例里新增作品
    private BarImageView chatlist; //消息未读
    private String PhotosFolderId; //作品集ID
    private RequestQueue mRequestQueue = null;
    private LoadingDialog dialog;
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;
    private String sendContent;
    private List<String> listImg;
    private String UserImg;
    /**
     * Handles messages sent through ChatNumReceiver.handler and passes arg1 to the badge as the
     * count to show. The Handler is built when the activity is constructed on the main thread, so
     * handleMessage runs there and may touch views.
     */
    private Handler handlernum = new Handler() {
        public void handleMessage(Message msg) {
            Log.i("test", "activityNum===" + msg.arg1);
            chatlist.setBar(msg.arg1);
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anlipic);

        sendContent = getIntent().getStringExtra("SendContent");
        listImg = getIntent().getStringArrayListExtra("listImg");
        UserImg = getIntent().getStringExtra("UserImg");
        // Overwrites a static field, so the most recently created instance of this screen is the
        // one that gets the counts.
        ChatNumReceiver.handler = handlernum;
        chatlist = (BarImageView) findViewById(R.id.chatlist);
        anli_pic = (GridView) findViewById(R.id.anli_pic);
        anli_imgpic_back = (ImageButton) findViewById(R.id.anli_imgpic_back);
        anlic_add = (Button) findViewById(R.id.anlic_add);

        /*作品集ID传递过来*/
        if (getIntent() != null) {
            // Stays null when the extra is missing, and String.format in volleyGet then puts the
            // text "null" into the request URL.
            PhotosFolderId = getIntent().getStringExtra("PhotosFolderId");
        }
        dialog = new LoadingDialog(this);
        //创建ImageLoader对象
        mImageLoader = ImageLoader.getInstance();
        //创建配置
        mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
        //创建DisplayImageOptions设置图片属性
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.color.black)
                .showStubImage(R.color.black)
                .showImageOnFail(R.color.black)
                .build();
        chatlist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Utils.toSetActivity(AnLiPicActivity.this,PhotosFolderId);
            }

        });
        //点击查看大图
        anli_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds the photo list from every PicData's PictureStream, the large image, and
                // opens the viewer at the tapped index. For example, tapping the third cell sets
                // selectPage to 2 while all photos are passed.
                PicShowActivity.PicBundle picBundle = new PicShowActivity.PicBundle();
                for (PicData picBean : picDatas) {
                    picBundle.photos.add(new PhotoBean(picBean.PictureStream,""));
                }
                picBundle.selectPage = position;
                Bundle bundle = new Bundle();
                bundle.putParcelable("EXTRA_BUNDLE", picBundle);
                Launcher.openActivity(AnLiPicActivity.this, PicShowActivity.class, bundle);
            }
        });
        //点击返回键处理逻辑
        anli_imgpic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AnLiPicActivity.this.finish();
            }
        });
            //分享按钮
        ImageButton anliImg_fenxian= (ImageButton) findViewById(R.id.anli_fenxiang);
        anliImg_fenxian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShare();
            }
        });
        //点击新增作品处理逻辑
        anlic_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Passes the folder id so the new photo goes into this case. No result is awaited,
                // because the refresh comes from onStart reloading when this screen returns.
                Intent i = new Intent(getApplicationContext(), AddliPicActivity.class);
                i.putExtra("PhotosFolderId", PhotosFolderId);
                startActivity(i);
            }
        });
    }
    //分享点击方法
    private void openShare() {
        // The share target is the case detail page for the folder id converted to int. Both query
        // callbacks are empty, so nothing here reacts to the outcome.
        ShareManager.getInstance(this).openShare(WebSiteHelper.caseDetail(StringUtils.parseInt(PhotosFolderId)), new ShareManager.QuerryShareUrlListener() {

            @Override
            public void onQuerrySuccess() {

            }

            @Override
            public void onQuerryFail() {

            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Shown on every start and dismissed at the top of onResponse.
        dialog.show();
        // The queue is created once and reused across restarts, and onDestroy stops it.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        volleyGet();
    }

    private void volleyGet() {
        // Const.url_CaseImg is a format string whose placeholder takes the folder id.
        String url = String.format(Const.url_CaseImg, PhotosFolderId);
        HttpUtil.volley_get(url, mRequestQueue, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                // Dismissed before parsing, so the dialog closes both on success and when the JSON
                // fails to parse.
                AnLiPicActivity.this.dialog.dismiss();
                try {
                    JSONObject jo_all = new JSONObject(result);
                    // A missing status reads as 0, which leads to the failure toast.
                    if (jo_all.optInt("status", 0) == 1) {
                        // Creates a fresh list rather than clearing the old one. The previous
                        // adapter keeps its own list, and a new adapter is made below.
                        picDatas = new ArrayList<PicData>();
                        JSONArray ja_list = jo_all.optJSONArray("CaseImg");
                        // A missing or empty CaseImg array leaves the list empty, which gives an
                        // empty grid rather than an error.
                        if (ja_list != null && ja_list.length() > 0) {
                            for (int i = 0; i < ja_list.length(); i++) {
                                JSONObject jo_work = ja_list.getJSONObject(i);
                                PicData mPicData = new PicData();
                                mPicData.PictureDesc = jo_work.optString("PictureDesc");
                                mPicData.PhotosId = jo_work.optString("PhotosId");
                                mPicData.PictureStream = jo_work.optString("PhotosUrl");//大图地址
                                mPicData.SmallPics = jo_work.optString("SmallImg");//小图地址
                                mPicData.MP3Url = jo_work.optString("MP3Url");
                                picDatas.add(mPicData);
                            }
                        }

                        // The grid uses these options: the default image as placeholder, empty-URI
                        // and failure image, plus disk caching. They replace the black ones from
                        // onCreate.
                        options = new DisplayImageOptions.Builder()
                                .showImageForEmptyUri(R.mipmap.common_default_img) // 设置图片Uri为空或是错误的时候显示的图片
                                .showStubImage(R.mipmap.common_default_img) // 设置图片下载期间显示的图片
                                .showImageOnFail(R.mipmap.common_default_img) // 设置图片加载或解码过程中发生错误显示的图片
                                .cacheOnDisc()
                                .build();
                        myAdapter = new WorkPicGridAdapter(picDatas, AnLiPicActivity.this, mImageLoader, options);
                        anli_pic.setAdapter(myAdapter);
                    } else {
                        Toast.makeText(AnLiPicActivity.this, jo_all.optString("", "获取数据失败，请稍候再试！"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AnLiPicActivity.this, "获取数据失败，请稍候再试！", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) {
            // Cancels queued requests tagged with this activity, then stops the queue's dispatch
            // threads.
            mRequestQueue.cancelAll(this);
            mRequestQueue.stop();
        }
    }

}
