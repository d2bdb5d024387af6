/*
 * Runs a photo picker screen. It loads recent photos and albums through PhotoSelectorDomain and
 * shows them in a grid, with an album list that slides in. Photos the user checks are kept in the
 * selected list. Checkbox callbacks, camera results and album clicks all change that list or
 * reload the grid, and OK passes the list and the chosen type id to the subclass through
 * onConfirmClick. The static checkBoxIsClick flag turns false once nine photos are held and is
 * reset in onDestroy. initView uses the domain and adapters built in initVariable, so initVariable
 * must have run first.
 */
package com.photoselector.mycamera;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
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
import com.photoselector.ui.AlbumAdapter;
import com.photoselector.ui.CustomDialog;
import com.photoselector.ui.PhotoItem;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.ui.PhotoSelectorAdapter;
import com.photoselector.ui.PhotoSelectorButtonsAdapter;
import com.photoselector.util.AnimationUtil;
import com.photoselector.util.CommonUtils;
import com.photoselector.util.DoubleClickUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for photo taps, photo checkbox changes, album list taps and
 * view clicks, so several callbacks share the fields below.
 */
public abstract class BasePhotoSelectorActivity extends BaseActivity implements PhotoItem.OnItemClickListener, PhotoItem.OnPhotoItemCheckedListener, AdapterView.OnItemClickListener,
        View.OnClickListener {
    public final static String EXTRA_PHOTOS = "photos";
    public final static String EXTRA_TYPE_ID = "typeId";
    public final static String EXTRA_NEED_SELECT_TYPE = "EXTRA_NEED_SELECT_TYPE";
    /**
     * Request code for CameraActivity; results with this code are read from the "resultfile"
     * string list.
     */
    private static final int REQUESTCODE = 405;
    /**
     * Only changeButtonState reads this limit; the counter text and checkBoxIsClick checks use a
     * literal 9.
     */
    private static final int MAX_SELECT_PHOTO_NUMBER = 9;
    /**
     * Result branch that takes one photo from the returned data URI, or falls back to imgurl when
     * there is none.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Doubles as the album name for recent photos: while tvAlbum shows it, a placeholder
     * PhotoModel sits at grid index 0 and preview positions are shifted by one.
     */
    public static final String RECCENT_PHOTO = "最近照片";
    public static final int REQUEST_PHOTO = 0;
    public static final String MAX_SELECT_PIC = "max_select_pic";
    /**
     * Called in both initVariable and initView, so an override should return the same value each
     * time.
     */
    protected SelectMode getSelectMode() {
        return SelectMode.MULTI;
    }

    /**
     * The int passed to Bundle is only a capacity hint. In the recent view grid cell 0 is the
     * placeholder, so tapping cell 3 sends position 2.
     */
    protected void onPhotoItemClick(int position) {
        Bundle mBundle = new Bundle(position);
        if (tvAlbum.getText().toString().equals(RECCENT_PHOTO)) {//如果是最近照片，那么下标减一
            mBundle.putInt("position", position - 1);
        }
        else {
            mBundle.putInt("position", position);
        }
        mBundle.putString("album", tvAlbum.getText().toString());
        CommonUtils.launchActivity(this, PhotoPreviewActivity.class, mBundle);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Matches the first load in initView, which fetches recent photos.
        mTopBar.setText(RECCENT_PHOTO);
    }

    private String TAG = BasePhotoSelectorActivity.class.getSimpleName();

    private GridView gvPhotos;
    private GridView gv_buttons;
    private ListView lvAblum;
    private TextView tv_photo_num;
    private TextView tvAlbum;
    private TextView tvPreview;
    private Button btnOk;
    private com.photoselector.ui.AlbumAdapter albumAdapter;
    protected PhotoSelectorAdapter photoAdapter;
    private RelativeLayout layoutAlbum;

    private PhotoSelectorDomain photoSelectorDomain;

    /**
     * Checked photos in the order they were added; shared by checkbox changes, camera results,
     * preview and ok.
     */
    private ArrayList<PhotoModel> selected;
    private List<TextView> textViews = new ArrayList<>();

    /**
     * Filled by subclasses; showTypes keeps at most one entry enabled, and an entry with id -1
     * opens the custom type dialog instead.
     */
    protected ArrayList<TypeModel> typeModels = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_photoselector;
    }

    @Override
    public void initVariable() {
        photoSelectorDomain = new PhotoSelectorDomain(getApplicationContext());
        selected = new ArrayList<>();

        photoAdapter = new PhotoSelectorAdapter(getApplicationContext(), new ArrayList<PhotoModel>(), CommonUtils.getWidthPixels(this),
                this, this, this, getSelectMode());
        albumAdapter = new com.photoselector.ui.AlbumAdapter(getApplicationContext(), new ArrayList<AlbumModel>());
        // Defaults to true: ok then demands a type, and tapping the selected type keeps it
        // selected instead of clearing it.
        needSelectType = getIntent().getBooleanExtra(EXTRA_NEED_SELECT_TYPE, true);
    }

    private boolean needSelectType = true;

    @Override
    public void initView() {
        initTitle();
        gvPhotos = (GridView) findViewById(R.id.gv_photos_ar);
        gv_buttons = (GridView) findViewById(R.id.gv_buttons);
        lvAblum = (ListView) findViewById(R.id.lv_ablum_ar);
        tv_photo_num = (TextView) findViewById(R.id.tv_photo_num);
        tvAlbum = (TextView) findViewById(R.id.tv_album_ar);
        tvPreview = (TextView) findViewById(R.id.tv_preview_ar);
        layoutAlbum = (RelativeLayout) findViewById(R.id.layout_album_ar);
        ly_album_ar = findViewById(R.id.ly_album_ar);
        btnOk = (Button) findViewById(R.id.btn_right_lh);
        lly_photo_num = findViewById(R.id.lly_photo_num);
        if (getSelectMode() == SelectMode.MULTI) {
            btnOk.setOnClickListener(this);
        }
        else if (getSelectMode() == SelectMode.SINGLE) {
            // Single mode hides the counter, the OK button and the type grid, so no confirm path
            // is wired here.
            lly_photo_num.setVisibility(View.GONE);
            btnOk.setVisibility(View.GONE);
            gv_buttons.setVisibility(View.GONE);
        }
        ly_album_ar.setOnClickListener(this);
        tvPreview.setOnClickListener(this);

        gvPhotos.setAdapter(photoAdapter);
        lvAblum.setAdapter(albumAdapter);
        lvAblum.setOnItemClickListener(this);

        // Both loads report through the listeners, which fill the photo grid and the album list.
        photoSelectorDomain.getReccent(reccentListener);
        photoSelectorDomain.updateAlbum(albumListener);

        gv_buttons.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        // 自定义类型
        customDialog = new CustomDialog(this, R.layout.common_custom_dialog);
        btnDialogOk = (Button) customDialog.findViewById(R.id.btn_ok);
        etDialog = (EditText) customDialog.findViewById(R.id.edtText);
        // The dialog's OK button comes back to onClick under the btn_ok branch, which calls
        // addClass.
        btnDialogOk.setOnClickListener(this);
    }

    private View lly_photo_num;
    private Button btnDialogOk;
    private EditText etDialog;
    private View ly_album_ar;
    /**
     * Static, so it is shared by every instance; it is false while nine or more photos are
     * selected.
     */
    public static boolean checkBoxIsClick = true;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private CustomDialog customDialog;

    /**
     * Rebuilds the type grid from typeModels each time; an open custom dialog is dismissed first,
     * so calling this after adding a type closes it.
     */
    protected void showTypes() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        buttonsAdapter = new PhotoSelectorButtonsAdapter(this, typeModels, CommonUtils.getWidthPixels(this), null, null, null);

        // With more than four types the grid height is capped at the adapter's maximum height.
        if (typeModels.size() > 4) {
            ViewGroup.LayoutParams params = gv_buttons.getLayoutParams();
            params.height = buttonsAdapter.getMaxHeight();
        }
        gv_buttons.setAdapter(buttonsAdapter);

        buttonsAdapter.setOnItemClick(new PhotoSelectorButtonsAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                if (typeModels.get(position).getId() == -1) {
                    customDialog.show();
                }
                else {
                    // Works like a radio group: every other entry is disabled. When needSelectType
                    // is false, tapping the enabled entry turns it off, so getSelectedType then
                    // returns -1.
                    for (int i = 0; i < typeModels.size(); i++) {
                        if (i == position) {
                            if (needSelectType) {
                                typeModels.get(i).setEnabled(true);
                            }
                            else {
                                typeModels.get(i).setEnabled(!typeModels.get(i).isEnabled());
                            }
                        }
                        else {
                            typeModels.get(i).setEnabled(false);
                        }
                    }
                    buttonsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes each click by view id.
        if (v.getId() == R.id.btn_right_lh) {
            ok();
        }
        else if (v.getId() == R.id.ly_album_ar) {
            album();
        }
        else if (v.getId() == R.id.tv_preview_ar) {
            priview();
        }
        else if (v.getId() == R.id.ly_camera_vc) {
            catchPicture();
        }
        else if (v.getId() == R.id.btn_ok) {
            String tag = etDialog.getText().toString().trim();
            // Blank or whitespace-only text adds nothing.
            if (!StringUtils.isEmpty(tag)) {
                addClass(tag);
            }
        }
    }

    private void catchPicture() {
        // Without a usable camera it shows a toast and launches nothing.
        if (!checkPermission()) {
            ToastUtil.showMessage(this, "没有拍照权限!");
            return;
        }
        String str = System.currentTimeMillis() + "";
        CL.e("Camera", "启动照相机");
        Intent i = new Intent(getApplicationContext(), CameraActivity.class);
        i.putExtra(MAX_SELECT_PIC, 9);
        // The capture folder is created on demand; its path is also passed to CameraActivity.
        dir = new File(Environment.getExternalStorageDirectory().getPath() + "/selleto/takePicture/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Passes the current selection count, and the timestamp string as option1, to
        // CameraActivity.
        i.putExtra("length", selected.size());
        i.putExtra("path", dir.toString());
        i.putExtra("option1", str);
        i.putExtra("leftBottomText", "");
        // The fast-click guard stops rapid taps from starting the camera twice.
        if (!DoubleClickUtils.isFastClick()) {
            startActivityForResult(i, REQUESTCODE);
        }
    }

    /**
     * Probes access by opening the camera and writing back its own parameters. Any exception
     * counts as no permission. The camera is released so CameraActivity can open it.
     */
    private boolean checkPermission() {//返回值判断是否有拍照权限
        Camera mCamera;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            return false;
        }
        if (mCamera == null) {
            return false;
        }
        try {
            mCamera.release();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private File dir;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                // A returned URI replaces the whole selection with that one photo.
                PhotoModel photoModel = new PhotoModel(CommonUtils.query(getApplicationContext(), data.getData()));
                selected.clear();
                selected.add(photoModel);
            }
            else {
                CL.e(TAG, "data里面没有值==" + imgurl);
                PhotoModel photoModel = new PhotoModel(imgurl, true);
                selected.add(photoModel);
                // This branch shows a bare count instead of the "(n/9)" form.
                tv_photo_num.setText("" + selected.size());
            }
            allScan();
        }
        else if (requestCode == REQUESTCODE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // Each returned path is appended. With 7 selected and 3 returned the counter reads
            // "(10/9)", changeButtonState disables OK because 10 > 9, and checkBoxIsClick becomes
            // false.
            ArrayList<String> list = data.getExtras().getStringArrayList("resultfile");


            if (list != null && list.size() > 0) {
                for (String filename : list) {
                    PhotoModel photoModel = new PhotoModel(filename, true);
                    selected.add(photoModel);
                    tv_photo_num.setText("(" + selected.size() + "/9)");
                }
                changeButtonState();
                if (selected.size() >= 9) {
                    checkBoxIsClick = false;
                } else {
                    checkBoxIsClick = true;
                }
                // The path argument is ignored; allScan(String) only reloads recent photos and
                // albums.
                allScan(dir.getAbsolutePath());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void priview() {
        Bundle mBundle = new Bundle();
        // The whole selected list goes to the preview screen as a Serializable under EXTRA_PHOTOS.
        mBundle.putSerializable(EXTRA_PHOTOS, selected);
        CommonUtils.launchActivity(this, PhotoPreviewActivity.class, mBundle);
    }

    private void album() {
        // Toggles the album panel based on its current visibility.
        if (layoutAlbum.getVisibility() == View.GONE) {
            popAlbum();
        }
        else {
            hideAlbum();
        }
    }

    private void popAlbum() {
        layoutAlbum.setVisibility(View.VISIBLE);
        AnimationUtil animation = new AnimationUtil(getApplicationContext(), R.anim.translate_up_current);
        animation.setLinearInterpolator();
        animation.startAnimation(layoutAlbum);
    }

    private void hideAlbum() {
        AnimationUtil animation = new AnimationUtil(getApplicationContext(), R.anim.translate_down);
        animation.setLinearInterpolator();
        animation.startAnimation(layoutAlbum);
        layoutAlbum.setVisibility(View.GONE);
    }

    /**
     * Runs after every photo load, so preview stays disabled until the next checkbox change.
     */
    private void reset() {
        tvPreview.setText("预览");
        tvPreview.setEnabled(false);
    }

    /**
     * Both album results are pushed straight into the album list adapter.
     */
    private PhotoSelectorActivity.OnLocalAlbumListener albumListener = new PhotoSelectorActivity.OnLocalAlbumListener() {
        @Override
        public void onAlbumLoaded(List<AlbumModel> albums) {
            albumAdapter.update(albums);
        }
    };

    /**
     * Handles results from both getReccent and getAlbum, so placeholder handling depends on the
     * label in tvAlbum.
     */
    private PhotoSelectorActivity.OnLocalReccentListener reccentListener = new PhotoSelectorActivity.OnLocalReccentListener() {
        @Override
        public void onPhotoLoaded(List<PhotoModel> photos) {
            if (tvAlbum.getText().equals(RECCENT_PHOTO)) {
                photos.add(0, new PhotoModel());
            }
            // Restores checkmarks by comparing original paths with every selected photo, so photos
            // chosen earlier stay checked after a reload.
            for (PhotoModel photoModel : photos) {
                for (PhotoModel _photoModel : selected) {
                    if (_photoModel.getOriginalPath().equals(photoModel.getOriginalPath())) {
                        CL.e(TAG, "===等比存在===");
                        photoModel.setChecked(true);
                    }
                }
            }
            photoAdapter.update(photos);
            // Each new list scrolls back to the top.
            gvPhotos.smoothScrollToPosition(0);
            reset();
        }
    };

    @Override
    public void onItemClick(int position) {
        onPhotoItemClick(position);
    }

    @Override
    public void onCheckedChanged(PhotoModel photoModel, CompoundButton buttonView, boolean isChecked) {
        // A null model is treated as reaching the nine-photo limit: only a toast is shown and
        // nothing changes.
        if (photoModel == null) {
            Toast.makeText(getApplicationContext(), "您最多只能选择9张图片", 1000).show();
            return;
        }
        if (isChecked) {
            selected.add(photoModel);
            tvPreview.setEnabled(true);
        }
        else {
            // ArrayList.remove uses PhotoModel equality to find the entry.
            selected.remove(photoModel);
        }
        tv_photo_num.setText(selected.size() + "");
        // Replaces the bare count set on the line above.
        tv_photo_num.setText("(" + selected.size() + "/9)");
        changeButtonState();
        // An empty selection restores the preview label and disables it.
        if (selected.isEmpty()) {
            tvPreview.setEnabled(false);
            tvPreview.setText("预览");
        }
        if (selected.size() >= 9) {
            checkBoxIsClick = false;
        }
        else {
            checkBoxIsClick = true;
        }
    }

    private void changeButtonState() {
        // OK stays enabled up to nine photos and is disabled only above that, which camera results
        // can reach.
        if (selected.size() > MAX_SELECT_PHOTO_NUMBER) {
            btnOk.setEnabled(false);
            btnOk.setBackgroundColor(Color.parseColor("#502085C5"));
        }
        else {
            btnOk.setEnabled(true);
            btnOk.setBackgroundResource(R.drawable.common_shape_blue_btn_pressed);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the album panel first and leaves the screen only when the panel is hidden.
        if (layoutAlbum.getVisibility() == View.VISIBLE) {
            hideAlbum();
        }
        else {
            super.onBackPressed();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        AlbumModel model = (AlbumModel) parent.getItemAtPosition(position);
        // Only the tapped album ends up checked.
        for (int i = 0; i < parent.getCount(); i++) {
            final AlbumModel album = (AlbumModel) parent.getItemAtPosition(i);
            if (i == position) {
                album.setCheck(true);
            }
            else {
                album.setCheck(false);
            }
        }
        albumAdapter.notifyDataSetChanged();
        hideAlbum();
        // tvAlbum is set before loading because reccentListener reads it to decide whether to add
        // the placeholder.
        tvAlbum.setText(model.getName());
        mTopBar.setText(model.getName());
        if (model.getName().equals(RECCENT_PHOTO)) {
            //最近照片
            photoSelectorDomain.getReccent(reccentListener);
        }
        else {
            //相册
            photoSelectorDomain.getAlbum(model.getName(), reccentListener);

        }

    }

    private PhotoSelectorButtonsAdapter buttonsAdapter;

    private String imgurl;
    private MediaScannerConnection scannerConnection;

    /**
     * Connects a MediaScannerConnection and scans imgurl. When the scan finishes it disconnects
     * and reloads recent photos and albums on the UI thread, since the reload updates views.
     */
    public void allScan() {
        scannerConnection = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {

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
                        //这里开始加载当前的数据
                        photoSelectorDomain.getReccent(reccentListener);
                        photoSelectorDomain.updateAlbum(albumListener);
                    }
                });
            }
        });
        scannerConnection.connect();
    }


    /**
     * Posts the same reload to the UI thread without scanning anything.
     */
    public void allScan(String jpegPath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //这里开始加载当前的数据
                photoSelectorDomain.getReccent(reccentListener);
                photoSelectorDomain.updateAlbum(albumListener);
            }
        });
    }

    @Override
    protected void onDestroy() {
        ALog.d("photoselector:destory");
        super.onDestroy();
        // Drops a scanner connection that is still open, and resets the shared flag so the next
        // picker starts with checkboxes allowed.
        if (scannerConnection != null && scannerConnection.isConnected()) {
            scannerConnection.disconnect();
        }
        checkBoxIsClick = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        ALog.d("photoselector:outState");
        super.onSaveInstanceState(outState);
    }

    /**
     * Disables the text view at position and enables the others. Each gets a width of getPX(100),
     * with side margins and padding of getPX(5).
     */
    public void setTextView(int position, List<TextView> textViews) {
        for (int i = 0; i < textViews.size(); i++) {
            if (i == position) {
                textViews.get(i).setEnabled(false);
            }
            else {
                textViews.get(i).setEnabled(true);
            }
            //定义宽
            LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(CommonUtils.getPX(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
            LP.setMargins(CommonUtils.getPX(this, 5), 0, CommonUtils.getPX(this, 5), 0);
            textViews.get(i).setLayoutParams(LP);
            int padding = CommonUtils.getPX(this, 5);
            textViews.get(i).setPadding(padding, padding, padding, padding);
        }
    }

    private void ok() {
        // Checks run in order: first an empty selection, then a missing type, but only when types
        // are required and some exist. Otherwise the id, possibly -1, is passed on.
        if (selected.isEmpty()) {
            Toast.makeText(this, "请选择图片！", Toast.LENGTH_SHORT).show();
        }
        else if (needSelectType && (typeModels != null && typeModels.size() > 0) && getSelectedType() == -1) {
            Toast.makeText(this, "请选择类型！", Toast.LENGTH_SHORT).show();
        }
        else {
            onConfirmClick(selected, getSelectedType());
        }
    }

    /**
     * Returns the id of the last enabled type, or -1 when none is enabled; with ids 3 and 5 and
     * only 5 enabled, it returns 5.
     */
    private int getSelectedType() {
        int typeId = -1;
        for (TypeModel typeModel : typeModels) {
            if (typeModel.isEnabled()) {
                typeId = typeModel.getId();
            }
        }
        return typeId;
    }

    /**
     * 添加标签
     *
     * @param typeName
     */
    protected abstract void addClass(String typeName);

    /**
     * 确定择图完成
     *
     * @param selectedPhotos
     * @param typeId         选择的类型id，未选则为-1
     */
    protected abstract void onConfirmClick(ArrayList<PhotoModel> selectedPhotos, int typeId);

}
