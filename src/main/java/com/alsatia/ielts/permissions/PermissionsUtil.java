/*
 * Control runs from requestPermissions to a RequestFragment, which calls the system request in
 * onCreate and sorts the answer in onRequestPermissionsResult. That ends in one callback call or
 * in the tip dialog. In the dialog, cancel reports the refusal, while the settings button only
 * opens settings and removes the fragment without calling back. The callback, permissions and tip
 * texts live in plain fields of that one fragment instance. Every exit path removes the fragment
 * through finish.
 */
package com.alsatia.ielts.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the outcome to a PermissionCallback. The request runs
 * in a headless fragment added to the calling activity, so the activity needs no result code of
 * its own. A refusal can be followed by a PermissionDialog that leads to the app's settings.
 */
public class PermissionsUtil {

  /**
   * Tag under which each request fragment is added. Each call adds a new fragment under this same
   * tag.
   */
  private static final String FRAGMENT_TAG = "permissions_request";
  /**
   * Ties the system's answer to this fragment's request. onRequestPermissionsResult ignores
   * results carrying any other code.
   */
  private static final int REQUEST_CODE = 0x1024;

  /**
   * Already granted permissions are reported at once. The context has to be a FragmentActivity
   * for a request; any other context reports the permissions as denied.
   *
   * @param showTip whether a refusal shows the tip dialog before the callback hears of it
   */
  public static void requestPermissions(Context context, PermissionCallback callback,
      String[] permissions, boolean showTip, TipInfo tipInfo) {
    // If CAMERA and RECORD_AUDIO are both granted already, the callback hears of both at once and
    // no fragment is added.
    if (hasPermissions(context, permissions)) {
      callback.onPermissionsGranted(permissions);
      return;
    }
    // The support fragment manager used below exists only on a FragmentActivity.
    if (!(context instanceof FragmentActivity)) {
      callback.onPermissionsDenied(permissions);
      return;
    }
    // Each call creates its own fragment, so separate requests keep separate callbacks.
    RequestFragment fragment = new RequestFragment();
    // The request is handed over before the add so that onCreate finds it set.
    // commitAllowingStateLoss lets the add go through even after the activity has saved its state.
    fragment.setRequest(callback, permissions, showTip, tipInfo);
    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
        .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
  }

  private static boolean hasPermissions(Context context, String[] permissions) {
    // Before Android 6.0 permissions are granted at install time.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return true;
    }
    // One missing permission makes the whole set count as not granted. An empty array counts as
    // granted.
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(context, permission)
          != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  /**
   * Texts of the dialog shown after a refusal: the message and the two button labels.
   */
  public static class TipInfo {
    /**
     * These fields are package-private, so only this class and its package read the texts.
     */
    String message;
    String cancel;
    String ensure;

    public TipInfo(String message, String cancel, String ensure) {
      this.message = message;
      this.cancel = cancel;
      this.ensure = ensure;
    }
  }

  /**
   * Requests the permissions once it is created and removes itself when the outcome is known.
   */
  public static class RequestFragment extends Fragment {
    private PermissionCallback callback;
    private String[] permissions;
    private boolean showTip;
    private TipInfo tipInfo;

    /**
     * Must be called before the fragment is added, because these fields are not kept in the
     * fragment's saved state.
     */
    void setRequest(PermissionCallback callback, String[] permissions, boolean showTip,
        TipInfo tipInfo) {
      this.callback = callback;
      this.permissions = permissions;
      this.showTip = showTip;
      this.tipInfo = tipInfo;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A fragment restored by the system has lost its request, so it only removes itself.
      if (callback == null) {
        finish();
        return;
      }
      // This is the fragment's own requestPermissions, so the answer comes back to this fragment's
      // onRequestPermissionsResult.
      requestPermissions(permissions, REQUEST_CODE);
    }

    @Override public void onRequestPermissionsResult(int requestCode,
        @NonNull String[] permissions, @NonNull int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode != REQUEST_CODE) {
        return;
      }
      // A missing result counts as denied. With three permissions and two results, the third
      // permission ends up in denied.
      List<String> denied = new ArrayList<>();
      for (int i = 0; i < permissions.length; i++) {
        if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
          denied.add(permissions[i]);
        }
      }
      // An interrupted request comes back empty and counts as refused.
      if (permissions.length > 0 && denied.isEmpty()) {
        // When everything is granted, the callback gets the full array as the system returned it.
        callback.onPermissionsGranted(permissions);
        finish();
      } else if (showTip && tipInfo != null) {
        // Only the denied permissions go to the dialog. When the request came back empty, this
        // array is empty too.
        showTipDialog(denied.toArray(new String[0]));
      } else {
        // The callback receives just the refused permissions, not the whole request.
        callback.onPermissionsDenied(denied.toArray(new String[0]));
        finish();
      }
    }

    /**
     * Cancel reports the refusal; the other button opens the app's settings page, where the user
     * can grant the permissions by hand.
     */
    private void showTipDialog(final String[] denied) {
      final PermissionDialog dialog = new PermissionDialog(getActivity());
      dialog.setMessage(tipInfo.message).setCancelText(tipInfo.cancel).setEnsureText(tipInfo.ensure)
          .setCancelListener(new PermissionDialog.ClickListener() {
            // This is the only path from the dialog that tells the callback about the refusal.
            @Override public void onClick2() {
              dialog.dismiss();
              callback.onPermissionsDenied(denied);
              finish();
            }
          })
          .setEnsureListener(new PermissionDialog.ClickListener() {
            @Override public void onClick2() {
              dialog.dismiss();
              // Opens this app's details page in system settings. The package: scheme names the
              // app by its package.
              Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
              intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
              startActivity(intent);
              // The fragment is removed right after settings starts, so a grant made there is not
              // reported through the callback.
              finish();
            }
          });
      // Not cancelable, so the back key or a tap outside cannot close the dialog without one of
      // the two buttons running.
      dialog.setCancelable(false);
      dialog.show();
    }

    private void finish() {
      // When the fragment is no longer attached, getFragmentManager returns null and there is
      // nothing to remove.
      if (getFragmentManager() != null) {
        // Allowing state loss lets the removal happen even after the activity has saved its state.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
      }
    }
  }
}
