/*
 * Loads the weekly assessment list for the JJId passed in the launching Intent and shows it
 * through WeekListAdapter. onCreate shows the static loading dialog and starts a thread running
 * parseWeekData. That method parses the "weekpjInfo" array into Week objects in mWeeks and posts a
 * result code to mHandler. mHandler runs on the main thread. When arg1 is 0 it builds the adapter,
 * and when arg1 is 1 it sets the submitted row's TypeId to "3" and refreshes the list. It
 * dismisses the dialog after every message, so each show must be matched by exactly one posted
 * message.
 */
package com.daltavia.app.modules.worksite.change_bad_comment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.R;
import com.daltavia.app.common.utils.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeekWorkActivity extends Activity implements View.OnClickListener {
	/**
	 * Set in onCreate, so it refers to the most recently created instance.
	 */
	public static WeekWorkActivity instance;
	private ImageButton week_imgBtn_back;
	private TextView week_txt_Week, week_txt_AssessName, week_txt_AssessTime, week_txt_TypeId, week_txt_Content;
	private Button week_btn_upload;
	private ListView week_ltV;
	private List<WeekWorkActivity.Week> mWeeks = new ArrayList<WeekWorkActivity.Week>();
	/**
	 * Static so that the adapter can show it; init replaces it each time the activity is created.
	 */
	public static LoadingDialog myDialog;
	private WeekListAdapter myAdapter;
	/**
	 * Read from the "JJId" Intent extra and substituted into the list query URL.
	 */
	private String JJId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weekwork);
		instance = this;
		JJId = getIntent().getStringExtra("JJId");
		init();
		// init must run first because it creates myDialog.
		myDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				parseWeekData();
			}
		}).start();
	}

	void init() {
		myDialog = new LoadingDialog(this);
		myDialog.setCancelable(false);
		week_imgBtn_back = (ImageButton) findViewById(R.id.week_imgBtn_back);
		week_txt_Week = (TextView) findViewById(R.id.week_txt_Week);
		week_txt_AssessName = (TextView) findViewById(R.id.week_txt_AssessName);
		week_txt_AssessTime = (TextView) findViewById(R.id.week_txt_AssessTime);
		week_txt_TypeId = (TextView) findViewById(R.id.week_txt_TypeId);
		week_txt_Content = (TextView) findViewById(R.id.week_txt_Content);
		week_btn_upload = (Button) findViewById(R.id.week_btn_upload);
		week_ltV = (ListView) findViewById(R.id.week_ltV);

		week_imgBtn_back.setOnClickListener(this);
		week_btn_upload.setOnClickListener(this);
	}

	// 查询周评价列表
	private void parseWeekData() {
		Message msg = new Message();
		msg.arg1 = 0;
		try {
			if (!HttpUtil.checkNet(this)) {
				msg.what = 1001;
			} else {
				String urlStr = String.format(API.WEEK_ASSESS, JJId);
				String result = HttpUtil.queryStringForGet(urlStr);
				System.out.println(result);
				if (result != null) {
					JSONObject jo_total = new JSONObject(result);
					JSONArray ja_list = jo_total.optJSONArray("weekpjInfo");
					// A non-empty array yields 1000, an empty one yields 1003, and a missing array
					// throws and yields 1004.
					if (ja_list.length() > 0) {
						msg.what = 1000;
						// mWeeks is filled on the background thread; the adapter is only created
						// after the handler receives 1000, so the list is not displayed while it
						// is still being filled.
						for (int i = 0; i < ja_list.length(); i++) {
							JSONObject jo_week = ja_list.getJSONObject(i);
							Week mWeek = new Week();
							// optString returns an empty string for a missing key, so absent
							// fields show as blank text; an empty TypeId would fail to parse when
							// the row is bound.
							mWeek.scoredetailsid = jo_week.optString("scoredetailsid");
							mWeek.AssessName = jo_week.optString("AssessName");
							mWeek.AssessTime = jo_week.optString("AssessTime");
							mWeek.EndTime = jo_week.optString("EndTime");
							mWeek.Content = jo_week.optString("Content");
							mWeek.TypeId = jo_week.optString("TypeId");
							mWeek.Week = jo_week.optString("Week");
							mWeek.SurplusTime = jo_week.optString("SurplusTime");
							mWeeks.add(mWeek);
						}
					} else {
						msg.what = 1003;
					}
				} else
					msg.what = 1001;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 1004;
		}
		mHandler.sendMessage(msg);
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * UI thread. Codes 1002 and 1003 show the same toast, and codes without a case, such as 1005,
	 * show nothing but still dismiss the dialog.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1000:// 成功
				if (msg.arg1 == 0) {
					myAdapter = new WeekListAdapter(WeekWorkActivity.this, mWeeks, mHandler);
					week_ltV.setAdapter(myAdapter);
				} else if (msg.arg1 == 1) {
					Toast.makeText(WeekWorkActivity.this, "申请成功！", Toast.LENGTH_SHORT).show();
					// arg2 carries the row position from the adapter; setting TypeId to "3" shows
					// the label for that code and makes the click check refuse further submits for
					// the row.
					mWeeks.get(msg.arg2).TypeId = "3";
					myAdapter.notifyDataSetChanged();
				}
				break;
			case 1001:// 网络异常
				Toast.makeText(WeekWorkActivity.this, "网络连接异常！", Toast.LENGTH_SHORT).show();
				break;
			case 1002:
				Toast.makeText(WeekWorkActivity.this, "暂无差评！", Toast.LENGTH_SHORT).show();
				break;
			case 1003:
				Toast.makeText(WeekWorkActivity.this, "暂无差评！", Toast.LENGTH_SHORT).show();
				break;
			case 1004:// 异常
				Toast.makeText(WeekWorkActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
				break;
			}
			myDialog.dismiss();
		};
	};

	/**
	 * Holds one record's JSON fields as strings; TypeId is the status code that the adapter parses
	 * as an integer.
	 */
	public class Week {
		public String scoredetailsid;
		public String AssessName;
		public String AssessTime;
		public String EndTime;
		public String Content;
		public String TypeId;
		public String Week;
		public String SurplusTime;
	}

	/**
	 * Uses the same request and result codes as the adapter's version, but arg2 keeps its default
	 * of 0, which the handler reads as the row position on success.
	 */
	void parseSubmitData(Map<String, String> params) {
		Message msg = new Message();
		msg.arg1 = 1;

		try {
			if (!HttpUtil.checkNet(this)) {
				msg.what = 1001;
			} else {
				if (UserHelper.getUser() != null) {
					String url = API.CHANGE_BAD_COMMENT;
					System.out.println(url);
					String result = HttpUtil.queryStringForPost(url, params);
					System.out.println(result);
					if (result != null) {
						JSONObject jo_total = new JSONObject(result);
						JSONArray ja_list = jo_total.optJSONArray("Ejpjup");
						if (ja_list.length() > 0) {
							ja_list.getJSONObject(0);
							msg.what = 1000;

						} else {
							msg.what = 1003;
						}
					} else
						msg.what = 1001;
				} else
					msg.what = 1005;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 1004;
		}
		mHandler.sendMessage(msg);
	}

	/**
	 * Shows the dialog and runs parseSubmitData on a new thread; the result arrives in mHandler,
	 * which dismisses the dialog.
	 */
	public void sub(final int position, final Map<String, String> params) {
		myDialog.show();
		new Thread(new Runnable() {
			public void run() {
				parseSubmitData(params);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		// Only the back button has a case; it closes the activity.
		switch (v.getId()) {
		case R.id.week_imgBtn_back:
			finish();
			break;

		}
	}
}
