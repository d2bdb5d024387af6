/*
 * Shows the signed-in user's cases in a paged XListView with pull-to-refresh, and lets the user
 * open, add or delete them. codeIndex is the page number: onCreate and onRefresh request page 0,
 * and onLoadMore asks for the next page. responseListener creates the AnLiAdapter on the first
 * successful reply, and on later replies clears and refills the adapter's list or appends to it.
 * Tapping a row opens its pictures and also remembers its folder id in photosID, which the delete
 * button later posts. A successful delete calls onRefresh, so the list reloads from page 0.
 */
package com.daltavia.app.modules.found.anli_guanli;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.Response;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.module.authentic.UserHelper;
import com.google.gson.Gson;
import com.daltavia.app.R;
import com.daltavia.app.common.base.ECBaseActivity;
import com.daltavia.app.common.receiver.ChatNumReceiver;
import com.daltavia.app.common.utils.Utils;
import com.daltavia.app.common.utils.http.Const;
import com.daltavia.app.common.view.BarImageView;
import com.daltavia.app.common.view.xlist.XListView;
import com.daltavia.app.modules.found.anli_guanli.add.AddAnLiActivity;
import com.daltavia.app.modules.found.anli_guanli.bean.AnLi;
import com.daltavia.app.modules.found.anli_guanli.bean.AnLiList;
import com.daltavia.app.modules.login.ECLoginActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *    案例管理
 */
public class AnLiManagerActivity extends ECBaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private ImageButton img_back;
	private ImageButton img_add;
	private XListView lv_content;
	private Button bt_edit;
	private Button bt_delete;
	/**
	 * Stays true until the first reply with status "1", which is the one that creates and attaches
	 * the adapter.
	 */
	private boolean first = true;
	private LoadingDialog dialog;
	private String photosID;
	private List<AnLi> anlis;
	private AnLiAdapter adapter;
	private AnLiList anlilist;
	/**
	 * Zero-based page index put into the gallery URL; onRefresh resets it and onLoadMore advances
	 * it.
	 */
	private int codeIndex = 0;
	private BarImageView chatlist;

	/**
	 * Receives unread-count messages and shows msg.arg1 as the badge on chatlist.
	 */
	private Handler handlernum = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.i("test", "activityNum===" + msg.arg1);
			chatlist.setBar(msg.arg1);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anli_manager);
		// Installs this activity's handler in the receiver's static field, so its count messages
		// reach this screen's badge.
		ChatNumReceiver.handler = handlernum;
		chatlist = (BarImageView) findViewById(R.id.chatlist);
		chatlist.setOnClickListener(this);
		findViewById();
		initView();
		dialog = new LoadingDialog(this);
		// Without a signed-in user nothing is loaded; the login screen opens and this activity
		// finishes.
		if (UserHelper.getUser() != null) {
			String url = String.format(Const.url_gallery,
					UserHelper.getUser().id + "", codeIndex);
			Log.i("test", "test" + url);
			getRequest(url, responseListener(), dialog);
		} else {
			Toast.makeText(this, "登录已超时,请重新登录!", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(this, ECLoginActivity.class);
			startActivity(intent);
			finish();
		}

	}

	public Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject object = new JSONObject(response);
					String status = object.optString("status");
					System.out.println(response);
					if (status.equals("1")) {
						anlilist = new Gson().fromJson(response,
								AnLiList.class);
						// anlis now points at this page's list only; the adapter keeps its own
						// list.
						anlis = anlilist.CaseList;
						if (first) {
							adapter = new AnLiAdapter(AnLiManagerActivity.this,
									anlis, dialog, lv_content);
							lv_content.setAdapter(adapter);
							dialog.dismiss();
							first = false;

						} else {
							// Page 0 means a refresh, so the old rows are cleared before this page
							// is appended, while a higher page is added after the rows already
							// shown. For example, two pull-ups load pages 1 and 2 after page 0,
							// and a pull-down resets to page 0 and shows only that page.
							if (codeIndex == 0) {
								adapter.setClear();
							}
							adapter.getZList().addAll(anlis);
							adapter.notifyDataSetChanged();
							// Stops both the refresh and the load-more indicators, since the same
							// listener serves either gesture.
							onLoad();
						}
					} else {
						Toast.makeText(AnLiManagerActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
						onLoad();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}
	/**
	 * Ends any running pull gesture and stamps the header with the current local time.
	 */
	private void onLoad() {
		lv_content.stopRefresh();
		lv_content.stopLoadMore();
		lv_content.setRefreshTime(new Date().toLocaleString());
	}

	@Override
	protected void findViewById() {

		img_back = (ImageButton) findViewById(R.id.img_back);
		img_add = (ImageButton) findViewById(R.id.img_add);
		lv_content = (XListView) findViewById(R.id.lv_content);
		bt_edit = (Button) findViewById(R.id.bt_edit);
		bt_delete = (Button) findViewById(R.id.bt_delete);
		// xlistview
		lv_content.setPullLoadEnable(true);
		lv_content.setPullRefreshEnable(true);
		lv_content.setXListViewListener(this);
	}

	@Override
	protected void initView() {

		img_add.setOnClickListener(this);
		img_back.setOnClickListener(this);
		bt_delete.setOnClickListener(this);
		bt_edit.setOnClickListener(this);

		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i("test", "position=" + position);
				Intent intent = new Intent(AnLiManagerActivity.this,
						AnLiPicActivity.class);
				// position 0 is the list header; items come from the adapter's full list
				photosID = adapter.getZList().get(position - 1).PhotosFolderId;
				intent.putExtra("PhotosFolderId", adapter.getZList().get(position - 1).PhotosFolderId);
				startActivity(intent);
				Log.i("test","PhotosFolderId+=" + adapter.getZList().get(position - 1).PhotosFolderId);
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.img_add:
			Intent intent = new Intent(this, AddAnLiActivity.class);
			startActivity(intent);
			break;
		case R.id.bt_edit:
			System.out.println("编辑");
			break;
		case R.id.bt_delete:
			// Delete needs a row to have been tapped first, since photosID is set only in the item
			// click handler.
			if (TextUtils.isEmpty(photosID)) {
				Toast.makeText(this, "还没有选择案例！", Toast.LENGTH_SHORT).show();
			} else {
				String url = Const.url_deletePhotos;
				Map<String, String> map = new HashMap<String, String>();
				map.put("PhotosFolderId", photosID);
				map.put("apikey", "YOUR_API_KEY");
				getRequestPost(url, deleteListener(), dialog, map);
			}

			break;
		case R.id.chatlist:
			// Taps on chatlist hand this activity to Utils.toGt.
			Utils.toGt(this);
			break;
		}
	}

	/**
	 *    删除相册监听返回值
	 * 
	 * */
	public Response.Listener<String> deleteListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					System.out.println(response);
					JSONObject object = new JSONObject(response);
					String status = object.optString("status");
					// After a successful delete the list reloads from page 0 through onRefresh,
					// which also resets codeIndex.
					if (status.equals("1")) {
						Toast.makeText(AnLiManagerActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
						onRefresh();
					} else {
						Toast.makeText(AnLiManagerActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	@Override
	public void onRefresh() {
		codeIndex = 0;
		String url = String.format(Const.url_gallery, UserHelper.getUser().id
				+ "", codeIndex);
		getRequest(url, responseListener());
	}

	@Override
	public void onLoadMore() {
		// Advances the page before building the URL, e.g. from 0 to 1 on the first pull-up.
		codeIndex++;
		String url = String.format(Const.url_gallery, UserHelper.getUser().id
				+ "", codeIndex);
		getRequest(url, responseListener());
	}

}
