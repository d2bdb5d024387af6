/*
 * Backs a list of documentary step names, one row per entry of the string array. Each row shows
 * the step name, with "(未上传)" appended when the matching flag in DocumentaryInfo is zero or less,
 * and a button that is shown only when the matching id is positive. Pressing the button opens a
 * screen chosen by the row position. Positions 1 and 2 open a photo screen in another app,
 * position 3 opens AnLiPicActivity in this app, and position 5 opens a work-flow screen in another
 * app. The user info supplies the login values passed to the external screens.
 */
package com.daltavia.app.modules.crm.documentary_new;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.selleto.module.authentic.login.ui.UserResponse;
import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.bean.DocumentaryInfo;
import com.daltavia.app.modules.found.anli_guanli.AnLiPicActivity;

/**
 * Rows carry no item object or stable id: getItem returns null and getItemId returns 0, so callers
 * can only work with positions.
 */
public class DocDialogAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mArr;
    private DocumentaryInfo documentaryInfo;
    private UserResponse.UserInfoBean user;

    public DocDialogAdapter(Context context, String[] arr, DocumentaryInfo documentaryInfo, UserResponse.UserInfoBean user) {
        mContext = context;
        mArr = arr;
        this.documentaryInfo = documentaryInfo;
        this.user = user;
    }

    @Override
    public int getCount() {
        // The row count is the length of the step-name array; the array must be non-null.
        return mArr.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated and its Holder stored as the view tag only when no recycled view
        // is given; recycled rows reuse the Holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_doc_jc, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // 工地量房 and 工地复尺 both check IsLJJ, 设计方案 checks IsCase and 下单 checks IsJJ. For example,
        // "设计方案" with IsCase 0 shows "设计方案(未上传)". Any other name is shown unchanged.
        if (mArr[position].equals("工地量房") && documentaryInfo.IsLJJ <= 0)
            holder.item_doc_txt.setText(mArr[position] + "(未上传)");
        else if (mArr[position].equals("工地复尺") && documentaryInfo.IsLJJ <= 0)
            holder.item_doc_txt.setText(mArr[position] + "(未上传)");
        else if (mArr[position].equals("设计方案") && documentaryInfo.IsCase <= 0)
            holder.item_doc_txt.setText(mArr[position] + "(未上传)");
        else if (mArr[position].equals("下单") && documentaryInfo.IsJJ <= 0)
            holder.item_doc_txt.setText(mArr[position] + "(未上传)");
        else
            holder.item_doc_txt.setText(mArr[position]);

        Log.i("test", "msg==" + documentaryInfo.LJJid);
        // The final else sets GONE so that a recycled row that had a visible button does not keep
        // it for a row without a matching positive id.
        if (documentaryInfo.LJJid > 0 && mArr[position].equals("工地量房"))
            holder.item_doc_btn.setVisibility(View.VISIBLE);
        else if (documentaryInfo.LJJid > 0 && mArr[position].equals("工地复尺"))
            holder.item_doc_btn.setVisibility(View.VISIBLE);
        else if (documentaryInfo.CaseId > 0 && mArr[position].equals("设计方案"))
            holder.item_doc_btn.setVisibility(View.VISIBLE);
        else if (documentaryInfo.JJid > 0 && mArr[position].equals("下单"))
            holder.item_doc_btn.setVisibility(View.VISIBLE);
        else
            holder.item_doc_btn.setVisibility(View.GONE);

        // The listener is set again on every bind, so a recycled button uses the current row's
        // position and not the one it was first created for.
        holder.item_doc_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is chosen by position, not by the row text. Positions 0, 4 and any
                // above 5 do nothing.
                switch (position) {
                    case 1://工地量房
                    case 2://工地复尺
                        // The step number is the position minus one, so position 1 sends step 0
                        // and position 2 sends step 1. Both steps use the same LJJid.
                        toOP("" + documentaryInfo.LJJid, mArr[position], position - 1);
                        break;
                    case 3://设计方案
                        Log.i("test", "设计方案");
                        Intent intent = new Intent(mContext, AnLiPicActivity.class);
                        intent.putExtra("PhotosFolderId", "" + documentaryInfo.CaseId);
                        mContext.startActivity(intent);
                        break;
                    case 5://下单
                        toWork("" + documentaryInfo.JJid);
                        break;
                }
            }
        });

        return convertView;
    }

    /**
     * Targets an activity in another package through an explicit component. If that app is not
     * installed, startActivity throws, and the catch block offers a dialog whose positive button
     * opens a download page in a browser.
     */
    public void toOP(String jjid, String stepName, int step) {
        try {
            ComponentName comName = new ComponentName("Com.torralio.jianli", "Com.torralio.jianli.OperationPhoto");
            Intent intent = new Intent();
            intent.setComponent(comName);
            Bundle b = new Bundle();
            b.putString("addressID", jjid);//量房or复尺基础信息id
            b.putString("PhotosFolderId", "" + documentaryInfo.LPhotosFolderId);//空间id
            b.putString("stepID", stepName);
            b.putInt("step", step);
            b.putString("userID", "" + user.id);
            b.putString("pwd", user.pwd);
            b.putString("dlname", user.userName);
            b.putString("loupan", documentaryInfo.ListingsName);
            // All values go in one Bundle under a single extra key, so the receiving screen must
            // read that key to get them.
            intent.putExtra("Android.intent.extra.operationPhoto", b);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            AlertDialog.Builder ab = new AlertDialog.Builder(mContext).setMessage("你未安装含该界面的应用，是否去下载该应用").setPositiveButton("下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Uri uri = Uri.parse("http://apps.download.example/app/apk.html");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                }
            }).setNegativeButton("取消", null);
            AlertDialog ad = ab.create();
            ad.show();
        }
    }

    /**
     * Works like toOP but targets the work-flow screen. It sends the order id with type true and
     * an empty workInfo.
     */
    public void toWork(String id) {
        Log.i("test", "id==" + id);
        try {
            ComponentName comName = new ComponentName("Com.torralio.jianli", "Com.torralio.jianli.FlowMainActivity2");
            Intent intent = new Intent();
            intent.setComponent(comName);
            Bundle data = new Bundle();
            data.putString("addressID", id);// 下单id
            data.putString("userName", user.userName);
            data.putBoolean("type", true);
            data.putString("workInfo", "");
            data.putString("userID", "" + user.id);
            data.putString("pwd", user.pwd);
            data.putString("dlname", user.userName);
            intent.putExtra("Android.intent.extra.workInfo", data);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // This dialog mirrors the one in toOP. Here the negative button has an empty listener,
            // which only closes the dialog.
            AlertDialog.Builder ab = new AlertDialog.Builder(mContext).setMessage("你未安装含该界面的应用，是否去下载该应用")
                    .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Uri uri = Uri.parse("http://apps.download.example/app/apk.html");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            mContext.startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            AlertDialog ad = ab.create();
            ad.show();

        }
    }

    /**
     * Holds the two child views found once per inflated row, so later binds avoid repeated
     * findViewById calls.
     */
    class Holder {
        TextView item_doc_txt;
        Button item_doc_btn;

        Holder(View view) {
            item_doc_txt = (TextView) view.findViewById(R.id.item_doc_txt);
            item_doc_btn = (Button) view.findViewById(R.id.item_doc_btn);
        }
    }

}
