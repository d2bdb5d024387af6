/*
 * Static helpers shared across the app: showing a grade text as a row of icons, formatting
 * distances and second counts as display text, parsing JSON with Gson, starting activities, calls
 * and SMS, reading a file as Base64 and measuring audio length. The methods keep no state; only
 * the grade pair works together, with setGradeIntro choosing the count and setXj choosing the
 * icon.
 */
package com.daltavia.app.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.anli_guanli.edit.SetAnLiActivity;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The time constants are in seconds, except seconds, which is milliseconds per second; mouth is a
 * fixed 30-day month.
 */
public class Utils {
    //公里
    public static final int km = 1000;
    //秒
    public static final long seconds = 1000;
    //分
    public static final long minutes = 60;
    //时
    public static final long hours = 3600;
    //天
    public static final long days = 86400;
    //月
    public static final long mouth = 86400 * 30;

    /**
     * Only the first character is read, as a Chinese numeral from one to five giving the icon
     * count; any other character adds nothing, and an empty string throws
     * StringIndexOutOfBoundsException.
     */
    public static void setGradeIntro(String gradeIntro, LinearLayout view, Context context) {
        switch (gradeIntro.charAt(0)) {
            case '一':
                setXj(gradeIntro, view, 1, context);
                break;
            case '二':
                setXj(gradeIntro, view, 2, context);
                break;
            case '三':
                setXj(gradeIntro, view, 3, context);
                break;
            case '四':
                setXj(gradeIntro, view, 4, context);
                break;
            case '五':
                setXj(gradeIntro, view, 5, context);
                break;
        }
    }

    /**
     * The icon comes from the first keyword found, in the order star, diamond, gold crown, purple
     * crown; text with none of them adds no views. Views are appended, so a second call on the
     * same layout doubles the icons.
     */
    private static void setXj(String gradeIntro, LinearLayout xinji, int starCount, Context context) {
        if (gradeIntro.indexOf("星") != -1) {
            for (int i = 0; i < starCount; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.xin);
                xinji.addView(imageView);
            }
        } else if (gradeIntro.indexOf("钻") != -1) {
            for (int i = 0; i < starCount; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.new_hz);
                xinji.addView(imageView);
            }
        } else if (gradeIntro.indexOf("金冠") != -1) {
            for (int i = 0; i < starCount; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.new_lg);
                xinji.addView(imageView);
            }
        } else if (gradeIntro.indexOf("紫冠") != -1) {
            for (int i = 0; i < starCount; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.new_zg);
                xinji.addView(imageView);
            }
        }
    }

    public static void toGt(Context context) {
    }

    /**
     * Above 1000 the value is shown in km, floored to one decimal, e.g. 1234.5 gives 12.345
     * floored to 12, then 1.2, so "1.2km"; otherwise it is truncated to whole metres, e.g. 999.9
     * gives "999m".
     */
    public static String getDistance(float dis) {
        if (dis > km) {
            float dis_num = dis / km;
            double dis_num_1 = Math.floor(dis_num * 10) / 10;
            return dis_num_1 + "km";
        } else {
            return (int) dis + "m";
        }
    }

    /**
     * Input is in seconds and only the largest unit is shown, except for hours, which add the
     * remaining minutes, e.g. 3725 gives 1小时 and 125 / 60 = 2分. Negative values fall into the
     * seconds branch.
     */
    public static String getTime(long d) {
        StringBuilder str = new StringBuilder();
        //小于60秒
        if (d < minutes) {
            str.append(d + "秒");
            //分
        } else if (d >= minutes && d < hours) {
            str.append(d / minutes + " 分");
            //小时
        } else if (d >= hours && d < days) {
            str.append(d / hours + "小时");
            long l = d % hours;
            str.append(l / 60 + "分");
            //天
        } else if (d >= days && d < mouth) {
            str.append(d / (days) + " 天");
            //月
        } else if (d >= mouth) {
            str.append(d / (mouth) + " 月");
        }
        return str.toString();
    }

    public static void printLogi(String tag, String msg) {
    }

    @SuppressLint("SimpleDateFormat")
    public static String getLongDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int getPX(Context context, float dip) {
        // Truncates toward zero, e.g. 10dp at density 1.5 gives 15px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /**
     * Any parse exception is swallowed and null is returned, so callers must check for null.
     */
    public static <T> T getJsonObj(String jsonString, Class<T> cls) {
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(jsonString, cls);
        } catch (Exception e) {

        }
        return t;
    }

    /**
     * On a failure partway through, the items already parsed are returned; the result may be empty
     * but is never null.
     */
    public static <T, E> List<T> getJsonListBean(String jsonString, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        try {
            JsonArray array = new JsonParser().parse(jsonString).getAsJsonArray();
            for (final JsonElement elem : array) {
                list.add(new Gson().fromJson(elem, cls));
            }
        } catch (Exception e) {

        }
        return list;
    }

    public static void openActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    public static void callPhone(Context context, String tel) {
        // ACTION_CALL dials without confirmation and needs the CALL_PHONE permission; NEW_TASK
        // allows starting from a non-activity context.
        Intent intent = new Intent(Intent.ACTION_CALL, (Uri.parse("tel:" + tel)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 发短信
     *
     * @param context
     * @param tel     电话号码
     * @param body    短信内容
     */
    public static void sendSms(Context context, String tel, String body) {
        // Opens a messaging app with the number and body prefilled; nothing is sent until the user
        // confirms there.
        Intent intent = new Intent(Intent.ACTION_SENDTO, (Uri.parse("smsto:" + tel)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("sms_body", body);
        context.startActivity(intent);
    }

    @SuppressLint("NewApi")
    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        Log.i("test", +buffer.length + "ddd" + inputFile.available());
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    /**
     * 获取音频时长（秒）
     *
     * @param context
     * @param path    音频路径
     */
    public static int getMp3Time(Context context, String path) {
        MediaPlayer mp = MediaPlayer.create(context, Uri.parse(path));
        if (mp == null) {
            return 0;
        }
        int duration = mp.getDuration();
        mp.release();
        Log.i("test", "时长=========" + duration + "-----------" + duration / 1000 + "s");
        return duration / 1000;
    }

    /**
     * Passes type 0 and the folder id as extras; NEW_TASK lets a non-activity context start it.
     */
    public static void toSetActivity(Context context, String PhotosFolderId) {
        Intent setAnli = new Intent(context, SetAnLiActivity.class);
        setAnli.putExtra("type", 0);
        setAnli.putExtra("PhotosFolderId", PhotosFolderId);
        setAnli.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(setAnli);
    }
}
