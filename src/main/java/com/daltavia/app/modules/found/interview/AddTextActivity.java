/*
 * Screen where the user types a text note and sends it with a folder id to a remote endpoint. A
 * button press runs upload, which builds the form parameters, shows a loading dialog and posts
 * them on a worker thread. The worker sends a coded Message to mHandler on the main thread, which
 * shows a toast, closes the screen on success and dismisses the dialog.
 */
package com.daltavia.app.modules.found.interview;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.module.api.ApiServer;
import com.daltavia.app.R;
import com.daltavia.app.common.utils.http.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//添加文字说明
public class AddTextActivity extends Activity implements View.OnClickListener {
	private EditText edtText;
	private Button mInterviewManagermentadd;
	/**
	 * Read from the launching intent's "PhotosFolderId" extra; it stays null if that extra is
	 * absent.
	 */
	private String PhotosFolderId;
	private LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addtextactivity);
		edtText = (EditText) findViewById(R.id.edtText);
		mInterviewManagermentadd = (Button) findViewById(R.id.mInterviewManagermentadd);
		if (getIntent() != null) {
			PhotosFolderId = getIntent().getStringExtra("PhotosFolderId");
		}
		mInterviewManagermentadd.setOnClickListener(this);
		dialog = new LoadingDialog(this);
		// The user cannot cancel the dialog; mHandler is what dismisses it.
		dialog.setCancelable(false);
	}

	private void upload(final String msg) {
		Log.i("test", "msg=" + msg);
		// Null or empty text only shows a toast, and no request or dialog follows.
		if (TextUtils.isEmpty(msg)) {
			Toast.makeText(this, "内容不能为空！", 50).show();
		} else {
			// 参数列表
			final Map<String, String> params = new HashMap<String, String>();
			params.put("apikey", "YOUR_API_KEY");
			// The one-argument encode uses the platform default charset, unlike Explain, which is
			// encoded as utf-8.
			params.put("PhotosFolderId", URLEncoder.encode(PhotosFolderId));
			try {
				// 普通参数
				params.put("Explain", URLEncoder.encode(msg, "utf-8"));
			} catch (UnsupportedEncodingException e1) {
				// If the encoding fails, Explain is left out of params and the request is still
				// sent.
				e1.printStackTrace();
			}
			Log.i("test", "msg=" + params.toString());
			dialog.show();
			// Network work runs off the main thread, and its result returns only through mHandler.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					String result = null;
					result = HttpUtil
							.queryStringForPost(
									ApiServer.of("http://service.example/api/ComClerk/InterviewUpdate.aspx"),
									params);
					System.out.println(result);
					// A parseable body gives 1000 with the JSON "msg" field, which is "" if
					// absent. Unparseable JSON gives 1004, and a null result gives 1001.
					if (result != null) {
						try {
							JSONObject jo_all = new JSONObject(result);
							msg.what = 1000;
							msg.obj = jo_all.optString("msg");
						} catch (JSONException e) {
							e.printStackTrace();
							msg.what = 1004;
						}
					} else {
						msg.what = 1001;
					}
					mHandler.sendMessage(msg);
				}
			}).start();
		}
	}

	/**
	 * The handler is created with the activity on the main thread, so handleMessage runs there and
	 * may touch views.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1000:
				Toast.makeText(AddTextActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				AddTextActivity.this.finish();
				break;
			case 1001:
				Toast.makeText(AddTextActivity.this, "网络连接异常！", Toast.LENGTH_SHORT).show();
				break;
			case 1002:
				Toast.makeText(AddTextActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				break;
			case 1003:
				Toast.makeText(AddTextActivity.this, "没有数据！", Toast.LENGTH_SHORT).show();
				break;
			case 1004:
				Toast.makeText(AddTextActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
				break;
			}
			// Reached for every code, so the dialog closes whatever the outcome.
			dialog.dismiss();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mInterviewManagermentadd:
			upload(edtText.getText().toString());
			break;
		}
	}
}
