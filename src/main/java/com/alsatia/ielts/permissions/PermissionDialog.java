/*
 * Shows a full-screen dialog with no title bar, holding a message and two buttons whose texts and
 * click actions are set beforehand through chainable setters. The setters only store values in
 * fields. onCreate reads those fields once, when the view is built, so the setters must be called
 * before the dialog is first shown. Each button passes its click to its ClickListener if one is
 * set, and neither button dismisses the dialog itself.
 */
package com.alsatia.ielts.permissions;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alsatia.ielts.R;

public class PermissionDialog extends Dialog {

  private TextView messageView;
  private TextView cancelButton;
  private TextView ensureButton;
  private ClickListener ensureListener;
  private ClickListener cancelListener;
  private String message;
  private String ensureText;
  private String cancelText;

  public PermissionDialog(@NonNull Context context) {
    super(context);
  }

  protected PermissionDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
  }

  protected PermissionDialog(@NonNull Context context, boolean cancelable,
      @Nullable DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Window features have to be requested before setContentView adds content, or the framework
    // throws, so this call must stay first.
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_permission, null));
    // The semi-transparent background colour and the MATCH_PARENT layout make the dialog cover and
    // dim the whole screen.
    getWindow().setBackgroundDrawable(
        new ColorDrawable(getContext().getResources().getColor(R.color.black_transparency_65)));
    getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT);

    messageView = (TextView) findViewById(R.id.tv_message);
    cancelButton = (TextView) findViewById(R.id.btn_cancel);
    ensureButton = (TextView) findViewById(R.id.btn_ensure);

    // These texts are applied only here, so calling a setter after the dialog has been created
    // does not change the view.
    messageView.setText(message);
    cancelButton.setText(cancelText);
    ensureButton.setText(ensureText);

    // If no listener is set, a tap does nothing, because this handler neither dismisses nor
    // cancels the dialog.
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (cancelListener != null) {
          cancelListener.onClick2();
        }
      }
    });

    ensureButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (ensureListener != null) {
          ensureListener.onClick2();
        }
      }
    });
  }

  public PermissionDialog setMessage(String message) {
    this.message = message;
    return this;
  }

  public PermissionDialog setEnsureText(String ensureText) {
    this.ensureText = ensureText;
    return this;
  }

  public PermissionDialog setCancelText(String cancelText) {
    this.cancelText = cancelText;
    return this;
  }

  public PermissionDialog setEnsureListener(ClickListener ensureListener) {
    this.ensureListener = ensureListener;
    return this;
  }

  public PermissionDialog setCancelListener(ClickListener cancelListener) {
    this.cancelListener = cancelListener;
    return this;
  }

  /**
   * Takes no arguments, so one implementation can be shared by both buttons only if it needs no
   * way to tell them apart.
   */
  public interface ClickListener {
    void onClick2();
  }
}
