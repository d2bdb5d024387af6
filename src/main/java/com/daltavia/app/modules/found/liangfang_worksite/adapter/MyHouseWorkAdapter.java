/*
 * Shows a list of House records, one row each, with the customer's nickname, avatar and a
 * month/day date, and a nested list of HouseInfo entries that the inner Adapter draws. Tapping a
 * nested entry stores that entry and its House in the info and houseBean fields, then initial()
 * opens LiangFangInfoActivity with a Bundle built from them. The select dialog's shoot button
 * instead calls initial_old(). When the entry has no Intro, it first offers a location upload:
 * location() gets an address, upload_position() posts it and notifies the LocationListener, and a
 * failure goes to locationFailedDialog() to retry or carry on. The methods that read info and
 * houseBean rely on a nested-row tap having set them first.
 */
package com.daltavia.app.modules.found.liangfang_worksite.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.selleto.lib.amaplibrary.LocationUtils;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.lib.common.view.NoScrollListView;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.ui.MyDialog1;
import com.daltavia.app.R;
import com.selleto.customer.activity.LiangFangInfoActivity;
import com.daltavia.app.modules.found.liangfang_worksite.bean.House;
import com.daltavia.app.modules.found.liangfang_worksite.bean.HouseInfo;
import com.daltavia.app.modules.found.liangfang_worksite.yanfang_dingdan.AddHouseDent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 我的量房工地ListView适配器
 */
public class MyHouseWorkAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater; // 视图容器
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;
    /**
     * Replaced in the constructor by the caller's list itself, so later changes to that list
     * appear after notifyDataSetChanged without handing the list over again.
     */
    private List<House> workAreas = new ArrayList<House>();

    /**
     * A new ProgressDialog is made on every location() call, so this holds only the most recent
     * one.
     */
    private ProgressDialog locationDialog;

    /**
     * Called only from upload_position's success callback, so the host can reload its data once
     * the server has the location.
     */
    public interface LocationListener {
        void onSuccess();
    }
    private LocationListener responseListener;

    /**
     * Builds the image options, the select dialog and the loading dialog once, so getView only
     * binds data and reuses these objects.
     */
    public MyHouseWorkAdapter(Context context, List<House> val, ImageLoader mImageLoader, LocationListener responseListener) {
        this.inflater = LayoutInflater.from(context);
        this.workAreas = val;
        this.mImageLoader = mImageLoader;
        this.context = context;
        this.responseListener = responseListener;
        // The default image is shown for an empty URI, while loading, and on failure, so avatar
        // slots never stay blank; images are cached both on disk and in memory.
        this.options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.common_default_img)
                .showStubImage(R.mipmap.common_default_img).showImageOnFail(R.mipmap.common_default_img).cacheOnDisc()
                .cacheInMemory().build(); // 构建完成

        // Both dialog buttons share the single listener field, which switches on the view id to
        // tell them apart.
        mySelect2Dialog = new MyDialog1(context, R.layout.view_dialog_select2);
        dialog_btn_editWork2 = (Button) mySelect2Dialog.findViewById(R.id.dialog_btn_editWork2);
        dialog_btn_shootWork2 = (Button) mySelect2Dialog.findViewById(R.id.dialog_btn_shootWork2);
        dialog_btn_shootWork2.setOnClickListener(listener);
        dialog_btn_editWork2.setOnClickListener(listener);

        myDialog = new LoadingDialog(context);
    }

    @Override
    public int getCount() {
        return workAreas.size();
    }

    @Override
    public House getItem(int position) {
        return workAreas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids only stay stable while the list order is
        // unchanged.
        return position;
    }

    /**
     * Built once in the constructor; its shoot button leads to initial_old(), its edit button only
     * closes it.
     */
    private MyDialog1 mySelect2Dialog;// 提示对话框
    private Button dialog_btn_editWork2, dialog_btn_shootWork2;

    /**
     * Uses the holder pattern: a row is inflated only when convertView is null, and otherwise the
     * ViewHolder stored in the tag is reused.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_housework, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.item_txt3.setText(getItem(position).UserNickName);
        // Expects CreateDate shaped like yyyy-MM-dd with at least 8 characters: characters 5–6
        // give the month and everything from index 8 on gives the day, so a value such as
        // yyyy-03-15 is shown as 03月15日. A shorter string throws.
        holder.house_time.setText(getItem(position).CreateDate.substring(5, 7) + "月" + getItem(position).CreateDate.substring(8) + "日");
        mImageLoader.displayImage(getItem(position).UserImg, holder.item_img4, options);
        // A new nested Adapter is made on every bind, so a recycled row never shows the previous
        // House's JJInfo.
        holder.houseList.setAdapter(new Adapter(getItem(position).JJInfo));
        // The listener is replaced on every bind so that it captures this row's outer position;
        // position1 is the index inside the nested list, and the two are combined to pick the
        // HouseInfo and its House.
        holder.houseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                info = (HouseInfo) parent.getAdapter().getItem(position1);
                houseBean = workAreas.get(position);
                // Both fields must be assigned before this call, because initial() reads info and
                // houseBean rather than taking arguments.
                initial();
            }
        });
        return convertView;
    }

    /**
     * Opens the measuring screen for the current info. The video folder is built from external
     * storage, the user id and the entry's PhotosFolderId, giving a separate folder for each user
     * and each photo folder.
     */
    public void initial() {
        String videoPath = Environment.getExternalStorageDirectory().getPath() + "/hfdatabase/video/salesman/measureRoom/"
                + UserHelper.getUser().id + "/" + info.PhotosFolderId + "/";
        Intent intent1 = new Intent(context, LiangFangInfoActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("videoName", "量房视频");
        bundle.putString("path", videoPath);
        bundle.putString("userID", "" + UserHelper.getUser().id);// 员工ID
        bundle.putString("documentaryId", info.DocumentaryId);
        bundle.putInt("LPhotosFolderId", info.PhotosFolderId);
        bundle.putString("intro", info.getIntro());//客户地址
        // The phone number, fixed room layout, listing name, empty room number and JJId are only
        // added when a House was stored with the tap.
        if (houseBean != null) {
            bundle.putString("Tel", houseBean.UserTel);//客户电话
            bundle.putString("RoomType", "1室1厅1卫");//房间布局
            bundle.putString("ListingsName", info.ListingsName);//工地
            bundle.putString("RoomNum", "");//房间号，暂时为空
            bundle.putString("LJJid", info.JJId + "");//量方工地
        }

        intent1.putExtra("bundle", bundle);
        context.startActivity(intent1);

    }

    /**
     * Shared state: set by the nested-row click and read by initial, initial_old, upload_position
     * and, through location(), the failure dialog.
     */
    private HouseInfo info = null;
    private House houseBean = null;

    /**
     * If the entry has no Intro, it asks for a location upload first and lets the user put it off.
     * If Intro is present, it opens the measuring screen straight away with the same Bundle as
     * initial(), except that intro is not included.
     */
    public void initial_old(){
        if (TextUtils.isEmpty(info.Intro)) {
            new AlertDialog.Builder(context).setTitle("提示").setMessage("拍摄工地前，您需要上传自己的位置，以便作为外出考勤记录，公司统计进行管理").setPositiveButton("位置上传",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // A second confirmation appears because the message says the location
                            // can be uploaded only once per entry. Only the positive button starts
                            // location(); the negative one does nothing.
                            new AlertDialog.Builder(context).setMessage("每个工艺只能进行一次位置上传，点击确认上传后，不能进行更改")
                                    .setPositiveButton("确认上传位置", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            location();

                                        }
                                    }).setNegativeButton("取消上传", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                        }
                    }).setNegativeButton("稍后操作", new DialogInterface.OnClickListener() {

                // Putting the upload off still opens the measuring screen, with the same extras as
                // the branch below.
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    //直接进入量方
                    String videoPath = Environment.getExternalStorageDirectory().getPath() + "/hfdatabase/video/salesman/measureRoom/"
                            + UserHelper.getUser().id + "/" + info.PhotosFolderId + "/";
                    Intent intent1 = new Intent(context, LiangFangInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("videoName", "量房视频");
                    bundle.putString("path", videoPath);
                    bundle.putString("userID", "" + UserHelper.getUser().id);// 员工ID
                    bundle.putString("documentaryId", info.DocumentaryId);
                    bundle.putInt("LPhotosFolderId", info.PhotosFolderId);
                    if (houseBean != null) {
                        bundle.putString("Tel", houseBean.UserTel);//客户电话
                        bundle.putString("RoomType", "1室1厅1卫");//房间布局
                        bundle.putString("ListingsName", info.ListingsName);//工地
                        bundle.putString("RoomNum", "");//房间号，暂时为空
                        bundle.putString("LJJid", info.JJId + "");//量方工地
                    }

                    intent1.putExtra("bundle", bundle);
                    context.startActivity(intent1);
                }
            }).show();
        } else {
            // Intro is already filled, so the location step is skipped.
            String videoPath = Environment.getExternalStorageDirectory().getPath() + "/hfdatabase/video/salesman/measureRoom/"
                    + UserHelper.getUser().id + "/" + info.PhotosFolderId + "/";
            Intent intent1 = new Intent(context, LiangFangInfoActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("videoName", "量房视频");
            bundle.putString("path", videoPath);
            bundle.putString("userID", "" + UserHelper.getUser().id);// 员工ID
            bundle.putString("documentaryId", info.DocumentaryId);
            bundle.putInt("LPhotosFolderId", info.PhotosFolderId);
            if (houseBean != null) {
                bundle.putString("Tel", houseBean.UserTel);//客户电话
                bundle.putString("RoomType", "1室1厅1卫");//房间布局
                bundle.putString("ListingsName", info.ListingsName);//工地
                bundle.putString("RoomNum", "");//房间号，暂时为空
                bundle.putString("LJJid", info.JJId + "");//量方工地
            }

            intent1.putExtra("bundle", bundle);
            context.startActivity(intent1);


        }
    }

    /**
     * Holds the outer row's views looked up once at inflation; only the four views assigned here
     * are used by getView.
     */
    class ViewHolder {
        public TextView item_txt3, house_time;
        public ImageView item_img4, btn_verify;
        public NoScrollListView houseList;
        public Button btn_apply;//申请验房按钮

        public ViewHolder(View convertView) {
            item_txt3 = (TextView) convertView.findViewById(R.id.item_txt3);

            item_img4 = (ImageView) convertView.findViewById(R.id.item_img4);
            houseList = (NoScrollListView) convertView.findViewById(R.id.houseList);
            house_time = (TextView) convertView.findViewById(R.id.house_time);

        }
    }

    private LoadingDialog myDialog;

    //更新上传位置,上传位置只能进行一次

    public void upload_position(String position) {
        RequestParams params = new RequestParams(
                API.URL_UPLOAD_LOCATION);
        params.addParameter("apikey", "YOUR_API_KEY"
        );
        params.addParameter("JJId",
                "" + info.JJId);//工艺id

        params.addParameter("Week",
                "工地量房");//周期

        params.addParameter("Intro",
                position);//简介、位置

        params.addParameter("UserId",
                "" + UserHelper.getUser().id);// 申请人ID

        XHttp.post(params, BaseResponse.class,
                new RequestCallBack<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        ToastUtil.showMessage(context, result.msg);
                        responseListener.onSuccess();
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError(FailedReason reason, String errorInfo) {
                        ToastUtil.showMessage(context, reason.toString());
                    }
                });

    }

    /**
     * Shows a cancelable progress dialog while LocationUtils looks up the position. The success
     * callback uploads the address, while an error or a user cancel both end in
     * locationFailedDialog().
     */
    private void location() {
        locationDialog = new ProgressDialog(context);
        locationDialog.setMessage("正在获取当前位置信息...");
        // Cancelling stops the lookup first, so a late result cannot upload after the user has
        // given up, then offers the same choices as a failed lookup.
        locationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // 停止定位
                LocationUtils.stopLocation();
                // 出现定位失败对话框
                locationFailedDialog();
            }
        });
        locationDialog.show();
        // Both callbacks dismiss the progress dialog before moving on, so it never stays on screen
        // behind the next dialog.
        LocationUtils.getLocation(new LocationUtils.OnGetLocationListener() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                locationDialog.dismiss();
                ToastUtil.showMessage(context, "定位获取成功!");
                //上传坐标
                upload_position(aMapLocation.getAddress());
            }

            @Override
            public void onError(String error) {
                locationDialog.dismiss();
                locationFailedDialog();
            }
        });
    }

    /**
     * 定位获取失败对话框
     */
    private void locationFailedDialog() {
        // The first listener closes the alert and opens the measuring screen through initial()
        // without uploading; the second calls location() again, which can loop through this dialog
        // until a lookup succeeds.
        EJAlertDialog alertDialog = EJAlertDialog.buildAlert(context,
                "抱歉，获取定位失败，可能是由于您没有为APP授予定位权限，或网络连接失败导致。",
                "仍然拍摄", "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        initial();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        location();
                    }
                });
        alertDialog.show();
        // Cancelable is false, so the back key cannot close the alert and one of the two buttons
        // must be chosen.
        alertDialog.setCancelable(false);
    }

    /**
     * Draws one House's HouseInfo entries. It keeps the given list itself rather than a copy.
     */
    class Adapter extends BaseAdapter {

        private List<HouseInfo> lists = new ArrayList<HouseInfo>();

        public Adapter(List<HouseInfo> list) {
            lists = list;
        }

        /**
         * Clears the list held here, which is the same list instance passed in, so the House's
         * JJInfo is emptied as well.
         */
        public void setClear() {
            this.lists.clear();
        }

        public void setData(List<HouseInfo> dcdd) {
            this.lists = dcdd;
        }

        public List<HouseInfo> getZList() {
            return this.lists;
        }

        @Override
        public int getCount() {
            return this.lists.size();
        }

        @Override
        public HouseInfo getItem(int position) {
            return this.lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder2 holder2;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_item_housework, null);
                holder2 = new ViewHolder2(convertView);
                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }

            // Each pair of views is switched in both branches so a recycled row cannot keep the
            // other state's visibility: a date shows the text and hides the image, and a missing
            // date does the reverse.
            if (!TextUtils.isEmpty(getItem(position).CreateDate)) {
                holder2.item_img0.setVisibility(View.GONE);
                holder2.item_txt1.setVisibility(View.VISIBLE);
                holder2.item_txt1.setText(getItem(position).CreateDate);

            } else {
                holder2.item_img0.setVisibility(View.VISIBLE);
                holder2.item_txt1.setVisibility(View.GONE);
            }
            // Intro holds the uploaded location, so a filled Intro shows the address text instead
            // of the image.
            if (!TextUtils.isEmpty(getItem(position).Intro)) {
                holder2.item_img1.setVisibility(View.GONE);
                holder2.item_txt2.setVisibility(View.VISIBLE);
                holder2.item_txt2.setText(getItem(position).Intro);
            } else {
                holder2.item_img1.setVisibility(View.VISIBLE);
                holder2.item_txt2.setVisibility(View.GONE);
            }
            // IsImg, like IsVideo below, is compared against "1" and must not be null; any other
            // value shows the grey icon.
            if (getItem(position).IsImg.equals("1")) {
                holder2.item_img2.setImageResource(R.mipmap.cz_icon_pic_orange);
            } else {
                holder2.item_img2.setImageResource(R.mipmap.cz_icon_pic_grey);
            }

            // With no YUName, the apply button replaces the verify button. With a name, PayTypeId
            // 0 labels it as booked and any other value as paid.
            if (TextUtils.isEmpty(getItem(position).YUName)) {// 如果没有预约客户
                Log.i("test", "msg" + getItem(position).YUName);
                holder2.item_txt8.setText("未申请验房");
                holder2.btn_verify.setVisibility(View.GONE);
                holder2.btn_apply.setVisibility(View.VISIBLE);
            } else {
                holder2.btn_apply.setVisibility(View.GONE);
                holder2.btn_verify.setVisibility(View.VISIBLE);
                if (getItem(position).PayTypeId == 0) {// 0为预约
                    holder2.item_txt8.setText(getItem(position).YUName + "(已预约)");
                } else {
                    holder2.item_txt8.setText(getItem(position).YUName + "(已支付)");
                }

            }


            // A bJJId of 0 means no site is bound; otherwise the bound listing name follows JJName
            // in brackets.
            if (getItem(position).bJJId == 0) {
                holder2.item_txt0.setText(getItem(position).JJName + "(未绑定工地)");
            } else {
                holder2.item_txt0.setText(getItem(position).JJName + "(" + getItem(position).bListingsName + ")");
            }
            // With no inspection site, the button gets a fixed background and is disabled.
            if (getItem(position).YJJId == 0) {// 如果YID=0 代表没有验房工地
                holder2.btn_verify.setBackgroundResource(R.mipmap.yanfang2);
                holder2.btn_verify.setEnabled(false);
            } else {
                // Puts back the background captured when the row was inflated, undoing a disabled
                // look left on a recycled view.
                holder2.btn_verify.setBackgroundDrawable(holder2.verifyBg);
                holder2.btn_verify.setEnabled(true);
            }
            if (getItem(position).IsVideo.equals("1")) {
                holder2.item_img3.setImageResource(R.mipmap.cz_icon_video_orange);
            } else {
                holder2.item_img3.setImageResource(R.mipmap.cz_icon_video_grey);
            }
            // Both click listeners are reset on every bind so they capture this row's position.
            // The apply button opens AddHouseDent with this entry's JJId and a true flag.
            holder2.btn_apply.setOnClickListener(new View.OnClickListener() {
                //申请验房按钮
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, AddHouseDent.class);// 进入验房预约工地
                    intent.putExtra("JJId", getItem(position).JJId + "");
                    Log.i("test", getItem(position).JJId + "-------------------=-=-=");
                    intent.putExtra("falg", true);//验房预约跳转标志
                    Log.i("test", "msgposition=holder.btn_apply" + position);
                    MyHouseWorkAdapter.this.context.startActivity(intent);
                }
            });
            // Opens a web page whose URL is the base inspection-site address followed by YJJId. It
            // is reachable only while the button is enabled, that is, while YJJId is not 0.
            holder2.btn_verify.setOnClickListener(new View.OnClickListener() {
                //查看验房工地
                @Override
                public void onClick(View arg0) {
                    Log.i("test", "msg//查看验房工地" + getItem(position).YJJId);
                    Intent at = new Intent(context, WebViewActivity.class);
                    at.putExtra("top", "验房工地");
                    at.putExtra("url", API.WEB_URL_YFGD
                            + getItem(position).YJJId);
                    MyHouseWorkAdapter.this.context.startActivity(at);
                }
            });

            return convertView;
        }

    }

    /**
     * Holds the nested row's views, looked up once at inflation.
     */
    class ViewHolder2 {
        public TextView item_txt0, item_txt1, item_txt2, item_txt8;
        public ImageView item_img0, item_img1, item_img2, item_img3;
        public Button btn_apply;//申请验房按钮
        public ImageView btn_verify;//验房查看
        public Drawable verifyBg;

        public ViewHolder2(View convertView) {
            item_txt8 = (TextView) convertView.findViewById(R.id.item_txt8);
            item_txt0 = (TextView) convertView.findViewById(R.id.item_txt0);
            item_txt1 = (TextView) convertView.findViewById(R.id.item_txt1);
            item_txt2 = (TextView) convertView.findViewById(R.id.item_txt2);
            item_img0 = (ImageView) convertView.findViewById(R.id.item_img0);
            item_img1 = (ImageView) convertView.findViewById(R.id.item_img1);
            item_img2 = (ImageView) convertView.findViewById(R.id.item_img2);
            item_img3 = (ImageView) convertView.findViewById(R.id.item_img3);
            btn_apply = (Button) convertView.findViewById(R.id.btn_apply);
            btn_verify = (ImageView) convertView.findViewById(R.id.btn_verify);
            // Captured once per inflated view, before any bind changes it, so later binds can put
            // back the layout's original background.
            verifyBg = btn_verify.getBackground();
        }
    }

    /**
     * Shared by both select-dialog buttons. Edit only closes the dialog; shoot starts
     * initial_old() and then closes the dialog, so the alerts it opens appear on their own.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //修改
                case R.id.dialog_btn_editWork2:
                    Log.i("test", "msg" + "R.id.dialog_btn_editWork2");
                    mySelect2Dialog.dismiss();
                    break;
                case R.id.dialog_btn_shootWork2:
                    Log.i("test", "msg" + "R.id.dialog_btn_shootWork2");
                    //拍摄工地之前，提醒位置上传
                    initial_old();
                    mySelect2Dialog.dismiss();
                    break;
            }
        }
    };

}
