/*
 * Lets the user change their user name. The field is prefilled from AccountPrefs; submit is
 * enabled once the field has text, and the name is checked against a 3-to-16-character pattern on
 * click. While AccountManager sends the update, submitUserName shows a PromptDialog with a loading
 * icon. On success the dialog switches to a done icon and schedules its own dismissal, and
 * fetchUserInfo reloads the profile, writes the name and avatar back to AccountPrefs and finishes
 * the activity. Errors appear in a toast or the inline prompt.
 */
package com.alsatia.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alsatia.model.ErrorResponse;
import com.alsatia.account.model.SuccessResponse;
import com.alsatia.account.model.UserInfo;
import com.alsatia.account.ui.base.BaseActivity;

import java.util.regex.Pattern;

import unnamed.AccountManager;
import unnamed.AccountPrefs;
import unnamed.ApiPaths;
import unnamed.HttpTaskFactory;
import unnamed.R;
import unnamed.RequestHeaders;
import unnamed.ResponseCallback;
import unnamed.TokenRefreshCallback;

/**
 * 更改用户名的activity
 */
public class UpdateUserNameActivity extends BaseActivity implements View.OnClickListener {
    public ImageButton titleLeftButton;
    private TextView titleView;
    /**
     * Looked up with the same id as titleLeftButton, so both fields refer to one view.
     */
    private ImageButton leftButton;
    private Button submitButton;
    private EditText nameEdit;
    private ImageView clearButton;
    /**
     * Created on the first submit and reused on later ones.
     */
    private PromptDialog loadingDialog;
    /**
     * Lets the anonymous callbacks reach this activity as a Context.
     */
    private Context activityContext;
    //username错误提示
    private TextView errorPrompt;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UpdateUserNameActivity.class);
        // Enters with left_in/left_out; onBackPressed plays right_in/right_out on the way out.
        ActivityCompat.startActivity(activity, intent, ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.left_in, R.anim.left_out).toBundle());

    }

    @Override public int getLayoutId() {
        return R.layout.activity_update_user_name;
    }

    @Override public void initViews() {
        activityContext = this;
        titleLeftButton = (ImageButton) findViewById(R.id.account_title_layout_left_btn);
        titleLeftButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.account_title_layout_title);
        leftButton = (ImageButton) findViewById(R.id.account_title_layout_left_btn);
        submitButton = (Button) findViewById(R.id.activity_update_user_btn);
        nameEdit = (EditText) findViewById(R.id.activity_update_user_name_name);
        clearButton = (ImageView) findViewById(R.id.activity_update_user_name_close_iv);
        errorPrompt = (TextView) findViewById(R.id.activity_update_user_name_error_prompt);
        titleView.setText(getString(R.string.change_user_name));
        submitButton.setEnabled(false);
        errorPrompt.setVisibility(View.GONE);
        // The prefill runs before the watcher is attached, so it does not enable submit; the user
        // must edit the name first.
        nameEdit.setText(AccountPrefs.getString(this,"user_name",""));

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                // Non-empty text shows the clear button and enables submit; empty text hides the
                // button and disables submit.
                if (!TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                    submitButton.setEnabled(true);
                } else {
                    clearButton.setVisibility(View.GONE);
                    submitButton.setEnabled(false);
                }
                errorPrompt.setVisibility(View.GONE);
            }
        });

        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                // Focus only shows the clear button; the watcher hides it again once the text is
                // empty.
                if (hasFocus) {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });


        submitButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        titleLeftButton.setOnClickListener(this);
    }

    @Override public void initData() {
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.account_title_layout_left_btn) {
            finish();
        } else if (v.getId() == R.id.activity_update_user_name_close_iv) {
            nameEdit.setText("");
        } else if (v.getId() == R.id.activity_update_user_btn) {
            // Submit is enabled for any non-empty text, so the pattern is checked here; for
            // example, a 2-character name is rejected with a toast.
            if (isValidUserName(nameEdit.getText().toString())) {
                submitUserName();
            } else {
                Toast.makeText(this, "请输入正确的用户名", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.account_title_layout_left_btn) {
            onBackPressed();
        }
    }

    /**
     * 提交新的用户名
     */
    public void  submitUserName(){
        if (loadingDialog == null) {
            loadingDialog = new PromptDialog(this, R.style.DialogStyle);
        }
        // show() comes before setIcon and setDescription because PromptDialog looks up its views
        // in onCreate, which the first show triggers.
        loadingDialog.show();
        loadingDialog.setIcon(ContextCompat.getDrawable(this, R.drawable.account_pop_icon_laoding), true);
        loadingDialog.setDescription(getString(R.string.changing));
        // A touch outside cannot cancel the dialog while the update is in flight; success allows
        // it again.
        loadingDialog.setCanceledOnTouchOutside(false);
        AccountManager.getInstance().updateUserName(this, nameEdit.getText().toString(), new TokenRefreshCallback() {
            @Override public void onSuccess(Object obj) {
                handleSuccess((SuccessResponse) obj);
            }

            public void handleSuccess(SuccessResponse response){
                loadingDialog.setDescription(getString(R.string.change_user_name_success));
                loadingDialog.setIcon(ContextCompat.getDrawable(activityContext, R.drawable.account_pop_icon_carryout), false);
                loadingDialog.setCanceledOnTouchOutside(true);
                // The dialog passes itself, so it closes 500 ms later unless fetchUserInfo
                // dismisses it first.
                loadingDialog.startAutoDismiss(loadingDialog);
                // The profile is reloaded so the stored name matches what the server now holds.
                fetchUserInfo();
            }

            @Override public void onError(String msg) {
                Toast.makeText(UpdateUserNameActivity.this, msg, Toast.LENGTH_SHORT).show();
                loadingDialog.startAutoDismiss(loadingDialog);
            }

            @Override public void onError(int code, String errorMsg) {
                ErrorResponse response = new Gson().fromJson(errorMsg,ErrorResponse.class);
                errorPrompt.setVisibility(View.VISIBLE);
                errorPrompt.setText(response.getMessage());
                // The error body is parsed as an ErrorResponse and shown inline, then the dialog
                // is closed by the timer.
                loadingDialog.startAutoDismiss(loadingDialog);
            }
        });
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Plays the reverse of the entry animation used in start().
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * 修改成功后，更新user info
     */
    public void fetchUserInfo() {
        String url = ApiPaths.userInfo;
        // Uncached GET with the shared request headers and no parameters.
        HttpTaskFactory.getTaskByCacheFlag(false).getWithHeaders(RequestHeaders.getHeaders(), url, null, new ResponseCallback() {
            @Override public void onSuccess(Object obj) {
                handleUserInfo((UserInfo) obj);
            }

            public void handleUserInfo(UserInfo info){
                // Stores the server's name and avatar under the same keys that initViews reads.
                AccountPrefs.setString(activityContext,"user_name",info.getUserName());
                AccountPrefs.setString(activityContext,"user_avatar",info.getAvatar());
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                }
                // The activity finishes only after the profile refresh succeeds; on an error it
                // stays open.
                finish();
            }

            @Override public void onError(String msg) {
                Toast.makeText(UpdateUserNameActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                ErrorResponse response = new Gson().fromJson(errorMsg,ErrorResponse.class);
            }
        },UserInfo.class);

    }

    /**
     * 正则匹配
     */
    private static boolean matchesPattern(String pattern, String value) {
        final Pattern patt = Pattern.compile(pattern);
        // matches() requires the whole value to fit the pattern; the pattern is compiled again on
        // every call.
        return patt.matcher(value).matches();
    }

    /**
     * 用户名验证：3到16位中文、字母、数字、下划线或连字符
     */
    public  boolean isValidUserName(String userName){
        return matchesPattern("^[\\u4e00-\\u9fa5\\-_a-zA-Z0-9]{3,16}+$", userName);
    }


}
