// Replacement for AndPermission 1.0's rationale callback (see AndPermission).
package com.yanzhenjie.permission;

public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
