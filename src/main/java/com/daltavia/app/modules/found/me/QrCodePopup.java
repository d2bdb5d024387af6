/*
 * Shows a wrap-content popup with a personal QR code and the user's avatar and name, and saves the
 * QR area as a JPEG when it is long-pressed. The constructor sets up the popup and then attaches
 * the long-press listener, so callers fill the content afterwards through setQrCode and
 * setUserInfo. The show animation, anima view and click-to-dismiss view are all returned as null.
 */
package com.daltavia.app.modules.found.me;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.utils.ToastUtil;
import com.daltavia.app.R;
import com.daltavia.app.common.utils.BitmapHelper;

import razerdp.basepopup.BasePopupWindow;

/**
 * 功能：查看个人二维码弹出层
 */
public class QrCodePopup extends BasePopupWindow {
    public QrCodePopup(Activity context) {
        super(context,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        this.initView();
    }

    /**
     * 获取二维码弹出层内容
     */
    @Override
    public View getPopupView() {
        return View.inflate(mContext, R.layout.dialog_qrcode, null);
    }

    @Override
    public View getAnimaView() {
        return null;
    }

    private void initView() {
        //长按保存二维码
        findViewById(R.id.rly_qr_code).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //保存图片
                v.buildDrawingCache();
                // The file name is the current millisecond count plus ".jpg", and the toast
                // reports the path that saveBitmap returns.
                String fileName = System.currentTimeMillis() + ".jpg";
                String filePath = BitmapHelper.saveBitmap(v.getDrawingCache(),
                        FileConfig.getUserImagePath(), fileName);
                ToastUtil.showMessage(mContext, "图片已保存至" + filePath);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * 设置二维码图片（每个人的都不一样）
     *
     * @param qrCode
     */
    public void setQrCode(Bitmap qrCode) {
        ImageView ivQrcode = (ImageView) findViewById(R.id.iv_qr_code);
        ivQrcode.setImageBitmap(qrCode);
    }

    /**
     * 设置二维码中间人物头像和姓名
     *
     * @param userIcon
     * @param userName
     */
    public void setUserInfo(Bitmap userIcon, String userName) {
        ImageView ivCenterIcon = (ImageView) findViewById(R.id.iv_center_icon);
        ImageView ivUserIcon = (ImageView) findViewById(R.id.iv_user_icon);
        TextView tvUserName = (TextView) findViewById(R.id.tv_user_name);

        //设置用户名
        if (userName != null) {
            tvUserName.setText(userName);
        }
        //设置用户头像，没有头像则隐藏头像
        if (userIcon != null) {
            ivCenterIcon.setImageBitmap(userIcon);
            ivUserIcon.setImageBitmap(userIcon);
        } else {
            ivUserIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    protected View getClickToDismissView() {
        return null;
    }
}
