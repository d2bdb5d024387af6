/*
 * Wraps a modal dialog whose tip text and button label are chosen from the constructor arguments:
 * either a plain confirm, or an offer to write the next site's log. The constructor inflates the
 * layout, fills in the tip text and label, and records the choice in isNeedNext. The listener set
 * through setOnSubmitClick is called only when isNeedNext is true. Every click on the button
 * dismisses the dialog.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selleto.module.worksitelistlibrary.R;

public class LogRemindNextStepDialogHelper {
    private String TAG = LogRemindNextStepDialogHelper.class.getSimpleName();
    private Context context;
    private Dialog mDialog;
    private Button btnCommit;

    private OnSubmitClick onSubmitClick;
    TextView tips_tv;
    /**
     * True only when the button offers the next site's log; the click listener reads it to decide
     * whether to call onConfirm.
     */
    boolean isNeedNext;
    public LogRemindNextStepDialogHelper(Context context, int tips, boolean isShowTips, boolean isShowButtonText, int todayNoUploadPic, int tomorrowNoUploadPic) {
        isNeedNext=false;
        this.context = context;
        mDialog = new Dialog(context, R.style.testDialog);
        View view = View.inflate(context, R.layout.dialog_logremindnextstepdialog, null);
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(view);

        tips_tv = (TextView) view.findViewById(R.id.tips_tv);
        btnCommit = (Button) view.findViewById(R.id.btnCommit);

        // With zero tips the tip text keeps its layout value and the button only confirms.
        if(tips==0){
            btnCommit.setText("确认");
            isNeedNext=false;
        }else{
            StringBuilder stringBuilder=new StringBuilder();
            if(todayNoUploadPic>0){
                stringBuilder.append("(今日总结还有"+todayNoUploadPic+"张照片未上传)");
                stringBuilder.append("\n");
            }
            if(tomorrowNoUploadPic>0){
                stringBuilder.append("(明日计划还有"+tomorrowNoUploadPic+"张照片未上传)");
                stringBuilder.append("\n");
            }
            // Pending photos take priority, e.g. todayNoUploadPic=2 and tomorrowNoUploadPic=0 show
            // one line about 2 photos and a plain confirm, even when isShowTips is true.
            if(todayNoUploadPic>0||tomorrowNoUploadPic>0){
                btnCommit.setText("确认");
                isNeedNext=false;
            }else{
                if(isShowTips) {
                    stringBuilder.append("(您今天还有"+ tips +"个工地未上传)");
                    btnCommit.setText("编写下一个工地日志");
                    isNeedNext=true;
                }else{
                    btnCommit.setText("确认");
                    isNeedNext=false;
                }
            }
            tips_tv.setText(stringBuilder.toString());
        }
        // Applied last, so isShowButtonText=false overrides every branch above and forces a plain
        // confirm button.
        if(!isShowButtonText){
            btnCommit.setText("确认");
            isNeedNext=false;
        }

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is tolerated; the dialog still closes.
                if(isNeedNext){
                    if(onSubmitClick != null) {
                        onSubmitClick.onConfirm();
                    }
                }
                dismiss();
            }
        });
    }

    public void setOnSubmitClick(OnSubmitClick onSubmitClick) {
        this.onSubmitClick = onSubmitClick;
    }

    public interface OnSubmitClick {
        void onConfirm();
    }

    public void show() {
        if(mDialog.isShowing()){return;}
        mDialog.show();
    }

    public boolean isShowing() {
        if(mDialog.isShowing()){return true;}
        return false;
    }

    public void dismiss() {
        if(mDialog.isShowing()){
            mDialog.dismiss();
        }
    }
}
