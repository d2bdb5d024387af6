/*
 * Lets the user pick photos into a grid and upload them in one multipart POST to the photo folder
 * whose id arrived in the launch extras. onCreate fills datas from the "files" extra, each picker
 * result appends one more path, and the commit button wraps every path in an Entity for the
 * upload. datas is the same list the grid adapter was given, so each change to it is followed by
 * notifyDataSetChanged. A JSON status of 1 in the upload reply closes the screen.
 */
package com.daltavia.app.modules.found.anli_guanli;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.view.LoadingDialog;
import com.photoselector.pick_photo.SimplePhotoSelectorActivity;
import com.daltavia.app.R;
import com.daltavia.app.common.response.Entity;
import com.daltavia.app.common.utils.http.update.HttpMultipartPost;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加案例图片
 */
public class AddliPicActivity extends Activity {
	private GridView gv;
	private BaseAdapter adapter;
	/**
	 * Ties the picker launch in onCreate to the check in onActivityResult, so both uses must keep
	 * the same value.
	 */
	private final int REQUEST_SELECT_PHOTO = 4;
	private Button add_pic_commit;
	/**
	 * Paths of the photos to upload. This is the same list instance the UploadAdapter was given,
	 * so it must be changed in place, not replaced.
	 */
	private ArrayList<String> datas = new ArrayList<String>();
	private String PhotosFolderId;
	private LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addlipic);
		getIntent();
		dialog = new LoadingDialog(this, "上传中...");
		gv = (GridView) findViewById(R.id.add_myGrid);
		add_pic_commit = (Button) findViewById(R.id.add_pic_commit);
		adapter = new UploadAdapter(this, datas);
		gv.setAdapter(adapter);

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only grid position 0 opens the photo picker; taps on any other cell do nothing.
				if (position == 0) {
					Launcher.openActivity(AddliPicActivity.this,
							SimplePhotoSelectorActivity.class, null,
							REQUEST_SELECT_PHOTO);
				}
			}
		});
		ImageButton add_img_back = (ImageButton) findViewById(R.id.add_img_back);
		add_img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Bundle b=getIntent().getExtras();
		if(b != null){
			PhotosFolderId=b.getString("PhotosFolderId");
			// Without a "files" list the grid starts empty and only picker results fill it.
			// PhotosFolderId stays null when there are no extras at all.
			if(b.getStringArrayList("files") != null){
				ArrayList<String> dd=b.getStringArrayList("files");
				datas.addAll(dd);
				adapter.notifyDataSetChanged();
			}
			
		}
		add_pic_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<Entity> datas2 = new ArrayList<Entity>();
				for (int i = 0; i < datas.size(); i++) {
					Entity t = new Entity(datas.get(i), true);
					datas2.add(t);
				}
				// With no photos in datas the tap does nothing and no request is made.
				if (datas2.size() > 0) {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("apikey",
							"YOUR_API_KEY"));
					params.add(new BasicNameValuePair("PhotosFolderId",
							PhotosFolderId));
					HttpMultipartPost task = new HttpMultipartPost(
							AddliPicActivity.this, datas2, params);
					task.setCallBackMsg(new HttpMultipartPost.CallBackMsg() {

						@Override
						public void msg(String msg) {
							Log.i("test", "gggggt" + msg);
							try {
								JSONObject object = new JSONObject(msg);
								// optInt falls back to 0 when status is absent, so a reply such as
								// {"msg":"ok"} counts as a failure; only a status of 1 finishes
								// the activity.
								int statu = object.optInt("status", 0);
								if (statu == 1) {
									Toast.makeText(AddliPicActivity.this,
											"添加成功!", Toast.LENGTH_SHORT).show();
									finish();
								} else {
									Toast.makeText(AddliPicActivity.this,
											"添加失败!", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(AddliPicActivity.this, "添加失败!",
										Toast.LENGTH_SHORT).show();
							}

						}
					});
					task.execute();
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and RESULT_OK must match, so a cancelled picker leaves datas
		// unchanged. The returned Uri is stored as its path, e.g. a Uri whose path is
		// /sdcard/a.jpg adds "/sdcard/a.jpg".
		if (resultCode == Activity.RESULT_OK
				&& requestCode == REQUEST_SELECT_PHOTO) {
			Uri selectedImage = data.getData();
			datas.add(selectedImage.getPath());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Maps message codes to toasts. 1000 reports success and closes the screen; 1001, 1002 and
	 * 1004 each report their failure and dismiss the loading dialog; any other code is ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1000:
				Toast.makeText(AddliPicActivity.this, "上传成功！",
						Toast.LENGTH_SHORT).show();
				finish();
				dialog.dismiss();
				break;
			case 1002:
				Toast.makeText(AddliPicActivity.this, "案例添加失败！",
						Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				break;
			case 1004:
				Toast.makeText(AddliPicActivity.this, "数据获取失败！",
						Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				break;
			case 1001:
				Toast.makeText(AddliPicActivity.this, "网络连接异常！",
						Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				break;
			default:
				break;
			}
		}
	};

}
