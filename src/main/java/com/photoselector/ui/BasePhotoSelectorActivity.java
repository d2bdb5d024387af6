/*
 * Base photo picker screen: it shows recent photos or one album in a grid, keeps the user's
 * checked photos in selected and hands them to a subclass through onConfirmClick. Loading goes
 * through PhotoSelectorDomain, whose callbacks fill the photo and album adapters, and
 * reccentListener re-marks already selected photos every time a list loads. Photos coming back
 * from the camera screen are appended to selected and both lists are reloaded. Subclasses pick the
 * select mode, the tap behaviour, the confirm action and what a custom type name does. initView
 * uses the domain and adapters built in initVariable, so initVariable must run first.
 */
package com.photoselector.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.photoselector.R;
import com.photoselector.domain.PhotoSelectorDomain;
import com.photoselector.model.AlbumModel;
import com.photoselector.model.PhotoModel;
import com.photoselector.model.SelectMode;
import com.photoselector.model.TypeModel;
import com.photoselector.mycamera.CameraActivity;
import com.photoselector.util.AnimationUtil;
import com.photoselector.util.CommonUtils;
import com.photoselector.util.DoubleClickUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePhotoSelectorActivity extends BaseActivity implements
        PhotoItem.OnItemClickListener,
        PhotoItem.OnPhotoItemCheckedListener, AdapterView.OnItemClickListener,
        View.OnClickListener {
    private String TAG = BasePhotoSelectorActivity.class.getSimpleName();
    public final static int REQUEST_PHOTO = 0;
    /**
     * REQUEST_CAMERA handles a result carrying a content URI or falls back to imgurl; REQUESTCODE
     * is the code catchPicture uses to launch CameraActivity.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUESTCODE = 405;
    /**
     * Folder the camera screen writes into; set in catchPicture before launch and read again when
     * its result returns.
     */
    private File dir;

    protected PhotoSelectorAdapter photoAdapter;//这个是显示图片集合的adapter
    private PhotoSelectorButtonsAdapter buttonsAdapter;//这个是显示按钮的
    private AlbumAdapter albumAdapter;//显示相册的adapter


    private GridView gvPhotos, gv_buttons;//picGrideView和按钮的gridview
    private ListView lvAblum;//用来显示文件夹的列表
    private TextView tvPreview, tvAlbum, tv_photo_num;//底部控件：预览，文件夹，显示选择了多少张图片
    private RelativeLayout layoutAlbum;
    private View ly_album_ar, lly_photo_num;

    private PhotoSelectorDomain photoSelectorDomain;//业务控制器，用于加载图片和文件夹

    private MediaScannerConnection scannerConnection;//媒体扫描

    private List<TextView> textViews = new ArrayList<>();

    /**
     * After a button tap at most one entry is enabled; an entry with id -1 opens the custom-name
     * dialog instead of being picked.
     */
    protected ArrayList<TypeModel> typeModels = new ArrayList<>();//上传的图片类型

    public static final String EXTRA_NEED_SELECT_TYPE = "EXTRA_NEED_SELECT_TYPE";
    public static final String EXTRA_TYPE_ID = "typeId";
    public static final String EXTRA_PHOTOS = "photos";
    /**
     * Photos checked so far, in check order; the same list goes to preview and to onConfirmClick.
     */
    private ArrayList<PhotoModel> selected;

    /**
     * When true, a type must be picked before confirm and tapping a picked type keeps it picked;
     * when false, tapping toggles it and confirm is allowed with no type.
     */
    private boolean needSelectType = true;

    /**
     * Album loads only replace the album list contents; the current grid is untouched.
     */
    private PhotoSelectorActivity.OnLocalAlbumListener albumListener = new PhotoSelectorActivity.OnLocalAlbumListener() {
        @Override
        public void onAlbumLoaded(List<AlbumModel> albums) {
            albumAdapter.update(albums);
        }
    };

    /**
     * Compared with the album label to decide whether the grid gets the extra blank first cell.
     */
    public static final String RECCENT_PHOTO = "最近照片";//RECCENT_PHOTO:文件夹名称


    private PhotoSelectorActivity.OnLocalReccentListener reccentListener = new PhotoSelectorActivity.OnLocalReccentListener() {
        @Override
        public void onPhotoLoaded(List<PhotoModel> photos) {
            // In the recent list an empty PhotoModel is inserted at index 0, shifting every real
            // photo by one; onPhotoItemClick undoes that shift.
            if (tvAlbum.getText().equals(RECCENT_PHOTO)) photos.add(0, new PhotoModel());
            // Checked state is matched by original path, so freshly loaded objects whose path is
            // already in selected show as checked; the scan costs rows times selections.
            for (PhotoModel photoModel : photos) {
                for (PhotoModel _photoModel : selected) {
                    if (_photoModel.getOriginalPath().equals(photoModel.getOriginalPath()))
                        photoModel.setChecked(true);
                }
            }
            photoAdapter.update(photos);
            gvPhotos.smoothScrollToPosition(0);//回到顶部
            reset();
        }
    };

    /**
     * Subclasses return SINGLE here; the mode is handed to the photo adapter and decides which
     * bottom controls initView hides.
     */
    protected SelectMode getSelectMode() {
        return SelectMode.MULTI;
    }

    /**
     * Opens the preview at the photo's index within its album: in the recent list grid position 3
     * is sent as 2 because of the blank first cell, elsewhere the position is sent as is.
     */
    protected void onPhotoItemClick(int position) {
        Bundle bundle = new Bundle(position);
        if (tvAlbum.getText().toString().equals(RECCENT_PHOTO))
            bundle.putInt("position", position - 1);
        else bundle.putInt("position", position);
        bundle.putString("album", tvAlbum.getText().toString());
        CommonUtils.launchActivity(this, PhotoPreviewActivity.class, bundle);
    }

    /**
     * Called from onClick with the trimmed, non-empty text typed into the custom-type dialog.
     */
    protected abstract void addClass(String className);

    @Override
    protected void initTitle() {
        super.initTitle();//标题是自定义的，父类有函数处理
        mTopBar.setText("最近照片");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_photoselector;
    }

    @Override
    public void initVariable() {
        // The selection starts empty on each new screen, and EXTRA_NEED_SELECT_TYPE falls back to
        // true when the caller did not set it.
        photoSelectorDomain = new PhotoSelectorDomain(getApplicationContext());
        selected = new ArrayList<>();
        photoAdapter = new PhotoSelectorAdapter(getApplicationContext(), new ArrayList<PhotoModel>(), CommonUtils.getWidthPixels(this), this, this, this, getSelectMode());
        albumAdapter = new AlbumAdapter(getApplicationContext(), new ArrayList<AlbumModel>());
        needSelectType = getIntent().getBooleanExtra(EXTRA_NEED_SELECT_TYPE, true);
    }

    @Override
    public void initView() {//加载控件
        initTitle();
        gvPhotos = (GridView) findViewById(R.id.gv_photos_ar);
        gv_buttons = (GridView) findViewById(R.id.gv_buttons);//类型按钮

        lvAblum = (ListView) findViewById(R.id.lv_ablum_ar);
        tv_photo_num = (TextView) findViewById(R.id.tv_photo_num);
        tvAlbum = (TextView) findViewById(R.id.tv_album_ar);
        tvPreview = (TextView) findViewById(R.id.tv_preview_ar);
        layoutAlbum = (RelativeLayout) findViewById(R.id.layout_album_ar);
        ly_album_ar = findViewById(R.id.ly_album_ar);
        btnOk = (Button) findViewById(R.id.btn_right_lh);
        lly_photo_num = findViewById(R.id.lly_photo_num);

        // Only multi mode wires the confirm button; single mode hides it together with the count
        // and type grid, since a single tap ends the pick there.
        if (getSelectMode() == SelectMode.MULTI) btnOk.setOnClickListener(this);
        else if (getSelectMode() == SelectMode.SINGLE) {
            lly_photo_num.setVisibility(View.GONE);
            btnOk.setVisibility(View.GONE);
            gv_buttons.setVisibility(View.GONE);
        }
        ly_album_ar.setOnClickListener(this);
        tvPreview.setOnClickListener(this);
        gvPhotos.setAdapter(photoAdapter);
        lvAblum.setAdapter(albumAdapter);
        lvAblum.setOnItemClickListener(this);
        //文件夹默认取最近照片
        photoSelectorDomain.getReccent(reccentListener);
        photoSelectorDomain.updateAlbum(albumListener);
        gv_buttons.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });
        //初始化dialog
        customDialog = new CustomDialog(this, R.layout.common_custom_dialog);
        btnDialogOk = (Button) customDialog.findViewById(R.id.btn_ok);
        etDialog = (EditText) customDialog.findViewById(R.id.edtText);
        btnDialogOk.setOnClickListener(this);
    }

    private Button btnDialogOk;//自定义类型的对话框的确定按钮
    private Button btnOk; //确认按钮
    private CustomDialog customDialog;
    private EditText etDialog;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Rebuilds the type button grid from the current typeModels, first closing the custom-name
     * dialog if it is showing.
     */
    protected void showTypes() {
        if (customDialog != null && customDialog.isShowing())
            customDialog.dismiss();
        buttonsAdapter = new PhotoSelectorButtonsAdapter(this, typeModels, CommonUtils.getWidthPixels(this), null, null, null);
        //设置按钮最大高度
        if (typeModels.size() > 4) {
            ViewGroup.LayoutParams params = gv_buttons.getLayoutParams();
            params.height = buttonsAdapter.getMaxHeight();
        }
        gv_buttons.setAdapter(buttonsAdapter);
        buttonsAdapter.setOnItemClick(new PhotoSelectorButtonsAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {//id为-1的是自定义类型，弹出输入对话框
                if (typeModels.get(position).getId() == -1) {
                    customDialog.show();
                    return;
                }
                // Every other entry is cleared so at most one stays enabled; for example, with
                // needSelectType false, tapping index 2 twice turns it on and then off again.
                for (int i = 0; i < typeModels.size(); i++) {
                    if (i == position) {
                        if (needSelectType) {
                            typeModels.get(i).setEnabled(true);
                        } else {
                            typeModels.get(i).setEnabled(!typeModels.get(i).isEnabled());
                        }
                    } else typeModels.get(i).setEnabled(false);//其它按钮设置为false
                }
                buttonsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * One handler serves confirm, the album header, preview, the camera cell and the dialog OK,
     * matched by view id; a blank or whitespace-only dialog entry is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_right_lh) {//确认
            ok();
        } else if (v.getId() == R.id.ly_album_ar) {//点击最上边
            album();
        } else if (v.getId() == R.id.tv_preview_ar) {//预览(选择了图片之后才能点击)
            priview();
        } else if (v.getId() == R.id.ly_camera_vc) {
            catchPicture();
        } else if (v.getId() == R.id.btn_ok) {
            String text = etDialog.getText().toString().trim();
            if (!StringUtils.isEmpty(text)) {
                addClass(text);
            }
        }
    }

    /**
     * Launches the camera screen with a folder under external storage and the current time in
     * milliseconds as the base file name; a repeat tap that DoubleClickUtils counts as fast is
     * dropped.
     */
    private void catchPicture() {
        if (!checkPermission()) {
            ToastUtil.showMessage(this, "没有拍照权限!");
            return;
        }
        String dateName = "" + System.currentTimeMillis();
        Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
        dir = new File(Environment.getExternalStorageDirectory().getPath() + "/acmephoto/takePicture/");
        if (!dir.exists()) dir.mkdirs();
        intent.putExtra("path", dir.toString());
        intent.putExtra("option1", dateName);
        intent.putExtra("leftBottomText", "");
        if (!DoubleClickUtils.isFastClick()) startActivityForResult(intent, REQUESTCODE);
    }

    /**
     * Probes camera access by opening the camera and writing back its own parameters; any
     * exception, a null camera or a failed release counts as no permission.
     */
    private boolean checkPermission() {
        Camera mCamera;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            return false;
        }
        if (mCamera == null) return false;
        try {
            mCamera.release();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private String imgurl;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For REQUEST_CAMERA a URI result replaces the whole selection with that one photo, while
        // a result without data appends a photo built from imgurl.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                PhotoModel model = new PhotoModel(CommonUtils.query(getApplicationContext(), data.getData()));
                selected.clear();
                selected.add(model);
            } else {
                CL.e(TAG, "data里面没有值==" + imgurl);
                PhotoModel model = new PhotoModel(imgurl, true);
                selected.add(model);
                tv_photo_num.setText(selected.size() + "");
                CL.e(TAG, "selected数组里面的size==" + selected.size());
            }
            allScan();//通知图库更新
        } else if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            CL.e(TAG, "====拍照返回了====");
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                ArrayList<String> resultfile = bundle.getStringArrayList("resultfile");
                for (String s : resultfile) {
                    PhotoModel photoModel = new PhotoModel(s, true);
                    selected.add(photoModel);
                    tv_photo_num.setText(selected.size() + "");
                }
                allScan(dir.getAbsolutePath());//重新加载图片和文件夹
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Preview receives the whole current selection under EXTRA_PHOTOS rather than a position.
     */
    private void priview() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_PHOTOS, selected);
        CommonUtils.launchActivity(this, PhotoPreviewActivity.class, bundle);
    }

    /**
     * The album list's own visibility is the open state, so each header tap flips it.
     */
    private void album() {
        if (layoutAlbum.getVisibility() == View.GONE) {
            popAlbum();
        } else hideAlbum();
    }

    private void popAlbum() {
        layoutAlbum.setVisibility(View.VISIBLE);
        AnimationUtil animationUtil = new AnimationUtil(getApplicationContext(), R.anim.translate_up_current);
        animationUtil.setLinearInterpolator().startAnimation(layoutAlbum);
    }

    private void hideAlbum() {
        AnimationUtil animationUtil = new AnimationUtil(getApplicationContext(), R.anim.translate_down);
        animationUtil.setLinearInterpolator().startAnimation(layoutAlbum);
        layoutAlbum.setVisibility(View.GONE);
    }

    private void reset() {
        tvPreview.setText("预览");
        tvPreview.setEnabled(false);
    }

    @Override
    public void onItemClick(int position) {
        onPhotoItemClick(position);
    }

    /**
     * Keeps selected and the count label in step with each checkbox; preview is enabled on any
     * check and disabled with its label reset once the list is empty again.
     */
    @Override
    public void onCheckedChanged(PhotoModel photoModel,
                                 CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            selected.add(photoModel);
            tvPreview.setEnabled(true);
        } else {
            selected.remove(photoModel);
        }
        tv_photo_num.setText(selected.size() + "");
        if (selected.isEmpty()) {
            tvPreview.setEnabled(false);
            tvPreview.setText("预览");
        }
    }

    /**
     * Back first closes an open album list; only a second press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (layoutAlbum.getVisibility() == View.VISIBLE) {
            hideAlbum();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called only from ok once its checks pass; type is -1 when no type is enabled.
     */
    protected abstract void onConfirmClick(ArrayList<PhotoModel> photos, int type);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only the tapped album is marked checked, then the list closes, the label and title take
        // its name and the grid reloads; the recent name goes through getReccent so the blank cell
        // is inserted again.
        AlbumModel albumModel = (AlbumModel) parent.getItemAtPosition(position);
        for (int i = 0; i < parent.getCount(); i++) {
            AlbumModel model = (AlbumModel) parent.getItemAtPosition(i);
            if (i == position) model.setCheck(true);
            else model.setCheck(false);
        }
        albumAdapter.notifyDataSetChanged();

        hideAlbum();
        tvAlbum.setText(albumModel.getName());
        mTopBar.setText(albumModel.getName());
        if (albumModel.getName().equals(RECCENT_PHOTO))
            photoSelectorDomain.getReccent(reccentListener);
        else
            photoSelectorDomain.getAlbum(albumModel.getName(),
                    reccentListener);
    }

    /**
     * Connects to the media scanner to index imgurl; on completion it disconnects and reloads
     * recent photos and albums, moved onto the UI thread with runOnUiThread.
     */
    public void allScan() {//单个文件的媒体库更新
        scannerConnection = new MediaScannerConnection(
                this,
                new MediaScannerConnection.MediaScannerConnectionClient() {

                    @Override
                    public void onMediaScannerConnected() {
                        scannerConnection.scanFile(imgurl, null);
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        scannerConnection.disconnect();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 在这里去通知你adapter去重新大量刷新数据吧
                                photoSelectorDomain.getReccent(reccentListener);
                                photoSelectorDomain.updateAlbum(albumListener);
                            }
                        });
                    }
                });
        scannerConnection.connect();
    }

    /**
     * Reloads recent photos and albums on the UI thread straight away, with no media scan.
     */
    public void allScan(String JpegPath) {//相机多张文件拍完后刷新数据
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 在这里去通知你adapter去重新大量刷新数据吧
                photoSelectorDomain.getReccent(reccentListener);
                photoSelectorDomain.updateAlbum(albumListener);
            }
        });
    }

    @Override
    protected void onDestroy() {
        ALog.d("photoselector:destory");
        super.onDestroy();
        // A scanner connection still open at teardown is closed here.
        if (scannerConnection != null && scannerConnection.isConnected()) {
            scannerConnection.disconnect();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        ALog.d("photoselector:outState");
        super.onSaveInstanceState(outState);
    }


    /**
     * Disables the view at position to mark it picked and enables all others; every view gets
     * width getPX(100), side margins getPX(5) and padding getPX(5), and a position outside the
     * list leaves all enabled.
     */
    public void setTextView(int position, List<TextView> textViews) {
        TextView tv;
        for (int i = 0; i < textViews.size(); i++) {
            tv = textViews.get(i);
            if (i == position) {
                tv.setEnabled(false);//选中的控件设置为不可用
                //设置外边距
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.getPX(this, 100), LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(CommonUtils.getPX(this, 5), 0, CommonUtils.getPX(this, 5), 0);
                textViews.get(i).setLayoutParams(params);
            } else {
                tv.setEnabled(true);
                //设置外边距
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.getPX(this, 100), LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(CommonUtils.getPX(this, 5), 0, CommonUtils.getPX(this, 5), 0);
                textViews.get(i).setLayoutParams(params);
            }
            int padding = CommonUtils.getPX(this, 5);
            textViews.get(i).setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * Confirm needs at least one photo; when types are required and some exist, one must be
     * enabled, otherwise the subclass receives the selection and the chosen id.
     */
    private void ok() {
        if (selected.isEmpty()) {
            Toast.makeText(this, "请选择图片！", Toast.LENGTH_SHORT).show();
        } else if (needSelectType && typeModels != null && typeModels.size() > 0 && getSelectedType() == -1)
            Toast.makeText(this, "请选择类型！", Toast.LENGTH_SHORT).show();
        else onConfirmClick(selected, getSelectedType());
    }

    /**
     * Returns the id of the last enabled type, or -1 when none is enabled or the list is empty.
     */
    private int getSelectedType() {
        int type = -1;
        for (TypeModel typeModel : typeModels) {
            if (typeModel.isEnabled()) type = typeModel.getId();
        }
        return type;
    }
}
