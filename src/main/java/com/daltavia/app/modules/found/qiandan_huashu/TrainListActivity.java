/*
 * Shows the list of news items and opens one on tap. onCreate shows a loading dialog and runs
 * parseData on a background thread. parseData clears newss, fetches "NewsList" and fills News
 * objects with id, title and time but no content, then posts a result code to mHandler. On 1000,
 * mHandler wraps newss in a fresh TrainListAdapter, and for every code it dismisses the dialog. A
 * tapped row's News goes to TrainActivity, which fetches the content itself.
 */
package com.daltavia.app.modules.found.qiandan_huashu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.R;
import com.daltavia.app.common.receiver.ChatNumReceiver;
import com.daltavia.app.common.utils.Utils;
import com.daltavia.app.common.utils.http.Const;
import com.daltavia.app.common.utils.http.HttpUtil;
import com.daltavia.app.common.view.BarImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainListActivity extends Activity implements View.OnClickListener
{
	private LoadingDialog myDialog;
	private ImageButton train_imgBtn_back;
	private ListView train_list;

	/**
	 * Filled on the worker thread and handed to the adapter only after message 1000 arrives on the
	 * main thread.
	 */
	private List<News> newss = new ArrayList<News>();
	private BarImageView chat_icon;
	private TrainListAdapter myAdapter;

	/**
	 * Chat badge handler; arg1 is the unread count drawn on chat_icon.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(final Message msg){
			Log.i("test","activityNum==="+msg.arg1);
			chat_icon.setBar(msg.arg1);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trainlist);
		// Replaces the static receiver handler, so badge updates go to whichever screen set it
		// last.
		ChatNumReceiver.handler = handler;
		chat_icon=(BarImageView)this.findViewById(R.id.chat_icon);
		chat_icon.setOnClickListener(this);
		init();
		myDialog.show();

		new Thread(
				new Runnable()
				{
					@Override
					public void run()
					{
						parseData();
					}
				}).start();
	}

	void init()
	{
		myDialog = new LoadingDialog(this);
		myDialog.setCancelable(false);
		train_imgBtn_back = (ImageButton) findViewById(R.id.train_imgBtn_back);
		train_list = (ListView) findViewById(R.id.train_list);

		train_imgBtn_back.setOnClickListener(this);
		train_list.setOnItemClickListener(
				new AdapterView.OnItemClickListener()
				{

					@Override
					public void onItemClick(
							AdapterView<?> arg0,
							View arg1,
							int arg2,
							long arg3)
					{
						Intent intent = new Intent(
								TrainListActivity.this,
								TrainActivity.class);
						// arg2 is the row position, which indexes newss directly because the
						// adapter is built over this same list.
						intent.putExtra(
												"News",
												newss.get(arg2));
						startActivity(intent);
					}
				});
	}

	/**
	 * Same codes as the detail screen: 1000 success, 1001 no network or null response, 1003 empty
	 * list, 1004 exception; 1005 (no user) only dismisses the dialog.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 1000:
				myAdapter = new TrainListAdapter(TrainListActivity.this,newss);
				train_list.setAdapter(myAdapter);
				break;
			case 1001:
				Toast.makeText(
						TrainListActivity.this,
						"网络连接异常！",
						Toast.LENGTH_SHORT).show();
				break;
			case 1002:
				Toast.makeText(
						TrainListActivity.this,
						"没有数据！",
						Toast.LENGTH_SHORT).show();
				break;
			case 1003:
				Toast.makeText(
						TrainListActivity.this,
						"没有数据！",
						Toast.LENGTH_SHORT).show();
				break;
			case 1004:
				Toast.makeText(
						TrainListActivity.this,
						"数据获取失败！",
						Toast.LENGTH_SHORT).show();
				break;
			}

			myDialog.dismiss();
		}
	};

	void parseData()
	{
		// Cleared first so each load starts from an empty list.
		newss.clear();
		Message msg = new Message();
		try
		{
			if (HttpUtil
					.checkNet(this))
			{
				if (UserHelper.getUser() != null)
				{
					String url = Const.url_getTrains;
					System.out.println(url);
					String result = HttpUtil
							.queryStringForGet(
									url);
					System.out.println(result);
					if (result != null)
					{
						JSONArray ja_list = new JSONObject(
								result)
										.optJSONArray(
												"NewsList");
						// An empty "NewsList" sends 1003 and leaves the list cleared.
						if (ja_list.length() > 0)
						{
							msg.what = 1000;
							for (int i = 0; i < ja_list
									.length(); i++)
							{
								JSONObject jo_train = ja_list
												.getJSONObject(i);
								News news = new News();
								news.NewsId = jo_train
										.optString(
												"NewsId");
								news.NewsTitle = jo_train
										.optString(
												"NewsTitle");
								// NewsContent is left unset here; the detail screen loads it by
								// NewsId.
								news.AddTime = jo_train
										.optString(
												"AddTime");

								newss.add(
										news);
							}
						} else
							msg.what = 1003;
					} else
						msg.what = 1001;
				} else
					msg.what = 1005;
			} else
				msg.what = 1001;
		} catch (Exception e)
		{
			e.printStackTrace();
			// Items parsed before the exception stay in newss, but no adapter is built because the
			// code is 1004.
			msg.what = 1004;
		}

		mHandler.sendMessage(msg);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
			case R.id.train_imgBtn_back:
				finish();
				break;
			case R.id.chat_icon:
				Utils.toGt(this);
				break;
		}
	}

}
