/*
 * Loads the current user's work sites, lets the user filter them by name, and either returns a
 * tapped site to the caller or posts a binding of the chosen site. onCreate reads the type, LJJId
 * and PhotosFolderId extras, wires the views, then loadData runs parseData on a worker thread.
 * parseData fills workAreas and sends a single result code to mHandler, which runs on the main
 * thread to set the adapter or show a toast, and then dismisses the dialog. A search copies
 * matching sites into workArea and switches the list to sosuomyAdapter. The bind button posts on
 * another worker thread to one of two endpoints chosen by whether type is 1080. A reply that
 * parses as JSON ends with the server's msg toasted and the screen closed.
 */
package com.daltavia.app.modules.found.anli_guanli;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.api.ApiServer;
import com.daltavia.app.R;
import com.daltavia.app.common.utils.http.HttpUtil;
import com.daltavia.app.modules.found.anli_guanli.bean.susuo;
import com.daltavia.app.modules.found.liangfang_worksite.bean.WorkArea;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工地界面
 */
public class AnLiWorksActivity extends Activity implements View.OnClickListener {
	public static final int ANLIWORK = 1528;
	private ImageButton back ;//返回
	private ListView mylistview;
	private TextView top_txt;
	private Button  bindwork,//作品集绑定工地
					myworks_search;//搜索工地
	/**
	 * Holds the full site list. parseData appends to it on the worker thread, and the main thread
	 * only shows it after the 1000 message arrives.
	 */
	private List<WorkArea> workAreas = new ArrayList<WorkArea>();
	private EditText myworks_search_keyword;
	/**
	 * Holds the search results, rebuilt as a new list on each non-empty search and shown through
	 * sosuomyAdapter.
	 */
	private List<susuo> workArea = new ArrayList<susuo>();
	private RequestQueue mQueue;
	private String PhotosFolderId = "";//作品集ID
	private int type = 0;//用来区分是哪个项目工地，默认为0
	/**
	 * Index of the chosen row, written by checkBoxs and sosuocheckBoxs. While it is -1, both
	 * submit methods stop with a "choose a site" toast.
	 */
	private int flag = -1;//选中
	/**
	 * Sent as the LJJId parameter in place of PhotosFolderId when type is 1080.
	 */
	private int LJJId = 0;//楼盘工地id，如果为1080时使用
	private String ListingsName = "";//模糊搜索内容
	private LoadingDialog myDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_works);
		mQueue = Volley.newRequestQueue(this); 
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		LJJId = intent.getIntExtra("LJJId", 0);
		PhotosFolderId = intent.getStringExtra("PhotosFolderId");
		// Must run before initView, which sets listeners on the fields assigned here.
		findViewById();
		initView();
		myDialog = new LoadingDialog(this);
		// The dialog can't be dismissed with back, so it stays up until mHandler dismisses it.
		myDialog.setCancelable(false);
		// Called after myDialog is created because loadData shows it first.
		loadData();//加载工地列表
	}

	private void initView() {
		myworks_search.setOnClickListener(this);
		back.setOnClickListener(this);
		bindwork.setOnClickListener(this);
		// The tapped row returns its JJId and JJName to the caller as RESULT_OK, then the screen
		// closes. The row is read through the shown adapter, whose positions include the list's
		// header: a search result or a site of the full list.
		mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent=new Intent();
				Object item = arg0.getItemAtPosition(position);
				if (item instanceof susuo) {
					intent.putExtra("JJId", ((susuo) item).JJId);
					intent.putExtra("JJName", ((susuo) item).JJName);
				} else {
					intent.putExtra("JJId", ((WorkArea) item).JJId);
					intent.putExtra("JJName", ((WorkArea) item).JJName);
				}
				setResult(RESULT_OK,intent);
				AnLiWorksActivity.this.finish();
			}
		});


	}

	//--------------------------找控件---------------------------------//
	private void findViewById() {
		back = (ImageButton)findViewById(R.id.work_imgBtn_back);
		mylistview = (ListView)findViewById(R.id.works);
		bindwork = (Button)findViewById(R.id.bindwork);
		myworks_search_keyword = (EditText)findViewById(R.id.myworks_search_keyword);
		myworks_search = (Button)findViewById(R.id.myworks_search);
	}

	//--------------------------加载工地列表-------------------------------//
	void loadData() {
		myDialog.show();
		// parseData makes a blocking HTTP call, which Android does not allow on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				parseData();
			}
		}).start();
	}
	/**
	 * Created on the main thread, so list and toast updates here are safe to make from worker
	 * results. Codes 1000 to 1004 each have a case. Any other code, such as 1005 for no logged-in
	 * user, reaches default, and every code ends by dismissing the dialog.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1000:
				// The site list is handed to the ListView only here, after the worker has finished
				// filling workAreas.
				mylistview.setAdapter(myAdapter);
				break;
			case 1001:
				Toast.makeText(AnLiWorksActivity.this, "网络连接异常！", Toast.LENGTH_SHORT).show();
				break;
			case 1002:
				Toast.makeText(AnLiWorksActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();	
				AnLiWorksActivity.this.finish();// 关闭本页面
				break;
			case 1003:
				Toast.makeText(AnLiWorksActivity.this, "没有数据！", Toast.LENGTH_SHORT).show();
				break;
			case 1004:
				Toast.makeText(AnLiWorksActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
			//关闭旋转滚动条

			myDialog.dismiss();
		}
	};
	BaseAdapter myAdapter = new BaseAdapter() {
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(AnLiWorksActivity.this).inflate(R.layout.item_workcheck_list, null);
			TextView select_txt = (TextView) view.findViewById(R.id.item_TextView);
			//选择
			RadioButton bt_modification = (RadioButton) view.findViewById(R.id.item_cb);
			// The full list hides the radio button, while the search list below shows each row's
			// flag as its checked state.
			bt_modification.setVisibility(View.GONE);
			select_txt.setText(getItem(position).JJName);
			return view;
		}
		public long getItemId(int position) {
			return position;
		}
		public WorkArea getItem(int position) {
			return workAreas.get(position);
		}
		public int getCount() {
			return workAreas.size();
		}
	};
		BaseAdapter sosuomyAdapter = new BaseAdapter() {
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = LayoutInflater.from(AnLiWorksActivity.this).inflate(R.layout.item_workcheck_list, null);
				TextView select_txt = (TextView) view.findViewById(R.id.item_TextView);
				//选择
				RadioButton bt_modification = (RadioButton) view.findViewById(R.id.item_cb);
				bt_modification.setChecked(getItem(position).flag);
				select_txt.setText(getItem(position).JJName);
				return view;
			}

			public long getItemId(int position) {
				return position;
			}

			public susuo getItem(int position) {
				return workArea.get(position);
			}

			public int getCount() {
				return workArea.size();
			}
		};


	/**
	 * 选中走这
	 *
	 * @param j
	 */
	public void checkBoxs(int j) {
		for (int i = 0; i < workAreas.size(); i++) {
			if (i == j) {
				workAreas.get(j).flag = true;
				flag = j;
			} else {
				workAreas.get(i).flag = false;
			}
		}
	}
	/**
	 * 选中
	 *
	 * @param j
	 */
	public void sosuocheckBoxs(int j) {
		for (int i = 0; i < workArea.size(); i++) {
			if (i == j) {
				workArea.get(j).flag = true;
				flag = j;
			} else {
				workArea.get(i).flag = false;
			}
		}
	}

	/**
	 * Refreshes both adapters so that whichever one is showing redraws the new selection.
	 */
	protected void dataChanged() {
		myAdapter.notifyDataSetChanged();
		sosuomyAdapter.notifyDataSetChanged();
	}

	void parseData() {
		Message msg = new Message();
		try {
			if (HttpUtil.checkNet(AnLiWorksActivity.this)) {
				if (UserHelper.getUser() != null) {
					// ListingsName is URL-encoded as UTF-8, and the user id comes from the
					// logged-in user checked just above.
					String url = ApiServer.of("http://app.example/api/ComClerk/JJList.aspx?userid=") + UserHelper.getUser().id + "&ListingsName="+URLEncoder.encode(ListingsName,"utf-8");
					System.out.println(url);
					String result = HttpUtil.queryStringForGet(url);
					System.out.println(result);
					if (result != null) {
						JSONObject jo_all = new JSONObject(result);
						JSONArray ja_list = jo_all.optJSONArray("JJList");// 工地列表
						JSONArray ja_num = jo_all.optJSONArray("JJNum");// 工地数量
						// Throws if JJNum is missing or empty, and the catch turns that into code
						// 1004. A missing JJList fails the same way on the next line.
						ja_num.getJSONObject(0);
						if (ja_list.length() > 0) {
							msg.what = 1000;
							for (int i = 0; i < ja_list.length(); i++) {
								JSONObject jo_workarea = ja_list.getJSONObject(i);
								WorkArea workArea = new WorkArea();
								workArea.JJId = jo_workarea.optString("JJId");
								workArea.JJName = jo_workarea.optString("JJName");
								workArea.JJImg = jo_workarea.optString("JJImg");
								workArea.GoodComment = jo_workarea.optString("GoodComment");
								workArea.NomalComment = jo_workarea.optString("NomalComment");
								workArea.PoorComment = jo_workarea.optString("PoorComment");
								workArea.utel = jo_workarea.optString("utel");
								workArea.jltel = jo_workarea.optString("jltel");
								workAreas.add(workArea);
							}
						} else {
							msg.what = 1003;
						}
					} else {
						msg.what = 1001;
					}
				} else {
					msg.what = 1005;
				}
			} else {
				msg.what = 1001;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 1004;
		}
		// Exactly one message is sent on every path, so the dialog is always dismissed.
		mHandler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.work_imgBtn_back://返回
			this.finish();
			break;
			case R.id.myworks_search://搜索
				String name = myworks_search_keyword.getText().toString().trim();
				if (TextUtils.isEmpty(myworks_search_keyword.getText())) {
					mylistview.setAdapter(myAdapter);
					Toast.makeText(getApplicationContext(),"不能为空",Toast.LENGTH_SHORT).show();

				}else {
					// Matching is a case-sensitive substring test. For example, "Garden" matches
					// "East Garden A" but not "garden".
					workArea = new ArrayList<susuo>();
					for(int i=0;i<workAreas.size();i++){
						if (workAreas.get(i).JJName.contains(name)){
							susuo work = new susuo();
							work.JJId = workAreas.get(i).JJId ;
							work.JJName = workAreas.get(i).JJName;
							workArea.add(work);
						}
						if(workArea != null){
							mylistview.setAdapter(sosuomyAdapter);
						}
					}

				}
			break;
			case R.id.bindwork://提交工地
				// Picks the submit path by whether a search list exists.
				if(workArea == null){
					upload();
				}else {
					//有搜素列表就走这个了
					sosuoupload();
				}
			break;
		default:
			break;
		}
	}

	/**
	 * 选择楼盘提交方法
	 */
	private void upload() {
		if (flag == -1) {
			Toast.makeText(this, "请选择工地", Toast.LENGTH_SHORT).show();
			return;
		}
		// The parameters are apikey, then either LJJId (type 1080) or PhotosFolderId, plus the
		// JJId of the row at index flag in workAreas.
		final Map<String, String> params = new HashMap<String, String>();
		params.put("apikey", "YOUR_API_KEY");
		if (type == 1080) {
			params.put("LJJId", "" + LJJId);
		} else {
			params.put("PhotosFolderId", PhotosFolderId);
		}
		params.put("JJId", URLEncoder.encode(workAreas.get(flag).JJId));
		// 日志中不输出apikey
		Map<String, String> logParams = new HashMap<String, String>(params);
		logParams.remove("apikey");
		Log.i("test","msg"+logParams.toString());
		//打开旋转图标
		myDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				String result;
				//访问网络

				if(type == 1080){
					result = HttpUtil.queryStringForPost(ApiServer.of("http://app.example/api/ComClerk/LBJJ.aspx"), params);
				}else{
					result = HttpUtil.queryStringForPost(ApiServer.of("http://app.example/api/ComClerk/InterviewUpdate.aspx"), params);
				}
				System.out.println(result);
				if (result != null) {
					try {
						JSONObject jo_all = new JSONObject(result);
						// Any reply that parses as JSON becomes 1002 whatever its content. The
						// handler then toasts msg and closes the screen.
						msg.what = 1002;
						msg.obj = jo_all.optString("msg");
					} catch (JSONException e) {
						e.printStackTrace();
						msg.what = 1004;
					}
				} else {
					// A null reply is treated as a network failure.
					msg.what = 1001;
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * 搜索结果提交方法
	 */
	private void sosuoupload() {
		if (flag == -1) {
			Toast.makeText(this, "请选择工地", Toast.LENGTH_SHORT).show();
			return;
		}
		final Map<String, String> params = new HashMap<String, String>();
		params.put("apikey", "YOUR_API_KEY");
		if (type == 1080) {
			params.put("LJJId", "" + LJJId);
		} else {
			params.put("PhotosFolderId", PhotosFolderId);
		}
		// As in upload, JJId is looked up in workAreas at index flag.
		params.put("JJId", URLEncoder.encode(workAreas.get(flag).JJId));
		// 日志中不输出apikey
		Map<String, String> logParams = new HashMap<String, String>(params);
		logParams.remove("apikey");
		Log.i("test","msg"+logParams.toString());
		//打开旋转图标
		myDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				String result;
				//访问网络

				if(type == 1080){
					result = HttpUtil.queryStringForPost(ApiServer.of("http://app.example/api/ComClerk/LBJJ.aspx"), params);
					Log.i("test","houseWork"+type);
				}else{
					Log.i("test","houseWork3333333");
					result = HttpUtil.queryStringForPost(ApiServer.of("http://app.example/api/ComClerk/InterviewUpdate.aspx"), params);
				}
				System.out.println(result);
				if (result != null) {
					try {
						JSONObject jo_all = new JSONObject(result);
						msg.what = 1002;
						msg.obj = jo_all.optString("msg");
					} catch (JSONException e) {
						e.printStackTrace();
						msg.what = 1004;
					}
				} else {
					msg.what = 1001;
				}
				// Handled on the main thread, which dismisses the dialog opened above.
				mHandler.sendMessage(msg);
			}
		}).start();
	}
}
