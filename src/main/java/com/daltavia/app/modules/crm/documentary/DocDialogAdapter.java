/*
 * Renders a list of documentary step labels, each row holding a text and a button, driven by the
 * flags and ids of one DocumentaryInfo. getView marks a label with "(未上传)" when its upload flag is
 * zero or less and shows the row button only when the matching id is above zero. A button click
 * dispatches on the row position: two positions call toOP, one opens AnLiPicActivity, and one
 * calls toWork. toOP and toWork start an explicit component in another package, passing the user's
 * fields in a Bundle, and fall back to a download prompt when that start throws.
 */
package com.daltavia.app.modules.crm.documentary;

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
import com.daltavia.app.modules.crm.documentary.bean.DocumentaryInfo;
import com.daltavia.app.modules.found.anli_guanli.AnLiPicActivity;

public class DocDialogAdapter extends BaseAdapter {
    /**
     * Row labels; getCount reads its length, so it must not be null.
     */
    private String[] mArr;
    private Context mContext;
    private UserResponse.UserInfoBean user;
    /**
     * The Is* fields decide the "(未上传)" suffix and the *id fields decide button visibility; the
     * first two labels share IsLJJ and LJJid.
     */
    private DocumentaryInfo documentaryInfo;

    public DocDialogAdapter(Context context, String[] arr,DocumentaryInfo documentaryInfo,UserResponse.UserInfoBean user) {
        this.mContext = context;
        this.mArr = arr;
        this.documentaryInfo = documentaryInfo;
        this.user=user;
    }

    @Override
    public int getCount() {
        return mArr.length;
    }

    @Override
    public Object getItem(int arg0) {
        // Always null here; rows take their content only from mArr inside getView.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        Holder holder;
        // A recycled row keeps its Holder in the tag, so findViewById runs only once per inflated
        // view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_doc_jc,
                    null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Any label outside the four checked names always shows as plain text, whatever the flags
        // are.
        if (mArr[position].equals("工地量房") && documentaryInfo.IsLJJ <= 0) {
            holder.item_doc_txt.setText(mArr[position] + "(未上传)");
        }else if(mArr[position].equals("工地复尺") && documentaryInfo.IsLJJ <= 0){
            holder.item_doc_txt.setText(mArr[position] + "(未上传)");
        }else if(mArr[position].equals("设计方案") &&  documentaryInfo.IsCase <= 0){
                holder.item_doc_txt.setText(mArr[position] + "(未上传)");
        }else if(mArr[position].equals("下单") && documentaryInfo.IsJJ <= 0){
                holder.item_doc_txt.setText(mArr[position] + "(未上传)");
        }else {
            holder.item_doc_txt.setText(mArr[position]);
        }
        Log.i("test", "msg==" + documentaryInfo.LJJid);
        // The else branch must hide the button, because a recycled row may still be VISIBLE from
        // an earlier position.
        if (documentaryInfo.LJJid > 0 && mArr[position].equals("工地量房")) {
            holder.item_doc_btn.setVisibility(View.VISIBLE);
        }else if(documentaryInfo.LJJid > 0 && mArr[position].equals("工地复尺")){
            holder.item_doc_btn.setVisibility(View.VISIBLE);
        }else if(documentaryInfo.CaseId > 0 && mArr[position].equals("设计方案")){
            holder.item_doc_btn.setVisibility(View.VISIBLE);
        }else if(documentaryInfo.JJid > 0 && mArr[position].equals("下单")){
            holder.item_doc_btn.setVisibility(View.VISIBLE);
        }else {
            holder.item_doc_btn.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind so that the captured position matches the row
        // being shown now, not the one the view was first built for.
        holder.item_doc_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dispatch is by position, not by label, so mArr's order must match these cases;
                // positions 0, 4 and any above 5 do nothing. For example, position 2 calls toOP
                // with its label and step 2 - 1 = 1.
                switch (position) {
                    case 1:
                    case 2:
                        toOP(documentaryInfo.LJJid + "", mArr[position], position - 1);
                        break;
                    case 3:
                        Log.i("test","设计方案");
                        // CaseId is passed as a String extra, so the value 0 would arrive as "0".
                        Intent intent = new Intent(mContext, AnLiPicActivity.class);
                        intent.putExtra("PhotosFolderId", documentaryInfo.CaseId + "");
                        mContext.startActivity(intent);
                        break;
                    case 5:
                        toWork(documentaryInfo.JJid + "");
                        break;
                }
            }
        });

        return convertView;
    }

    class Holder {
        TextView item_doc_txt;
        Button item_doc_btn;

        Holder(View view) {
            item_doc_txt = (TextView) view.findViewById(R.id.item_doc_txt);
            item_doc_btn = (Button) view.findViewById(R.id.item_doc_btn);
        }
    }


    /**
     * 工地量房、复尺
     */
    public void toOP(String jjid, String stepName, int step) {
        try {
            // The explicit component makes startActivity throw ActivityNotFoundException when no
            // installed app provides it, and that lands in the catch below.
            ComponentName comName = new ComponentName("Com.torralio.jianli", "Com.torralio.jianli.OperationPhoto");
            Intent intent = new Intent();
            intent.setComponent(comName);
            // Every value goes into one Bundle under a single extra key; the ids are turned into
            // Strings, and only step stays an int.
            Bundle b = new Bundle();
            b.putString("addressID",jjid);
            b.putString("PhotosFolderId", documentaryInfo.LPhotosFolderId + "");
            b.putString("stepID", stepName);
            b.putInt("step", step);
            b.putString("userID", user.id + "");//用户ID
            b.putString("pwd", user.pwd);//用户密码
            b.putString("dlname", user.userName);//用户姓名
            b.putString("loupan", documentaryInfo.ListingsName);
            intent.putExtra("Android.intent.extra.operationPhoto", b);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // The positive button opens the page in any app that handles ACTION_VIEW, and the
            // negative button just closes the dialog.
            AlertDialog.Builder ab = new AlertDialog.Builder(mContext).setMessage("你未安装含该界面的应用，是否去下载该应用").setPositiveButton("下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Uri uri = Uri.parse("http://download.example/app/apk.html");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                }
            }).setNegativeButton("取消", null);
            AlertDialog ad = ab.create();
            ad.show();
        }
    }
    /**
     * 跳转工作流
     */
    public void toWork(String id) {
        Log.i("test", "id==" + id);
        try {
            // Same launch-or-prompt pattern as toOP, with a different target activity and extra
            // key.
            ComponentName comName = new ComponentName("Com.torralio.jianli", "Com.torralio.jianli.FlowMainActivity2");
            Intent intent = new Intent();
            intent.setComponent(comName);
            Bundle data = new Bundle();
            data.putString("addressID", id);
            data.putString("userName", user.userName);
            // type is always true and workInfo is always empty in this call.
            data.putBoolean("type", true);
            data.putString("workInfo", "");
            data.putString("userID", user.id + "");//用户ID
            data.putString("pwd", user.pwd);//用户密码
            data.putString("dlname", user.userName);//用户姓名
            intent.putExtra("Android.intent.extra.workInfo", data);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            AlertDialog.Builder ab = new AlertDialog.Builder(mContext).setMessage("你未安装含该界面的应用，是否去下载该应用").setPositiveButton("下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Uri uri = Uri.parse("http://download.example/app/apk.html");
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
}
