/*
 * Binds each weekly assessment record to a list row and lets the user send a submit request for
 * that row in the background. getView fills a recycled ViewHolder from the Week at the given
 * position and wires the row's button. A click checks TypeId, shows the activity's shared loading
 * dialog and starts a thread running parseSubmitData. That method posts a Message to the handler
 * given to the constructor, with arg1 set to 1, arg2 set to the row position and what set to a
 * result code the handler interprets.
 */
package com.daltavia.app.modules.worksite.change_bad_comment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.R;
import com.daltavia.app.common.utils.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeekListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;// 动态布局映射
	private Handler mHandler;
	/**
	 * The constructor replaces this initial list with the caller's own list object, so changes the
	 * caller makes to it appear after notifyDataSetChanged.
	 */
	private List<WeekWorkActivity.Week> weeks = new ArrayList<WeekWorkActivity.Week>();

	public WeekListAdapter(Context context, List<WeekWorkActivity.Week> weeks, Handler mhandler) {
		this.weeks = weeks;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		mHandler = mhandler;
	}

	@Override
	public int getCount() {

		return weeks.size();
	}

	@Override
	public Object getItem(int position) {

		return weeks.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Row ids are simply positions.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Only a freshly inflated row gets a new ViewHolder; a recycled row reuses the holder
		// stored in its tag, so every field below must be set again or the previous row's text
		// would remain.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_week, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.week_txt_Week.setText("工艺名称：" + weeks.get(position).Week);
		holder.week_txt_AssessName.setText("评价等级：" + weeks.get(position).AssessName);
		holder.week_txt_AssessTime.setText("评价时间:" + weeks.get(position).AssessTime);
		holder.week_txt_EndTime.setText("截至时间:" + weeks.get(position).EndTime);
		// TypeId must parse as an integer, otherwise setTypeText throws NumberFormatException
		// during binding.
		holder.week_txt_TypeId.setText(setTypeText(weeks.get(position).TypeId));
		holder.week_txt_Content.setText(weeks.get(position).Content);
		holder.week_txt_surplus.setText("剩余时间：" + weeks.get(position).SurplusTime);
		// The listener is replaced on every bind so that a recycled button captures the current
		// position, not the one it was first bound to.
		holder.week_btn_upload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only TypeId "1" or "2" may submit; any other value shows a toast and returns
				// without a network call.
				if (!weeks.get(position).TypeId.equals("1") && !weeks.get(position).TypeId.equals("2")) {
					Toast.makeText(context, "已提交！", Toast.LENGTH_SHORT).show();
					return;
				}
				final Map<String, String> params = new HashMap<String, String>();
				params.put("apikey", "YOUR_API_KEY");
				params.put("typeid", weeks.get(position).TypeId);
				params.put("sdid", weeks.get(position).scoredetailsid);
				WeekWorkActivity.myDialog.show();
				// The request runs off the UI thread; its result reaches the UI only through
				// mHandler.
				new Thread(new Runnable() {
					public void run() {
						parseSubmitData(params, position);
					}
				}).start();
			}
		});
		return convertView;
	}

	/**
	 * Result codes are 1001 for no network or a null response, 1005 for no logged-in user, 1000
	 * when the "Ejpjup" array has elements, 1003 when it is empty and 1004 for any exception,
	 * including JSON parsing errors or a missing array.
	 */
	void parseSubmitData(Map<String, String> params, int position) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = position;

		try {
			if (!HttpUtil.checkNet(context)) {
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
							// Throws if the first element is not an object, which turns the result
							// into 1004.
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
	 * Maps codes 1 to 4 to status labels and returns an empty string for any other integer; for
	 * example "3" takes case 3, the label the handler's success update relies on.
	 */
	private String setTypeText(String TypeId) {
		int id = Integer.parseInt(TypeId);
		String txtStr = "";
		switch (id) {
		case 1:
			txtStr = "可提交";
			break;
		case 2:
			txtStr = "可付费提交";
			break;
		case 3:
			txtStr = "已提交，未评价，系统自动评价";
			break;
		case 4:
			txtStr = "已提交等待评价";
			break;
		}
		return txtStr;
	}

	/**
	 * Caches a row's views so findViewById runs once per inflated row instead of on every bind.
	 */
	class ViewHolder {
		public TextView week_txt_Week;
		public TextView week_txt_AssessName;
		public TextView week_txt_AssessTime;
		public TextView week_txt_EndTime;
		public TextView week_txt_TypeId;
		public TextView week_txt_Content;
		public Button week_btn_upload;
		public TextView week_txt_surplus;

		public ViewHolder(View convertView) {// 声明控件
			week_txt_Week = (TextView) convertView.findViewById(R.id.week_txt_Week);
			week_txt_AssessName = (TextView) convertView.findViewById(R.id.week_txt_AssessName);
			week_txt_AssessTime = (TextView) convertView.findViewById(R.id.week_txt_AssessTime);
			week_txt_EndTime = (TextView) convertView.findViewById(R.id.week_txt_EndTime);
			week_txt_TypeId = (TextView) convertView.findViewById(R.id.week_txt_TypeId);
			week_txt_Content = (TextView) convertView.findViewById(R.id.week_txt_Content);
			week_btn_upload = (Button) convertView.findViewById(R.id.week_btn_upload);
			week_txt_surplus = (TextView) convertView.findViewById(R.id.week_txt_surplus);
		}
	}
}
