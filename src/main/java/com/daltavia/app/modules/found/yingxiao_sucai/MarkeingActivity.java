/*
 * Shows the marketing material list, lets the user share an item and records each successful share
 * with the server. onCreate prepares the image loader and the Volley queue, builds the list and
 * its MarketingAdapter, then loads the items, and the response fills the adapter's list directly.
 * When the server answers status 1 to a share, the whole list is reloaded so the repost data
 * refreshes. Tapping a row opens that item's promotion page in WebViewActivity. Both requests
 * share a single LoadingDialog.
 */
package com.daltavia.app.modules.found.yingxiao_sucai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.module.api.WebSiteHelper;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.um.share.ShareManager;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daltavia.app.R;
import com.daltavia.app.common.utils.GsonHelper;
import com.daltavia.app.common.utils.http.Const;
import com.daltavia.app.common.utils.http.HttpUtil;
import com.daltavia.app.common.view.xlist.XListView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkeingActivity extends Activity {
	private XListView markeing_list;
	private LoadingDialog dialog;
	private MarketingAdapter adapter;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private TextView top_bar_title;
	private RequestQueue queue;
	/**
	 * Read once in onCreate; addShare sends its id as UserId.
	 */
	private UserResponse.UserInfoBean user;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		user = UserHelper.getUser();
		dialog=new LoadingDialog(this);
		setContentView(R.layout.markeing);
		// initUtil must run first, because initView hands its image loader and options to the
		// adapter, and initData needs both the queue and the adapter.
		initUtil();
		initView();
		initData();
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	public void back(View v) {
		finish();
	};

	/**
	 * Opens the share sheet with the title and image. Only a successful share calls addShare; a
	 * failed share does nothing.
	 */
	public void share(final int id, String title, String img) {

		ShareManager.getInstance(this).openShare(title, "", img, "", new ShareManager.ShareListener() {
			@Override
			public void shareOnSuccess() {

				addShare(id);
			}

			@Override
			public void shareOnFailed() {

			}
		});

	}
	public void addShare(int id) {
		// The dialog stays up through the reload that a status of 1 triggers. Any other status, an
		// unparseable body or a network error hides it.
		dialog.show();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("apikey", "YOUR_API_KEY");
		param.put("UserId",""+ user.id);
		// The shared URL is the same promotion page that a row click opens.
		param.put("Url",WebSiteHelper.promotionDetail(id));
		HttpUtil.volley_post(Const.MARK_SHARE_ADD, queue, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject job = new JSONObject(response);
							Log.d("test",response);
							if (job.optInt("status") == 1) {
								initData();
							}else {
								dialog.hide();
							}
						} catch (JSONException e) {
							dialog.hide();
							e.printStackTrace();

						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						dialog.hide();
					}
				},param);
	}




	private void initData() {
		// Without a network only a toast appears; no dialog is shown and the list keeps its
		// current contents.
		if(!HttpUtil.checkNet(this)){
			ToastUtil.showMessage(this, "网络异常,请稍后再试!");
			return;
		}

			dialog.show();

		HttpUtil.volley_get(Const.MARKETING +"6248", queue,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("test",response);
						Marketing marketing = GsonHelper.fromJson(response, Marketing.class);
						// A null parse or a Status other than 1 is reported the same way as a
						// network failure.
						if (marketing != null && marketing.Status == 1) {
							// The parsed list replaces the adapter's list outright instead of
							// being merged into it.
							adapter.marketings=marketing.salesInfo;
							// Only the first two items get a preset lCountdown: index 0 gets
							// 60*1000 = 60000 and index 1 gets 60*60*1000 = 3600000. Later items
							// keep their parsed value.
							for(int i=0;i<adapter.marketings.size();i++){
								switch (i) {
									case 0:
										adapter.marketings.get(i).lCountdown=60*1000;
										break;
									case 1:
										adapter.marketings.get(i).lCountdown=60*60*1000;
										break;

								}
							}
							adapter.notifyDataSetChanged();
						} else {
							ToastUtil.showMessage(MarkeingActivity.this, "网络异常,请稍后再试!");
						}
						dialog.dismiss();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						dialog.dismiss();
						ToastUtil.showMessage(MarkeingActivity.this, "网络异常,请稍后再试!");
					}
				});

	}

	private void initUtil() {
		imageLoader = ImageLoader.getInstance();
		queue = Volley.newRequestQueue(this);
		// The same default image is shown for an empty URI, while loading and on failure. Images
		// are cached both in memory and on disk.
		options= new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.common_default_img).showStubImage(R.mipmap.common_default_img)
				.showImageOnFail(R.mipmap.common_default_img)
				.cacheInMemory().cacheOnDisc().build();
	}

	public void initView() {
		markeing_list = (XListView) findViewById(R.id.markeing_list);
		markeing_list.setEmptyView(findViewById(R.id.e_text));
		findViewById(R.id.img_right).setVisibility(View.GONE);
		// Pull-to-refresh and load-more are both turned off, so the list only changes through
		// initData.
		markeing_list.setPullLoadEnable(false);
		markeing_list.setPullRefreshEnable(false);
		adapter = new MarketingAdapter(this,imageLoader,options);
		markeing_list.setAdapter(adapter);
		top_bar_title = (TextView) findViewById(R.id.top_bar_title);
		top_bar_title.setText("营销素材");
		markeing_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The clicked position is reduced by one before indexing marketings, so position 1
				// opens the first item.
				int salesId = adapter.marketings.get(position-1).ID;
				String url = WebSiteHelper.promotionDetail(salesId);
				WebViewActivity.WebViewBundle webViewBundle = new WebViewActivity.WebViewBundle("营销素材详情", url);
				Bundle bundle = new Bundle();
				bundle.putParcelable("extraInfo", webViewBundle);
				Launcher.openActivity(MarkeingActivity.this, WebViewActivity.class, bundle);
			}
		});
	}
}
