/*
 * Shows toast messages from any thread by posting the work to a main-looper handler. Every
 * overload ends in one of the two three-argument methods, and both reuse one static Toast. The
 * first call creates it from the given context; later calls only swap its text and duration and
 * show it again. A new message therefore replaces the visible one instead of queuing behind it,
 * and synObj guards that shared field.
 */
package com.selleto.lib.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public class ToastUtil
{
    /**
     * Bound to the main looper, so the toast is created and shown on the UI thread whichever
     * thread calls showMessage.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created on the first show and kept in a static field, so later messages reuse the Toast made
     * from the first call's context.
     */
    private static Toast toast = null;

    private static Object synObj = new Object();
    public static void showMessage(Fragment context, String msg) {
        showMessage(context.getActivity(), msg, Toast.LENGTH_LONG);
    }
    public static void showMessage(final Context context, final String msg)
    {
        showMessage(context, msg, Toast.LENGTH_LONG);
    }
    public static void showMessage(final Context context, final int msg)
    {
        showMessage(context, msg, Toast.LENGTH_LONG);
    }
    /**
     * 显示Toast
     */
    public static void showMessage(final Context context, final CharSequence msg,
                                   final int len)
    {
        // Null or empty text returns before anything is posted, so it never replaces a toast
        // already on screen.
        if(null == msg || msg.equals(""))	return;



        handler.post(new Runnable() {

            @Override
            public void run()
            {
                synchronized (synObj)
                {
                    if (toast != null)
                    {
                        toast.setText(msg);
                        toast.setDuration(len);
                    }
                    else
                    {
                        // With no toast yet and a null context, nothing is created and nothing is
                        // shown.
                        if (null != context)
                        {
                            toast = Toast.makeText(context, msg, len);
                        }
                    }
                    if (toast != null)
                    {
                        toast.show();
                    }
                }
            }
        });
    }

    public static void showMessage(final Context context, final int msg, final int len)
    {


        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                synchronized (synObj)
                {
                    if (toast != null)
                    {

                        toast.setText(msg);
                        toast.setDuration(len);
                    }
                    else
                    {

                        toast = Toast.makeText(context, msg, len);
                    }
                    toast.show();
                }
            }
        });
    }
}
