/*
 * Lists the .mp4 recordings kept in the gkdatabase/video folder on external storage, lets the user
 * pick one and uploads it behind a progress dialog. onCreate and showFileItems fill the names,
 * paths, files and dataList structures from the folder, and the inner fileAdapter reads them by
 * position, so they must be rebuilt together and followed by notifyDataSetChanged. Row taps toggle
 * a single selection in dataList, and the commit button passes the selected entry to upload. On a
 * success reply, upload deletes that file and lists the folder again. The record button starts the
 * recorder with the folder as output and refreshes the list on return, while a context menu on a
 * row deletes the file or previews it.
 */
package com.daltavia.app.modules.found.interview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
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
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.video_recorder.VideoRecorderActivity;
import com.selleto.module.api.ApiServer;
import com.daltavia.app.R;
import com.daltavia.app.common.response.Entity;

import java.io.File;
import java.io.FilenameFilter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.content.StringBody;

public class UploadVideoActivity extends Activity implements View.OnClickListener {
	/**
	 * Holds the folder in onCreate; fileRename later replaces it with the file being renamed so
	 * the dialog callback can reach it.
	 */
	private File file;
	private String path;
	private ImageView img_back;
	/**
	 * names, paths, files and dataList are indexed alike: position i in the list is the same file
	 * in each.
	 */
	private String[] names;
	private ListView fileGrid;
	private File[] files;
	/**
	 * Stays null when onCreate finds no videos; onActivityResult tests this to choose between
	 * recreate and showFileItems.
	 */
	private BaseAdapter adapter = null;
	private Button mUploadVideoSelect, mUploadVideoCommit;
	private ProgressDialog m_pDialog;
	private String[] paths;
	private ImageButton button_addvideo;
	private ArrayList<Entity> dataList;
	private Toast toast;
	/**
	 * Indices of the selected rows, refilled on each commit tap; only the first is uploaded.
	 */
	private List<Integer> positions = new ArrayList<Integer>();

	// 创建上下文菜单的ID
	private static final int MENU_DELETE = Menu.FIRST;
	private static final int MENU_RENAME = Menu.FIRST + 1;
	private static final int MENU_WATCHFILE = Menu.FIRST + 2;
	private EditText etRename;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_video);
		initView();
		initDialog();
		path = Environment.getExternalStorageDirectory().getPath()
				+ "/gkdatabase/video";
		file = new File(path);
		// The exists check runs first, so listFiles is not called on a missing folder. With no
		// .mp4 files, the adapter, click listener and context menu are never set up, and dataList
		// stays null.
		if (!file.exists() || file.listFiles(filenameFilter).length < 1) {
			Toast.makeText(this, "暂时还没有视频，请立即拍摄！", Toast.LENGTH_SHORT)
					.show();
		} else {
			fileGrid.setVisibility(View.VISIBLE);
			files = file.listFiles(filenameFilter);
			adapter = new fileAdapter(this);
			fileGrid.setAdapter(adapter);
			// showFileItems fills names and paths, which getView needs, and builds a dataList; the
			// loop below then replaces that list with an equal one of unselected entries.
			showFileItems();

			dataList = new ArrayList<Entity>();
			for (int i = 0; i < files.length; i++) {
				Entity entity = new Entity(files[i].getPath(), false);
				dataList.add(entity);
			}
			fileGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Single selection: tapping the selected row clears it, and tapping another
					// row selects it and clears all others. For example, with row 0 selected, a
					// tap on row 2 leaves only row 2 selected.
					if (dataList.get(arg2).isSelected() == true) {
						dataList.get(arg2).setSelected(false);
					} else {
						for (int i = 0; i < dataList.size(); i++) {
							if (i == arg2) {
								dataList.get(arg2).setSelected(true);
							} else {
								dataList.get(i).setSelected(false);
							}
						}
					}
					adapter.notifyDataSetChanged();
				}
			});
			registerForContextMenu(fileGrid);
		}
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info;
		try {
			info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		} catch (ClassCastException e) {
			return;
		}
		// The cast fails for menus not raised by an adapter view, and then no items are added. The
		// header shows the file name at the pressed position.
		menu.setHeaderTitle(names[info.position]);
		menu.add(0, MENU_DELETE, 1, "删除");
		menu.add(0, MENU_WATCHFILE, 3, "预览视频");

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// info.position indexes paths, which showFileItems keeps in the same order the adapter
		// shows.
		File file = new File(paths[info.position]);
		switch (item.getItemId()) {
		case MENU_DELETE:
			Log.i("test", "test1=" + info.position);
			// The result of delete is not checked; the list is reread from disk either way, so a
			// file that was not deleted keeps its row.
			file.delete();
			showFileItems();
			return true;
		case MENU_RENAME:
			Log.i("test", "test2=" + info.position);
			fileRename(file);
			return true;
		case MENU_WATCHFILE:
			File f = new File(paths[info.position]);
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			String type = thisFileType(names[info.position]);
			intent.setDataAndType(Uri.fromFile(f), type);
			startActivity(intent);
			return true;
		default:
			return super.onContextItemSelected(item);
		}

	}

	// 显示文件列表
	private void showFileItems() {
		// Rereads the folder on every call, so the list reflects deletions, renames and new
		// recordings; every entry starts unselected, which drops any earlier selection. adapter
		// must already be set, since the method ends with notifyDataSetChanged.
		File file = new File(path);
		files = file.listFiles(filenameFilter);
		int count = files.length;
		names = new String[count];
		paths = new String[count];
		dataList = new ArrayList<Entity>();
		for (int i = 0; i < count; i++) {
			File f = files[i];
			names[i] = f.getName();
			paths[i] = f.getPath();
			dataList.add(new Entity(f.getPath(), false));
		}
		adapter.notifyDataSetChanged();
	}

	// 通过后缀名来区分文件类型
	public static String thisFileType(String name) {
		String end = name.substring(name.lastIndexOf(".") + 1, name.length())
				.toLowerCase();
		String type = "";
		if (end.equals("jpg")) {
			type = "image";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else {
			type = "*";
		}
		type += "/*";
		return type;
	}

	// 真正在界面显示的adapter类
	class fileAdapter extends BaseAdapter {
		Context context;

		public fileAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// The count comes from files, while rows read names, paths and dataList; showFileItems
			// refills all four together.
			return files.length;
		}

		@Override
		public Object getItem(int arg0) {
			return names[arg0];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			String type = thisFileType(names[position]);
			String time = thisFileTime(names[position]);
			// A new row is inflated on every call and convertView is not reused, so the thumbnail
			// is rebuilt each time a row comes into view.
			View view = getLayoutInflater().inflate(
					R.layout.activity_interview_managerment_item, null);
			ImageView icon = (ImageView) view
					.findViewById(R.id.interview_managerment_item_image);
			TextView name = (TextView) view
					.findViewById(R.id.interview_managerment_item_author);
			TextView timeText = (TextView) view
					.findViewById(R.id.interview_managerment_item_time);
			CheckBox ChBox = (CheckBox) view.findViewById(R.id.ChBox);
			Button btn_bangding = (Button) view.findViewById(R.id.btn_bangding);
			btn_bangding.setVisibility(View.GONE);
			ChBox.setVisibility(View.VISIBLE);
			ChBox.setChecked(dataList.get(position).isSelected());

			if (type.equals("video/*")) {
				Bitmap videoIcon = ThumbnailUtils.createVideoThumbnail(
						paths[position], MediaStore.Images.Thumbnails.MINI_KIND);
				// The thumbnail is stored on the entry so the commit path can pass it to upload;
				// only rows that have been drawn have one.
				dataList.get(position).setBitmap(videoIcon);
				icon.setImageBitmap(videoIcon);

			} else if (type.equals("image/*")) {
				Bitmap imgIcon = BitmapFactory.decodeFile(paths[position]);
				imgIcon = ThumbnailUtils.extractThumbnail(imgIcon, 150, 120);
				icon.setImageBitmap(imgIcon);
			}
			// Every row shows the signed-in user's name rather than anything taken from the file.
			name.setText(UserHelper.getUser().getUserNameWithoutCrypto());
			timeText.setText(getUserDate(time));
			return view;
		}
	}

	public static String thisFileTime(String name) {
		// Drops the extension; names that reach this method passed the .mp4 filter, so they
		// contain a dot. The remainder is handed to getUserDate as a timestamp.
		String end = name.substring(0, name.lastIndexOf(".")).toLowerCase();
		Log.i("test", "FFFmsg" + end);
		return end;
	}

	private void initDialog() {
		this.m_pDialog = new ProgressDialog(this);
		// A determinate bar on a 0 to 100 scale, which the upload progress callback writes;
		// setCancelable(false) keeps the back key from closing it.
		this.m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		this.m_pDialog.setMessage("请耐心等候，正在上传。。。");
		this.m_pDialog.setMax(100);
		this.m_pDialog.setIndeterminate(false);
		this.m_pDialog.setCancelable(false);
		this.m_pDialog.setButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int i) {
						// Only hides the dialog; nothing here stops the transfer, and its
						// callbacks still run.
						dialog.dismiss();
					}
				});
	}

	private FilenameFilter filenameFilter = new FilenameFilter() {

		@Override
		public boolean accept(File dir, String filename) {
			// The match is case-sensitive, so a name ending in .MP4 is not listed. The field is
			// set when the object is constructed, before onCreate uses it.
			return filename.endsWith(".mp4");
		}
	};

	/**
	 * 文件重命名
	 * 
	 * @param file
	 */
	private void fileRename(File file) {

		this.file = file;
		View view = getLayoutInflater().inflate(R.layout.video_file_rename,
				null);
		this.etRename = ((EditText) view
				.findViewById(R.id.arc_hf_file_rename));

		new AlertDialog.Builder(this)
				.setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String newName = etRename.getText().toString().trim();
						// The new name always gets a .3gp extension, and if a file of that name
						// already exists, the rename is skipped and a message is shown.
						File newFile = new File(path, newName + ".3gp");
						if (newFile.exists()) {
							showMsg(newName + "已经存在，请重新输入");
						} else
							UploadVideoActivity.this.file.renameTo(newFile);
						// Runs in both branches, so the list matches the folder after the attempt.
						showFileItems();
					}
				}).setNegativeButton("取消", null).show();

	}

	public void showMsg(String arg) {
		if (this.toast == null) {
			this.toast = Toast.makeText(this, arg, Toast.LENGTH_SHORT);
		} else {
			// One toast is reused: cancelling it before setting the new text lets a new message
			// replace one that is still on screen.
			this.toast.cancel();
			this.toast.setText(arg);
		}
		this.toast.show();
	}

	/*
	 * 把时间转换为字符串
	 */
	public static String getUserDate(String sformat) {
		// Expects the text to begin with a yyyyMMddHHmmss stamp and reformats it as a year, month
		// and day label; if parsing fails, it returns null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String str = null;
		try {
			Date date;
			date = sdf.parse(sformat);

			SimpleDateFormat sdfd = new SimpleDateFormat("yyyy年MM月dd日 ");
			str = sdfd.format(date);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return str;
	}

	private void initView() {
		fileGrid = (ListView) findViewById(R.id.grid_video);
		img_back = (ImageView) findViewById(R.id.img_back);
		mUploadVideoSelect = (Button) findViewById(R.id.mUploadVideoSelect);
		mUploadVideoCommit = (Button) findViewById(R.id.mUploadVideoCommit);
		button_addvideo = (ImageButton) findViewById(R.id.addvideo_view);

		mUploadVideoSelect.setOnClickListener(this);
		button_addvideo.setOnClickListener(this);
		mUploadVideoCommit.setOnClickListener(this);
		// 带点击事件的标题栏左侧按钮
		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.addvideo_view) {
			// 打开视频录制界面
			Intent intentVideo = new Intent(UploadVideoActivity.this,
					VideoRecorderActivity.class);
			intentVideo.putExtra("outputPath", path);
			startActivityForResult(intentVideo, 1);
		} else if (id == R.id.img_back) {
			finish();
		} else if (id == R.id.mUploadVideoCommit) {
			// dataList is null only when onCreate found no videos; otherwise showFileItems or the
			// loop in onCreate has set it.
			positions.clear();
			if (dataList == null) {
				Toast.makeText(this, "还未拍摄视频，请拍摄视频！", Toast.LENGTH_SHORT)
						.show();
			} else {
				for (int i = 0; i < dataList.size(); i++) {
					if (dataList.get(i).isSelected() == true) {
						positions.add(i);
					}
				}
				if (positions.size() > 0) {
					AlertDialog.Builder adb = new AlertDialog.Builder(this);
					adb.setMessage("确认是否上传")
							.setPositiveButton("上传",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											m_pDialog.show();
											System.out.println(dataList.get(
													positions.get(0))
													.getImageUri());
											// Only the first selected index is uploaded; with
											// single selection, it is the only one. The bitmap is
											// the thumbnail that getView cached on the entry.
											upload(dataList.get(
													positions.get(0))
													.getImageUri(), dataList
													.get(positions.get(0))
													.getBitmap());
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									}).create();
					adb.show();
				} else {
					Toast.makeText(this, "请选择要上传的视频！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A new recording lands in the listed folder. Without a list yet, the screen is built
		// again as on opening, so the recording can be selected.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (adapter == null) {
				recreate();
			} else {
				showFileItems();
			}
		}
	}

	private void upload(final String filePath, final Bitmap bitmap) {
		Log.i("test", "filePath=" + filePath);
		String url = ApiServer.of("https://upload-server.example/api/ComClerk/InterviewAdd.aspx");

		// Three text fields go with the file: an API key, a fixed DecorationAddrID of 0 and the
		// user id, which is URL-encoded before it is wrapped.
		FormBodyPart[] parts = new FormBodyPart[3];
		try {
			parts[0] = new FormBodyPart("apikey", new StringBody(
					"YOUR_API_KEY",
					Charset.forName("UTF-8")));
			parts[1] = new FormBodyPart("DecorationAddrID", new StringBody("0",
					Charset.forName("UTF-8")));
			parts[2] = new FormBodyPart("UserId", new StringBody(
					URLEncoder.encode(UserHelper.getUser().id + "", "utf-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpMultipartPost post = new HttpMultipartPost(url, new String[] {
				filePath }, "UTF-8", parts);
		post.setCallBack(new HttpMultipartPost.CallBack() {
			@Override
			public void update(Integer i) {
				// Progress values go straight to the dialog, whose maximum is 100.
				m_pDialog.setProgress(i);
			}
		});
		post.setCallBackMsg(new HttpMultipartPost.CallBackMsg() {
			@Override
			public void msg(String msg) {
				System.out.println(msg);
				Log.i("test", "gggggt" + msg);
				try {
					// Success is decided by whether the reply contains the success text. On
					// success, the local file is deleted and the list is reread, which also clears
					// the selection.
					if (msg.contains("上传成功")) {
						m_pDialog.dismiss();
						Toast.makeText(UploadVideoActivity.this, "上传成功!",
								Toast.LENGTH_SHORT).show();
						File file = new File(filePath);
						Log.i("test", "test1=" + filePath);
						file.delete();
						showFileItems();
					} else {
						Toast.makeText(UploadVideoActivity.this, "上传失败!",
								Toast.LENGTH_SHORT).show();
						m_pDialog.dismiss();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// Starts the request; progress and the reply arrive through the two callbacks set above.
		post.execute();
	}

}
