/*
 * Lets the user change the password by entering the current one and a new one. One shared
 * TextWatcher keeps the confirm button disabled until both fields are non-empty. Confirming sends
 * both passwords plus validateToken as JSON and shows a loading dialog. The request callbacks then
 * turn that dialog into a success or failure message. Success closes the screen, and the forget
 * link opens ResetPasswordActivity.
 */
package com.alsatia.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.alsatia.account.ui.base.BaseActivity;

import unnamed.ApiPaths;
import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.R;
import unnamed.ResponseCallback;

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    public TextView titleView;
    public ImageButton backButton;

    private EditText originalPwdEdit;
    private EditText newPwdEdit;

    private Button confirmButton;
    private TextView promptView;
    private TextView forgetView;

    private ImageButton originalClearButton;
    private ImageButton newClearButton;

    /**
     * The request callbacks write to this dialog, so it has to exist before any response is
     * delivered; onClick creates it right after starting the request and reuses it on later taps.
     */
    private PromptDialog loadingDialog;
    private String validateToken;

    /**
     * Opens with the left_in and left_out animations; onBackPressed plays right_in and right_out
     * to reverse them.
     */
    public static void start(Activity activity) {
        ActivityCompat.startActivity(activity,
                new Intent(activity, UpdatePwdActivity.class),
                ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.left_in, R.anim.left_out).toBundle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        context = this;

        titleView = (TextView) findViewById(R.id.account_title_layout_title);
        backButton = (ImageButton) findViewById(R.id.account_title_layout_left_btn);
        backButton.setVisibility(View.VISIBLE);

        originalPwdEdit = (EditText) findViewById(R.id.activity_update_pwd_original);
        newPwdEdit = (EditText) findViewById(R.id.activity_update_pwd_new);
        originalClearButton = (ImageButton) findViewById(R.id.activity_update_pwd_original_delete_btn);
        newClearButton = (ImageButton) findViewById(R.id.activity_update_pwd_new_delete_btn);
        confirmButton = (Button) findViewById(R.id.activity_update_pwd_new_sure_btn);
        promptView = (TextView) findViewById(R.id.activity_update_pwd_new_prompt);
        forgetView = (TextView) findViewById(R.id.activity_update_pwd_new_forget_tv);

        titleView.setText(getString(R.string.account_update_password));

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        originalClearButton.setOnClickListener(this);
        newClearButton.setOnClickListener(this);
        forgetView.setOnClickListener(this);
        // The prompt starts hidden and the watcher hides it again on every edit.
        promptView.setVisibility(View.INVISIBLE);

        originalPwdEdit.setHint(getString(R.string.input_original_password));
        newPwdEdit.setHint(getString(R.string.input_new_password));

        // One watcher can serve both fields because it rereads both on every change.
        originalPwdEdit.addTextChangedListener(passwordWatcher);
        newPwdEdit.addTextChangedListener(passwordWatcher);

        originalPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());//密码默认隐藏
        newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());//密码默认隐藏

        // Each clear button is shown only while its own field has focus.
        originalPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    originalClearButton.setVisibility(View.VISIBLE);
                } else {
                    originalClearButton.setVisibility(View.GONE);
                }
            }
        });

        newPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    newClearButton.setVisibility(View.VISIBLE);
                } else {
                    newClearButton.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.account_title_layout_left_btn) {
            finish();
        } else if (id == R.id.activity_update_pwd_new_sure_btn) {
            //请求修改密码
            updatePassword();

            if (loadingDialog == null) {
                loadingDialog = new PromptDialog(this, R.style.DialogStyle);
            }
            loadingDialog.show();
            // Touching outside cannot dismiss the dialog while the request runs; both outcome
            // callbacks turn that back on.
            loadingDialog.setIcon(ContextCompat.getDrawable(this, R.drawable.my_pop_icon_laoding), true);
            loadingDialog.setDescription(getString(R.string.changing));
            loadingDialog.setCanceledOnTouchOutside(false);

        } else if (id == R.id.activity_update_pwd_original_delete_btn) {
            originalPwdEdit.setText("");
        } else if (id == R.id.activity_update_pwd_new_delete_btn) {
            newPwdEdit.setText("");
        } else if (id == R.id.activity_update_pwd_new_forget_tv) {
            // Opens the reset flow on top without closing this screen.
            ResetPasswordActivity.launch(this);
        }

    }

    public void updatePassword() {
        String url = ApiPaths.UPDATE_PASSWORD;

        // Body keys are ValidateToken, OriginalPwd and UserPwd, and the passwords are sent exactly
        // as typed, with no trimming or length check here.
        JsonObject json = new JsonObject();
        json.addProperty("ValidateToken", validateToken);
        // The original password goes along so the server can check it before replacing it.
        json.addProperty("OriginalPwd", originalPwdEdit.getText().toString());
        json.addProperty("UserPwd", newPwdEdit.getText().toString());

        HttpTaskFactory.getTaskByCacheFlag(false).request(url, json.toString(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Success shows the done text and icon and closes the screen, while failure keeps
                // it open with a dismissible error so the user can retry.
                handleSuccess(result);
            }

            public void handleSuccess(String result) {
                LogUtil.debug("response = " + result);
                loadingDialog.setDescription(getString(R.string.account_update_password_success));
                loadingDialog.setIcon(ContextCompat.getDrawable(context, R.drawable.my_pop_icon_carryout), false);
                loadingDialog.setCanceledOnTouchOutside(true);
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.debug("errorMsg = " + errorMsg);
                loadingDialog.setDescription(getString(R.string.account_update_password_fail));
                loadingDialog.setIcon(ContextCompat.getDrawable(context, R.drawable.my_pop_icon_error), false);
                loadingDialog.setCanceledOnTouchOutside(true);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
            }
        }, String.class);

    }

    TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button is enabled only when both fields hold at least one character. For
            // example, original "abc" with new "" keeps it disabled, and typing one character into
            // the new field enables it.
            if (originalPwdEdit.getText().toString().equals("") || originalPwdEdit.getText().toString() == null)
                confirmButton.setEnabled(false);
            else if (newPwdEdit.getText().toString().equals("") || newPwdEdit.getText().toString() == null)
                confirmButton.setEnabled(false);
            else
                confirmButton.setEnabled(true);
            promptView.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    public void onBackPressed() {
        // Plays the reverse of the opening animation when the user leaves with the back key.
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
