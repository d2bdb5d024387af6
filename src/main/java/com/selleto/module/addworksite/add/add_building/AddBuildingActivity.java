/*
 * Screen for adding a building. The user types a name, can open an image search for it, picks a
 * property type and a map position in two child screens, chooses or crops a picture, and then
 * submits. Child-screen results arrive in onActivityResult, which stores them in buildingProperty,
 * buildingImage and mLatLng. The submit button passes the trimmed name and those fields to the
 * presenter. The presenter validates them, calls the model and, on success, calls closeActivity.
 * Messages and the browser launch come back through the View methods.
 */
package com.selleto.module.addworksite.add.add_building;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.selleto.lib.common.component.BaseActivityOld;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.utils.BitmapUtil;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.addworksite.R;
import com.selleto.module.addworksite.add.building_property.BuildingPropertyListActivity;
import com.selleto.module.addworksite.add.building_set_positon.SetBuildingPositionActivity;
import com.selleto.module.addworksite.utils.CropPicUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 添加楼盘
 */
public class AddBuildingActivity extends BaseActivityOld<AddBuildingPresenter> implements AddBuildingContract.View {

    private String TAG = getClass().getName();

    /**
     * Request codes for the two child screens. They must stay distinct from 0, 1 and 2, which
     * onActivityResult treats as picture results.
     */
    public static final int REQUEST_CODE_SET_POSITION = 600;
    public static final int REQUEST_CODE_BUILDING_PROPERTY = 601;
    /**
     * Intent extra key under which the typed name is sent to the position screen.
     */
    public static final String NAME_BUILDING_NAME = "buildingName";

    Button btn_search;
    LinearLayout ll_search_pic;
    EditText et_building_name;
    TextView tv_upload_pic;
    LinearLayout ll_choose_pic;
    LinearLayout ll_set_position;
    TextView tv_position;
    LinearLayout ll_building_property;
    TextView tv_building_property;
    ImageView iv_building;
    Button btn_submit;

    /**
     * Stays null until the property screen returns a value, and the presenter rejects an empty
     * value at submit.
     */
    private String buildingProperty;//楼盘属性
    /**
     * Assigned by album loading or by cropping, and converted to a string only when the user
     * submits.
     */
    private Bitmap buildingImage;//楼盘图片
    /**
     * Null until a position comes back. In that case submit sends empty longitude and latitude,
     * which the presenter rejects.
     */
    private LatLng mLatLng;//经纬度

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_building;
    }

    @Override
    public void initVariable() {
    }

    @Override
    public void initView() {
        initTitle();

        btn_search = (Button) findView(R.id.btn_search);
        ll_search_pic = (LinearLayout) findView(R.id.ll_search_pic);
        et_building_name = (EditText) findView(R.id.et_building_name);
        tv_upload_pic = (TextView) findView(R.id.tv_upload_pic);
        ll_choose_pic = (LinearLayout) findView(R.id.ll_choose_pic);
        ll_set_position = (LinearLayout) findView(R.id.ll_set_position);
        tv_position = (TextView) findView(R.id.tv_position);
        ll_building_property = (LinearLayout) findView(R.id.ll_building_property);
        tv_building_property = (TextView) findView(R.id.tv_building_property);
        iv_building = (ImageView) findView(R.id.iv_building);
        btn_submit = (Button) findView(R.id.btn_submit);

        ll_search_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter refuses an empty name. Otherwise it builds a search-page intent
                // and hands it back through start2Browser.
                mPresenter.findPictures(et_building_name.getText().toString().trim());
            }
        });

        ll_building_property.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start2BuildingProperty();
            }
        });

        ll_set_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start2BuildingPosition();
            }
        });

        ll_choose_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pick flow is started from this activity, so its result returns to
                // onActivityResult here.
                CropPicUtils.getInstance().selectPicture(AddBuildingActivity.this);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All values are read at click time, and the presenter does all validation. For
                // example, a position at longitude 116.4 and latitude 39.9 reaches the presenter
                // as the strings "116.4" and "39.9".
                mPresenter.doSubmit(et_building_name.getText().toString().trim()
                        , buildingProperty, BitmapUtil.bitmapConvertString(buildingImage),
                        mLatLng == null ? "" : mLatLng.longitude + "",
                        mLatLng == null ? "" : mLatLng.latitude + ""
                );
            }
        });
    }

    private void start2BuildingPosition() {
        String buildingName = et_building_name.getText().toString().trim();
        Intent intent = new Intent();
        intent.setClass(AddBuildingActivity.this, SetBuildingPositionActivity.class);
        // The current trimmed name goes with the request, and it is an empty string if nothing was
        // typed.
        intent.putExtra(NAME_BUILDING_NAME, buildingName);
        startActivityForResult(intent, REQUEST_CODE_SET_POSITION);
    }

    private void start2BuildingProperty() {
        Intent intent = new Intent();
        intent.setClass(AddBuildingActivity.this, BuildingPropertyListActivity.class);
        startActivityForResult(intent, REQUEST_CODE_BUILDING_PROPERTY);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("添加楼盘");
    }

    @Override
    protected void onLoadingCancel() {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void closeActivity() {
        // RESULT_OK tells the screen that opened this one that a building was added.
        setResult(RESULT_OK);
        AddBuildingActivity.this.finish();
    }

    @Override
    public void start2Browser(Intent intent) {
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped for every request code, so earlier selections stay as they
        // were.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            //拍照
            case 0:
                // This branch only displays the picture and does not assign buildingImage. Submit
                // therefore still needs an album or crop result.
                if (data == null) return;
                Uri imageUri_camera = data.getData();
                ImageLoaderTools.displayImage("file://" + imageUri_camera.toString(), iv_building, ImageLoaderTools.getDisplayImageOptions());
                break;
            //读取相册
            case 1:
                if (data == null) return;
                Uri imageUri_read = data.getData();
                // The content Uri is turned into a file path so the loader can read it through a
                // file scheme.
                String path = CropPicUtils.getInstance().getPath(AddBuildingActivity.this, imageUri_read);
                ImageLoader.getInstance().displayImage("file://" + path, iv_building, ImageLoaderTools.getDisplayImageOptions(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // This runs asynchronously when loading finishes. A submit made before
                        // then sends the previous image.
                        buildingImage = loadedImage;
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
                break;
            //裁剪
            case 2:
                if (data == null) return;
                // The cropped bitmap arrives in the "data" extra and replaces any earlier image.
                buildingImage = data.getParcelableExtra("data");
                iv_building.setImageBitmap(buildingImage);
                break;
            default:
                break;
        }

        // A second switch handles the child screens. Because their codes differ from 0 to 2, at
        // most one branch across both switches acts on a given result.
        switch (requestCode) {
            case REQUEST_CODE_SET_POSITION:
                // The position screen returns a display address under "address" and a LatLng under
                // "position". The label is recolored to show that a value was chosen.
                tv_position.setText(data.getStringExtra("address"));
                tv_position.setTextColor(Color.parseColor("#585858"));
                mLatLng = data.getParcelableExtra("position");
                break;
            case REQUEST_CODE_BUILDING_PROPERTY:
                // The chosen property is stored for submit and also shown in the recolored label.
                buildingProperty = data.getStringExtra("property");
                tv_building_property.setText(buildingProperty);
                tv_building_property.setTextColor(Color.parseColor("#585858"));
                break;
        }

    }

    @Override
    public BaseView getBaseView() {
        return this;
    }
}
