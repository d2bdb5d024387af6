// Replacement for AndPermission 1.0 (served 1.1.2 and 2.x have another API): asks Android for runtime permissions.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class AndPermission implements Rationale {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];
    private RationaleListener rationaleListener;
    private String[] denied;

    private AndPermission(Activity activity) {
        this.activity = activity;
    }

    public static AndPermission with(Activity activity) {
        return new AndPermission(activity);
    }

    public AndPermission requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public AndPermission rationale(RationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    /** Requests the permissions not yet granted; asks the rationale listener first where Android advises it. */
    public void send() {
        List<String> list = new ArrayList<>();
        boolean explain = false;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                list.add(p);
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
            }
        }
        // With every permission already granted, nothing is requested and no result ever reaches a
        // PermissionListener, whereas the library reports success at once.
        if (list.isEmpty()) {
            return;
        }
        denied = list.toArray(new String[0]);
        if (explain && rationaleListener != null) {
            rationaleListener.showRequestPermissionRationale(requestCode, this);
        } else {
            resume();
        }
    }

    @Override
    public void resume() {
        ActivityCompat.requestPermissions(activity, denied, requestCode);
    }

    @Override
    public void cancel() {
    }

    /** Hands the system result on: success when every permission was granted. */
    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions,
                                                  int[] grantResults, PermissionListener listener) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onSucceed(requestCode);
        } else {
            listener.onFailed(requestCode);
        }
    }
}
