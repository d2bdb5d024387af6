/*
 * Tracks the duration of phone calls and reports them to the server once each call ends. onCreate
 * subscribes to call-state changes and to outgoing-call broadcasts, and onStart stores the
 * customer id, phone number and remind id from the start intent. When a call goes off-hook, a
 * one-second timer counts elapsed time. When the call returns to idle, the timer stops and the
 * last outgoing call to the stored number is looked up in the call log. Both durations are then
 * sent by CelueTelRecord, and a successful reply is announced on the default EventBus. onDestroy
 * removes both subscriptions.
 */
package com.selleto.customer.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.IBinder;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.selleto.customer.activity.CustomerTodayRemindActivity;
import com.selleto.customer.bean.EventBusCarrier;
import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class PhoneListenService extends Service {
    private static final String tag = "PhoneListenService";

    private TelephonyManager mTelephonyManager;
    private MyPhoneStateListener myPhoneStateListener;
    private Timer mTimer;//总计时时间
    private TimerTask mTimerTask;
    /**
     * Seconds counted by the timer task since the latest OFFHOOK; it is reset to 0 there and sent
     * as TotalDuration.
     */
    private int Time = 0;
    //1、实现电话状态的监听
    //2、取得拨打电话的号码
    //3、获得通话的时长
    private InnerOutCallReceiver mInnerOutCallReceiver;
    /**
     * These three ids are set only by onStart and read after a call ends, so the service must be
     * started with them before the tracked call hangs up; currentPhoneNumber is the number matched
     * against the call log.
     */
    String customer_id;
    String currentPhoneNumber;
    String remindId;

    @Override
    public void onCreate() {
        //电话管理器的创建
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The listener stays registered from here until onDestroy switches it to LISTEN_NONE, so
        // call-state changes arrive for the whole life of the service.
        myPhoneStateListener = new MyPhoneStateListener();
        //监听电话状态的改变
        //            第一个参数是：手机状态监听的实现类
        //            第二个参数是：具体监听的事件类型（来电状态改变、数据连接状态的改变....）
        mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        //注册电话的拨打广播
        //动态的注册广播
        mInnerOutCallReceiver = new InnerOutCallReceiver();
        //定义一个意图过滤器
        //            声明一个带权限的广播接收消息
        //<uses-permission android:name="android.permission.PROCESS_OUTGOING_CALLS"/>
        //            设置权限：具体的权限是在广播拿到消息的时候声明的
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
        // This registration is paired with unregisterReceiver in onDestroy, which runs only when
        // mInnerOutCallReceiver is non-null.
        registerReceiver(mInnerOutCallReceiver, intentFilter);//注册
        Log.e(tag, "outPhone:--------------------------------");
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A null intent returns early and keeps whatever ids an earlier start stored.
        if (intent == null) {
            return;
        }
        customer_id = intent.getStringExtra("customer_id");//接收customer_id
        currentPhoneNumber = intent.getStringExtra("currentPhoneNumber");//接收电话号码
        remindId = intent.getStringExtra("remindId");//接收remindId
    }

    /**
     * Schedules the counting task with a delay of 0 and a period of 1000 ms, so Time reaches 1 at
     * once; about 30 s after OFFHOOK, Time is roughly 31.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Time++;
                }
            };
        }
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * Cancels both objects and nulls them, so the next startTimer builds a fresh Timer and task;
     * Time keeps its last value until the next OFFHOOK resets it.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Queries outgoing call-log rows for phoneNumber dated within the last 3,600,000 ms (60 * 60 *
     * 1000). The loop overwrites the result on each row, so it returns the DURATION of the last
     * row the cursor yields. For example, rows of 30 and 45 seconds in that order give 45, and no
     * rows give 0.
     */
    private long getCallLogDurationTime(String phoneNumber) {
        long lastDruationTime = 0;
        ContentResolver cr = getContentResolver();
        // 查询通话记录
        Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI, new String[]{
                        CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DURATION, CallLog.Calls.DATE},
                CallLog.Calls.NUMBER + "=? and " + CallLog.Calls.TYPE + "= ?" + "and " + CallLog.Calls.DATE + " >?",
                new String[]{phoneNumber, CallLog.Calls.OUTGOING_TYPE + "", System.currentTimeMillis() - 60 * 60 * 1000 + ""},
                null);
        while (cursor.moveToNext()) {


            int durationIndex = cursor.getColumnIndex(CallLog.Calls.DURATION);//通话时间
            long durationTime = cursor.getLong(durationIndex);
            lastDruationTime = durationTime;

        }
        cursor.close();
        return lastDruationTime;

    }

    /**
     * isCalling links an OFFHOOK to the following IDLE; TheLastDurationTime holds the call-log
     * duration that was uploaded last.
     */
    class MyPhoneStateListener extends PhoneStateListener {

        boolean isCalling;//  已经拨出
        long TheLastDurationTime;

        @Override
        //            激活状态下该回调方法才会被触发
        //            第一个参数：当前手机的状态
        //            第二个参数：来电电话号码
        public void onCallStateChanged(int state, String incomingNumber) {
            //		此方法是在状态改变的时候调用
            switch (state) {
                //                静止状态：无通话记录无信息等等
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.e("CustomerTodayRemindActivity", " 空闲状态" + "---------------" + incomingNumber);
                    //                    挂断
                    //                    如果手机呼叫中电话
                    if (isCalling) {
                        isCalling = false;
                        //                        挂断电话设置电话呼叫状态
                        //停止定时器
                        stopTimer();

                        // The lookup and upload run on a separate one-shot Timer 2000 ms after the
                        // hang-up, not inside this callback; the call log is queried twice, once
                        // for the log line and once for the value that is sent.
                        TimerTask timerTask = new TimerTask() {
                            public void run() {
                                Log.e("CustomerTodayRemindActivity", " 本次通话-------" + getCallLogDurationTime(currentPhoneNumber) + "s" + "---总时长" + Time + "s");
                                TheLastDurationTime=getCallLogDurationTime(currentPhoneNumber);
                                // An upload needs at least one tick of the counter, so a call with
                                // Time still at 0 is not reported.
                                if (Time>0){
                                    CelueTelRecord(customer_id, TheLastDurationTime, UserHelper.getUser().id, Time);//customer_id, duration, user_id, TotalDuration
                                }
                            }
                        };
                        Timer timer = new Timer();
                        timer.schedule(timerTask, 2000);//2000ms后执行

                    }
                    //  上传本次通话记录
                    break;
                //                来电状态
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.e("CustomerTodayRemindActivity", "来电状态" + "---------------" + incomingNumber);
                    break;
                //                摘机状态：至少有个电话活动。该活动或者是拨打(dialing)或者是通话，复杂...
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.e("CustomerTodayRemindActivity", "摘机状态，至少有个电话活动。" + "---------------" + incomingNumber);
                    // An answered incoming call also reaches OFFHOOK and is timed, but the later
                    // lookup matches only outgoing rows.
                    isCalling = true;//  已经拨出
                    //定义定时器，对时间进行统
                    Time = 0;
                    startTimer();
                    break;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        //停止监听电话状态
        if (mTelephonyManager != null && myPhoneStateListener != null) {
            //            第一个参数是：手机状态监听的实现类
            //            第二个参数是：具体监听的事件类型（来电状态改变、数据连接状态的改变....）
            mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        //停止监听打出去的电话
        if (mInnerOutCallReceiver != null) {
            unregisterReceiver(mInnerOutCallReceiver);
        }
        super.onDestroy();
    }


    /**
     * getResultData carries the dialed number of the outgoing call; it is only logged and is not
     * stored.
     */
    class InnerOutCallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //            获取结果数据（拨打的号码）
            String outPhone = getResultData();
            Log.e(tag, "outPhone:----------------" + outPhone);
        }
    }


    //本次通话记录上传
    public void CelueTelRecord(String customer_id, long duration, int user_id, int TotalDuration) {
        // Sends one GET to API.CELUETELRECORD with method=insert; Id comes from the remindId
        // field, not from an argument.
        RequestParams params = new RequestParams(API.CELUETELRECORD);
        params.addParameter("method", "insert");
        params.addParameter("customer_id", customer_id);
        params.addParameter("duration", duration);
        params.addParameter("user_id", user_id);
        params.addParameter("Id", remindId);
        params.addParameter("TotalDuration", TotalDuration);
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {

            @Override
            public void onSuccess(BaseCustomerResponse result) {
                // Only Code 0 posts an EventBusCarrier of type "1" carrying REFRETODAYREMINDDATA
                // to subscribers; other codes and request errors are dropped with no retry.
                if (result.Code == 0) {
                    Log.e("CustomerTodayRemindActivity", "---------------通话记录添加" + result.Message);
                    EventBusCarrier eventBusCarrier = new EventBusCarrier();
                    eventBusCarrier.setEventType("1");
                    eventBusCarrier.setObject(CustomerTodayRemindActivity.REFRETODAYREMINDDATA);
                    EventBus.getDefault().post(eventBusCarrier);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {

            }
        }, API.CELUETELRECORD);
    }


}
