/*
 * Lists inspection records fetched from API.XUNJIAN_LIST, showing rows cached by LocalQueryService
 * before the first network reply. Every request URL is rebuilt from shared filter fields: status
 * radio, date range, search text, selected users or role, spinner TypeId, and the page number
 * codeIndex. Replies go through responseListener, which parses a QueryTimeList, sets the count
 * labels and, in myAdapter, replaces the rows on page 0 or appends them on later pages. Each row
 * nests an Adapter of Week entries bound through ItemDetailHolder; a tap on an entry opens the
 * shoot page, and its label opens the evaluation screen. Toggling its switch opens a popup that
 * loads history and posts the qualified state.
 */
package com.daltavia.app.modules.found.xunjian;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.lib.common.view.NoScrollListView;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.person.PersonListResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.daltavia.app.R;
import com.daltavia.app.common.base.ECBaseActivity;
import com.daltavia.app.common.response.HistoryResponse;
import com.daltavia.app.common.utils.Utils;
import com.daltavia.app.common.view.xlist.XListView;
import com.daltavia.app.modules.communicate.ECInternalEvaluationActivity;
import com.daltavia.app.modules.crm.today_remind.CustomerCallHelper;
import com.daltavia.app.modules.found.xunjian.bean.JianLi;
import com.daltavia.app.modules.found.xunjian.bean.QueryTime;
import com.daltavia.app.modules.found.xunjian.bean.QueryTimeList;
import com.daltavia.app.modules.found.xunjian.bean.Week;
import com.daltavia.app.modules.worksite.ECShootPageActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;

import razerdp.view.DialogPopup;

/**
 * 按时间查询巡检记录
 *
 */
@SuppressLint("NewApi")
public class QueryByTimeActivity extends ECBaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	// 日志标签
	private String TAG = QueryByTimeActivity.class.getSimpleName();
	/**
	 * Rows from the cache or the latest reply. The adapter is built on this list, but
	 * responseListener then points the field at each reply's JLList, while the adapter keeps its
	 * original list.
	 */
	private List<QueryTime> queryTimes = new ArrayList<>();
	private myAdapter adapter;
	private LoadingDialog dialog;
	/**
	 * Zero-based page number sent as code. onLoadMore increments it, and refreshes and filter
	 * changes reset it to 0. A non-success reply other than the empty-data message on a page above
	 * 0 steps it back by one.
	 */
	private int codeIndex = 0;
	/**
	 * Sent as UserId when the intent carries it. When the extra is absent it is null, and the URL
	 * builders then use the logged-in user's id.
	 */
	private String preUserId = "";

	private ImageButton img_back;
	private Button mQueryByTimeJianLi;
	private Button mQueryByTimeTime;
	private TextView mQueryByTimeCondition;
	private RadioButton mQueryByTimeNoVideo;
	private RadioButton mQueryByTimeNoPic;
	private RadioButton mQueryByTimeNoVideoAndPic;
	private RadioButton mQueryByTimeAll;
	private RadioGroup rg_condition;
	private TextView tv_no_video;
	private TextView tv_no_pic;
	private TextView tv_no_video_pic;
	private TextView tv_all;
	private EditText et_search;
	private XListView mQueryByWorkList;
	private Spinner spr_xunjian;
	/**
	 * Spinner position sent as TypeId. The refresh, load-more and filter requests send 0 instead
	 * whenever a role or user filter is set.
	 */
	private int TypeId = 0;

	private ImageLoader mImageLoader;
	private DisplayImageOptions options;

	Dialog dateDialog;

	private ImageView iv_calendar, iv_select_person;
	/**
	 * Matched in onActivityResult to read the users chosen in SelectPersonActivity.
	 */
	private static final int REQUEST_SELECT_PERSON = 10;
	/**
	 * Sent back to SelectPersonActivity as EXTRA_SELECTED_USER on the next open. The reset button
	 * sets it to null.
	 */
	private ArrayList<PersonListResponse.UserListBean> selectPerson;
	
	private QueryTimeList queryTimeList;

	/**
	 * Picks the branch a successful response takes; both end through onLoad. excuteRequest sets it
	 * true, onActivityResult sets it false, and the first successful response clears it.
	 */
	private boolean first = true;
	/**
	 * Only its Userid is written: the first selected user's id, or empty on reset.
	 */
	private JianLi jianli = new JianLi();
	private ImageView saochu;

	@Override
	protected void onPause() {
		super.onPause();
		// The loading dialog is dismissed whenever the activity leaves the foreground, even if a
		// request is still running.
		dialog.dismiss();
	}

	/**
	 * Order matters here. TypeId must be read before findViewById, which sets the spinner to that
	 * position. The loading dialog and adapter must exist before cached rows are shown, because
	 * onLoad dismisses the dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_by_time);
		TypeId = getIntent().getIntExtra("TypeId", 0);
		Log.i("test", "msgTypeId" + TypeId);
		findViewById();

		initView();

		preUserId = getIntent().getStringExtra("preUserId");

		dialog = new LoadingDialog(this);
		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.common_default_user_icon)
				.cacheInMemory().cacheOnDisc().build();

		// The adapter wraps queryTimes itself, so filling or clearing one fills or clears the
		// other until a reply reassigns queryTimes.
		adapter = new myAdapter(queryTimes);
		mQueryByWorkList.setAdapter(adapter);

		// Cached rows for the logged-in user fill the list before any network call, and only when
		// the cache is non-empty.
		List<QueryTime> queryTime = LocalQueryService.getQAlist(UserHelper.getUser().id);
		if (null != queryTime && queryTime.size() > 0) {
			queryTimes.clear();
			queryTimes.addAll(queryTime);
			adapter.notifyDataSetChanged();
			onLoad();

		}
		// Offline, only the cached rows are shown and no request is sent.
		if (!NetUtils.isConnected(QueryByTimeActivity.this)) {
			return;
		}
		// First request for page 0. It has no date or Status parameter, and searchKey, RoleId and
		// SearchUserIds are still their empty initial values.
		getRequest(API.XUNJIAN_LIST + "?UserId="
				+ (null == preUserId ? UserHelper.getUser().id : preUserId) + "&code=" + codeIndex + "&TypeId="
				+ TypeId + "&searchKey=" + searchKey + "&RoleId=" + RoleId + "&SearchUserIds=" + SearchUserIds,
				responseListener(), dialog);

	}

	/**
	 * Each call returns a new listener, but every listener writes the shared queryTimeList,
	 * queryTimes, codeIndex and first fields. It therefore reads codeIndex as it is when the reply
	 * arrives, not when the request was sent.
	 */
	public Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {
			@Override
			public  void onResponse(String response) {
				try {
					// A parse failure, or a null status or AllNum, falls into the catch block
					// below.
					queryTimeList = new Gson().fromJson(response, QueryTimeList.class);
					Log.i("test",response);
					// Only status "1" counts as success; any other value shows msg as a toast.
					if (queryTimeList.status.equals("1")) {
						// Only the first AllNum entry is read. JNum1 fills the all label, and
						// JNum2, JNum3 and JNum4 fill the no-video, no-picture and no-both labels.
						if (queryTimeList.AllNum.size() > 0) {
							tv_no_video.setText("(" + queryTimeList.AllNum.get(0).JNum2 + ")");
							tv_no_pic.setText("(" + queryTimeList.AllNum.get(0).JNum3 + ")");
							tv_no_video_pic.setText("(" + queryTimeList.AllNum.get(0).JNum4 + ")");
							tv_all.setText("(" + queryTimeList.AllNum.get(0).JNum1 + ")");
						}

						queryTimes = queryTimeList.JLList;
						// Every successful page, not only page 0, is passed to the local cache
						// with 0 as the second argument.
						LocalQueryService.saveQuerylist(queryTimes, 0);
						// Both branches clear the rows on page 0 and append otherwise. Only the
						// first skips everything, including the page-0 clear, when JLList is null,
						// and then sets first to false.
						if (first) {

							Log.i("test", "msgfirst" + first);
							if (queryTimes != null) {
								// Page 0 is a new query, so the old rows are dropped before
								// appending. After onLoadMore, codeIndex 1 keeps them and adds the
								// new page at the end.
								if (codeIndex == 0) {
									Log.i("test", "msgfirst" + first);
									adapter.setClear();
								}
								if (null != queryTimes) {
									// Adds to the adapter's own list, not to queryTimes, which now
									// refers to the reply's list.
									adapter.getZList().addAll(queryTimes);
								}
								adapter.notifyDataSetChanged();
							}
							onLoad();
							first = false;
						} else {
							if (codeIndex == 0) {
								Log.i("test", "msgfirst" + first);
								adapter.setClear();
							}
							if (null != queryTimes) {
								adapter.getZList().addAll(queryTimes);
							}
							adapter.notifyDataSetChanged();
							onLoad();
						}
					} else {
						Toast.makeText(QueryByTimeActivity.this, queryTimeList.msg, Toast.LENGTH_SHORT).show();
						if ("数据为空".equals(queryTimeList.msg)) {
							// The empty-data message on page 0 empties the list and zeroes all
							// four counts. On a later page it changes nothing, so the next
							// load-more asks for the page after it.
							if (codeIndex == 0) {
								Log.i("test", "msgfirst" + first);
								adapter.setClear();
								adapter.notifyDataSetChanged();
								tv_no_video.setText("(0)");
								tv_no_pic.setText("(0)");
								tv_no_video_pic.setText("(0)");
								tv_all.setText("(0)");
								mQueryByTimeNoVideo.setText("缺少视频");
								mQueryByTimeNoPic.setText("缺少图片");
								mQueryByTimeNoVideoAndPic.setText("缺少图片和视频");
								mQueryByTimeAll.setText("全部");

							}
						} else if (codeIndex > 0) {
							// Any other failure message steps the page back. If page 2 fails,
							// codeIndex returns to 1, and the next load-more asks for page 2
							// again.
							codeIndex--;
						}
						dialog.dismiss();
						onLoad();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(QueryByTimeActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
					tv_no_video.setText("(0)");
					tv_no_pic.setText("(0)");
					tv_no_video_pic.setText("(0)");
					tv_all.setText("(0)");
					mQueryByTimeNoVideo.setText("缺少视频");
					mQueryByTimeNoPic.setText("缺少图片");
					mQueryByTimeNoVideoAndPic.setText("缺少图片和视频");
					mQueryByTimeAll.setText("全部");
					dialog.dismiss();
					onLoad();
				}
			}
		};
	}

	/**
	 * Overrides the base-class hook. Besides finding the views, it attaches the label, radio,
	 * spinner and search listeners, all of which read or write the shared filter fields.
	 */
	@Override
	protected void findViewById() {
		saochu = (ImageView) findViewById(R.id.saochu);
		img_back = (ImageButton) findViewById(R.id.img_back);
		iv_calendar = (ImageView) findViewById(R.id.iv_calendar);
		iv_select_person = (ImageView) findViewById(R.id.iv_select_person);
		mQueryByWorkList = (XListView) findViewById(R.id.mQueryByWorkList);
		mQueryByTimeJianLi = (Button) findViewById(R.id.mQueryByTimeJianLi);
		mQueryByTimeTime = (Button) findViewById(R.id.mQueryByTimeTime);
		mQueryByTimeCondition = (TextView) findViewById(R.id.mQueryByTimeCondition);
		mQueryByTimeNoVideo = (RadioButton) findViewById(R.id.mQueryByTimeNoVideo);
		mQueryByTimeNoPic = (RadioButton) findViewById(R.id.mQueryByTimeNoPic);
		mQueryByTimeNoVideoAndPic = (RadioButton) findViewById(R.id.mQueryByTimeNoVideoAndPic);
		mQueryByTimeAll = (RadioButton) findViewById(R.id.mQueryByTimeAll);
		rg_condition = (RadioGroup) findViewById(R.id.rg_condition);
		tv_all = (TextView) findViewById(R.id.tv_all);
		tv_no_video = (TextView) findViewById(R.id.tv_no_video);
		tv_no_pic = (TextView) findViewById(R.id.tv_no_pic);
		tv_no_video_pic = (TextView) findViewById(R.id.tv_no_video_pic);
		// Tapping a count label checks its radio button, which fires the group listener below and
		// sends a request. If that button is already checked, nothing happens.
		tv_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mQueryByTimeAll.setChecked(true);
			}
		});
		tv_no_video.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mQueryByTimeNoVideo.setChecked(true);

			}
		});

		tv_no_pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mQueryByTimeNoPic.setChecked(true);

			}
		});
		tv_no_video_pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mQueryByTimeNoVideoAndPic.setChecked(true);
			}
		});
		spr_xunjian = (Spinner) findViewById(R.id.spr_xunjian);
		// The selection is applied before the listener is attached, and spinner positions are used
		// directly as TypeId values.
		spr_xunjian.setSelection(TypeId, true);
		spr_xunjian.setOnItemSelectedListener(listener);

		iv_calendar.setOnClickListener(this);
		iv_select_person.setOnClickListener(this);
		// All is checked before the change listener is attached, so this first check sends no
		// request.
		mQueryByTimeAll.setChecked(true);
		rg_condition.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each radio maps to a Status value: no-video 1, no-picture 2, no-both 3, all 0.
				switch (checkedId) {
				case R.id.mQueryByTimeNoVideo:
					codeIndex = 0;
					status = "1";

					break;
				case R.id.mQueryByTimeNoPic:
					codeIndex = 0;
					status = "2";
					break;
				case R.id.mQueryByTimeNoVideoAndPic:
					codeIndex = 0;
					status = "3";

					break;
				case R.id.mQueryByTimeAll:
					codeIndex = 0;
					status = "0";

					break;
				default:
					break;
				}
				// Runs for an unmatched id too, sending the current status again.
				excuteRequest();
			}
		});
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes the action.
				if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// Search, send or the Enter key all take the trimmed text as searchKey, so an
					// empty box clears the text filter.
					searchKey = et_search.getText().toString().trim();
					excuteRequest();
					return true;

				}
				return false;
			}
		});
	}

	@Override
	protected void initView() {
		img_back.setOnClickListener(this);
		// The activity is the XListView listener, so pull-to-refresh calls onRefresh and pull-up
		// calls onLoadMore.
		mQueryByWorkList.setPullLoadEnable(true);
		mQueryByWorkList.setPullRefreshEnable(true);
		mQueryByWorkList.setXListViewListener(this);
		mQueryByTimeJianLi.setOnClickListener(this);
		mQueryByTimeTime.setOnClickListener(this);

		saochu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.iv_calendar:
			showTimeDialog();
			break;
		case R.id.iv_select_person:
			// The result comes back through onActivityResult under REQUEST_SELECT_PERSON.
			Intent intent = new Intent(QueryByTimeActivity.this, SelectPersonActivity.class);
			intent.putExtra("EXTRA_SELECTED_USER", selectPerson);
			startActivityForResult(intent, REQUEST_SELECT_PERSON);
			break;
		case R.id.mQueryByTimeAll:
			mQueryByTimeNoVideo.setBackground(getResources().getDrawable(R.drawable.state_btn_bg));
			mQueryByTimeNoPic.setBackground(getResources().getDrawable(R.drawable.state_btn_bg));
			mQueryByTimeNoVideoAndPic.setBackground(getResources().getDrawable(R.drawable.state_btn_bg));
			mQueryByTimeAll.setBackgroundColor(Color.WHITE);
			codeIndex = 0;
			status = "0";
			excuteRequest();
			break;
		case R.id.mQueryByTimeNoPic:
			mQueryByTimeNoVideo.setBackground(getResources().getDrawable(R.drawable.state_btn_bg));
			mQueryByTimeNoPic.setBackgroundColor(Color.WHITE);
			mQueryByTimeNoVideoAndPic.setBackground(getResources().getDrawable(R.drawable.state_btn_bg));
			mQueryByTimeAll.setBackground(getResources().getDrawable(R.drawable.state_btn_bg));
			codeIndex = 0;
			status = "2";
			excuteRequest();
			break;
		case R.id.chat_icon:
			Utils.toGt(this);
			break;
		case R.id.mQueryByTimeNoVideo:
			mQueryByTimeNoVideo.setBackgroundColor(Color.WHITE);
			mQueryByTimeNoPic.setBackground(getResources().getDrawable(R.drawable.state_btn_bg));
			mQueryByTimeNoVideoAndPic.setBackground(getResources().getDrawable(R.drawable.state_btn_bg));
			mQueryByTimeAll.setBackground(getResources().getDrawable(R.drawable.state_btn_bg));
			codeIndex = 0;
			status = "1";
			excuteRequest();
			break;
		case R.id.mQueryByTimeNoVideoAndPic:
			mQueryByTimeNoVideo.setBackground(getResources().getDrawable(R.drawable.state_btn_bg));
			mQueryByTimeNoPic.setBackground(getResources().getDrawable(R.drawable.state_btn_bg));

			mQueryByTimeAll.setBackground(getResources().getDrawable(R.drawable.state_btn_bg));
			mQueryByTimeNoVideoAndPic.setBackgroundColor(Color.WHITE);
			codeIndex = 0;
			status = "3";
			excuteRequest();
			break;
			case R.id.saochu:
			// Clears every filter field and drops the date dialog, whose pickers hold the old
			// dates. The next calendar tap then builds a new dialog starting at today.
			mQueryByTimeCondition.setText("无");
			dateDialog= null;
			jianli.Userid="";
			et_search.setText("");
			searchKey="";
			startDataStr = "";
			endDataStr = "";
			SearchUserIds = "";
			RoleId = "";
			selectPerson = null;
			codeIndex = 0;
			// Checking All when it is already checked fires no listener, so that case requests
			// directly. Otherwise checking All fires the radio listener, which sets status 0 and
			// requests.
			if (mQueryByTimeAll.isChecked()) {
				dialog.show();
				// Shows the loading dialog first because no dialog is passed to this call. The URL
				// carries only the logged-in user's id and page 0.
				getRequest(API.XUNJIAN_LIST
								+ "?UserId=" + UserHelper.getUser().id  + "&code=" + codeIndex,
						responseListener());
			} else {
				mQueryByTimeAll.setChecked(true);
			}
		default:
			break;
		}

	}

	/**
	 * The dialog is built once and reused, so both pickers keep the last chosen dates until the
	 * reset button sets dateDialog to null.
	 */
	private void showTimeDialog() {

		if (dateDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this,
					android.R.style.Theme_Material_Light_Dialog_Alert);
			@SuppressLint("InflateParams")
			View view = View.inflate(this, R.layout.select_date, null);
			final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
			final DatePicker datePicker2 = (DatePicker) view.findViewById(R.id.date_picker2);
			builder.setView(view);
			Calendar cal = Calendar.getInstance();
			// The start picker opens one day before the end picker, which opens on today.
			datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH) - 1, null);
			datePicker2.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					// DatePicker months are zero-based, hence the +1, and nothing is zero-padded:
					// month index 2 and day 5 give a date ending in -3-5.
					startDataStr = (datePicker.getYear()) + "-" + (datePicker.getMonth() + 1) + "-"
							+ datePicker.getDayOfMonth();
					endDataStr = (datePicker2.getYear()) + "-" + (datePicker2.getMonth() + 1) + "-"
							+ datePicker2.getDayOfMonth();
					excuteRequest();
				}
			});
			dateDialog = builder.create();
		}
		dateDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_SELECT_PERSON) {
				// selectPerson is replaced before the emptiness check. An empty or missing result
				// therefore returns early, keeping the old SearchUserIds and RoleId but losing the
				// earlier selection.
				selectPerson = data.getParcelableArrayListExtra("EXTRA_RESULT_USER");
				if (RuleUtils.isEmptyList(selectPerson)) {
					return;
				}
				SearchUserIds = "";
				StringBuilder stringBuilder = new StringBuilder();
				// Joins user ids with commas and drops the trailing comma: users 12 and 34 give
				// "12,34".
				for (PersonListResponse.UserListBean userListBean : selectPerson) {
					stringBuilder.append(userListBean.userId);
					stringBuilder.append(",");
				}
				SearchUserIds = stringBuilder.substring(0, stringBuilder.length() - 1);
				RoleId = "";
				// An AllSelect value other than -1 becomes RoleId and empties SearchUserIds, so
				// the query filters by role instead of by user. When the extra is absent, RoleId
				// stays empty.
				if (data.getIntExtra("AllSelect", -1) != -1) {
					RoleId = data.getIntExtra("AllSelect", -1) + "";
				}
				if (!RoleId.equals("")) {
					SearchUserIds = "";
				}
				jianli.Userid = selectPerson.get(0).userId + "";
				first = false;
				codeIndex = 0;
				// onRefresh keeps the current status, dates and search text. Because a user or
				// role filter is now set, it sends TypeId=0.
				onRefresh();
			}
		}
	}

	/**
	 * Ends every loading state after a reply or a cached load: the dialog, the pull-to-refresh
	 * header and the load-more footer. It then stamps the refresh time in the device locale.
	 */
	private void onLoad() {
		dialog.dismiss();
		mQueryByWorkList.stopRefresh();
		mQueryByWorkList.stopLoadMore();
		mQueryByWorkList.setRefreshTime(new Date().toLocaleString());
	}

	@Override
	public void onRefresh() {
		codeIndex = 0;
		// Requests page 0 with every current filter, so the reply replaces the rows. TypeId is
		// sent only when RoleId and SearchUserIds are both empty; with RoleId 3 it becomes
		// TypeId=0.
		getRequest(
				API.XUNJIAN_LIST + "?UserId="
						+ (null == preUserId ? UserHelper.getUser().id : preUserId) + "&staDate=" + startDataStr
						+ "&endDate=" + endDataStr + "&code=" + codeIndex + ((RoleId.equals("") && SearchUserIds.equals(""))?"&TypeId=" + TypeId:"&TypeId=0" ) + "&Status=" + status + "&searchKey=" + searchKey
						+ "&RoleId=" + RoleId + "&SearchUserIds=" + SearchUserIds,
				responseListener());
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page before building the same URL as onRefresh, so the reply is
		// appended.
		codeIndex++;
		getRequest(
				API.XUNJIAN_LIST + "?UserId="
						+ (null == preUserId ? UserHelper.getUser().id : preUserId) + "&staDate=" + startDataStr
						+ "&endDate=" + endDataStr + "&code=" + codeIndex + ((RoleId.equals("") && SearchUserIds.equals(""))?"&TypeId=" + TypeId:"&TypeId=0" ) + "&Status=" + status + "&searchKey=" + searchKey
						+ "&RoleId=" + RoleId + "&SearchUserIds=" + SearchUserIds,
				responseListener());
	}

	/**
	 * Cached views of one top-level row, kept as the row view's tag by myAdapter.getView.
	 */
	static class ViewHolder {

		public TextView mQueryByTimeName;
		public NoScrollListView mQueryByTimeList;
		public ImageView iv_call, mQueryByTimeItemImage;
		public TextView mQueryByTimeTime;

	}

	/**
	 * Sends no code parameter and resets codeIndex to 0, so the response replaces the
	 * rows.
	 */
	private void excuteRequest() {
		if (status.equals("1") || status.equals("2") || status.equals("3") || status.equals("0")) {

		}
		first = true;
		codeIndex = 0;
		getRequest(API.XUNJIAN_LIST + "?userId="
				+ (null == preUserId ? UserHelper.getUser().id : preUserId) + "&staDate=" + startDataStr
				+ "&endDate=" + endDataStr + "&Status=" + status + "&searchKey=" + searchKey+ ((RoleId.equals("") && SearchUserIds.equals(""))?"&TypeId=" + TypeId:"&TypeId=0" ) + "&RoleId=" + RoleId
				+ "&SearchUserIds=" + SearchUserIds, responseListener(),
				dialog);
	}

	/**
	 * Top-level rows, one per QueryTime. getZList hands out the backing list itself, and
	 * responseListener appends to it directly.
	 */
	class myAdapter extends BaseAdapter {
		private ViewHolder holder;
		private List<QueryTime> lists = new ArrayList<QueryTime>();

		public myAdapter(List<QueryTime> list) {
			// Keeps the caller's list, not a copy. At start that list is the activity's
			// queryTimes, so setClear also empties it.
			lists = list;
		};

		public void setClear() {
			lists.clear();

		}

		public void setData(List<QueryTime> dcdd) {
			lists = dcdd;
		}

		public List<QueryTime> getZList() {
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
		public View getView(final int position_c, View convertView, ViewGroup parent) {
			// A view with no tag is inflated fresh; a recycled view reuses the ViewHolder stored
			// as its tag.
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflater.from(QueryByTimeActivity.this)
						.inflate(R.layout.activity_query_by_time_item, null);
				holder = new ViewHolder();
				holder.iv_call = (ImageView) convertView.findViewById(R.id.iv_call);
				holder.mQueryByTimeName = (TextView) convertView.findViewById(R.id.mQueryByTimeName);
				holder.mQueryByTimeList = (NoScrollListView) convertView.findViewById(R.id.mQueryByTimeList);
				holder.mQueryByTimeItemImage = (ImageView) convertView.findViewById(R.id.mQueryByTimeItemImage);
				holder.mQueryByTimeTime = (TextView) convertView.findViewById(R.id.mQueryByTimeTime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.mQueryByTimeName.setText(lists.get(position_c).JLName);
			if (lists.get(position_c).Intro != null) {
				// A new nested Adapter is built over the record's Intro entries each time the row
				// is bound.
				holder.mQueryByTimeList.setAdapter(new Adapter(lists.get(position_c).Intro));
			}
			holder.mQueryByTimeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position_d, long id) {
					// The tapped entry fills the ShootPageBundle. isUploadLocation is true only
					// when the entry's Intro text is non-empty.
					Week queryTime = (Week) parent.getItemAtPosition(position_d);
					Intent intent = new Intent(QueryByTimeActivity.this, ECShootPageActivity.class);
					ShootPageBundle shootPageBundle = new ShootPageBundle();
					shootPageBundle.JJId = queryTime.JJId;
					shootPageBundle.stepId = queryTime.PhotosFolderId;
					shootPageBundle.JJParticularsName = queryTime.Week;
					shootPageBundle.isUploadLocation = !StringUtils.isEmpty(queryTime.Intro);
					shootPageBundle.from = 3;
					intent.putExtra("ShootPageBundle", shootPageBundle);
					startActivity(intent);
				}
			});
			if (lists.get(position_c).UserImg != null) {
				ImageLoaderTools.loadImage(lists.get(position_c).UserImg, holder.mQueryByTimeItemImage);
			}
			if (lists.get(position_c).CreateDate != null) {
				// CreateDate is cut by position. Characters 5 to 6 become the month and everything
				// from index 8 the day, so yyyy-MM-dd shows as MM月dd日. A string shorter than 8
				// characters throws.
				holder.mQueryByTimeTime.setText(lists.get(position_c).CreateDate.substring(5, 7) + "月"
						+ lists.get(position_c).CreateDate.substring(8) + "日");
			}
			holder.iv_call.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The phone number is read at click time from whatever record is then at this
					// position.
					showCallDialog(lists.get(position_c).UserTel);
				}
			});
			return convertView;
		}

	}

	/**
	 * CustomerCallHelper asks for confirmation first; only confirming opens the dialer with the
	 * number it returns.
	 */
	private void showCallDialog(String phoneNumber) {
		CustomerCallHelper customerCallHelper = new CustomerCallHelper(this, phoneNumber);
		customerCallHelper.setOnConfirmClickListener(new CustomerCallHelper.OnConfirmClickListener() {
			@Override
			public void onConfirm(String phoneNumber) {
				Launcher.openDial(QueryByTimeActivity.this, phoneNumber);
			}
		});
		customerCallHelper.show();
	}

	/**
	 * Views of one nested Week entry, filled by the generated binding when ButterKnife.bind runs
	 * in the constructor. The fields must stay non-private for that binding to assign them.
	 */
	static class ItemDetailHolder {
		@BindView(R.id.mFragmentWorkRecoderItemWeek)
		TextView week;
		@BindView(R.id.tv_qualified)
		TextView tvQualified;
		@BindView(R.id.sb_pass)
		SwitchButton sbPass;
		@BindView(R.id.mFragmentWorkRecoderItemTime)
		TextView time;
		@BindView(R.id.tv_baobei)
		TextView tvBaobei;
		@BindView(R.id.iv_work_check_time)
		ImageView iv_work_check_time;
		@BindView(R.id.mFragmentWorkRecoderItemAddress)
		TextView address;
		@BindView(R.id.iv_work_check_position)
		ImageView iv_work_check_position;
		@BindView(R.id.mFragmentWorkRecoderItemPic)
		ImageView mFragmentWorkRecoderItemPic;
		@BindView(R.id.mFragmentWorkRecoderItemVideo)
		ImageView mFragmentWorkRecoderItemVideo;
		@BindView(R.id.ll_query_by_time)
		LinearLayout llQueryByTime;

		ItemDetailHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Lists the Week entries of one record inside its row, and drives that entry's rating label
	 * and qualified switch.
	 */
	class Adapter extends BaseAdapter {

		private ItemDetailHolder detailHolder;
		private List<Week> lists = new ArrayList<Week>();

		public Adapter(List<Week> list) {
			// A null list keeps the empty default, so getCount returns 0.
			if (null != list) {
				lists = list;
			}
		};

		public void setClear() {
			lists.clear();

		}

		public void setData(List<Week> dcdd) {
			lists = dcdd;
		}

		public List<Week> getZList() {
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
			if ((convertView != null) && (convertView.getTag() != null)) {
				detailHolder = (ItemDetailHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(QueryByTimeActivity.this).inflate(R.layout.activity_query_by_time_sub_item,
						null);
				detailHolder = new ItemDetailHolder(convertView);
				convertView.setTag(detailHolder);
			}
			final Week itemWeek = lists.get(position);
			if (!lists.get(position).TypeId.equals("0") && !TextUtils.isEmpty(lists.get(position).TypeId)) {
				detailHolder.week.setText(lists.get(position).JJName + "-" + lists.get(position).Week);
			} else {
				detailHolder.week.setText(lists.get(position).JJName + "-" + lists.get(position).Week);
			}
			// An empty CreateDate or Intro swaps the text for a placeholder icon. The text is also
			// blanked because views are reused across entries.
			if (!TextUtils.isEmpty(lists.get(position).CreateDate)) {
				detailHolder.iv_work_check_time.setVisibility(View.GONE);
				detailHolder.time.setVisibility(View.VISIBLE);
				detailHolder.time.setText(lists.get(position).CreateDate);
			} else {
				detailHolder.iv_work_check_time.setVisibility(View.VISIBLE);
				detailHolder.time.setVisibility(View.GONE);
				detailHolder.time.setText("");
			}

			if (!TextUtils.isEmpty(lists.get(position).Intro)) {
				detailHolder.iv_work_check_position.setVisibility(View.GONE);
				detailHolder.address.setVisibility(View.VISIBLE);
				detailHolder.address.setText(lists.get(position).Intro);
			} else {
				detailHolder.iv_work_check_position.setVisibility(View.VISIBLE);
				detailHolder.address.setVisibility(View.GONE);
				detailHolder.address.setText("");
			}

			// IsImg and IsVideo must be non-null. Only "1" selects the orange icon; any other
			// value shows grey.
			if (lists.get(position).IsImg.equals("1")) {
				detailHolder.mFragmentWorkRecoderItemPic.setImageResource(R.mipmap.cz_icon_pic_orange);
			} else {
				detailHolder.mFragmentWorkRecoderItemPic.setImageResource(R.mipmap.cz_icon_pic_grey);
			}

			if (lists.get(position).IsVideo.equals("1")) {
				detailHolder.mFragmentWorkRecoderItemVideo.setImageResource(R.mipmap.cz_icon_video_orange);
			} else {
				detailHolder.mFragmentWorkRecoderItemVideo.setImageResource(R.mipmap.cz_icon_video_grey);
			}
			// The report marker appears only when isReport is "1".
			detailHolder.tvBaobei.setVisibility("1".equals(itemWeek.isReport) ? View.VISIBLE : View.GONE);

			int TypeId=QueryByTimeActivity.this.TypeId;
			// The switch is hidden on every entry. The label shows AssessName, or a prompt to
			// comment when that is empty, and is hidden only when canOperation is 0 and
			// isQualified is 1.
			detailHolder.sbPass.setVisibility(View.GONE);
			detailHolder.tvQualified.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(itemWeek.AssessName)){
				detailHolder.tvQualified.setText("去评论");
			}else {
				detailHolder.tvQualified.setText(itemWeek.AssessName);
			}
			detailHolder.tvQualified.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					Intent intent = new Intent(QueryByTimeActivity.this, ECInternalEvaluationActivity.class);
					// JJId, PhotosFolderId and JLUId are parsed when tapped, so a null or
					// non-numeric value throws NumberFormatException. The show-button extra is
					// true only while AssessName is empty.
					intent.putExtra("EXTRA_JJID", Integer.parseInt(itemWeek.JJId));
					intent.putExtra("EXTRA_PHOTOS_FOLDERID", Integer.parseInt(itemWeek.PhotosFolderId));
					if (TextUtils.isEmpty(itemWeek.AssessName)){
						intent.putExtra("EXTRA_IS_SHOW_BUTTON", true);
					}else {
						intent.putExtra("EXTRA_IS_SHOW_BUTTON", false);
					}
					intent.putExtra("EXTRA_EVALUATION_USER_ID", Integer.parseInt(itemWeek.JLUId));
					startActivity(intent);
				}
			});
			// The state is set without firing any listener, including one left from an earlier
			// bind of this view, so binding never opens the popup.
			detailHolder.sbPass.setCheckedImmediatelyNoEvent("1".equals(itemWeek.isQualified));
			if ("0".equals(itemWeek.canOperation) && "0".equals(itemWeek.isQualified)){
				detailHolder.tvQualified.setVisibility(View.VISIBLE);
			}else if ("0".equals(itemWeek.canOperation) && "1".equals(itemWeek.isQualified)){
				detailHolder.tvQualified.setVisibility(View.GONE);
			}
			detailHolder.sbPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton b, boolean isChecked) {
					// The toggle is reverted at once; the switch flips only after the server
					// accepts, in doQulitied. currentSwitchButton records which switch the popup
					// acts on.
					currentSwitchButton = (SwitchButton) b;
					currentSwitchButton.setCheckedImmediatelyNoEvent(!isChecked);
					showSetQualitiedDialog(itemWeek);
				}
			});

			return convertView;
		}

	}

	AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
			// The spinner position becomes TypeId. Page 0 is requested for the logged-in user with
			// the search, role and user filters, but without status, dates or preUserId.
			TypeId = position;
			codeIndex = 0;
			getRequest(API.XUNJIAN_LIST
					+ "?UserId=" + UserHelper.getUser().id + "&code=0&TypeId="
					+ TypeId + "&searchKey=" + searchKey + "&RoleId="
					+ RoleId + "&SearchUserIds=" + SearchUserIds, responseListener(),
					dialog);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			Log.i("test", "msg==============================222");

		}
	};
	/**
	 * Filter state shared by every URL builder; empty strings go out as empty parameters. status
	 * starts at 0, matching the All radio checked in findViewById.
	 */
	private String startDataStr = "";
	private String endDataStr = "";
	private String status = "0";
	private String searchKey = "";
	private String SearchUserIds = "";
	private String RoleId = "";

	/**
	 * Popup state built on first use by showSetQualitiedDialog and reused by every later call.
	 */
	private DialogAdapter operateAdapter;
	private View historyView;
	private DialogHolder historyHolder;
	private DialogPopup dialogPopup;
	private SwitchButton currentSwitchButton;

	public class DialogHolder {
		private ListView lv_history;

		public DialogHolder(View view) {
			lv_history = (ListView) view.findViewById(R.id.lv_history);
		}
	}

	/**
	 * Each history entry shows its date, then QualityName with the user's nickname in brackets.
	 */
	public class DialogAdapter extends CommonAdapter<HistoryResponse.DatasBean> {

		public DialogAdapter(Context context, List<HistoryResponse.DatasBean> datas) {
			super(context, datas);
		}

		@Override public int getLayoutId() {
			return R.layout.cz_item_history;
		}

		@Override public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, HistoryResponse.DatasBean item) {
			holder.setText(R.id.tv_date, item.CreateDate);
			holder.setText(R.id.tv_status, item.QualityName + "(" + item.UserNickName + ")");
		}
	}

    /**
     * Empties the history, requests it for this entry's PositionId, and sets the title from the
     * switch state, which was reverted before this call. Unchecked asks to set qualified; checked
     * asks to set unqualified.
     */
    private void showSetQualitiedDialog(final Week itemWeek) {
        if (dialogPopup == null) {
            dialogPopup = new DialogPopup(this);
            historyView = View.inflate(this, R.layout.cz_popup_history_list, null);
            historyHolder = new DialogHolder(historyView);
            operateAdapter = new DialogAdapter(this, new ArrayList<>());
            historyHolder.lv_history.setAdapter(operateAdapter);
            dialogPopup.setContentView(historyView);
        }
        operateAdapter.replaceData(new ArrayList<>());
        getSetQualitiedHistory(itemWeek.PositionId);
        dialogPopup.setTitle(!currentSwitchButton.isChecked() ? "是否设置为合格" : "是否设置为不合格");
        // Replaced on every call, so confirming acts on the entry that opened the popup most
        // recently.
        dialogPopup.setButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doQulitied(itemWeek);
                dialogPopup.dismiss();
            }
        });
        dialogPopup.showPopupWindow();
    }

    private void doQulitied(final Week itemWeek) {
        RequestParams params = new RequestParams(API.POST_XUNJIAN_SET_QUALITIED);
        params.addParameter("positionId", itemWeek.PositionId);
        params.addParameter("userId", UserHelper.getUser().id);
        // qualityType is 1 when the switch is unchecked, meaning set qualified, and 0 otherwise.
        params.addParameter("qualityType", !currentSwitchButton.isChecked() ? "1" : "0");
        dialog.show();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override public void onSuccess(BaseResponse result) {
                // Only status 1 updates isQualified and flips the switch to match. Any other
                // status just shows msg.
                if (result.status == 1) {
				    itemWeek.isQualified = !currentSwitchButton.isChecked() ? "1" : "0";
                    currentSwitchButton.setCheckedImmediatelyNoEvent(!currentSwitchButton.isChecked());
                }
                ToastUtil.showMessage(QueryByTimeActivity.this, result.msg);
            }

            @Override public void onError(FailedReason errorCode, String errorInfo) {
                ToastUtil.showMessage(QueryByTimeActivity.this, errorCode.toString());
            }

            @Override public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    /**
     * operateAdapter must already exist; showSetQualitiedDialog creates it before calling this.
     * Status 1 replaces the history rows, and any other status shows msg.
     */
    public void getSetQualitiedHistory(String positionId) {
        RequestParams params = new RequestParams(API.GET_XUNJIAN_HISTORY);
        params.addParameter("positionId", positionId);
        dialog.show();
        XHttp.get(params, HistoryResponse.class, new RequestCallBack<HistoryResponse>() {
            @Override public void onSuccess(HistoryResponse result) {
                if (result.status == 1) {
                    operateAdapter.replaceData(result.datas);
                } else {
                    ToastUtil.showMessage(QueryByTimeActivity.this, result.msg);
                }
            }

            @Override public void onError(FailedReason errorCode, String errorInfo) {
                ToastUtil.showMessage(QueryByTimeActivity.this, errorCode.toString());
            }

            @Override public void onFinish() {
                dialog.dismiss();
            }
        }, API.GET_XUNJIAN_HISTORY);
    }
}
