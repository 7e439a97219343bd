/*
 * Collects a new password twice and posts it, with a validation token, to the registration
 * endpoint. The token arrives through the arguments bundle built by newInstance, or later through
 * setToken. Title-bar clicks and a successful registration are passed to the hosting activity
 * through OnFragmentActionListener, which onAttach requires and onDetach clears. A shared text
 * watcher enables submit once both fields hold text. onClick checks length and then equality
 * before sending, and the request callbacks update the single loading dialog that onClick created
 * and showed.
 */
package com.alsatia.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.alsatia.account.model.LoginResponse;
import com.alsatia.account.ui.base.BaseFragment2;

import unnamed.ApiPaths;
import unnamed.R;
import unnamed.ResponseCallback;
import unnamed.HttpTaskFactory;
import unnamed.LogUtil;

/**
 * Acts as the click listener for every clickable view it wires up, routing each click by view id
 * in onClick.
 */
public class RegisterFragment2 extends BaseFragment2 implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the token that onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public TextView titleView;//标题

    //返回按钮
    public ImageButton leftButton;
    //换成登陆按钮
    public TextView rightButton;

    private String param1;
    private String param2;

    /**
     * Sent as ValidateToken in requestRegister. When arguments exist, onCreate overwrites it from
     * them, so a value passed to setToken before onCreate is replaced.
     */
    private String token;
    /**
     * The hosting activity, cast in onAttach and null after onDetach, so every use checks it
     * first.
     */
    private OnFragmentActionListener listener;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private ImageButton clearPasswordButton;
    private ImageButton clearConfirmButton;
    private Button submitButton;
    private TextView promptText;//提示文字
    private LinearLayout protocolLayout;//用户协议布局
    private TextView protocolText; //用户协议文字
    /**
     * Created on the first valid submit and reused afterward. The request callbacks use it without
     * a null check, relying on the click that sent the request having created it.
     */
    private PromptDialog loadingDialog;

    /**
     * Only the token is stored, under ARG_PARAM1, for onCreate to read.
     */
    public static RegisterFragment2 newInstance(String param1) {
        RegisterFragment2 fragment = new RegisterFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // The reset-password screen uses the same layout, so this fragment sets its own title and
        // shows the login button and the protocol row in initViews.
        return R.layout.fragment_set_password;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            token = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    protected void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.account_title_layout_title);
        leftButton = (ImageButton) view.findViewById(R.id.account_title_layout_left_btn);
        leftButton.setVisibility(View.VISIBLE);
        rightButton = (TextView) view.findViewById(R.id.account_title_layout_right_btn);
        rightButton.setVisibility(View.VISIBLE);

        passwordInput = (EditText) view.findViewById(R.id.account_set_password_1);
        confirmPasswordInput = (EditText) view.findViewById(R.id.account_set_password_2);
        clearPasswordButton = (ImageButton) view.findViewById(R.id.account_set_password_1_delete_btn);
        clearConfirmButton = (ImageButton) view.findViewById(R.id.account_set_password_2_delete_btn);
        submitButton = (Button) view.findViewById(R.id.account_set_password_btn);
        promptText = (TextView) view.findViewById(R.id.account_set_password_prompt);
        protocolLayout = (LinearLayout) view.findViewById(R.id.account_set_password_protocol_ll);
        protocolText = (TextView) view.findViewById(R.id.account_set_password_protocol_tv);

        // The title and right-button texts are set here because the shared layout serves more than
        // one flow.
        titleView.setText(getString(R.string.account_register));
        rightButton.setText(getString(R.string.account_login));
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        clearConfirmButton.setOnClickListener(this);
        protocolText.setOnClickListener(this);

        //隐藏错误提示文字
        promptText.setVisibility(View.INVISIBLE);

        //显示用户协议
        protocolLayout.setVisibility(View.VISIBLE);

        //添加文字改变监听
        passwordInput.addTextChangedListener(inputWatcher);
        // Both fields share one watcher, which reads both fields on every edit, so changing either
        // one re-evaluates the submit button.
        confirmPasswordInput.addTextChangedListener(inputWatcher);

        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Each clear button shows only while its own field has focus and hides when focus leaves.
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordButton.setVisibility(View.GONE);
                }
            }
        });

        confirmPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearConfirmButton.setVisibility(View.VISIBLE);
                } else {
                    clearConfirmButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Lets the host supply the token after creation. requestRegister reads the field when it
     * builds the body, so the value present at submit time is what gets sent.
     */
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again empties both fields. Those text changes fire the watcher,
        // which disables submit and hides the prompt.
        if (!hidden) {
            passwordInput.setText("");
            confirmPasswordInput.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the ids listed below do anything; any other id falls through with no effect.
        int id = v.getId();
        if (id == R.id.account_title_layout_left_btn) {
            if (listener != null) {
                listener.onLeftClick();
            }

        } else if (id == R.id.account_title_layout_right_btn) {
            if (listener != null) {
                listener.onRightClick();
            }

        } else if (id == R.id.account_set_password_btn) {
            // Length is checked before equality. For example, '12345'/'12345' shows the length
            // prompt, while '123456'/'123457' passes the length check and shows the mismatch
            // prompt.
            if (passwordInput.getText().toString().length() < 6) {

                promptText.setText(getString(R.string.account_password_count));
                promptText.setVisibility(View.VISIBLE);

            } else if (!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {

                promptText.setText(getString(R.string.account_password_not_consistent_prompt));
                promptText.setVisibility(View.VISIBLE);

            } else {
                // The request is sent before the dialog is created and shown; its callbacks then
                // update this same dialog.
                promptText.setVisibility(View.INVISIBLE);
                requestRegister();
                if (loadingDialog == null) {
                    loadingDialog = new PromptDialog(getContext(), R.style.DialogStyle);
                }
                loadingDialog.show();
                // The icon flag passed here is true while waiting and false in every callback.
                // Outside taps are blocked until a result arrives.
                loadingDialog.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.account_cancel_icon), true);
                loadingDialog.setDescription(getString(R.string.account_regiesting));
                loadingDialog.setCanceledOnTouchOutside(false);
            }

        } else if (id == R.id.account_set_password_1_delete_btn) {
            passwordInput.setText("");

        } else if (id == R.id.account_set_password_2_delete_btn) {
            confirmPasswordInput.setText("");

        } else if (id == R.id.account_set_password_protocol_tv) {
            // Opens the user agreement in AccountWebActivity. The link and title travel in a
            // nested Bundle under the webActivity extra, with keys adUrl and title.
            Bundle bundle = new Bundle();
            Intent intent = new Intent(getActivity(), AccountWebActivity.class);
            bundle.putString("adUrl", "https://www.account.example/Portal/Protocol/UserAgreement?lb_platform=app");
            bundle.putString("title", getResources().getString(R.string.account_user_protocol_title));
            intent.putExtra("webActivity", bundle);
            startActivity(intent);
        }
    }

    /**
     * Builds a JSON body with ValidateToken and Password, posts it through the task chosen with
     * cache flag false, and parses the reply as LoginResponse. A null token becomes JSON null
     * through Gson's addProperty.
     */
    public void requestRegister() {
        String url = ApiPaths.REGISTER_URL;
        JsonObject json = new JsonObject();
        json.addProperty("ValidateToken", token);
        json.addProperty("Password", passwordInput.getText().toString());

        HttpTaskFactory.getTaskByCacheFlag(false).postJson(url, json.toString(), new ResponseCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                // A reply that arrives after the user left finds no context to show it in.
                if (!isAdded()) return;
                // On success the dialog shows the success text, becomes cancelable by outside taps
                // and starts auto-dismiss. The host is then told through onRegisterSuccess if it
                // is still attached.
                loadingDialog.setDescription(getString(R.string.account_regiest_success));
                loadingDialog.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.account_cancel_icon), false);
                loadingDialog.setCanceledOnTouchOutside(true);
                loadingDialog.startAutoDismiss(loadingDialog);
                if (listener != null) {
                    listener.onRegisterSuccess();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // The message is logged before the isAdded check, so failures are logged even
                // after the fragment has left its activity.
                LogUtil.debug("errorMsg = " + errorMsg);
                if (!isAdded()) return;
                loadingDialog.setDescription(getString(R.string.account_regiest_fail));
                loadingDialog.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.account_cancel_icon), false);
                loadingDialog.setCanceledOnTouchOutside(true);
                loadingDialog.startAutoDismiss(loadingDialog);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Runs the base callback's handling first, then shows the same failure state as
                // the message-only onError.
                super.onError(errorCode, errorMsg);
                if (!isAdded()) return;
                loadingDialog.setDescription(getString(R.string.account_regiest_fail));
                loadingDialog.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.account_cancel_icon), false);
                loadingDialog.setCanceledOnTouchOutside(true);
                loadingDialog.startAutoDismiss(loadingDialog);
            }

        }, LoginResponse.class);

    }

    /**
     * Only afterTextChanged does work, and it reads both fields directly instead of the Editable
     * passed in, so one instance can serve both inputs.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //如果当前输入框不为空
            if (!passwordInput.getText().toString().equals("")
                    && passwordInput.getText().toString() != null
                    && !confirmPasswordInput.getText().toString().equals("")
                    && confirmPasswordInput.getText().toString() != null) {
                // Enabled as soon as both fields hold at least one character, for example '1' and
                // '2'. The length and match rules are checked only in onClick.
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
            // Any edit hides the previous error prompt, so a prompt stays only until the user
            // types again.
            promptText.setVisibility(View.INVISIBLE);
        }
    };

    //要回调监听,必须要继承这个回调函数，证明他有这个功能
    public interface OnFragmentActionListener {
        /**
         * Invoked when the title bar's right button, labelled as login, is clicked.
         */
        void onRightClick();

        /**
         * Invoked when the title bar's back button is clicked.
         */
        void onLeftClick();

        /**
         * Invoked after a successful registration reply, while the fragment is still added.
         */
        void onRegisterSuccess();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentActionListener; any other context makes attaching
        // throw a RuntimeException.
        if (context instanceof OnFragmentActionListener) {
            listener = (OnFragmentActionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnConstruFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once cleared, the null checks in onClick and onSuccess skip the calls to the host.
        listener = null;
    }

}
