/*
 * Supplies the launch background, the login and main destinations, the push token and a toast hook
 * to the LauncherActivity base. When the guide is requested, it shows a privacy consent dialog
 * instead. Requesting the background also writes status 0 into the "distribution" preferences. In
 * the dialog, two clickable spans open the privacy policy and the user agreement pages. Cancel
 * closes the dialog and finishes the activity, while agree opens login and stores firstRun as
 * false.
 */
package com.daltavia.app.modules.launch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.SPUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.launcher.wellcome.LauncherActivity;
import com.selleto.module.um.push.UmPushHelper;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.me.PrivacyPolicyActivity;
import com.daltavia.app.modules.found.me.UserAgreementActivity;
import com.daltavia.app.modules.login.ECLoginActivity;
import com.daltavia.app.modules.login.ECLoginManager;
import com.daltavia.app.modules.main.MainActivity;

public class WelcomeActivity extends LauncherActivity {
    @Override
    public int getBackgroundRes() {
        // Each call resets the "distribution" status to 0, and commit writes synchronously on the
        // calling thread before the resource id is returned.
        SharedPreferences preferences = getSharedPreferences("distribution", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        //存入一个提交一个
        editor.putInt("status",0);
        editor.commit();
        return R.mipmap.bg_launch;
    }

    @Override
    public void openLogin() {
        Launcher.openActivity(this, ECLoginActivity.class);
    }

    @Override
    public void openMain() {
        Launcher.openActivity(this, MainActivity.class);
    }

    @Override
    public void openGuide() {//首次启动时弹出隐私政策对话框
        // No guide screen is opened here; the consent dialog is shown in its place.
        startDialog();
    }

    @Override
    public String getUmToken() {

        return UmPushHelper.deviceToken;
    }

    @Override
    public void onLoginSuccess() {
        // ECLoginManager.loginEC has an empty body, so the IM setup in loginUM is the only login
        // work done after the delayed move to main.
        presenter.delayToMain();
        ECLoginManager.loginEC();
        ECLoginManager.loginUM();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    public void startDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // show() must come before window.setContentView, because the dialog installs its own
        // layout when first shown and would replace a layout set earlier.
        alertDialog.show();
        //点击外部不消失
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        //设置窗口的内容页面 dialog_initmate.xml文件中定义view内容
        if (window != null) {
            window.setContentView(R.layout.dialog_initmate);
            window.setGravity(Gravity.CENTER);
            TextView tv_content = window.findViewById(R.id.tv_content);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);
            // The span offsets below depend on this text holding exactly two "《", each opening a
            // six-character title.
            String content = "    感谢您对本公司的支持!" +
                    "本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:\n" +
                    " 1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n" +
                    " 2. 约定我们的限制责任、免责条款;\n" +
                    " 3.其他以颜色或加粗进行标识的重要条款。\n" +
                    "您点击“同意”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!";

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(content);
            // The first "《" starts 《隐私政策》, whose six characters 《, 隐, 私, 政, 策 and 》 give the span
            // end index + 6.
            int index = content.indexOf("《");
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, PrivacyPolicyActivity.class);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.gaoqing));
                    ds.setUnderlineText(false);
                }
            }, index, index + 6, 0);
            // lastIndexOf finds 《用户协议》, which is also six characters long; a third "《" added after
            // it would move this span.
            index = content.lastIndexOf("《");
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, UserAgreementActivity.class);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.gaoqing));
                    ds.setUnderlineText(false);
                }
            }, index, index + 6, 0);
            // Without LinkMovementMethod the ClickableSpans draw but never receive clicks.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(ssb, TextView.BufferType.SPANNABLE);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                    // Declining leaves firstRun untouched and closes the launch screen.
                    finish();
                }
            });
            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, ECLoginActivity.class));
                    // firstRun is written as false only on agreement, after the login screen is
                    // started and before the dialog closes.
                    SPUtils.put(WelcomeActivity.this, "firstRun", false);
                    alertDialog.cancel();
                }
            });

        }
    }
}
