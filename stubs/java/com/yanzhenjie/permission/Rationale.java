// Replacement for AndPermission 1.0's pending request, given to a RationaleListener (see AndPermission).
package com.yanzhenjie.permission;

public interface Rationale {
    void resume();

    void cancel();
}
