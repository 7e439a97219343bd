/*
 * Receives the result of a permission request, split into the granted and the denied permission
 * arrays.
 */
package com.alsatia.ielts.permissions;

import android.support.annotation.NonNull;

public interface PermissionCallback {

  // 当权限获取成功
  void onPermissionsGranted(@NonNull String[] perms);

  // 当权限获取和用户拒接绝
  void onPermissionsDenied(@NonNull String[] perms);

}
