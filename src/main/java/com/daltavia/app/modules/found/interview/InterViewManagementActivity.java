/*
 * Shows the current user's interview cases, fetched from the server, as a list that switches
 * between bound (TypeId 0) and unbound (TypeId 1) through the two checkboxes. Every onStart and
 * every checkbox switch sends the same GET with the current TypeId, and responseListener parses
 * the reply with Gson and rebuilds myAdapter from it. Tapping a row records selectPosition and
 * opens a dialog whose buttons act on interViews.CaseList at that index: works, add text, play
 * video or delete. Delete and upload post on worker threads and report back through mHandler,
 * which shows the outcome, reloads after a successful delete and dismisses the loading dialog. A
 * file mode lists local recordings under path through fileAdapter, keeping files, names, paths and
 * dataList aligned by index.
 */
package com.daltavia.app.modules.found.interview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.video_play.VideoPlayActivity;
import com.selleto.module.camera.video_recorder.VideoRecorderActivity;
import com.selleto.module.api.ApiServer;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.photoselector.ui.MyDialog1;
import com.daltavia.app.R;
import com.daltavia.app.common.base.ECBaseActivity;
import com.daltavia.app.common.receiver.ChatNumReceiver;
import com.daltavia.app.common.response.Entity;
import com.daltavia.app.common.utils.Utils;
import com.daltavia.app.common.utils.http.Const;
import com.daltavia.app.common.utils.http.HttpUtil;
import com.daltavia.app.common.view.BarImageView;
import com.daltavia.app.modules.found.interview.bean.InterView;
import com.daltavia.app.modules.found.interview.bean.InterViewList;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 访谈管理
 */
@SuppressLint("NewApi")
public class InterViewManagementActivity extends ECBaseActivity implements
		View.OnClickListener {

	private ListView mInterviewManagermentList;// 访谈管理listview
	private Button mInterviewManagermentBind;// 绑定
	/**
	 * onClick wires this button to UploadVideoActivity.
	 */
	private Button mInterviewManagermentDelete;// 上传
	private Button mInterviewManagermentVideo;// 拍摄视频

	/**
	 * Holds one Entity per entry of files, in the same order, built in initFile.
	 * fileAdapter.getView reads its selected flag by row index, so it must be at least as long as
	 * files.
	 */
	private ArrayList<Entity> dataList;// 数据源

	private BarImageView chatlist;// 信息按钮

	private Toast toast;
	private EditText etRename;// 重命名输入框
	private myAdapter adapter;
	private fileAdapter adapterF;// Listview适配器
	/**
	 * Rebuilt by showFileItems from a fresh directory listing; names, paths and files share
	 * indices.
	 */
	private String[] names;// 文件名称数组
	private String[] paths;// 文件路径数组
	private File[] files;// 文件数组
	private File file;// 文件
	/**
	 * Set in onCreate to the external storage root plus a fixed subfolder, ending in a slash. It
	 * is passed to the recorder as outputPath and scanned by initFile, showFileItems and
	 * fileRename.
	 */
	private String path;// 文件路径
	private LoadingDialog dialog;

	private ImageButton add_Video;// 拍摄视频
	private CheckBox mNoMacth;// 未绑定的复选框
	private CheckBox mAlreadyMacth;// 已绑定的复选框
	private ImageView img_back;

	/**
	 * Replaced by each list response. The dialog buttons and the context menu index its CaseList,
	 * so their positions refer to the list that was last rendered.
	 */
	private InterViewList interViews;

	private Button dialog_btn_editWork;// 弹窗作品
	private Button dialog_btn_evaluateWork;// 弹窗添加文字
	private Button dialog_btn_shootWork;// 弹窗播放视频
	private Button dialog_btn_weekWork;// 弹窗删除
	private MyDialog1 mySelectDialog;
	/**
	 * Row index taken when a row is tapped and read later by the dialog buttons.
	 */
	private int selectPosition = 0;

	/**
	 * Context menu item ids: 1, 2 and 3.
	 */
	private static final int MENU_DELETE = 1;
	private static final int MENU_RENAME = MENU_DELETE + 1;
	private static final int MENU_WATCHFILE = MENU_DELETE + 2;
	/**
	 * 0 requests the bound list and 1 the unbound list. It goes into every list request and is
	 * read by myAdapter.getView to pick the name text, so it is set before the request whose
	 * result will be rendered.
	 */
	private int TypeId = 0;

	private ImageLoader mImageLoader;
	private DisplayImageOptions options;

	/**
	 * 更新消息数量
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
		setContentView(R.layout.activity_interview_managerment);
		// Views are looked up before initView because initView attaches listeners to them.
		findViewById(); // 初始化
		initView(); // 初始化
		// Stored in a static field, so the receiver updates whichever screen registered last.
		ChatNumReceiver.handler = handlernum;
		chatlist = (BarImageView) this.findViewById(R.id.chatlist);
		chatlist.setOnClickListener(this);

		// Not cancelable. getRequest, delete and upload use it, and it is closed by
		// responseListener or by mHandler.
		dialog = new LoadingDialog(this);
		dialog.setCancelable(false);

		mImageLoader = ImageLoader.getInstance();
		// ImageLoader gets the default configuration here, before myAdapter calls displayImage.
		mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Rows with an empty image URI show the default image; loaded images are cached in memory
		// and on disk.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.common_default_img)
				.cacheInMemory().cacheOnDisc().build();

		path = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/gkdatabase/video/";

		//点击弹出对话框
		mInterviewManagermentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				mySelectDialog.show();
				// Only the index is stored; the dialog's buttons read it when pressed.
				selectPosition = position;
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads on every start, so returning from the works, upload or recorder screens
		// refreshes the list for the last chosen TypeId. TypeId is 0 on first launch.
		getRequest(ApiServer.of("http://salesapp.example/api/ComClerk/Interview.aspx?UserId=") + UserHelper.getUser().id
				+ "&TypeId=" + TypeId, responseListener(), dialog);
	}

	// 网络连接操作成功时回调的接口
	public Response.Listener<String> responseListener() {
		// A new listener is built per request. Each reply replaces interViews and the adapter,
		// whatever list was shown before.
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("test", "responsemsg"+response);

				interViews = new Gson().fromJson(response, InterViewList.class);
				// A non-empty CaseList becomes the new adapter's data directly.
				if (interViews.CaseList != null
						&& interViews.CaseList.size() != 0) {
					adapter = new myAdapter(interViews.CaseList);
					mInterviewManagermentList.setAdapter(adapter);
				}else {
					Toast.makeText(InterViewManagementActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
					// The adapter is still replaced on an empty reply, so rows from the previous
					// type are cleared. A null CaseList becomes an empty list.
					adapter = new myAdapter(interViews.CaseList != null ? interViews.CaseList : new ArrayList<InterView>());
					mInterviewManagermentList.setAdapter(adapter);
				}
				dialog.dismiss();

			}

		};
	}

	@Override
	protected void findViewById() {
		add_Video = (ImageButton) findViewById(R.id.add_Video);
		// The selection dialog is created once here, and its four buttons are found inside the
		// dialog's own layout, not the activity's.
		mySelectDialog = new MyDialog1(InterViewManagementActivity.this,R.layout.view_dialog_yezhu);
		dialog_btn_editWork = (Button) mySelectDialog.findViewById(R.id.dialog_btn_editWork);
		dialog_btn_evaluateWork = (Button) mySelectDialog.findViewById(R.id.dialog_btn_evaluateWork);
		dialog_btn_shootWork = (Button) mySelectDialog.findViewById(R.id.dialog_btn_shootWork);
		dialog_btn_weekWork = (Button) mySelectDialog.findViewById(R.id.dialog_btn_weekWork);

		img_back = (ImageView) findViewById(R.id.img_back);
		mNoMacth = (CheckBox) findViewById(R.id.mNoMacth);
		mAlreadyMacth = (CheckBox) findViewById(R.id.mAlreadyMacth);

		mInterviewManagermentList = (ListView) findViewById(R.id.mInterviewManagermentList);
		mInterviewManagermentVideo = (Button) findViewById(R.id.mInterviewManagermentVideo);
		mInterviewManagermentDelete = (Button) findViewById(R.id.mInterviewManagermentDelete);
		mInterviewManagermentBind=(Button) findViewById(R.id.mInterviewManagermentBind);

	}

	@Override
	protected void initView() {
		add_Video.setOnClickListener(this);
		img_back.setOnClickListener(this);
		mNoMacth.setOnClickListener(this);
		mAlreadyMacth.setOnClickListener(this);

		mInterviewManagermentBind.setOnClickListener(this);
        mInterviewManagermentDelete.setOnClickListener(this);//上传按钮
		mInterviewManagermentVideo.setOnClickListener(this);

		dialog_btn_editWork.setOnClickListener(this);
		dialog_btn_evaluateWork.setOnClickListener(this);
		dialog_btn_shootWork.setOnClickListener(this);
		dialog_btn_weekWork.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Both record buttons open the recorder and pass path as its outputPath.
		case R.id.add_Video:// 拍摄视频
		case R.id.mInterviewManagermentVideo:
			Intent intentVideo = new Intent(InterViewManagementActivity.this,VideoRecorderActivity.class);
			intentVideo.putExtra("outputPath", path);
			startActivity(intentVideo);
			break;
		case R.id.chatlist:// 信息
			Utils.toGt(this);
			break;
		case R.id.mInterviewManagermentDelete://上传
			Intent intentUpload = new Intent(InterViewManagementActivity.this,UploadVideoActivity.class);
			startActivity(intentUpload);
			break;
		// The two checkboxes act as a radio pair. Both are set explicitly, so clicking the checked
		// one leaves it checked. Bound mode shows the works and add-text buttons; unbound mode
		// hides them, leaving only play and delete.
		case R.id.mAlreadyMacth:// 已绑定列表
			mAlreadyMacth.setChecked(true);
			mNoMacth.setChecked(false);
			dialog_btn_editWork.setVisibility(View.VISIBLE);
			dialog_btn_evaluateWork.setVisibility(View.VISIBLE);
			Log.i("test", "msgffffffff");
			// Set before the request, so the reply is drawn with the matching name text.
			TypeId = 0;
			getRequest(ApiServer.of("http://salesapp.example/api/ComClerk/Interview.aspx?UserId=") + UserHelper.getUser().id
					+ "&TypeId=" + TypeId, responseListener(), dialog);
			break;
		case R.id.mNoMacth:// 未绑定列表
			mNoMacth.setChecked(true);
			mAlreadyMacth.setChecked(false);
			dialog_btn_editWork.setVisibility(View.GONE);
			dialog_btn_evaluateWork.setVisibility(View.GONE);

			TypeId = 1;
			getRequest(ApiServer.of("http://salesapp.example/api/ComClerk/Interview.aspx?UserId=") + UserHelper.getUser().id
					+ "&TypeId=" + TypeId, responseListener(), dialog);
			break;
	    case R.id.img_back:
		finish();
		break;
		
		case R.id.dialog_btn_editWork:
			Log.i("test", "dialog_btn_editWork");
			Intent intentWorks = new Intent(InterViewManagementActivity.this, WorksActivity.class);
			// Reads from interViews at selectPosition, the row tapped before the dialog opened.
			intentWorks.putExtra("ListingsName", interViews.CaseList.get(selectPosition).ListingsName);
			intentWorks.putExtra("PhotosFolderId", interViews.CaseList.get(selectPosition).PhotosFolderId);
			startActivity(intentWorks);
			mySelectDialog.dismiss();
			break;
		case R.id.dialog_btn_evaluateWork:
			Log.i("test", "dialog_btn_evaluateWork");
			Intent addTextWorks = new Intent(InterViewManagementActivity.this, AddTextActivity.class);
			addTextWorks.putExtra("PhotosFolderId", interViews.CaseList.get(selectPosition).PhotosFolderId);
			startActivity(addTextWorks);
			mySelectDialog.dismiss();			
			break;
		case R.id.dialog_btn_shootWork:
			Log.i("test", "dialog_btn_shootWork");
			//播放视频
			Bundle bundle = new Bundle();
			// VideoStream is passed as the playback URL and JJName as the title.
			bundle.putString("videoUrl", interViews.CaseList.get(selectPosition).VideoStream);
			bundle.putString("videoName", interViews.CaseList.get(selectPosition).JJName);
			Launcher.openActivity(this, VideoPlayActivity.class,bundle);
			mySelectDialog.dismiss();
			
			break;
		case R.id.dialog_btn_weekWork:
			Log.i("test", "dialog_btn_weekWork");
		    // Deletion sends the case's PhotosFolderId. The network call blocks, so it runs on a
		    // new thread. The selection dialog closes at once, while the loading dialog stays
		    // until mHandler handles the result.
		    final Map<String, String> params = new HashMap<String, String>();
			params.put("apikey", "YOUR_API_KEY");
			params.put("PhotosFolderId",interViews.CaseList.get(selectPosition).PhotosFolderId);
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					parseData(params);
				}
			}).start();
			mySelectDialog.dismiss();
			
			
			break;
			

		}
		
		
	}

	/**
	 * 文件初始化
	 */
	public void initFile() {
		File f = new File(path);
		// Runs only when the folder exists and holds at least one entry; otherwise it shows a
		// prompt to record.
		if (f.exists() && f.listFiles().length >= 1) {
			files = f.listFiles();
			// adapterF must exist before showFileItems, which calls notifyDataSetChanged on it.
			adapterF = new fileAdapter(this);
			mInterviewManagermentList.setAdapter(adapterF);
			showFileItems();

			dataList = new ArrayList<Entity>();
			// Creates one unselected Entity per file path, in listing order.
			for (int i = 0; i < files.length; i++) {
				Entity entity = new Entity(files[i].getPath(), false);
				dataList.add(entity);
			}

		} else {
			Toast.makeText(this, "暂时还没有视频，请立即拍摄！", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 创建长按事件菜单功能
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info;
		try {
			// If menuInfo is not adapter-row info, it returns without adding items.
			info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		} catch (ClassCastException e) {
			return;
		}
		// The header is the JJName of the long-pressed row in interViews.
		menu.setHeaderTitle(interViews.CaseList.get(info.position).JJName);
		// Only delete and preview are added, with order values 1 and 3.
		menu.add(0, MENU_DELETE, 1, "删除");
		menu.add(0, MENU_WATCHFILE, 3, "预览视频");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		// Same delete flow as the dialog's delete button, but it uses the long-pressed row's
		// position instead of selectPosition.
		case MENU_DELETE:
			Log.i("test", "test1=" + info.position);
			Log.i("test", interViews.CaseList.get(info.position).JJName);
			final Map<String, String> params = new HashMap<String, String>();
			params.put("apikey", "YOUR_API_KEY");
			params.put("PhotosFolderId",interViews.CaseList.get(info.position).PhotosFolderId);
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					parseData(params);
				}
			}).start();
			return true;
		case MENU_RENAME:
			Log.i("test", "test2=" + info.position);
			return true;
		case MENU_WATCHFILE:
			Log.i("test", "test3=" + info.position);
			return true;
		}
		// Ids not handled above go to the default handling.
		return super.onContextItemSelected(item);
	}

	// 数据提交
	
	private void parseData(Map<String, String> params) {
		// Runs on the worker thread and always sends exactly one message. 1000 means parsed JSON,
		// with status in arg1 and the server text in obj. 1004 means no result or bad JSON. 1001
		// means no network. Example: {"status":1,"msg":"ok"} gives what 1000 and arg1 1, so
		// mHandler reloads the list. A missing status reads as 0, so the server text is shown
		// instead.
		Message msg = new Message();
		if (HttpUtil.checkNet(this)) {
			String result = HttpUtil.queryStringForPost(Const.url_delete,
					params);
			System.out.println("params: " + params.toString());
			System.out.println("result: " + result);
			if (result != null) {
				JSONObject jo_all;
				try {
					jo_all = new JSONObject(result);
					msg.arg1 = jo_all.optInt("status");
					msg.obj = jo_all.optString("msg");
					msg.what = 1000;
				} catch (JSONException e) {
					msg.what = 1004;
					e.printStackTrace();
				}
			} else {
				msg.what = 1004;
			}
		} else {
			msg.what = 1001;
		}
		mHandler.sendMessage(msg);
	}

	// 重命名
	private void fileRename(File file) {
		// Kept in a field because the positive-button callback runs after this method returns.
		this.file = file;
		LayoutInflater inflater = this.getLayoutInflater();
		View layout = inflater.inflate(R.layout.video_file_rename, null);
		etRename = (EditText) layout.findViewById(R.id.arc_hf_file_rename);
		new AlertDialog.Builder(this)
				.setView(layout)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
                                                int which) {
								String s = etRename.getText().toString()
										.trim();
								// The typed name, trimmed, gets ".3gp" appended inside path. Input
								// "a" targets path + "a.3gp".
								File file1 = new File(path, s + ".3gp");
								// An existing target is reported and nothing is renamed. The list
								// is re-read in both cases.
								if (file1.exists()) {
									showMsg(s + "已经存在，请重新输入");
								} else {
									// 修改文件
									InterViewManagementActivity.this.file.renameTo(file1);
								}
								// 列出文件名称
								showFileItems();
							}
						}).setNegativeButton("取消", null).show();

	}

	public void showMsg(String msg) {
		// One Toast is reused, so a new message replaces the one on screen instead of queueing
		// behind it.
		if (toast == null) {
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		} else {
			toast.cancel();
			toast.setText(msg);
		}
		toast.show();
	}

	// 列出文件名称
	private void showFileItems() {
		File file = new File(path);
		// Re-lists the directory and rebuilds names and paths with the same length and order as
		// files. adapterF must already exist.
		files = file.listFiles();
		int count = files.length;
		names = new String[count];
		paths = new String[count];
		for (int i = 0; i < count; i++) {
			File f = files[i];
			names[i] = f.getName();
			paths[i] = f.getPath();
		}
		// 刷新listview
		adapterF.notifyDataSetChanged();
	}

	// 定义listview适配器
	class fileAdapter extends BaseAdapter {
		Context context;

		public fileAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// The row count comes from files; getItem returns the name at that index.
			return files.length;
		}

		@Override
		public Object getItem(int position) {
			return names[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call, with no recycling, and thumbnails are
			// built on the UI thread.
			String type = thisFileType(names[position]);
			View view = getLayoutInflater().inflate(R.layout.video_file_item,
					null);
			ImageView icon = (ImageView) view.findViewById(R.id.arc_hf_file_icon);
			TextView name = (TextView) view.findViewById(R.id.arc_hf_file_name);
			ImageView selectImage = (ImageView) view.findViewById(R.id.isselected);
			// The selection mark follows dataList at the same index.
			if (dataList.get(position).isSelected() == true) {
				selectImage.setVisibility(View.VISIBLE);
			} else {
				selectImage.setVisibility(View.GONE);
			}
			// For a .3gp file, a MINI_KIND video thumbnail is scaled to 150x120. For a .jpg, the
			// bitmap is decoded and scaled the same way. Any other type keeps the layout's default
			// icon.
			if (type.equals("video/*")) {
				Bitmap imgIcon = ThumbnailUtils.createVideoThumbnail(
						paths[position], MediaStore.Video.Thumbnails.MINI_KIND);
				Bitmap videoIcon = ThumbnailUtils.extractThumbnail(imgIcon, 150,
						120);
				icon.setImageBitmap(videoIcon);
			} else if (type.equals("image/*")) {
				Bitmap bitmap = BitmapFactory.decodeFile(paths[position]);
				Bitmap imgIcon = ThumbnailUtils.extractThumbnail(bitmap, 150,
						120);
				icon.setImageBitmap(imgIcon);
			}
			name.setText(names[position]);
			return view;
		}

	}

	// 提取文件后缀名,并判断类型
	public static String thisFileType(String name) {
		String endname = name.substring(name.lastIndexOf(".") + 1,
				name.length()).toLowerCase();
		String type = "";
		if (endname.equals("jpg")) {
			type = "image";
		} else if (endname.equals("3gp")) {
			type = "video";
		} else {
			type = "*";
		}
		type += "/*";
		return type;
	}

	/**
	 * Receives results from parseData and upload and handles them on the main thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1000:
				// Status 1 means success, which reloads the list for the current TypeId. Any other
				// status shows the server's msg text.
				if (msg.arg1 == 1) {
					getRequest(ApiServer.of("http://salesapp.example/api/ComClerk/Interview.aspx?UserId=") + UserHelper.getUser().id
							+ "&TypeId=" + TypeId, responseListener(), dialog);
					Toast.makeText(InterViewManagementActivity.this, "删除成功！",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(InterViewManagementActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 1001:
				Toast.makeText(InterViewManagementActivity.this, "网络连接异常！", Toast.LENGTH_SHORT).show();
				break;
			// 1002 comes from upload; it shows fixed text, not the server text stored in obj.
			case 1002:
				Toast.makeText(InterViewManagementActivity.this, "没有数据！", Toast.LENGTH_SHORT).show();
				break;
			case 1003:
				Toast.makeText(InterViewManagementActivity.this, "没有数据！", Toast.LENGTH_SHORT).show();
				break;
			case 1004:
				Toast.makeText(InterViewManagementActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
				break;
			}
			// Runs after every code, so the loading dialog started by delete or upload is always
			// closed.
			dialog.dismiss();
		}
	};

	/**
	 * 上传说明
	 */
	private void upload(final String explain) {
		// An empty explanation shows an empty toast and sends nothing.
		if (TextUtils.isEmpty(explain)) {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		} else {
			final Map<String, String> params = new HashMap<String, String>();
			try {
				params.put("apikey", "YOUR_API_KEY");
				// Values are URL-encoded before HttpUtil gets them. If encoding throws, the map is
				// sent with whatever entries were already added.
				params.put("PhotosFolderId",URLEncoder.encode(interViews.CaseList.get(selectPosition).PhotosFolderId, "utf-8"));
				params.put("Explain",URLEncoder.encode(explain, "utf-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Here a null result maps to 1001. In parseData, 1001 means no network and a
					// null result gives 1004.
					Message msg = new Message();
					String result = HttpUtil.queryStringForPost(
							ApiServer.of("http://salesapp.example/api/ComClerk/InterviewUpdate.aspx"), params);
					System.out.println(result);
					if (result != null) {
						JSONObject jo_all;
						try {
							jo_all = new JSONObject(result);
							msg.what = 1002;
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
    
	class myAdapter extends BaseAdapter {
		private ViewHolder holder;
		/**
		 * The constructor replaces this empty list with the caller's list object. setClear
		 * therefore also empties interViews.CaseList when that list was passed in.
		 */
		private List<InterView> lists = new ArrayList<InterView>();

		public myAdapter(List<InterView> lists) {
			this.lists = lists;
		}

		public void setClear() {
			lists.clear();
		}

		public void setData(List<InterView> data) {
			this.lists = data;
		}

		public List<InterView> getZList() {
			return lists;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row reuses the ViewHolder in its tag. The holder field only refers to the
			// row being bound during the current call.
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(InterViewManagementActivity.this).inflate(R.layout.activity_interview_managerment_item,null);
				holder = new ViewHolder();
				holder.btn_bangding =(Button) convertView.findViewById(R.id.btn_bangding);
				holder.work_lay =(RelativeLayout) convertView.findViewById(R.id.work_lay);
				holder.interview_managerment_item_name = (TextView) convertView.findViewById(R.id.interview_managerment_item_name);
				holder.interview_managerment_item_time = (TextView) convertView.findViewById(R.id.interview_managerment_item_time);
				holder.interview_managerment_item_author = (TextView) convertView .findViewById(R.id.interview_managerment_item_author);
				
				holder.interview_managerment_item_image = (ImageView) convertView .findViewById(R.id.interview_managerment_item_image);
				
				convertView.setTag(holder);
			}
			// The bind button is always hidden and work_lay always shown, whatever TypeId is.
			holder.btn_bangding.setVisibility(View.GONE);
			holder.work_lay.setVisibility(View.VISIBLE);
			
			// Reads the activity's current TypeId: 0 shows the case's JJName, and any other value
			// shows the fixed unbound label.
			if (TypeId == 0) {
				holder.interview_managerment_item_name.setText(lists.get(position).JJName);	
			}else {
				holder.interview_managerment_item_name.setText("未绑定");
			}
			holder.interview_managerment_item_time.setText(lists.get(position).CreateDate);
			holder.interview_managerment_item_author.setText(lists.get(position).UserNickName);
			
			Log.i("test", "ddddddddd"+lists.get(position).PhotosImg);
			
			// ImageLoader loads the picture asynchronously with the shared options.
			mImageLoader.displayImage(lists.get(position).PhotosImg, holder.interview_managerment_item_image, options);
			return convertView;
		}

	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		public Button btn_bangding;
		public RelativeLayout work_lay;
		public TextView interview_managerment_item_name;// 名称
		public TextView interview_managerment_item_time;// 时间
		public TextView interview_managerment_item_author;// 人物

		public ImageView interview_managerment_item_image;// 图片

	}
	
}
