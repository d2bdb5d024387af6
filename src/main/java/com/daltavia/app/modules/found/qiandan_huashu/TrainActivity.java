/*
 * Shows one news item's full content and lets the user post a comment on it. onCreate takes the
 * News extra, shows a non-cancelable loading dialog, and runs parseData on a background thread.
 * parseData fetches the content by NewsId, URL-decodes it into news.NewsContent and posts a result
 * code to mHandler. On the main thread, mHandler renders that HTML into the WebView, or reacts to
 * a comment submit, and always dismisses the dialog. Submitting a comment takes the same
 * thread-then-handler path through parseSubmitData. mImageGetter and LoadHtmlImgThread cache
 * remote images under a fixed sdcard directory and re-render the text once a download finishes.
 */
package com.daltavia.app.modules.found.qiandan_huashu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.daltavia.app.R;
import com.daltavia.app.common.receiver.ChatNumReceiver;
import com.daltavia.app.common.utils.Utils;
import com.daltavia.app.common.utils.http.Const;
import com.daltavia.app.common.utils.http.HttpUtil;
import com.daltavia.app.common.view.BarImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainActivity extends Activity implements View.OnClickListener
{
	private ImageLoader mImageLoader;
	private News news;
	
	private UserResponse.UserInfoBean user;
	
	private LoadingDialog myDialog;
	private InputMethodManager mInputMethodManager;
	
	private ImageButton train_imgBtn_back;
	private Button train_btn_comment;
	private TextView train_txt_title,
						train_txt_content;
	private WebView train_webView;
	
	private EditText train_eTxt_comment;
	private BarImageView chatlist;

	/**
	 * Chat badge handler: arg1 of each message is the unread count drawn on chatlist.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(final Message msg){
			Log.i("test","activityNum==="+msg.arg1);
			chatlist.setBar(msg.arg1);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train);
		user = UserHelper.getUser();
		// Overwrites the static receiver handler, so only the most recently created screen that
		// sets it gets badge updates.
		ChatNumReceiver.handler = handler;
		chatlist=(BarImageView)this.findViewById(R.id.chatlist);
		chatlist.setOnClickListener(this);
		// 初始化ImageLoader
		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(ImageLoaderConfiguration.createDefault(this));

		// Reads the News put under the key "News" by the list screen; parseData and onClick read
		// its NewsId.
		news = (News) getIntent()
						.getSerializableExtra("News");

		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// init must come before show because init is what creates myDialog.
		init();
		myDialog.show();
		// The network call runs off the main thread, since Android rejects networking on the UI
		// thread; results come back through mHandler.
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

	/**
	 * Looks up views, wires the back and comment buttons to onClick, and sets the WebView to
	 * decode UTF-8 with zoom controls enabled.
	 */
	void init()
	{
		myDialog = new LoadingDialog(this);
		myDialog.setCancelable(false);
		
		train_imgBtn_back = (ImageButton) findViewById(R.id.train_imgBtn_back);
		train_btn_comment = (Button) findViewById(R.id.train_btn_comment);
		train_txt_title = (TextView) findViewById(R.id.train_txt_title);
		train_webView = (WebView) findViewById(R.id.train_webView);
		
		train_eTxt_comment = (EditText) findViewById(R.id.train_eTxt_comment);

		train_imgBtn_back.setOnClickListener(this);
		train_btn_comment.setOnClickListener(this);

		WebSettings webSet = train_webView.getSettings();
		webSet.setDefaultTextEncodingName("utf-8");
		webSet.setTextSize(WebSettings.TextSize.NORMAL);
		webSet.setSupportZoom(true);
		webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSet.setBuiltInZoomControls(true);
	}

	Html.ImageGetter mImageGetter = new Html.ImageGetter(){

		@Override
		public Drawable getDrawable(String source)
		{
			Drawable drawable = null;
			try
			{
				// 取文件名
				String filename = source
						.substring(
								source.lastIndexOf("/") + 1,
								source.length());

				// 图片本地存储目录
				String filepath = "/mnt/sdcard/torralio/savepic/";
				// 文件完整路径
				String file = filepath + filename;

				// 如果目录不存在,创建目录
				if (!new File(filepath).exists())
				{
					new File(filepath)
						.mkdirs();
				}
				//处理图片，图片已存在
				if(new File(file).exists())
				{
					// Cached branch: the drawable is built from the local file and sized before
					// return.
					drawable = Drawable
							.createFromPath(file);
					//处理图片大小, 图片过大压缩宽度
					if (drawable
							.getIntrinsicWidth() > 100
							|| drawable
									.getIntrinsicHeight() > 100)
					{
						Display dis = getWindowManager().getDefaultDisplay();
						// Images over 100 px in either dimension are fitted to screen width minus
						// 32 with aspect kept, e.g. screen 720, image 400x300 gives draW 688 and
						// draH 300*688/400 = 516.
						int draW = dis.getWidth()-32; 
				        int draH = (drawable.getIntrinsicHeight()*draW) / drawable.getIntrinsicWidth();
						drawable
								.setBounds(0, 0, draW, draH);

					} else {

						drawable
								.setBounds(
										0,
										0,
										drawable.getIntrinsicWidth(),
										drawable.getIntrinsicHeight());
					}
					System.out.println("local pic");
				}else{//没有图片 先显示默认图片，再异步加载网络图片
					// 异步加载 图片
					LoadHtmlImgThread loadImgThread =
							new LoadHtmlImgThread(source);
					loadImgThread.start();
					drawable = getResources().getDrawable(
							R.mipmap.common_default_img);
					drawable
							.setBounds(
									0,
									0,
									80,
									80);
				}
			} catch (Exception e)
			{
				// On any exception the drawable returned may be null or the unsized value reached
				// so far.
				e.printStackTrace();
			}

			return drawable;
		}
	};

	/**
	 * Created on the main thread, so handleMessage runs there; re-rendering calls mImageGetter
	 * again, and images now on disk take the cached branch.
	 */
	Handler reLoadingHtmlHandler = new Handler(){
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			train_txt_content.setText(Html.fromHtml(news.NewsContent,
					mImageGetter, null));

		}
	};

	/**
	 * 加载HTML中的图片
	 */
	class LoadHtmlImgThread extends Thread
	{
		private String ImgUrl = null;

		public LoadHtmlImgThread(String imgUrl)
		{
			this.ImgUrl = imgUrl;
		}
		/**
		 * Streams the image URL into the cache file, then posts an empty message to
		 * reLoadingHtmlHandler so the text is rendered again.
		 */
		public void run()
		{
			InputStream is = null;
			OutputStream outputStream = null;
			String filename = ImgUrl
									.substring(
											ImgUrl.lastIndexOf("/") + 1,
											ImgUrl.length());
			// 图片本地存储目录
			String filepath = "/mnt/sdcard/torralio/savepic/";
			// 文件完整路径
			String file = filepath + filename;
			HttpURLConnection conn = null;
			try
			{
				// 远程图片路径
				URL imgUri = new URL(ImgUrl);
				// 获取图片文件 数据流
				conn = (HttpURLConnection) imgUri.openConnection();
				conn.setDoInput(true);
				conn.connect();
				is = conn.getInputStream();

				// 如果目录不存在,创建目录
				if (!new File(filepath).exists())
				{
					new File(filepath)
						.mkdirs();
				}
				// The file is opened in append mode; getDrawable only starts a download when this
				// file does not exist yet.
				outputStream = new
						FileOutputStream(file, true);

				// Copies in 1 KB chunks until read returns -1 at end of stream.
				byte[] buffer = new byte[1024];
				int readsize;
				while ((readsize = is
						.read(buffer)) != -1)
				{
					outputStream.write(buffer,
									0, readsize);
				}
				// 发送重新加载完成图片信息
				reLoadingHtmlHandler
								.sendEmptyMessage(
										0);

				System.out.println("filepath>"+file);
				is.close();
				
			} catch (Exception e)
			{
				e.printStackTrace();
			}finally
			{
				try
				{
					if (is != null)
					{
						// 关闭数据流
						is.close();
						outputStream.close();
					}

					if (conn != null)
					{
						// 关闭HttpURLConnection
						conn.disconnect();
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			super.run();
		}
	}

	/**
	 * Result codes: 1000 success, with arg1 0 for the content load and 1 for a comment submit;
	 * 1001 no network or a null response; 1003 empty array; 1004 any exception.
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
				// After a submit: confirm, clear the input box and hide the keyboard.
				if (msg.arg1 == 1)
				{
					Toast.makeText(
							TrainActivity.this,
							"提交成功!",
							Toast.LENGTH_SHORT).show();
					train_eTxt_comment
							.setText("");
					mInputMethodManager.hideSoftInputFromWindow(
							TrainActivity.this.getCurrentFocus()
												.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}else if (msg.arg1 == 0){
					// Renders the decoded HTML with a null base URL.
					train_webView.loadDataWithBaseURL(null, news.NewsContent, "text/html", "utf-8", null);
				}
				break;
			case 1001:
				Toast.makeText(
						TrainActivity.this,
						"网络连接异常！",
						Toast.LENGTH_SHORT).show();
				break;
			case 1002:
				Toast.makeText(
						TrainActivity.this,
						"没有数据！",
						Toast.LENGTH_SHORT).show();
				break;
			case 1003:
				Toast.makeText(
						TrainActivity.this,
						"没有数据！",
						Toast.LENGTH_SHORT).show();
				break;
			case 1004:
				Toast.makeText(
						TrainActivity.this,
						"数据获取失败！",
						Toast.LENGTH_SHORT).show();
				break;
			}

			// Runs for every code, so a 1005 (no logged-in user), which has no case above, still
			// closes the dialog.
			myDialog.dismiss();
		}
	};

	/**
	 * Runs on a worker thread and ends with exactly one message to mHandler; only the first
	 * element of "NewsCon" is used.
	 */
	void parseData()
	{
		Message msg = new Message();
		// arg1 0 tells mHandler this is the initial content load, not a submit.
		msg.arg1 = 0;//初始化时加载内容arg1为zero
		try
		{
			if (HttpUtil
					.checkNet(this))
			{
				if (user != null)
				{
					// Fills the URL template with the item's NewsId.
					String url = String.format(
							Const.url_getTrain,
							news.NewsId);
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
												"NewsCon");
						// optJSONArray returns null when the key is absent, so length() throws and
						// the catch turns it into 1004.
						if (ja_list.length() > 0)
						{
							msg.what = 1000;

							JSONObject jo_train = ja_list
											.getJSONObject(0);
							// Stores the content on the shared news object for mHandler to read;
							// the one-argument URLDecoder.decode uses the platform default
							// charset.
							news.NewsContent = URLDecoder.decode(jo_train.optString("NewsContent"));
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
			msg.what = 1004;
		}

		mHandler.sendMessage(msg);
	}

	/**
	 * Same flow as parseData but POSTs the comment params; arg1 1 makes mHandler clear the input
	 * on success.
	 */
	void parseSubmitData(Map<String, String> params)
	{
		Message msg = new Message();
		msg.arg1 = 1;
		try
		{
			if (HttpUtil
					.checkNet(this))
			{
				if (user != null)
				{
					String url = Const.url_comment;
					System.out.println(url);
					String result = HttpUtil
							.queryStringForPost(
									url,
									params);
					System.out.println(result);
					if (result != null)
					{
						JSONArray ja_list = new JSONObject(
								result)
										.optJSONArray(
												"NewsAssessAdd");
						// Any non-empty "NewsAssessAdd" array counts as a successful submit.
						if (ja_list.length() > 0)
						{
							msg.what = 1000;

							ja_list.getJSONObject(0);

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
		// Blank or whitespace-only comments are refused with a toast; otherwise the trimmed text
		// is URL-encoded as UTF-8 (e.g. "hi there" becomes "hi+there") and posted in the
		// background.
		case R.id.train_btn_comment:
			try
			{
				String comStr = train_eTxt_comment.getText()
														.toString()
														.trim();
				if (comStr != null
						&& !comStr.equals(""))
				{
					final Map<String, String> params = new HashMap<String, String>();
					params.put("NewsId",
								news.NewsId);
					params.put("Content",
								URLEncoder.encode(
											comStr,
											"utf-8"));
					params.put("UserId",
								user.id + "");
					params.put("apikey",
								"YOUR_API_KEY");
					// Shown here and dismissed by mHandler when parseSubmitData reports back.
					myDialog.show();
					new Thread(
							new Runnable()
							{
								@Override
								public void run()
								{
									parseSubmitData(params);
								}
							}).start();
				} else
				{
					Toast.makeText(
							TrainActivity.this,
							"评论内容不能为空",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e)
			{
				// Any exception while building the params is printed and nothing is sent.
				e.printStackTrace();
			}
			break;
		case R.id.chatlist://聊天界面切换
			Utils.toGt(this);
			break;
		}
	}

}
