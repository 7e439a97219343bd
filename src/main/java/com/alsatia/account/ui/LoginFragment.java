/*
 * Logs in with an account and password. A shared TextWatcher enables the login button only when
 * both fields have text, and login posts them as JSON. The button stays disabled while a request
 * is in flight, and each callback re-enables it. A successful LoginResponse goes to the host
 * activity through LoginListener, which onAttach requires. Errors are parsed from the response
 * body into promptText. A checkbox switches the password between masked and plain text, and the
 * forgotten-password link opens ResetPasswordActivity.
 */
package com.alsatia.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.alsatia.model.ErrorResponse;
import com.alsatia.account.model.LoginResponse;
import com.alsatia.account.ui.base.BaseFragment2;

import unnamed.ApiPaths;
import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.PageTracker;
import unnamed.R;
import unnamed.ResponseCallback;
import unnamed.ViewTags;

public class LoginFragment extends BaseFragment2 implements View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String paramOne;
    private String paramTwo;

    //用户名输入框
    private EditText accountEdit;
    //密码输入框
    private EditText passwordEdit;
    //登录按钮
    private Button loginButton;
    //密码是否明文显示的checkbox
    private CheckBox passwordCheckBox;
    //登录错误的提示文字（包括参数校验、错误提示等）
    private TextView promptText;
    //删除用户名按钮
    private ImageButton clearAccountButton;
    //忘记密码
    private TextView forgetPasswordText;
    /**
     * Set in onAttach from the host activity and cleared in onDetach, so the login callback
     * null-checks it.
     */
    private LoginListener listener;

    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LoginFragment.
     */
    public static LoginFragment newInstance(String param1, String param2) {
        LoginFragment fragment = new LoginFragment();
        // The two strings go into the arguments Bundle, which is kept across fragment re-creation
        // and read back in onCreate.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the empty constructor has no arguments, so both params stay null.
        if (getArguments() != null) {
            paramOne = getArguments().getString(ARG_PARAM1);
            paramTwo = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_account_login;
    }

    @Override protected void bindViews(View view) {
        accountEdit = (EditText) view.findViewById(R.id.account_login_account);
        passwordEdit = (EditText) view.findViewById(R.id.account_login_password);
        loginButton = (Button) view.findViewById(R.id.account_login_btn);
        promptText = (TextView) view.findViewById(R.id.account_login_prompt);
        clearAccountButton = (ImageButton) view.findViewById(R.id.account_login_account_delete_btn);
        forgetPasswordText = (TextView) view.findViewById(R.id.account_login_forget_password_tv);

        loginButton.setOnClickListener(this);
        clearAccountButton.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);

        //手机号输入框和密码输入框的输入监听
        accountEdit.addTextChangedListener(inputWatcher);
        // One watcher on both fields re-evaluates the login button on every edit.
        passwordEdit.addTextChangedListener(inputWatcher);

        // Masks the password at start; the checkbox listener below swaps between this and
        // plain-text display.
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordCheckBox = (CheckBox) view.findViewById(R.id.account_login_password_checkbox);
        passwordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // HideReturnsTransformationMethod shows the password as plain text.
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                // The clear button is visible only while the account field has focus.
                if (hasFocus) {
                    clearAccountButton.setVisibility(View.VISIBLE);
                } else {
                    clearAccountButton.setVisibility(View.GONE);
                }
            }

        });
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.account_login_btn) {
            login();
            // The tracking event is sent right after the request starts, whatever the request's
            // result.
            PageTracker.onEvent(getActivity(), ViewTags.loginConfirmButton);
        } else if (id == R.id.account_login_account_delete_btn) {
            // Clearing the text fires the watcher, which disables login.
            accountEdit.setText("");

        } else if (id == R.id.account_login_forget_password_tv) {
            //进入重置密码的页面
            startActivity(new Intent(getActivity(), ResetPasswordActivity.class));
        }
    }


    TextWatcher inputWatcher = new TextWatcher() {

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void afterTextChanged(Editable s) {
            // Login is enabled only when both fields are non-empty; for example, an account with
            // an empty password leaves it disabled.
            if (accountEdit.getText().toString().equals("") || accountEdit.getText().toString() == null || passwordEdit.getText().toString().equals("") || passwordEdit.getText().toString() == null) {
                loginButton.setEnabled(false);
            } else {
                loginButton.setEnabled(true);
            }
            // Any edit hides the previous error prompt.
            promptText.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * 登陆
     */
    public void login() {
        // Stays disabled until a callback re-enables it, so repeated taps cannot send parallel
        // logins.
        loginButton.setEnabled(false);
        String url = ApiPaths.login;
        JsonObject params = new JsonObject();
        // UserCredential carries whatever the account field holds; no format check is made here.
        params.addProperty("UserCredential", accountEdit.getText().toString());
        params.addProperty("Password", passwordEdit.getText().toString());

        HttpTaskFactory.getTaskByCacheFlag(false).postJson(url, params.toString(), new ResponseCallback() {
            @Override public void onSuccess(Object obj) {
                handleLoginResponse((LoginResponse) obj);
            }

            public void handleLoginResponse(LoginResponse response) {
                LogUtil.debug("response = " + response);
                loginButton.setEnabled(true);
                // The response reaches the host only while the fragment is still attached.
                if (listener != null) {
                    listener.onLoginSuccess(response);
                }
            }

            @Override public void onError(String msg) {
                // The button is re-enabled on both error paths, as on success.
                loginButton.setEnabled(true);
            }

            @Override public void onError(int code, String errorMsg) {
                loginButton.setEnabled(true);
                // Parsing is guarded, so a body that is not valid JSON only prints a stack trace
                // instead of throwing out of the callback.
                try {
                    ErrorResponse response = new Gson().fromJson(errorMsg, ErrorResponse.class);
                    promptText.setVisibility(View.VISIBLE);
                    promptText.setText(response.getMessage());
                    LogUtil.debug("errorMsg = " + errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, LoginResponse.class);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement LoginListener, otherwise attaching throws.
        if (context instanceof LoginListener) {
            listener = (LoginListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnConstruFragmentListener");
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        PageTracker.onPageStart("账号密码登录");
    }

    @Override public void onPause() {
        super.onPause();
        PageTracker.onPageEnd("账号密码登录");
    }
}
