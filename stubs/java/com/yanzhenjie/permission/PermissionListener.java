// Replacement for AndPermission 1.0's result callback (see AndPermission).
package com.yanzhenjie.permission;

public interface PermissionListener {
    void onSucceed(int requestCode);

    void onFailed(int requestCode);
}
