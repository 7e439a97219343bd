/*
 * Runs the first registration step. The user enters a phone number, requests a message code and
 * submits it for checking; on success, the host's RegisterListener receives a validate token. A
 * shared TextWatcher and the canGetCode flag gate the get-code and register buttons, and a
 * 60-second countdown blocks repeat requests. The title bar's right button asks the host to switch
 * to login, and the protocol text opens the user agreement in AccountWebActivity.
 */
package com.alsatia.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.alsatia.model.ErrorResponse;
import com.alsatia.account.model.SuccessResponse;
import com.alsatia.account.model.ValidateResponse;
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
 * Fragment used by user for register
 */
public class RegisterFragment extends BaseFragment2 implements View.OnClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeButton;
    /**
     * Public title-bar views, filled in by initViews with register as the title and login as the
     * right button.
     */
    public TextView titleText;
    public TextView rightButton;
    private Button registerButton;
    private TextView protocolText;
    private TextView promptText;
    private ImageButton clearButton;
    /**
     * Row with the agreement link, made visible in initViews.
     */
    private LinearLayout protocolLayout;
    private CountDownTimer countDownTimer;
    /**
     * Whether a new code may be requested. It is cleared when a countdown starts and restored by
     * onFinish, including the forced onFinish after a failed request.
     */
    private boolean canGetCode;
    /**
     * Host activity as RegisterListener, set in onAttach; null once detached.
     */
    private RegisterListener listener;
    /**
     * Built on the first successful code request, then reused.
     */
    private PromptDialog dialog;

    public static RegisterFragment newInstance() {
        RegisterFragment fragment = new RegisterFragment();
        return fragment;
    }

    public RegisterFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Permits the first request, though getCodeButton still waits for the watcher.
        canGetCode = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initViews(View rootView) {
        titleText = rootView.findViewById(R.id.account_title_layout_title);
        rightButton = rootView.findViewById(R.id.account_title_layout_right_btn);
        rightButton.setOnClickListener(this);
        titleText.setText(getActivity().getResources().getString(R.string.account_register));
        rightButton.setText(getActivity().getResources().getString(R.string.account_login));
        rightButton.setVisibility(View.VISIBLE);
        phoneInput = (EditText) rootView.findViewById(R.id.account_register_message_account);
        codeInput = (EditText) rootView.findViewById(R.id.account_register_message_validate_code);
        registerButton = (Button) rootView.findViewById(R.id.account_register_message_btn);
        getCodeButton = (TextView) rootView.findViewById(R.id.account_register_get_validate_code);
        protocolText = (TextView) rootView.findViewById(R.id.account_register_protocol_tv);
        promptText = (TextView) rootView.findViewById(R.id.account_register_prompt);
        clearButton = (ImageButton) rootView.findViewById(R.id.account_register_message_account_delete_btn);
        protocolLayout = (LinearLayout) rootView.findViewById(R.id.account_protocol_ll);
        protocolLayout.setVisibility(View.VISIBLE);
        registerButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // Starts disabled until the phone field holds 11 characters.
        getCodeButton.setEnabled(false);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.addTextChangedListener(textWatcher);
        codeInput.addTextChangedListener(textWatcher);
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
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
        // Switching to login goes through the host, and the event is tracked only when a host is
        // attached.
        if (i == R.id.account_title_layout_right_btn) {
            if (listener != null){
                listener.onSwitchToLogin();
                PageTracker.onEvent(getActivity(), ViewTags.loginSwitchButton);
            }
        } else if (i == R.id.account_register_message_btn) {
            // verifyCode leaves the register button enabled while its request runs.
            verifyCode();
            PageTracker.onEvent(getActivity(), ViewTags.registerConfirmButton);
        } else if (i == R.id.account_register_get_validate_code) {
            // An invalid number shows the format prompt and sends nothing.
            if(!AccountUtils.isPhoneNumber(phoneInput.getText().toString())) {
                promptText.setVisibility(View.VISIBLE);
                promptText.setText(getActivity().getResources().getString(R.string.account_phone_format_wrong_prompt));
            } else {
                requestValidateCode();
                // The current label tells a first request from a repeat, and the two cases log
                // different tracking events.
                if (TextUtils.equals(getCodeButton.getText().toString(), getResources().getString(R.string.get_verification_code))){
                    PageTracker.onEvent(getActivity(), ViewTags.vertifyCode);
                } else if (TextUtils.equals(getCodeButton.getText().toString(), getResources().getString(R.string.get_verification_code_again))){
                    PageTracker.onEvent(getActivity(), ViewTags.reacquire);
                }
                // Begins at once, not after the reply; each tick shows whole seconds left, so
                // 12900 ms remaining displays 12.
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        getCodeButton.setText(String.format(getString(R.string.resend_verification_code), l / 1000));
                    }

                    @Override
                    public void onFinish() {
                        canGetCode = true;
                        getCodeButton.setEnabled(true);
                        getCodeButton.setText(getString(R.string.get_verification_code_again));
                    }
                }.start();
                // Cleared after starting, so edits during the countdown cannot re-enable the
                // button.
                canGetCode = false;
                getCodeButton.setEnabled(false);
            }
        } else if (i == R.id.account_register_protocol_tv) {
            // The extras go into a Bundle stored under the webActivity key, not directly on the
            // intent, with the page address as adUrl and the title as title.
            Bundle bundle = new Bundle();
            Intent intent = new Intent(getActivity(), AccountWebActivity.class);
            bundle.putString("adUrl", "https://www.service.example/Protocol/UserAgreement?lb_platform=app");
            bundle.putString("title", getResources().getString(R.string.account_user_protocol_title));
            intent.putExtra("webActivity", bundle);
            startActivity(intent);
        } else if (i == R.id.account_register_message_account_delete_btn) {
            // Emptying the field fires the watcher, which disables both buttons.
            phoneInput.setText("");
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
            // Register is enabled only when the phone is non-empty and the trimmed code has 6 or
            // more characters. Otherwise it is disabled and the code returns to its normal colour,
            // so a red wrong-code highlight lasts until the input becomes incomplete.
            if(phoneInput.getText().toString().equals("") || phoneInput.getText().toString() == null
                    || codeInput.getText().toString().equals("") || codeInput.getText().toString().trim().length() < 6){
                registerButton.setEnabled(false);
                codeInput.setTextColor(ContextCompat.getColor(getContext(),R.color.black_color_content_3));
            } else {
                registerButton.setEnabled(true);
            }
            // Exactly 11 characters, with no countdown running, enables get-code; 10 or 12
            // characters disable it.
            if (phoneInput.getText().toString().length() == 11){
                if (canGetCode){
                    getCodeButton.setEnabled(true);
                }
            }else {
                getCodeButton.setEnabled(false);
            }
            // Each edit hides the last prompt.
            promptText.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Requests a registration code, with Type 2 in both the body and the signature.
     */
    public void requestValidateCode(){

        String url = ApiPaths.GET_VALIDATE_CODE_URL;

        // Timestamp in whole seconds, shared by the body and the signature.
        long timeStamp = System.currentTimeMillis() / 1000;

        // Text concatenation of the phone, 2, the sign key and the timestamp: with phone P and
        // time T it reads P + "2" + key + T. Its MD5 is then lowercased.
        String sign = phoneInput.getText().toString() + 2 + ApiPaths.SIGN_KEY + timeStamp;

        String md5 = AccountUtils.md5(sign).toLowerCase();

        JsonObject postParams = new JsonObject();
        postParams.addProperty("Type", 2);
        postParams.addProperty("CellPhone", phoneInput.getText().toString());
        postParams.addProperty("TimeStamp", timeStamp);
        postParams.addProperty("Sign", md5);

        HttpTaskFactory.getTaskByCacheFlag(false).postJson(url, postParams.toString(), new ResponseCallback<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse successResponse) {
                LogUtil.debug("response = " + successResponse);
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
                // The error body is read as ErrorResponse JSON, and its message is shown.
                LogUtil.debug("getValidateCode()  errorMsg = " + s);
                Gson gson = new Gson();
                ErrorResponse errorResponse  = gson.fromJson(s, ErrorResponse.class);
                promptText.setVisibility(View.VISIBLE);
                promptText.setText(errorResponse.getMessage());
                // cancel alone does not call onFinish, so onFinish is invoked directly. This
                // resets the label, the flag and the button right away instead of after 60
                // seconds.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
            }

            @Override
            public void onError(String s) {

            }
        }, SuccessResponse.class);
    }

    /**
     * Checks the entered code with the server, again with Type 2 but with no signature.
     */
    public void verifyCode(){
        String url = ApiPaths.CHECK_VALIDATE_CODE_URL;
        JsonObject postParams = new JsonObject();
        postParams.addProperty("Type", 2);
        postParams.addProperty("CellPhone", phoneInput.getText().toString());
        postParams.addProperty("ValidateCode", codeInput.getText().toString());
        HttpTaskFactory.getTaskByCacheFlag(false).postJson(url, postParams.toString(), new ResponseCallback<ValidateResponse>() {
            @Override
            public void onSuccess(ValidateResponse validateResponse) {
                LogUtil.debug("response = " + validateResponse);
                if (listener != null){
                    // Only the token from the response reaches the host.
                    listener.onValidateSuccess(validateResponse.getValidateToken());
                }
            }

            @Override
            public void onError(int i, String s) {
                Gson gson = new Gson();
                ErrorResponse errorResponse  = gson.fromJson(s, ErrorResponse.class);
                promptText.setVisibility(View.VISIBLE);
                promptText.setText(errorResponse.getMessage());
                // When the message holds the fixed wrong-code text, the code digits turn red.
                if (errorResponse.getMessage().contains("验证码错误")){
                    codeInput.setTextColor(ContextCompat.getColor(getContext(),R.color.red_color_error_prompt));
                }
            }

            @Override
            public void onError(String s) {

            }
        }, ValidateResponse.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host lacking RegisterListener makes attaching throw.
        if (context instanceof RegisterListener) {
            listener = (RegisterListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnConstruFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // Cancels a running countdown so it stops updating the view after detach.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    /**
     * Host contract: onValidateSuccess takes the token from a successful check, and
     * onSwitchToLogin is called from the title bar's right button.
     */
    public interface RegisterListener{
        void onValidateSuccess(String accessValidateToken);
        void onSwitchToLogin();
    }
}
