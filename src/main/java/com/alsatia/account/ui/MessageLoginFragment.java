/*
 * Logs a user in with a phone number and a message code. Typing in either field runs one shared
 * TextWatcher, which enables the get-code and login buttons. Requesting a code sends a signed
 * request and starts a 60-second countdown; the canGetCode flag keeps the watcher from re-enabling
 * the get-code button until the countdown ends. Login posts the phone and code and hands the
 * LoginResponse to the host's LoginListener, while server errors are parsed as ErrorResponse JSON
 * and shown in promptText.
 */
package com.alsatia.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.alsatia.model.ErrorResponse;
import com.alsatia.account.model.LoginResponse;
import com.alsatia.account.model.SuccessResponse;
import com.alsatia.account.ui.base.BaseFragment2;

import unnamed.AccountUtils;
import unnamed.ApiPaths;
import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.PageTracker;
import unnamed.R;
import unnamed.ResponseCallback;
import unnamed.ViewTags;

/**
 * Fragment used by user to login with phone number and message code
 */
public class MessageLoginFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private Button loginButton;
    private TextView promptText;
    private ImageButton clearButton;
    private TextView forgetPasswordText;
    /**
     * Most recent countdown; cancelled in onDetach so its callbacks stop touching views.
     */
    private CountDownTimer countDownTimer;
    /**
     * True when a new code may be requested. It is set in onCreate and onFinish and cleared when a
     * countdown starts; the watcher enables getCodeButton only while it is true.
     */
    private boolean canGetCode;
    private LoginListener listener;
    /**
     * Created on the first successful code request and reused afterwards.
     */
    private PromptDialog dialog;

    public static MessageLoginFragment newInstance(String param1, String param2) {
        MessageLoginFragment fragment = new MessageLoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MessageLoginFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Allows the first code request, but the button itself stays disabled until the watcher
        // sees a full-length phone number.
        canGetCode = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_login;
    }

    @Override
    protected void initViews(View rootView) {
        phoneInput = (EditText) rootView.findViewById(R.id.account_login_message_account);
        codeInput = (EditText) rootView.findViewById(R.id.account_login_message_validate_code);
        loginButton = (Button) rootView.findViewById(R.id.account_login_message_btn);
        getCodeButton = (TextView) rootView.findViewById(R.id.account_login_get_validate_code);
        promptText = (TextView) rootView.findViewById(R.id.account_login_message_prompt);
        clearButton = (ImageButton) rootView.findViewById(R.id.account_login_message_account_delete_btn);
        forgetPasswordText = (TextView) rootView.findViewById(R.id.account_login_message_forget_password_tv);
        getCodeButton.setEnabled(false);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Both fields share one watcher, so any edit re-evaluates both buttons together.
        phoneInput.addTextChangedListener(textWatcher);
        codeInput.addTextChangedListener(textWatcher);
        loginButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        // The clear button is shown only while the phone field has focus.
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.account_login_message_btn) {
            // verifyCode disables the login button until a response arrives.
            verifyCode();
            PageTracker.onEvent(getActivity(), ViewTags.loginConfirmButton);
        } else if (i == R.id.account_login_get_validate_code) {
            // The format check runs before any network call; a bad number only shows the prompt
            // and starts no countdown.
            if (!AccountUtils.isPhoneNumber(phoneInput.getText().toString())) {
                promptText.setVisibility(View.VISIBLE);
                promptText.setText(getActivity().getResources().getString(R.string.account_phone_format_wrong_prompt));
            } else {
                requestValidateCode();
                // The button label picks the tracking event: the initial label means a first
                // request, and the again label means a repeat after a countdown ended.
                if (TextUtils.equals(getCodeButton.getText().toString(), getResources().getString(R.string.get_verification_code))){
                    PageTracker.onEvent(getActivity(), ViewTags.loginVertifyCode);
                } else if(TextUtils.equals(getCodeButton.getText().toString(), getResources().getString(R.string.get_verification_code_again))){
                    PageTracker.onEvent(getActivity(), ViewTags.loginReacquire);
                }
                // The countdown starts as soon as the request is sent, without waiting for the
                // reply. It runs 60000 ms in 1000 ms steps, and onTick receives the remaining
                // milliseconds, so 45300 shows as 45 seconds.
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        getCodeButton.setText(String.format(getString(R.string.resend_verification_code), l / 1000));
                    }

                    @Override
                    public void onFinish() {
                        // Re-enables the button directly, without the phone-length check that the
                        // watcher applies.
                        canGetCode = true;
                        getCodeButton.setEnabled(true);
                        getCodeButton.setText(getString(R.string.get_verification_code_again));
                    }
                }.start();
                // Clearing the flag keeps the watcher from re-enabling the button while the
                // countdown runs.
                canGetCode = false;
                getCodeButton.setEnabled(false);
            }
        } else if (i == R.id.account_login_message_account_delete_btn) {
            phoneInput.setText("");
        }

        // Checked apart from the chain above; it matches only the forget-password id.
        if (i == R.id.account_login_message_forget_password_tv) {
            Intent intent = new Intent(getActivity(), ResetPasswordActivity.class);
            startActivity(intent);
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Login is enabled only when the phone is non-empty and the trimmed code has at least
            // 6 characters: "12345" keeps it disabled and "123456" enables it. The disabled branch
            // also resets the code colour, which clears the red set after a wrong code.
            if (phoneInput.getText().toString().equals("") || phoneInput.getText().toString() == null
                    || codeInput.getText().toString().equals("") || codeInput.getText().toString().trim().length() < 6) {
                loginButton.setEnabled(false);
                codeInput.setTextColor(ContextCompat.getColor(getContext(),R.color.black_color_content_3));
            } else {
                loginButton.setEnabled(true);
            }
            // Exactly 11 characters enables get-code, but only when no countdown is running; any
            // other length disables it. The full format check waits for the click.
            if (phoneInput.getText().toString().length() == 11) {
                if (canGetCode) {
                    getCodeButton.setEnabled(true);
                }
            } else {
                getCodeButton.setEnabled(false);
            }
            // Any edit hides the previous error prompt.
            promptText.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Requests a login code; the Type 1 here and the 1 in the signature must agree.
     */
    public void requestValidateCode() {

        String url = ApiPaths.GET_VALIDATE_CODE_URL;

        // Seconds since the epoch, sent as TimeStamp and also folded into the signature.
        long timeStamp = System.currentTimeMillis() / 1000;

        // Concatenates the phone, the type 1, the sign key and the timestamp as text: phone P and
        // timestamp T give P + "1" + key + T. The MD5 of that string, lowercased, becomes Sign.
        String sign = phoneInput.getText().toString() + 1 + ApiPaths.SIGN_KEY + timeStamp;

        String md5 = AccountUtils.md5(sign).toLowerCase();

        JsonObject postParams = new JsonObject();

        postParams.addProperty("Type", 1);

        postParams.addProperty("CellPhone", phoneInput.getText().toString());

        postParams.addProperty("TimeStamp", timeStamp);

        postParams.addProperty("Sign", md5);

        HttpTaskFactory.getTaskByCacheFlag(false).postJson(url, postParams.toString(), new ResponseCallback<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse successResponse) {
                LogUtil.debug("getValidateCode() response = " + successResponse);
                // Reuses one dialog across requests instead of building a new one each time.
                if (dialog == null) {
                    dialog = new PromptDialog(getActivity(), R.style.DialogStyle);
                }
                dialog.show();
                dialog.setIcon(ContextCompat.getDrawable(getActivity(),R.drawable.account_pop_icon_carryout), false);
                dialog.setDescription(getString(R.string.get_validate_code_success));
                dialog.setCanceledOnTouchOutside(false);
                dialog.startAutoDismiss(dialog);
            }

            @Override
            public void onError(int i, String s) {
                // The error body is parsed as ErrorResponse JSON; any exception while parsing or
                // displaying it is caught and only printed.
                try {
                    Gson gson = new Gson();
                    ErrorResponse errorResponse  = gson.fromJson(s, ErrorResponse.class);
                    promptText.setVisibility(View.VISIBLE);
                    promptText.setText(errorResponse.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors reported without a code are ignored here, so the countdown keeps running.
            @Override
            public void onError(String s) {
            }
        }, SuccessResponse.class);
    }

    public void verifyCode(){
        // Disabled while the request is in flight; all three callbacks re-enable it.
        loginButton.setEnabled(false);
        String url = ApiPaths.MESSAGE_LOGIN_URL;
        JsonObject postParams = new JsonObject();
        // Unlike the code request, this body carries no Type, TimeStamp or Sign.
        postParams.addProperty("CellPhone", phoneInput.getText().toString());
        postParams.addProperty("ValidateCode", codeInput.getText().toString());
        HttpTaskFactory.getTaskByCacheFlag(false).postJson(url, postParams.toString(), new ResponseCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                LogUtil.debug("checkValidateCode() response = " + loginResponse);
                loginButton.setEnabled(true);
                // Skipped when the fragment has detached before the reply.
                if (listener != null){
                    listener.onLoginSuccess(loginResponse);
                }
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.debug("checkValidateCode()  errorMsg = " + s);
                loginButton.setEnabled(true);
                try {
                    Gson gson = new Gson();
                    ErrorResponse errorResponse  = gson.fromJson(s, ErrorResponse.class);
                    promptText.setVisibility(View.VISIBLE);
                    promptText.setText(errorResponse.getMessage());
                    // A message that contains the fixed wrong-code text turns the code digits red
                    // until the watcher resets them.
                    if (errorResponse.getMessage().contains("验证码错误")){
                        codeInput.setTextColor(ContextCompat.getColor(getContext(),R.color.red_color_error_prompt));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
                loginButton.setEnabled(true);
            }

        }, LoginResponse.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts must implement LoginListener, otherwise attaching throws.
        if (context instanceof LoginListener) {
            listener = (LoginListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnConstruFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // Stops an active countdown so onTick and onFinish no longer run after detach.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause under the same page name.
        PageTracker.onPageStart("短信验证码登录");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd("短信验证码登录");
    }
}
