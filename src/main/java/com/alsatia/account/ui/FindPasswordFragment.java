/*
 * Drives the first step of password recovery: the user enters a phone number, requests a
 * verification code, types it and submits it for checking. One shared TextWatcher enables the next
 * and get-code buttons from the current field contents. canRequestCode and a 60-second
 * CountDownTimer keep a new code request from being enabled until the previous wait ends.
 * requestValidateCode and verifyValidateCode post JSON with Type 3 and show server error messages
 * in promptText. A successful check hands the returned validate token to the host activity through
 * ValidateTokenListener, which onAttach requires the host to implement.
 */
package com.alsatia.account.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

public class FindPasswordFragment extends BaseFragment2 implements View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String paramOne;
    private String paramTwo;

    //手机号输入框
    private EditText phoneEdit;
    //验证码输入框
    private EditText codeEdit;
    //获取验证码
    private TextView getCodeButton;
    //下一步
    private Button nextButton;
    //提示文字
    private TextView promptText;
    //删除手机号按钮
    private ImageButton clearPhoneButton;
    public TextView titleText;
    public ImageButton backButton;
    //重新发送验证码的倒数间隔
    private CountDownTimer codeCountdown;
    //是否可以请求获取验证码(请求后，需要60s间隔时间)
    private boolean canRequestCode;

    /**
     * Set in onAttach from the host activity and cleared in onDetach; the verify callback checks
     * it for null because a response can arrive after detach.
     */
    private ValidateTokenListener listener;

    public FindPasswordFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment FindPasswordFragment.
     */
    public static FindPasswordFragment newInstance() {
        FindPasswordFragment fragment = new FindPasswordFragment();
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new instance starts able to request a code; after a request, only the countdown's
        // onFinish sets this back to true.
        canRequestCode = true;
    }


    @Override public int getLayoutId() {
        // Reuses the registration layout; bindViews relabels its title, button text and phone hint
        // for password recovery.
        return R.layout.fragment_register;
    }

    @Override protected void bindViews(View view) {
        titleText = (TextView) view.findViewById(R.id.account_title_layout_title);
        backButton = (ImageButton) view.findViewById(R.id.account_title_layout_left_btn);
        // Shows the title bar's back arrow, whose click finishes the host activity in onClick.
        backButton.setVisibility(View.VISIBLE);

        phoneEdit = (EditText) view.findViewById(R.id.account_register_message_account);
        codeEdit = (EditText) view.findViewById(R.id.account_register_message_validate_code);
        nextButton = (Button) view.findViewById(R.id.account_register_message_btn);
        getCodeButton = (TextView) view.findViewById(R.id.account_register_get_validate_code);
        promptText = (TextView) view.findViewById(R.id.account_register_prompt);
        clearPhoneButton = (ImageButton) view.findViewById(R.id.account_register_message_account_delete_btn);
        titleText.setText(getString(R.string.account_find_password));
        nextButton.setText(getString(R.string.account_next_step));
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        // Stays disabled until the watcher sees an 11-character phone number.
        getCodeButton.setEnabled(false);
        phoneEdit.setHint(getString(R.string.find_passwrod_hint));
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Both fields share one watcher, so editing either one re-evaluates both buttons.
        phoneEdit.addTextChangedListener(inputWatcher);
        codeEdit.addTextChangedListener(inputWatcher);
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                // The clear button is visible only while the phone field has focus.
                if (hasFocus) {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneButton.setVisibility(View.GONE);
                }
            }

        });
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        // Finishes the host activity, which is cast to ResetPasswordActivity.
        if (id == R.id.account_title_layout_left_btn) {
            ((ResetPasswordActivity) getActivity()).finish();
        } else if (id == R.id.account_register_message_btn) {
            //验证验证码是否正确
            verifyValidateCode();

        } else if (id == R.id.account_register_get_validate_code) {
            //先判断输入的电话号码是否合法
            if (!AccountUtils.isValidPhone(phoneEdit.getText().toString())) {
                promptText.setVisibility(View.VISIBLE);
                promptText.setText(getActivity().getResources().getString(R.string.account_phone_format_wrong_prompt));
            } else {
                //获取验证码
                requestValidateCode();
                // The countdown starts as soon as the request is sent, whether or not the request
                // succeeds. With 60000 ms in total and a 1000 ms interval, a tick at 42300 ms
                // remaining shows 42 in the resend label.
                codeCountdown = new CountDownTimer(60000, 1000) {
                    @Override public void onTick(long millisUntilFinished) {
                        getCodeButton.setText(String.format(getString(R.string.resend_verification_code), millisUntilFinished / 1000));
                    }

                    @Override public void onFinish() {
                        // This is the only place that allows requesting again. The button is
                        // enabled here without rechecking the phone length; the next edit runs the
                        // watcher and re-applies that rule.
                        canRequestCode = true;
                        getCodeButton.setEnabled(true);
                        getCodeButton.setText(getString(R.string.get_verification_code_again));
                    }
                };
                codeCountdown.start();
                // Keeps the watcher from re-enabling the get-code button while the countdown runs.
                canRequestCode = false;
                getCodeButton.setEnabled(false);
            }
        } else if (id == R.id.account_register_message_account_delete_btn) {
            // Clearing the text fires the watcher, which disables both buttons because the phone
            // field is now empty.
            phoneEdit.setText("");
        }
    }


    TextWatcher inputWatcher = new TextWatcher() {

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void afterTextChanged(Editable s) {
            // Next is enabled only when both fields are non-empty. An empty field also resets the
            // phone text colour, undoing the red set for an unregistered number.
            if (phoneEdit.getText().toString().equals("") || phoneEdit.getText().toString() == null || codeEdit.getText().toString().equals("") || codeEdit.getText().toString() == null) {
                nextButton.setEnabled(false);
                phoneEdit.setTextColor(ContextCompat.getColor(getContext(), R.color.black_color_content_3));
            } else {
                nextButton.setEnabled(true);
            }

            // Exactly 11 characters enables the get-code button, and only when no countdown is
            // running. For example, 10 or 12 characters disable it.
            if (phoneEdit.getText().toString().length() == 11) {
                if (canRequestCode) {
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
     * 请求获取验证码
     */
    public void requestValidateCode() {
        String url = ApiPaths.sendValidateCode;
        //获取当前时刻的时间戳
        long timeStamp = System.currentTimeMillis() / 1000;
        //获取sign
        String sign = AccountUtils.sign(phoneEdit.getText().toString() + "3" + ApiPaths.signKey + timeStamp);
        sign = sign.toLowerCase();
        JsonObject params = new JsonObject();
        params.addProperty("Type", 3);
        params.addProperty("CellPhone", phoneEdit.getText().toString());
        params.addProperty("TimeStamp", timeStamp);
        params.addProperty("Sign", sign);
        // Uncached POST. On success the SuccessResponse is only logged.
        HttpTaskFactory.getTaskByCacheFlag(false).postJson(url, params.toString(), new ResponseCallback() {
            @Override public void onSuccess(Object obj) {
                handleSuccess((SuccessResponse) obj);
            }

            public void handleSuccess(SuccessResponse response) {
                LogUtil.debug("getValidateCode() response = " + response);

            }

            @Override public void onError(String msg) {

            }

            @Override public void onError(int code, String errorMsg) {
                LogUtil.debug("getValidateCode()  errorMsg = " + errorMsg);
                // The error body is parsed as an ErrorResponse and its message is shown. A message
                // containing the not-registered text also turns the phone number red.
                ErrorResponse response = new Gson().fromJson(errorMsg, ErrorResponse.class);
                promptText.setVisibility(View.VISIBLE);
                promptText.setText(response.getMessage());
                if (response.getMessage().contains("未注册")) {
                    phoneEdit.setTextColor(ContextCompat.getColor(getContext(), R.color.red_color_error_prompt));
                }
            }
        }, SuccessResponse.class);
    }


    /**
     * 校验验证码是否正确
     */
    public void verifyValidateCode() {
        String url = ApiPaths.checkValidateCode;
        JsonObject params = new JsonObject();
        // Uses the same Type 3 as requestValidateCode, together with the typed phone and code.
        params.addProperty("Type", 3);
        params.addProperty("CellPhone", phoneEdit.getText().toString());
        params.addProperty("ValidateCode", codeEdit.getText().toString());

        HttpTaskFactory.getTaskByCacheFlag(false).postJson(url, params.toString(), new ResponseCallback() {
            @Override public void onSuccess(Object obj) {
                handleValidateResponse((ValidateResponse) obj);
            }

            public void handleValidateResponse(ValidateResponse response) {
                LogUtil.debug("checkValidateCode() response = " + response);
                // The token goes to the host only while the fragment is still attached.
                if (listener != null) {
                    listener.onValidateToken(response.getValidateToken());
                }
            }

            @Override public void onError(String msg) {

            }

            @Override public void onError(int code, String errorMsg) {
                // Base handling runs first, then the message is parsed and shown. A message
                // containing the wrong-code text turns the code field red.
                super.onError(code, errorMsg);
                ErrorResponse response = new Gson().fromJson(errorMsg, ErrorResponse.class);
                promptText.setVisibility(View.VISIBLE);
                promptText.setText(response.getMessage());
                if (response.getMessage().contains("验证码错误")) {
                    codeEdit.setTextColor(ContextCompat.getColor(getContext(), R.color.red_color_error_prompt));
                }
            }
        }, ValidateResponse.class);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ValidateTokenListener, otherwise attaching throws.
        if (context instanceof ValidateTokenListener) {
            listener = (ValidateTokenListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnConstruFragmentListener");
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        listener = null;
        // Cancelling stops ticks and onFinish from touching this fragment's views after detach.
        if (codeCountdown != null) {
            codeCountdown.cancel();
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        PageTracker.onPageStart("找回密码");
    }

    @Override public void onPause() {
        super.onPause();
        PageTracker.onPageEnd("找回密码");
    }

    /**
     * Implemented by the host activity to receive the token returned by a successful code check.
     */
    public interface ValidateTokenListener {
        void onValidateToken(String validateToken);
    }
}
