/*
 * Runs one documentary (customer follow-up) record screen: it loads the record's details, stage
 * progress, related people and chat history from the server and renders them in a list with a
 * header. initData drives the load; its response is parsed by JsonToDocumentary into a fresh
 * mDocumentary, which then feeds the header views, the seekbar and the chat adapter. Text, voice
 * and picture messages, stage-time changes and intention changes are each posted to the server,
 * and a success reloads or patches the shown data. Fields such as lPhotosFolderId, checkJJid,
 * NextDate, currentPosition and selectPosition are shared between the callbacks. The onCreate
 * order matters: the user is resolved first, then views are bound, listeners attached and data
 * requested.
 */
package com.daltavia.app.modules.crm.documentary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.selleto.communicate.group.chat.CommunicatePictureBean;
import com.selleto.communicate.group.view.ChatBottomView;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.module.addworksite.AddWorksiteActivity;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.photoselector.model.PhotoModel;
import com.photoselector.model.TypeModel;
import com.photoselector.ui.MyDialog1;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;
import com.daltavia.app.R;
import com.daltavia.app.common.response.Entity;
import com.daltavia.app.common.utils.http.Const;
import com.daltavia.app.common.utils.http.HttpUtil;
import com.daltavia.app.common.utils.http.update.HttpMultipartPost;
import com.daltavia.app.common.view.MySeekbar;
import com.daltavia.app.modules.crm.documentary.bean.Documentary;
import com.daltavia.app.modules.crm.documentary.bean.DocumentaryChat;
import com.daltavia.app.modules.crm.documentary.bean.DocumentaryInfo;
import com.daltavia.app.modules.crm.remind.DocumentaryRemindActivity;
import com.daltavia.app.modules.found.anli_guanli.AnLiPicActivity;
import com.selleto.customer.activity.LiangFangInfoActivity;
import com.daltavia.app.modules.worksite.edit_worksite.EditWorkAreaActivity;
import com.daltavia.app.modules.worksite.person_list.DocumentaryPerson;
import com.daltavia.app.modules.worksite.person_list.PersonListActivity;
import com.selleto.lib.common.utils.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 跟单页面
 * 
 */
public class DocumentaryActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Request code for the measure-room screen, started from start2Liangfang and from onItemClick.
	 * Its result either carries a new folder id or a file path to upload.
	 */
	public static final int REQUEST_CODE_VIEW_VIEDO = 11;
	/**
	 * Request code for the person picker; an OK result triggers a full reload through initData.
	 */
	public static final int REQUEST_CODE_ADD_CUS = 12;
	private String TAG = DocumentaryActivity.class.getSimpleName();
	private Context context;
	private LoadingDialog dialog;
	/**
	 * Created once in onCreate and shared by the GET in initData and the POSTs in sendMsg,
	 * documentaryStatusAdd and ModifiedState.
	 */
	private RequestQueue mRequestQueue = null;
	private String documentaryId;// 跟单Id
	/**
	 * Replaced by a new instance before every parse, because JsonToDocumentary appends into this
	 * field's lists rather than building its own.
	 */
	private Documentary mDocumentary = new Documentary();

	/**
	 * Holds the last detail URL built by initData. setTimeDialog passes it to the add-worksite
	 * screen as "detailUrl".
	 */
	private String url;

	private TextView txt_time;
	private TextView txt_money;
	private TextView txt_money_delivery;
	private TextView txt_title;

	private View ly_user_info;

	private ImageButton cus_imgBtn_back;
	private LinearLayout cus_ll;
	private MySeekbar mySeekbar;
	private View view;
	private View seekbarView;

	private TextView cus_hea_name;
	private TextView cus_hea_xq;
	private TextView tv_customer_source;
	private ImageView addcus;
	private ListView lst_cus;
	private ImageView iv_bell;// 提示
	private ImageView cus_c_tel;// 联系电话
	private TextView txt_khyx;
	private ImageLoader mImageLoader;
	private CusAdapter mAdapter;

	private NewDialogView dialogView;
	MyDialog1 dialog1;
	private Gson gson;

	private ChatBottomView chatBottomView;// 所有底部布局

	/**
	 * Measure-room photo folder id; 0 means none yet. It is set from the detail JSON, from
	 * initLPhotoFolderId, or from an "upadteLocation" result, and start2Liangfang only launches
	 * once it is non-zero.
	 */
	private int lPhotosFolderId;
	// worksite (JJ) id of this customer, 0 until one exists
	private int checkJJid;

	/**
	 * Stays null unless single-sign-on extras arrive in onCreate; findViewById then falls back to
	 * UserHelper.getUser(). Every request reads user.id, so it must be set before initData runs.
	 */
	private UserResponse.UserInfoBean user = null;

	/**
	 * 阶段状态名称
	 */
	private String[] statusStr = { "客户录入", "客户上门", "设计定金", "施工合同", "进场施工" };
	/**
	 * One display time per stage, in the same index order as statusStr. initData fills it from
	 * documentaryStatus and passes it to mySeekbar.initData.
	 */
	private String[] timesStr = { "", "", "", "", "" };
	/**
	 * The tvTime fields hold View visibility constants read back from the seekbar. VISIBLE means
	 * that stage already has a time, so the seekbar opens the money summary instead of the time
	 * picker.
	 */
	private int tvTime_1;
	private int tvTime_2;
	private int tvTime_3;
	private int tvTime_4;

	private boolean uploading = false;

	/**
	 * The subset of chats with TypeId > 0, rebuilt by filterChatList whenever the checkbox is
	 * checked. onItemClick indexes into it so clicks match the rows on screen.
	 */
	private List<DocumentaryChat> filteredChatList = new ArrayList<>();

	/** 底部布局按钮监听器 */
	private ChatBottomView.OnChatControllerListener onChatControllerListener = new ChatBottomView.OnChatControllerListener() {
		@Override
		public void onSend(String text) {
			// The button is disabled before the request, so a second tap cannot post the same text
			// twice. sendMsg's response and error callbacks re-enable it, and the empty-text
			// branch re-enables it at once.
			chatBottomView.setSendButtonEnabled(false);
			if (!TextUtils.isEmpty(text)) {
				dialog.show();
				sendMsg(text);
			} else {
				chatBottomView.setSendButtonEnabled(true);
			}
		}

		@Override
		public void onAddPicClick() {

		}

		/** 打开图库或者量房 */
		@Override
		public void onBottomBtnClick(int type) {
			switch (type) {
			case 0:
				if (uploading) {
					ToastUtil.showMessage(DocumentaryActivity.this, "您有图片正在发送，请稍后...");
				} else {
					ArrayList<TypeModel> types = setTypes();
					Intent intent = new Intent(DocumentaryActivity.this,
							PhotoSelectorActivity.class);
					// Passes the four drawing categories from setTypes. The picker must return one
					// of their ids as "typeId", or onActivityResult drops the selection.
					intent.putParcelableArrayListExtra("classes", types);
					CommonUtils.launchActivityForResult(DocumentaryActivity.this, intent,
							0);
				}
				break;
			case 1:
				start2Liangfang();
				break;
			default:
				break;
			}
		}

		/** 语音录制完毕回调 */
		@Override
		public void onRecorderCompleted(String mp3Path, String time, String strResult) {
			// The voice fields are stored first and sendMsg is called with empty text. In sendMsg,
			// empty text is what makes it attach Mp3time, Mp3Url and MP3Words.
			Mp3Url = mp3Path;
			/** 上传至服务器 */
			Mp3Time = time;
			Mp3Word = strResult;
			sendMsg("");
		}

		@Override
		public void onPreviewPic(List<CommunicatePictureBean> items, int index) {

		}
	};
	private String Mp3Url = "";
	private String Mp3Time = "";
	private String Mp3Word = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_documentary);
		context = this;
		dialog = new LoadingDialog(this);
		// Every request on this screen is keyed by this extra together with user.id.
		documentaryId = getIntent().getStringExtra("DocumentaryId");
		ALog.d("documentaryId="+documentaryId);
		//sso 免登陆处理
		if (getIntent().getStringExtra("name")!=null && !getIntent().getStringExtra("name").equals("")){
			user = new UserResponse.UserInfoBean();
			user.userName = getIntent().getStringExtra("name");
			user.pwd = getIntent().getStringExtra("pwd");
			user.userDuty = Integer.parseInt(getIntent().getStringExtra("userduty"));
			user.id = Integer.parseInt(getIntent().getStringExtra("userid"));
		}
		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
		mRequestQueue = Volley.newRequestQueue(this);
		gson = new GsonBuilder().serializeNulls().create();
		// findViewById resolves the user and binds views, initView attaches listeners to those
		// views, and initData needs both the user and the bound list. The three calls must stay in
		// this order.
		findViewById();
		initView();
		initData();
	}

	/** 初始化界面 */
	private void findViewById() {
		cus_imgBtn_back = (ImageButton) findViewById(R.id.cus_imgBtn_back);

		// The header is inflated without a parent and added to the list with addHeaderView. It
		// scrolls with the chat, but it takes list position 0, so onItemClick shifts every
		// position by one.
		view = LayoutInflater.from(this).inflate(R.layout.documentary_header,
				null);
		seekbarView = LayoutInflater.from(this).inflate(R.layout.my_seekbar,
				null);
		cus_ll = (LinearLayout) view.findViewById(R.id.cus_ll);
		tv_customer_source = (TextView) view.findViewById(R.id.tv_customer_source);
		cus_hea_name = (TextView) view.findViewById(R.id.cus_hea_name);
		ly_user_info = view.findViewById(R.id.ly_user_info);
		cus_hea_xq = (TextView) view.findViewById(R.id.cus_hea_xq);
		iv_bell = (ImageView) findViewById(R.id.iv_bell);

		cus_c_tel = (ImageView) findViewById(R.id.cus_c_tel);
		txt_khyx = (TextView) view.findViewById(R.id.txt_khyx);
		chatBottomView = (ChatBottomView) findViewById(R.id.chatBottomView);

		mySeekbar = (MySeekbar) view.findViewById(R.id.mySeekbar);
		addcus = (ImageView) view.findViewById(R.id.addcus);
		// Keeps the single-sign-on user when onCreate built one; otherwise it uses the stored
		// login.
		if(user==null) user = UserHelper.getUser();
		// The add-person button appears only for shop or company roles, or for a salesman whose
		// jlUserId is 1. For everyone else it keeps its layout default.
		if (user.userDuty == Role.SHOP.getCode() || user.userDuty == Role.COMPANY.getCode()
				|| (user.userDuty == Role.SALESMAN.getCode() && user.jlUserId == 1)) {
			addcus.setVisibility(View.VISIBLE);
		}

		lst_cus = (ListView) findViewById(R.id.lst_cus);
		lst_cus.addHeaderView(view);
		
		// The checkbox switches the adapter between the full chat list and the filtered one; see
		// onCheckedChanged.
		cb_view_opreate = (CheckBox) view.findViewById(R.id.cb_view_opreate);
		cb_view_opreate.setOnCheckedChangeListener(this);
	}

	private void initView() {

		ly_user_info.setOnClickListener(this);
		cus_imgBtn_back.setOnClickListener(this);
		iv_bell.setOnClickListener(this);
		cus_c_tel.setOnClickListener(this);
		addcus.setOnClickListener(this);
		txt_khyx.setOnClickListener(this);
		lst_cus.setOnItemClickListener(this);

		// 触摸聊天页面隐藏底部弹出布局
		lst_cus.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					boolean isShow = chatBottomView.isShown();
					if (isShow) {
						chatBottomView.reset();
						return true;
					}
				}
				return false;
			}
		});

		// 阶段状态进度条
		mySeekbar
				.setOnProgressChangedLinstener(new MySeekbar.OnProgressChanged() {
					@Override
					public void onStop(int p) {
						// selectPosition records the stage the user dragged to.
						// documentaryStatusAdd and the picker commit later read it to update the
						// seekbar.
						selectPosition = p;
						// Stage 0 (customer entry) has no dialog, so it is accepted as current at
						// once.
						if (selectPosition == 0) {
							currentPosition = 0;
							return;
						}
						switch (p) {
						case 1:
							// For stages 1 to 4, an already dated stage opens the read-only money
							// summary, which offers a change button; an undated stage opens the
							// time picker straight away.
							if (tvTime_1 == View.VISIBLE) {
								setMoneyDialog(1);
							} else {
								setTimeDialog(1);
							}
							break;
						case 2:
							if (tvTime_2 == View.VISIBLE) {
								setMoneyDialog(2);
							} else {
								setTimeDialog(2);
							}
							break;
						case 3:
							if (tvTime_3 == View.VISIBLE) {
								setMoneyDialog(3);
							} else {
								setTimeDialog(3);
							}
							break;
						case 4:
							if (tvTime_4 == View.VISIBLE) {
								setMoneyDialog(4);
							} else {
								setTimeDialog(4);
							}
							break;
						default:
							break;
						}
					}
				});

		// Gives the bottom bar the chat list so it can act on the list, for example to reset when
		// it is touched.
		chatBottomView.setChatList(lst_cus);
		chatBottomView.setOnChatControllerListener(onChatControllerListener);

		// 动态设置底部按钮样式
		int[] drawResIds = { R.drawable.icon_select_pic,
				R.drawable.icon_select_video };
		String[] titles = { "设计图纸", "量房视频" };
		chatBottomView.setBtnStyle(drawResIds, titles);
	}

	/**
	 * Builds the category list for the photo picker. The ids 1, 2 and 3 plus 0 for the "other"
	 * category become the TypeID sent by uploadPic.
	 */
	private ArrayList<TypeModel> setTypes() {
		ArrayList<TypeModel> types = new ArrayList<>();
		TypeModel type1 = new TypeModel(1, "平面图", false);
		TypeModel type2 = new TypeModel(2, "立面图", false);
		TypeModel type3 = new TypeModel(3, "效果图", false);
		TypeModel type4 = new TypeModel(0, "其他图", false);

		types.add(type1);
		types.add(type2);
		types.add(type3);
		types.add(type4);
		return types;
	}

	/**
	 * Opens the measure-room screen with the record's folder, path and customer fields. The local
	 * video folder is per user and per documentary: storage root +
	 * /hfdatabase/video/salesman/measureRoom/<userId>/<documentaryId>/.
	 */
	private void start2Liangfang() {
		String videoPath = Environment.getExternalStorageDirectory().getPath()
				+ "/hfdatabase/video/salesman/measureRoom/" + user.id + "/"
				+ documentaryId + "/";
		Intent intent = new Intent(this, LiangFangInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("videoName", "量房视频");
		bundle.putString("path", videoPath);
		bundle.putString("userID", user.id+"");
		bundle.putString("documentaryId", documentaryId);
		bundle.putInt("LPhotosFolderId", lPhotosFolderId);
		// With no folder id yet, it asks the server for one. initLPhotoFolderId stores the id and
		// calls this method again, and that second pass reaches the launch.
		if(lPhotosFolderId==0){
			//如果lPhotosFolderId为0，则请求服务器，拿到lPhotosFolderId并保存
			initLPhotoFolderId();
		}
		// The customer fields come from the first info entry only; when the record has no info,
		// the bundle goes without them.
		if(mDocumentary.documentaryInfo != null && mDocumentary.documentaryInfo.size()>0) {
			DocumentaryInfo documentaryInfo = mDocumentary.documentaryInfo.get(0);
			bundle.putString("Tel", documentaryInfo.Tel);
			bundle.putString("RoomType", documentaryInfo.RoomType);
			bundle.putString("ListingsName", documentaryInfo.ListingsName);
			bundle.putString("RoomNum", documentaryInfo.RoomNum);
			bundle.putString("LJJid", documentaryInfo.LJJid+"");
		}

		intent.putExtra("bundle", bundle);
		// The launch is skipped while the folder id is still 0, so the screen never opens without
		// a folder; the re-entry from initLPhotoFolderId launches it later.
		if(lPhotosFolderId!=0){
			startActivityForResult(intent, REQUEST_CODE_VIEW_VIEDO);
		}
	}

	/**
	 * 图库返回 或者量房返回
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 获取到从图库回调所选照片 */
		if (requestCode == 0 && resultCode == RESULT_OK
				&& data != null && data.getExtras() != null) {
			List<PhotoModel> listPic = (List<PhotoModel>) data.getExtras()
					.getSerializable("photos");
			int typeId = data.getIntExtra("typeId", -1);
			// A typeId of -1 means no category was chosen, and an empty or missing photo list
			// means nothing to send. Either case returns without uploading.
			if (listPic == null || listPic.isEmpty() || typeId == -1) {
				return;// 类型未选择, 不允许上传照片
			}
			ArrayList<Entity> uploadList = new ArrayList<Entity>();
			for (int i = 0; i < listPic.size(); i++) {
				Entity entity = new Entity(listPic.get(i).getOriginalPath(),
						true);
				uploadList.add(entity);
			}
			uploadPic(uploadList, typeId);
		}

		if (requestCode == REQUEST_CODE_VIEW_VIEDO && resultCode == RESULT_OK
				&& data != null && data.getExtras() != null) {
			// A positive "upadteLocation" is a folder-id update only; it replaces the cached id
			// and ends here without uploading.
			int lPhotosFolderId = data.getIntExtra("upadteLocation", 0);
			if(lPhotosFolderId > 0){
				this.lPhotosFolderId = lPhotosFolderId;
				return;
			}
			
			String path = data.getStringExtra("path");
			if (TextUtils.isEmpty(path)) {
				return;
			}
			ArrayList<Entity> uploadList = new ArrayList<Entity>();
			uploadList.add(new Entity(path, true));
			// A single file from the measure-room screen is uploaded with TypeID 0.
			uploadPic(uploadList, 0);
		}
		
		if(requestCode==REQUEST_CODE_ADD_CUS && resultCode == RESULT_OK){
			initData();
		}
		
		// Request code 200 is the add-worksite screen from setTimeDialog. The returned "jjid"
		// string becomes checkJJid, so the next stage-4 commit opens the edit screen instead. A
		// non-numeric value makes parseInt throw.
		if(requestCode==200 && resultCode==RESULT_OK){
			checkJJid = Integer.parseInt(data.getStringExtra("jjid"));
		}
		
		// Result code 300 reloads the record whatever the request code was.
		if(resultCode == 300){
			initData();
		}
	}
	
	/** 上传图片 */
	private void uploadPic(ArrayList<Entity> uploadList, int typeId){
		// An empty list sends nothing. Otherwise every file goes in one multipart POST with the
		// category, documentary id and user id as form fields.
		if(uploadList.size()>0){
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("apikey",
					"YOUR_API_KEY"));
			params.add(new BasicNameValuePair("TypeID", typeId+""));
			params.add(new BasicNameValuePair("DocumentaryId", documentaryId));
			params.add(new BasicNameValuePair("UserId", user.id+""));

			HttpMultipartPost task = new HttpMultipartPost(DocumentaryActivity.this,
					uploadList, params);
			task.setUrl(Const.urlPostDocumentaryAskImgAdd);
			task.setCallBackMsg(new HttpMultipartPost.CallBackMsg() {
				@Override
				public void msg(String msg) {
					try {
						BaseResponse entity = gson.fromJson(msg, BaseResponse.class);
						// A status of 1 reloads the whole record so the new images appear in the
						// chat. Any other status shows the server's msg, and an unparseable reply
						// shows the generic failure toast.
						if(entity.status == 1){
							initData();
						}else{
							ToastUtil.showMessage(getApplicationContext(), "上传失败，请重试" + "(" + entity.msg + ")");
						}
					}catch (Exception e){
						ToastUtil.showMessage(getApplicationContext(), "上传失败，请重试");
					}
				}
			});
			task.execute();
		}
	}

	/** 获取初始化数据 */
	private void initData() {
		// The API template is filled with documentaryId first and user id second.
		url = String.format(API.DOCUMENTARY_INFO, documentaryId, user.id);
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
		ALog.i("requestUrl:" + url);
		HttpUtil.volley_get(url, mRequestQueue, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				ALog.i("response:" + response);
				// Resetting first is required: JsonToDocumentary appends into mDocumentary's
				// lists, so reusing the old object would duplicate every entry on each reload.
				mDocumentary = new Documentary();
				// 将json格式的文本转换成对象
				mDocumentary = JsonToDocumentary(response);
				
				setTypes();
				// The first load creates the adapter. Later loads go through onCheckedChanged
				// instead, so the new lists are pushed in while the checkbox filter is kept.
				if (mAdapter != null) {
					onCheckedChanged(cb_view_opreate, cb_view_opreate.isChecked());
				} else {
					mAdapter = new CusAdapter(mDocumentary.documentaryChat,
							DocumentaryActivity.this, mImageLoader);
					lst_cus.setAdapter(mAdapter);
				}

				if (mDocumentary != null) {

					// 显示进度条
					if (mDocumentary.documentaryStatus.size() > 0) {
						for (int i = 0; i < mDocumentary.documentaryStatus
								.size(); i++) {
							String time = mDocumentary.documentaryStatus.get(i).Value;
							if (TextUtils.isEmpty(time)) {
							}
							if (mDocumentary.documentaryStatus.get(i).Status == 1) {
								currentPosition = i;
							}
							timesStr[i] = mDocumentary.documentaryStatus.get(i).Value;
						}
						mySeekbar.initData(currentPosition, timesStr);
						tvTime_1 = mySeekbar.getTvTime1();
						tvTime_2 = mySeekbar.getTvTime2();
						tvTime_3 = mySeekbar.getTvTime3();
						tvTime_4 = mySeekbar.getTvTime4();
					}

					// The header fields come from the first info entry only.
					if (mDocumentary.documentaryInfo != null
							&& mDocumentary.documentaryInfo.size() > 0) {
						cus_hea_name
								.setText(mDocumentary.documentaryInfo.get(0).Name);
						cus_hea_xq
								.setText(mDocumentary.documentaryInfo.get(0).Address);

						tv_customer_source.setText(mDocumentary.documentaryInfo.get(0).CustomerSource);
						// 设置客户意向
						if (!TextUtils
								.isEmpty(mDocumentary.documentaryInfo.get(0).HousingDate)
								&& !mDocumentary.documentaryInfo.get(0).HousingDate
										.equals("null")
								&& !TextUtils
										.isEmpty(mDocumentary.documentaryInfo
												.get(0).CustomerPurpose)
								&& !mDocumentary.documentaryInfo.get(0).CustomerPurpose
										.equals("null")) {
							txt_khyx
									.setText(mDocumentary.documentaryInfo
											.get(0).CustomerPurpose);
						}
					}

					// 显示出相关人圆形头像
					showPersonView();
				}
				if (dialog.isShowing())
					dialog.dismiss();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if (dialog.isShowing())
					dialog.dismiss();
				ToastUtil.showMessage(DocumentaryActivity.this, "网络加载失败，请重试!");
			}
		});
	}

	/** 显示出圆形用户头像 */
	protected void showPersonView() {
		ALog.i("ocumentary.documentaryPerson===="
				+ mDocumentary.documentaryPerson.size());
		// The avatar row is cleared and rebuilt only when there is at least one person. With none,
		// the previous avatars stay.
		if (mDocumentary.documentaryPerson != null
				&& mDocumentary.documentaryPerson.size() > 0) {
			cus_ll.removeAllViews();
			for (int i = 0; i < mDocumentary.documentaryPerson.size(); i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.user_logo_layout, null);
				TextView txt_name_cus = (TextView) view
						.findViewById(R.id.txt_name_cus);// 名字
				TextView txt_role_cus = (TextView) view
						.findViewById(R.id.txt_role_cus);// 角色
				RoundImageView gy1 = (RoundImageView) view
						.findViewById(R.id.gy1);
				mImageLoader
						.displayImage(
								mDocumentary.documentaryPerson.get(i).UserImg,
								gy1);
				txt_name_cus
						.setText(mDocumentary.documentaryPerson.get(i).UserNickName);
				txt_role_cus.setText("("
						+ mDocumentary.documentaryPerson.get(i).RoleName + ")");
				// Each avatar is tagged with its list index. The click handler parses the tag back
				// to pick the person for personDialog.
				view.setTag(i);
				cus_ll.addView(view);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ALog.i("tag" + v.getTag().toString());
						int pos = Integer.parseInt(v.getTag().toString());
						personDialog(mDocumentary.documentaryPerson.get(pos));
					}
				});
			}
		}
	}

	/**
	 * Keeps chats with TypeId > 0 in their original order and drops TypeId 0 entries. For example,
	 * TypeIds [0,1,0,3] leave two items.
	 */
	private void filterChatList(){
		filteredChatList.clear();
		if(mDocumentary.documentaryChat != null && mDocumentary.documentaryChat.size() > 0) {
			for(int i=0; i<mDocumentary.documentaryChat.size(); i++){
				if(mDocumentary.documentaryChat.get(i).TypeId > 0){
					filteredChatList.add(mDocumentary.documentaryChat.get(i));
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * selectPosition is the stage last chosen on the seekbar. currentPosition is the stage the
	 * server has confirmed, and resetSeekBar falls back to it.
	 */
	private int selectPosition;// 选择的是那个时间状态
	private int currentPosition;

	private String dateTime;
	private String getMoney;
	private String getMoney2;

	private String[] showMoney = {};
	private String money = null;
	private String money2 = null;
	/**
	 * money and money2 cache the amounts from the last picker commit. setDialogView shows them
	 * only when this index equals the stage being viewed.
	 */
	private int moneyPosition;// money/money2 所属的阶段状态index
	private CheckBox cb_view_opreate;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cus_imgBtn_back:
			finish();
			break;
		case R.id.addcus:
			Intent intent = new Intent(this, PersonListActivity.class);
			intent.putExtra("DocumentaryId", documentaryId);
			intent.putExtra("userid", user.id+"");
			// The current related people are passed so the picker can show who is already
			// selected; an OK result reloads through REQUEST_CODE_ADD_CUS.
			intent.putExtra("selectPerson", mDocumentary.documentaryPerson);
			startActivityForResult(intent, REQUEST_CODE_ADD_CUS);
			break;
		// Dials the first info entry's phone number, or shows a toast when the record has no info.
		case R.id.cus_c_tel:
			if (mDocumentary.documentaryInfo != null
					&& mDocumentary.documentaryInfo.size() > 0) {
				toTel(mDocumentary.documentaryInfo.get(0).Tel);
			} else {
				ToastUtil.showMessage(this, "未查询到电话号码");
			}
			break;
		case R.id.iv_bell:// 提示
			// With no customer info there is no CustomerId for the reminder URL, so the click does
			// nothing.
			if (mDocumentary.documentaryInfo == null || mDocumentary.documentaryInfo.isEmpty()) {
				break;
			}
			String bellUrl = String.format(API.WEB_MY_REMIND, mDocumentary.documentaryInfo.get(0).CustomerId);
			WebViewActivity.WebViewBundle bellWebViewBundle = new WebViewActivity.WebViewBundle(null,bellUrl);
			Bundle bellBundle = new Bundle();
			bellBundle.putParcelable("extraInfo", bellWebViewBundle);
			bellBundle.putString("documentaryId", documentaryId);
			Launcher.openActivity(this, DocumentaryRemindActivity.class, bellBundle);
			break;
		case R.id.ly_user_info:
			
			// The customer-info web page gets the documentary id and the URL-encoded user name and
			// password as template arguments.
			String url = String.format(API.WEB_DOCUMENTARY_INFO_WEB, documentaryId, StringUtils.URLEncoder(user.userName), StringUtils.URLEncoder(user.pwd));
			WebViewActivity.WebViewBundle webViewBundle = new WebViewActivity.WebViewBundle("客户信息",url);
			Bundle bundle = new Bundle();
			bundle.putParcelable("extraInfo", webViewBundle);
			Launcher.openActivity(this, WebViewActivity.class, bundle);
			break;
		case R.id.txt_khyx:// 修改客户意向

			yxDialog();
			break;
		default:
			break;
		}
	}

	private NewMyTimePickerDialog myTimePickerDialog;
	NewMyTimePickerDialog nextTimePickerDialog;

	/**
	 * Asks for the next follow-up date and sends it through ModifiedState together with the
	 * current Intention and Process values. The dialog title shows the stored NextDate.
	 */
	private void showNextTimeDialog(int postion) {

		NewMyTimePickerDialog.Builder builder = new NewMyTimePickerDialog.BuilderNext(this);
		builder.setTitle("", "下次跟单时间\n\t\t" + NextDate);
		builder.setDate(System.currentTimeMillis());
		builder.setCommitButton(new NewMyTimePickerDialog.Builder.OnCommitClickListener() {
			@Override
			public void onClick(NewMyTimePickerDialog dialog, NewMyTimePickerDialog.Builder.Mytime mMytime,
					String money, String money2) {
				String time = mMytime.getShowTime();// 进场时间显示
				ModifiedState(time);
				dialog.cancel();
			}
		});

		nextTimePickerDialog = builder.create(postion, 4);
		nextTimePickerDialog.show();
	}

	/**
	 * Posts a chat entry. Intro is always sent, URL-encoded as UTF-8, and voice fields are added
	 * only when the text is empty.
	 */
	private void sendMsg(String msg) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("DocumentaryId", documentaryId);
		param.put("UserId", user.id + "");
		try {
			param.put("Intro", URLEncoder.encode(msg, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Mp3Url starts as "" and is only overwritten by a recording, so an empty-text call
		// without a recording still sends empty voice fields.
		if (Mp3Url!=null && TextUtils.isEmpty(msg)) {
			param.put("Mp3time", Mp3Time);
			param.put("Mp3Url", Mp3Url);
			param.put("MP3Words", Mp3Word);
		}
		param.put("Apikey", "YOUR_API_KEY");
		
		ALog.i("param==" + param.toString());

		HttpUtil.volley_post(API.DOCUMENTARY_CHAT_POST, mRequestQueue,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ALog.i("response==" + response);
						chatBottomView.setSendButtonEnabled(true);
						dialog.dismiss();
						try {
							JSONObject object = new JSONObject(response);
							// This endpoint answers with capital "Status". On 1, the record is
							// reloaded so the new message shows up, and the input is cleared;
							// otherwise the server's "Msg" is shown.
							if (object.optInt("Status", 0) == 1) {
								initData();
								chatBottomView.setText("");
							} else
								Toast.makeText(DocumentaryActivity.this,
										object.optString("Msg"),
										Toast.LENGTH_SHORT).show();

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						chatBottomView.setSendButtonEnabled(true);
						dialog.dismiss();
						Toast.makeText(DocumentaryActivity.this, "发送失败",
								Toast.LENGTH_SHORT).show();
					}
				}, param);
	}

	/** 打电话 */
	private void toTel(String tel) {
		Launcher.openDial(this, tel);
	}

	/** 打开QQ */
	public void toQQ(String qqNum) {
		// Opens a chat-client URI with the number as "uin". If no app handles the URI,
		// startActivity throws, and the catch shows an install toast. An empty number only shows a
		// toast.
		if (!TextUtils.isEmpty(qqNum)) {
			try {
				String qq = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum;// uin是发送过去的qq号码
				ALog.i("qq号码" + qqNum);

				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(qq));
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "请安装QQ客户端",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "该用户没有填写QQ号",
					Toast.LENGTH_SHORT).show();
		}
	}

	/** 短信 */
	public void toDX(String tel) {
		// Opens the SMS composer addressed to the number through a smsto: URI. An empty number
		// does nothing.
		if (!TextUtils.isEmpty(tel)) {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
					+ tel));
			startActivity(intent);
		}
	}

	String[] statusNames = { "已进店", "工地量房", "工地复尺", "设计方案", "已签合同",
			"下单", "已退单" };

	private String Intention = "";
	private String Process = "";
	private String NextDate = "";

	/**
	 * Parses the detail JSON into mDocumentary and returns that same field. A missing array makes
	 * getJSONArray throw, and the catch then returns whatever was parsed so far.
	 */
	public Documentary JsonToDocumentary(String Json) {
		try {
			JSONObject jsonObject = new JSONObject(Json);
			mDocumentary.status = jsonObject.optInt("status", 0);
			mDocumentary.msg = jsonObject.optString("msg", "");
			// Only status 1 is parsed. Any other status leaves the lists empty and shows the
			// server's msg when it has one.
			if (mDocumentary.status == 1) {
				JSONArray jsonArray = jsonObject.getJSONArray("documentaryInfo");
				for (int i = 0; i < jsonArray.length(); i++) {
					DocumentaryInfo documentaryInfo = new DocumentaryInfo();
					documentaryInfo.CustomerId = jsonArray.getJSONObject(i)
							.optString("CustomerId");
					documentaryInfo.Name = jsonArray.getJSONObject(i).optString(
							"Name", "");
					documentaryInfo.Tel = jsonArray.getJSONObject(i).optString(
							"Tel", "");
					documentaryInfo.QQ = jsonArray.getJSONObject(i).optString(
							"QQ", "");
					documentaryInfo.Address = jsonArray.getJSONObject(i)
							.optString("Address", "");
					documentaryInfo.RoomNum = jsonArray.getJSONObject(i)
							.optString("RoomNum", "");
					documentaryInfo.RoomType = jsonArray.getJSONObject(i)
							.optString("RoomType", "");
					documentaryInfo.Area = jsonArray.getJSONObject(i)
							.optString("Area", "");
					documentaryInfo.FitmentType = jsonArray.getJSONObject(i)
							.optString("FitmentType", "");
					documentaryInfo.Budgeting = jsonArray.getJSONObject(i)
							.optString("Budgeting", "");
					documentaryInfo.HousingDate = jsonArray.getJSONObject(i)
							.optString("HousingDate", "");
					documentaryInfo.NextDate = jsonArray.getJSONObject(i)
							.optString("NextDate", "");
					// NextDate, lPhotosFolderId and checkJJid are also copied to activity fields
					// for later dialogs and launches. With several info entries, the last one's
					// values are kept.
					NextDate = jsonArray.getJSONObject(i).optString("NextDate",
							"");
					documentaryInfo.CustomerSource = jsonArray.getJSONObject(i)
							.optString("CustomerSource", "");
					documentaryInfo.CustomerPurpose = jsonArray
							.getJSONObject(i).optString("CustomerPurpose", "");
					documentaryInfo.CustomerProcess = jsonArray
							.getJSONObject(i).optString("CustomerProcess", "");
					documentaryInfo.ListingsName = jsonArray
							.getJSONObject(i).optString("ListingsName","");
					documentaryInfo.LPhotosFolderId = jsonArray
							.getJSONObject(i).optInt("LPhotosFolderId", 0);
					lPhotosFolderId = jsonArray
							.getJSONObject(i).optInt("LPhotosFolderId", 0);
					ALog.d("lPhotosFolderId="+lPhotosFolderId);
					documentaryInfo.LJJid = jsonArray
							.getJSONObject(i).optInt("LJJid", 0);
					documentaryInfo.IsLJJ = jsonArray
							.getJSONObject(i).optInt("IsLJJ", 0);
					documentaryInfo.JJid = jsonArray
							.getJSONObject(i).optInt("JJid", 0);
					checkJJid = jsonArray
							.getJSONObject(i).optInt("JJid", 0);
					ALog.d("checkJJid="+checkJJid);
					documentaryInfo.IsJJ = jsonArray
							.getJSONObject(i).optInt("IsJJ", 0);
					documentaryInfo.CaseId = jsonArray
							.getJSONObject(i).optInt("CaseId", 0);
					documentaryInfo.IsCase = jsonArray
							.getJSONObject(i).optInt("IsCase", 0);
					mDocumentary.documentaryInfo.add(documentaryInfo);
				}

				// 跟单记录
				JSONArray jsonArray2 = jsonObject.getJSONArray("documentaryChat");
				for (int i = 0; i < jsonArray2.length(); i++) {
					DocumentaryChat documentaryChat = new DocumentaryChat();
					documentaryChat.Status = jsonArray2.getJSONObject(i)
							.optInt("Status", 0);
					documentaryChat.TypeId = jsonArray2.getJSONObject(i)
							.optInt("TypeId", 0);
					documentaryChat.UserId = jsonArray2.getJSONObject(i)
							.optString("UserId", "");
					documentaryChat.UserNickName = jsonArray2.getJSONObject(i)
							.optString("UserNickName", "");
					documentaryChat.RoleName = jsonArray2.getJSONObject(i)
							.optString("RoleName", "");
					documentaryChat.UserImg = jsonArray2.getJSONObject(i)
							.optString("UserImg", "");
					documentaryChat.SendDateTime = jsonArray2.getJSONObject(i)
							.optString("SendDateTime", "");
					documentaryChat.SendContent = jsonArray2.getJSONObject(i)
							.optString("SendContent", "");
					documentaryChat.Mp3Url = jsonArray2.getJSONObject(i)
							.optString("Mp3Url");
					documentaryChat.mp3time = jsonArray2.getJSONObject(i)
							.optString("Mp3time", "");
					ALog.i("documentaryChat.mp3time==" + documentaryChat.mp3time);

					documentaryChat.id = jsonArray2.getJSONObject(i)
							.optString("Id", "");
					ALog.i("documentaryChat.id==" + documentaryChat.id);
					JSONArray array = jsonArray2.getJSONObject(i).getJSONArray(
							"ImgList");
					for (int j = 0; j < array.length(); j++) {

						String img = array.getString(j);
						documentaryChat.listImg.add(array.getString(j));
					}
					
					JSONArray array1 = jsonArray2.getJSONObject(i).getJSONArray(
							"imgBigList");
					for (int j = 0; j < array1.length(); j++) {

						String img = array1.getString(j);
						documentaryChat.imgBigList.add(array1.getString(j));
					}
					mDocumentary.documentaryChat.add(documentaryChat);
				}

				// 相关人员
				JSONArray jsonArray3 = jsonObject
						.getJSONArray("documentaryPerson");
				ALog.i("array3==" + jsonArray3.length());

				for (int i = 0; i < jsonArray3.length(); i++) {

					DocumentaryPerson documentaryPerson = new DocumentaryPerson();
					// People and stage entries are mapped with Gson from each element's JSON text.
					// Their field names must match the JSON keys.
					documentaryPerson = gson.fromJson(jsonArray3
							.getJSONObject(i).toString(),
							DocumentaryPerson.class);
					mDocumentary.documentaryPerson.add(documentaryPerson);
				}

				// 阶段状态 时间
				JSONArray jsonArray4 = jsonObject
						.getJSONArray("documentaryStatus");
				// The stage entries keep server order, and that order must match statusStr and
				// timesStr. initData and setDialogView both index them by stage number.
				for (int i = 0; i < jsonArray4.length(); i++) {
					Documentary.DocumentaryStatus documentaryStatus = gson
							.fromJson(jsonArray4.getJSONObject(i).toString(),
									Documentary.DocumentaryStatus.class);
					mDocumentary.documentaryStatus.add(documentaryStatus);
				}
			} else {
				if (!TextUtils.isEmpty(mDocumentary.msg)) {
					Toast.makeText(this, mDocumentary.msg, Toast.LENGTH_SHORT)
							.show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mDocumentary;

	}


	/*** 渠道人员弹出对话框 */
	public void personDialog(final DocumentaryPerson documentaryPerson) {

		// The menu index maps to an action: 0 dials UserTel, 1 opens the chat client with UserQQ,
		// 2 opens the person's home page in the web view. The menu is dismissed after any choice.
		new AlertDialog.Builder(this)
				.setTitle("个人资料")
				.setItems(new String[] { "拨打电话", "联系QQ", "进入主页" },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case 0:
									toTel(documentaryPerson.UserTel);
									break;
								case 1:
									toQQ(documentaryPerson.UserQQ);
									break;
								case 2:

									String url = String.format(
											API.WEB_URL_USER_CENTER_OLD,
											documentaryPerson.UserID);
									WebViewActivity.WebViewBundle webViewBundle = new WebViewActivity.WebViewBundle(
											"主页", url);
									Bundle bundle = new Bundle();
									bundle.putParcelable("extraInfo",
											webViewBundle);
									Launcher.openActivity(
											DocumentaryActivity.this,
											WebViewActivity.class, bundle);

									break;

								default:
									break;
								}
								dialog.dismiss();
							}
						}).show();
	}

	/** 修改布置意向对话框 */
	public void yxDialog() {

		// Each choice sets Intention to the chosen label and sends it with the existing NextDate,
		// so only the intention changes on the server.
		new AlertDialog.Builder(this)
				.setTitle("修改客户意向")
				.setItems(new String[] { "态度好", "态度一般", "态度差", "敷衍", "跑单" },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case 0:
									Intention = "态度好";
									ModifiedState(NextDate);
									break;
								case 1:
									Intention = "态度一般";
									ModifiedState(NextDate);
									break;

								case 2:
									Intention = "态度差";
									ModifiedState(NextDate);
									break;
								case 3:
									Intention = "敷衍";
									ModifiedState(NextDate);
									break;
								case 4:
									Intention = "跑单";
									ModifiedState(NextDate);
									break;

								default:
									break;
								}
								dialog.dismiss();
							}
						}).show();

	}

	/**
	 * 阶段状态 新增
	 * 
	 * @param setTime
	 *            选择的时间
	 * @param showTime
	 *            进度条上显示的时间
	 * @param documentaryStatusKey
	 *            阶段状态Key
	 * @param money
	 *            合同金额
	 * @param money2
	 *            已付金额
	 * @param position
	 *            阶段状态index
	 */
	public void documentaryStatusAdd(final String setTime,
			final String showTime, String documentaryStatusKey,
			final String money, final String money2, final int position) {
		// Posts a new time for one stage. setTime is the value sent, showTime is what the seekbar
		// displays, and position is the stage index 1 to 4.
		if (!dialog.isShowing()) {
			dialog.show();
		}

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("apikey", "YOUR_API_KEY");
		param.put("DocumentaryId", documentaryId);
		param.put("UserId", user.id + "");
		try {
			param.put("DocumentaryStatusKey",
					URLEncoder.encode(documentaryStatusKey, "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		param.put("SetTime", setTime);
		param.put("money", money);
		param.put("money2", money2);

		// Stages 1 and 4 need no amounts. Stages 2 and 3 (design deposit, construction contract)
		// stop with a toast when either amount is empty, and close the loading dialog before
		// returning.
		if (position == 1 || position == 4) {
		} else {

			if (money.equals("")) {
				Toast.makeText(context, "请输入合同金额", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				return;
			}
			if (money2.equals("")) {
				Toast.makeText(context, "请输入已付金额", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				return;
			}
		}

		HttpUtil.volley_post(API.POST_DOCUMENTARY_STATUS_ADD, mRequestQueue,
				new Response.Listener<String>() {
					@Override
					public void onResponse(final String response) {
						dialog.dismiss();
						ALog.i("response==" + response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							// On success the chosen stage becomes the confirmed one: its time is
							// written onto the seekbar and the picker is closed.
							if (jsonObject.optInt("status", 0) == 1) {
								mySeekbar.updateTime(selectPosition, showTime);
								currentPosition = selectPosition;
								myTimePickerDialog.dismiss();
								dialog.dismiss();
								// Marks stages 1 through position as dated and the rest as
								// undated. For example, position 3 leaves tvTime_4 INVISIBLE, so
								// the next drag to stage 4 opens the picker again.
								switch (position) {
								case 1:
									tvTime_1 = View.VISIBLE;
									tvTime_2 = View.INVISIBLE;
									tvTime_3 = View.INVISIBLE;
									tvTime_4 = View.INVISIBLE;
									break;
								case 2:
									tvTime_1 = View.VISIBLE;
									tvTime_2 = View.VISIBLE;
									tvTime_3 = View.INVISIBLE;
									tvTime_4 = View.INVISIBLE;
									break;
								case 3:
									tvTime_1 = View.VISIBLE;
									tvTime_2 = View.VISIBLE;
									tvTime_3 = View.VISIBLE;
									tvTime_4 = View.INVISIBLE;
									break;
								case 4:
									tvTime_1 = View.VISIBLE;
									tvTime_2 = View.VISIBLE;
									tvTime_3 = View.VISIBLE;
									tvTime_4 = View.VISIBLE;
									break;
								default:
									break;
								}
							} else {
								// A server refusal, bad JSON or a network error all snap the
								// seekbar back to the last confirmed stage.
								resetSeekBar();

								ToastUtil.showMessage(getApplicationContext(),
										"操作失败-" + jsonObject.optString("msg"));
							}
						} catch (JSONException e) {
							ToastUtil.showMessage(getApplicationContext(),
									"操作失败");
							resetSeekBar();
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						ToastUtil.showMessage(getApplicationContext(), "操作失败");
						resetSeekBar();
						dialog.dismiss();
					}
				}, param);
	}

	/**
	 * Moves the seekbar back to currentPosition. The picker's dismiss, the summary's cancel and
	 * every failed stage post all call it.
	 */
	private void resetSeekBar() {
		mySeekbar.setProgressLevel(currentPosition);
	}

	/**
	 * 修改客户意向
	 * 
	 * @param time
	 *            下次联系时间
	 */
	public void ModifiedState(final String time) {

		// Sends intention, process and next date together. Intention and Process are URL-encoded
		// as UTF-8, while the date is sent as given.
		dialog.show();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("apikey", "YOUR_API_KEY");
		param.put("DocumentaryId", documentaryId);
		param.put("UserId", user.id + "");
		try {
			param.put("Intention", URLEncoder.encode(Intention, "utf-8"));
			param.put("Process", URLEncoder.encode(Process, "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		param.put("NextDate", time);
		HttpUtil.volley_post(API.POST_DOCUMENTARY_STATUS, mRequestQueue,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dialog.dismiss();
						ALog.i("response==" + response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							if (jsonObject.optInt("status", 0) == 1) {

								// The label is updated only for a non-empty intention, so a
								// date-only change from showNextTimeDialog leaves it alone.
								if (!TextUtils.isEmpty(Intention)) {
									txt_khyx.setText(Intention);
								}
								if (!TextUtils.isEmpty(Process)) {

								}
								// The confirmed date is stored so later intention changes resend
								// it. The next-date picker is closed only if it is still open.
								NextDate = time;
								if (nextTimePickerDialog != null
										&& nextTimePickerDialog.isShowing()) {

									nextTimePickerDialog.dismiss();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						dialog.dismiss();
					}
				}, param);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header view; chat rows start at 1, so every lookup below uses position
		// - 1.
		if (position < 1) {
			return;
		}
		// The list must be the one the adapter currently shows, or a click while filtered would
		// open the wrong chat.
		List<DocumentaryChat> chats = cb_view_opreate.isChecked() ? filteredChatList
				: mDocumentary.documentaryChat;
		// TypeId 1 opens the case photo album, using the chat id as the folder id together with
		// its images and text.
		if (chats.get(position - 1).TypeId == 1) {
			Intent intent = new Intent(this, AnLiPicActivity.class);
			if (chats.get(position - 1).id != null) {// TypeId = 1 时代表案例照片圈, id 为所点击案例的id
				intent.putExtra("PhotosFolderId",
						chats.get(position - 1).id);
				intent.putExtra("UserImg",
						chats.get(position - 1).UserImg);
				intent.putExtra("SendContent",
						chats.get(position - 1).SendContent);
				intent.putStringArrayListExtra("listImg",
						(ArrayList) chats
								.get(position - 1).listImg);
				startActivity(intent);
			}
		} else if (chats.get(position - 1).TypeId == 2
				|| chats.get(position - 1).TypeId == 4) {// 量房视频
			// TypeId 2 or 4 reopens the measure-room screen for this record with the cached folder
			// id.
			String videoPath = Environment.getExternalStorageDirectory().getPath()
					+ "/hfdatabase/video/salesman/measureRoom/" + user.id + "/"
					+ documentaryId + "/";
			Intent intent = new Intent(this, LiangFangInfoActivity.class);
			if (chats.get(position - 1).id != null) {
				Bundle bundle = new Bundle();
				bundle.putString("videoName", "量房视频");
				bundle.putString("path", videoPath);
				bundle.putString("userID", user.id+"");
				bundle.putString("documentaryId", documentaryId);
				bundle.putInt("LPhotosFolderId", lPhotosFolderId);
				intent.putExtra("bundle", bundle);
				startActivityForResult(intent, REQUEST_CODE_VIEW_VIEDO);
			}
		} else {
			if (chats.get(position - 1).Mp3Url != null
					&& !chats.get(position - 1).Mp3Url
							.equals("")) {

				// Exactly one row, the clicked one, is flagged as playing. The adapter is
				// refreshed before playback starts.
				for (int i = 0; i < chats.size(); i++) {
					chats.get(i).isPlay = i == position - 1;
				}
				mAdapter.setDocumentaryChats(chats);
				player(chats.get(position - 1).Mp3Url);
			} else if (chats.get(position - 1).TypeId == 3) {
				// A chat with no audio and TypeId 3 opens the external worksite flow for that
				// chat's id.
				toWork(chats.get(position - 1).id);
			}
		}
	}
	
	/** 向服务器申请量房相册id */
	private void initLPhotoFolderId(){
		// The folder-id request goes to the image-upload endpoint with a TypeID of -2 and no file.
		// The reply carries LPhotosFolderId.
		RequestParams params = new RequestParams(Const.urlPostDocumentaryAskImgAdd);
		params.addParameter("TypeID", -2);
		params.addParameter("DocumentaryId", documentaryId);
		params.addParameter("UserId", user.id);
		params.addParameter("apikey", "YOUR_API_KEY");
		dialog.show();
		XHttp.post(params, LPhotoFolderResponse.class, new RequestCallBack<LPhotoFolderResponse>() {
			@Override
			public void onSuccess(LPhotoFolderResponse result) {
				// On status 1 the id is cached and start2Liangfang runs again, which now passes
				// its launch guard. Any other status shows the server's msg.
				if(result.status == 1){
					lPhotosFolderId = result.LPhotosFolderId;
					start2Liangfang();
				}else{
					showMessage(result.msg);
				}
			}

			@Override
			public void onError(FailedReason reason, String errorInfo) {
				showMessage(reason.toString());
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}
		});
	}
	
	private void showMessage(String msg){
		ToastUtil.showMessage(this, msg);
	}

	/** 跳转到外部应用的工地流程页面 */
	public void toWork(String id) {
		// Launches a named activity in another installed app by explicit component. If it cannot
		// be resolved, startActivity throws, and the catch offers a download page.
		try {
			ComponentName comName = new ComponentName("Com.torralio.jianli",
					"Com.torralio.jianli.FlowMainActivity2");
			Intent intent = new Intent();
			intent.setComponent(comName);
			Bundle data = new Bundle();
			data.putString("addressID", id);
			data.putString("userID", user.id + "");
			data.putString("userName", user.trueName);
			data.putBoolean("type", true);
			data.putString("workInfo", "");
			data.putString("pwd", UserHelper.getUserPwd());
			data.putString("dlname", user.getUserNameWithoutCrypto());
			intent.putExtra("Android.intent.extra.workInfo", data);
			startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
			AlertDialog.Builder ab = new AlertDialog.Builder(this)
					.setMessage("你未安装含该界面的应用，是否去下载该应用");
			ab.setPositiveButton("下载",
					new android.content.DialogInterface.OnClickListener() {// 添加确定按钮
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Uri uri = Uri
									.parse("http://download.example/app/apk.html");
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
					});
			ab.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {// 添加取消按钮
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			AlertDialog ad = ab.create();
			ad.show();
		}
	}

	/** 语音播放器 */
	public MediaPlayer mediaPlayer;

	/**
	 * 播放语音
	 * 
	 * @param url
	 */
	public void player(String url) {
		// Only one player lives at a time: the previous one is released before a new one is made.
		// With an empty url, the new player is created but never prepared.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		if (url == null || url.equals("")) {

		} else {
			ALog.i("mp3==" + url);

			try {
				mediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								ALog.i("播放结束");

								// When playback ends, the playing flag is cleared on every chat
								// and the adapter is refreshed through onCheckedChanged, so the
								// filtered view is kept.
								for (int i = 0; i < mDocumentary.documentaryChat
										.size(); i++) {
									mDocumentary.documentaryChat.get(i).isPlay = false;
								}
								onCheckedChanged(cb_view_opreate, cb_view_opreate.isChecked());
							}
						});

				mediaPlayer
						.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

							@Override
							public void onPrepared(MediaPlayer mp) {
								// prepareAsync prepares in the background, and playback starts
								// only here once preparation finishes. The duration is logged in
								// whole seconds.
								long l = mediaPlayer.getDuration();
								ALog.i("时长==" + l / 1000 + "\"");

								mediaPlayer.start();
							}
						});

				// The data source must be set after reset and before prepareAsync. The listeners
				// were registered above, before preparation begins.
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.reset();
				mediaPlayer.setDataSource(url);
				mediaPlayer.prepareAsync();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stops and releases the player and clears the field, so the next player call starts fresh.
	 */
	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	// 跳转到量房APP
	public void toOP() {
		// Opens the external measure-room photo screen with the first info entry's LJJid, folder
		// id and listing name, plus the user's login. If the launch fails, it offers the same
		// download dialog as toWork.
		try {
			ComponentName comName = new ComponentName("Com.torralio.jianli",
					"Com.torralio.jianli.OperationPhoto");
			Intent intent = new Intent();
			intent.setComponent(comName);
			Bundle b = new Bundle();
			// 传递的参数说明： addressID 进场id, loupan为楼盘名
			b.putString("addressID",
					"" + mDocumentary.documentaryInfo.get(0).LJJid);
			b.putString("PhotosFolderId",
					"" + mDocumentary.documentaryInfo.get(0).LPhotosFolderId);
			b.putString("stepID", "工地量房");
			b.putInt("step", 0);
			b.putString("userID", "" + user.id);
			b.putString("loupan",
					mDocumentary.documentaryInfo.get(0).ListingsName);
			b.putString("pwd", UserHelper.getUserPwd());
			b.putString("dlname", user.getUserNameWithoutCrypto());
			intent.putExtra("Android.intent.extra.operationPhoto", b);
			startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
			AlertDialog.Builder ab = new AlertDialog.Builder(this)
					.setMessage("你未安装含该界面的应用，是否去下载该应用");
			ab.setPositiveButton("下载",
					new android.content.DialogInterface.OnClickListener() {// 添加确定按钮
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Uri uri = Uri
									.parse("http://download.example/app/apk.html");
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
					});
			ab.setNegativeButton("取消", null);
			AlertDialog ad = ab.create();
			ad.show();
		}
	}

	/**
	 * 阶段状态时间对话框
	 * 
	 * @param position
	 *            阶段状态index,从1-4
	 */
	private void setTimeDialog(final int position) {
		// Opens the time and amount picker for one stage. The commit posts the stage and, for
		// stage 4, also opens worksite editing or creation.
		NewMyTimePickerDialog.Builder builder = new NewMyTimePickerDialog.Builder(this);
		// The subtitle is the stage name. For example, position 2 shows "设计定金".
		builder.setTitle("进场时间", statusStr[position]);
		builder.setDate(System.currentTimeMillis());
		builder.setCommitButton(new NewMyTimePickerDialog.Builder.OnCommitClickListener() {
			@Override
			public void onClick(NewMyTimePickerDialog dialog, NewMyTimePickerDialog.Builder.Mytime mMytime,
					String money, String money2) {
				String time = mMytime.getLongTimeStr();
				String showTime = mMytime.getCustomeTime();// 进场时间显示

				// The server key is the name of the stage last chosen on the seekbar, which is
				// normally the same as position.
				documentaryStatusAdd(time, showTime, statusStr[selectPosition],
						money, money2, position);
				// Stage 4 opens the existing worksite when checkJJid > 0. Otherwise it starts the
				// add-worksite screen with code 200, whose result sets checkJJid.
				if (position == 4){
					if(checkJJid>0){
						Intent intent1 = new Intent(DocumentaryActivity.this,EditWorkAreaActivity.class);
						intent1.putExtra("workId", checkJJid+"");
						startActivity(intent1);
					}else{
						Intent intent = new Intent(DocumentaryActivity.this, AddWorksiteActivity.class);
						intent.putExtra("detailUrl", url);
						intent.putExtra("documentaryId", documentaryId);
		          		startActivityForResult(intent, 200);
					}
	          		
				}
				// The entered amounts are cached even before the post answers, so setDialogView
				// can show them for this stage.
				DocumentaryActivity.this.money = money;
				DocumentaryActivity.this.money2 = money2;
				DocumentaryActivity.this.moneyPosition = position;

			}
		});
		// Any dismissal of the picker snaps the seekbar back to currentPosition. After a
		// successful post, currentPosition is already the new stage, so the seekbar stays there.
		myTimePickerDialog = builder.create(position, 0);
		myTimePickerDialog.show();
		myTimePickerDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						resetSeekBar();
					}
				});

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows only chats with TypeId > 0; unchecked shows the full list. The adapter
		// must already exist, which initData ensures before any reload calls this.
		if(isChecked){
			filterChatList();
			mAdapter.setDocumentaryChats(filteredChatList);
		}else{
			mAdapter.setDocumentaryChats(mDocumentary.documentaryChat);
		}
	}

	/**
	 * 阶段状态金额对话框
	 * 
	 */
	private void setMoneyDialog(final int postion) {
		// Shows the stage's saved time and amounts. "Change" reopens the time picker for the same
		// stage, while "Cancel", or cancelling the dialog, returns the seekbar to the confirmed
		// stage.
		dialogView = new NewDialogView(context, R.style.common_dialog,
				new NewDialogView.OnCustomDialogListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.btn_change:
							dialogView.dismiss();
							setTimeDialog(postion);
							break;
						case R.id.btn_esc:
							dialogView.dismiss();
							resetSeekBar();
							break;
						}
					}
				});

		dialogView.show();
		setDialogView(postion);
		dialogView.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				resetSeekBar();
			}
		});

	}

	private void setDialogView(int postion) {

		txt_time = (TextView) dialogView.findViewById(R.id.txt_time);
		txt_money = (TextView) dialogView.findViewById(R.id.txt_money);
		txt_money_delivery = (TextView) dialogView
				.findViewById(R.id.txt_money_delivery);
		txt_title = (TextView) dialogView.findViewById(R.id.txt_title);

		// Only stages 2 and 3 show the two amount rows; stages 1 and 4 show just the title and
		// time.
		switch (postion) {
		case 1:// 客户上门
			txt_title.setText("客户上门");

			break;
		case 2:// 设计定金
			txt_title.setText("设计定金");
			txt_money.setVisibility(View.VISIBLE);
			txt_money_delivery.setVisibility(View.VISIBLE);
			break;
		case 3:// 施工合同
			txt_title.setText("施工合同");
			txt_money.setVisibility(View.VISIBLE);
			txt_money_delivery.setVisibility(View.VISIBLE);
			break;
		case 4:// 进场施工
			txt_title.setText("进场施工");
			break;
		default:
			break;

		}
		// The stage index reads documentaryStatus directly, so it relies on the server list being
		// in statusStr order.
		dateTime = mDocumentary.documentaryStatus.get(postion).dateTime;
		getMoney = mDocumentary.documentaryStatus.get(postion).money;
		getMoney2 = mDocumentary.documentaryStatus.get(postion).money2;

		// Amounts just entered for this same stage take priority. Otherwise the server's values
		// are shown, but only when time and both amounts are all present.
		if (money != null && money2 != null && moneyPosition == postion)// 点击确定时判断
		{
			txt_money.setText("合同金额 : " + money + " ￥");
			txt_money_delivery.setText("已付金额 : " + money2 + " ￥");

		} else if (dateTime != null && getMoney != null && getMoney2 != null)// 点击确定进来判断
		{
			txt_money.setText("合同金额 : " + getMoney + " ￥");
			txt_money_delivery.setText("已付金额 : " + getMoney2 + " ￥");

		}
		txt_time.setText("时间 : " + dateTime);
	}

	/**
	 * The folder-id reply: BaseResponse's status and msg plus the allocated measure-room folder
	 * id.
	 */
	public class LPhotoFolderResponse extends BaseResponse{
		public int LPhotosFolderId;
	}
}
