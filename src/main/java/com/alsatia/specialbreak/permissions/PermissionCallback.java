/*
 * Callback contract for permission requests, declaring methods that receive the arrays of granted
 * and of denied permission names, on top of the same-named type it extends.
 */
package com.alsatia.specialbreak.permissions;

import android.support.annotation.NonNull;

public interface PermissionCallback extends com.alsatia.ielts.permissions.PermissionCallback {
    /**
     * 授权通过回调
     */
    void onPermissionsGranted(@NonNull String[] permissions);

    /**
     * 授权拒绝的回调
     */
    void onPermissionsDenied(@NonNull String[] permissions);
}
