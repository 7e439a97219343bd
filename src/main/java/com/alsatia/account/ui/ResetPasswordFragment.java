/*
 * Lets the user set a new password on the layout the registration screen also uses, with the
 * protocol row hidden and new-password hints set in code. The password is posted with a validation
 * token that onCreate reads from the arguments bundle. A text watcher enables submit only when the
 * first field is non-empty and the confirmation has at least 6 trimmed characters. onClick then
 * checks that the two match, sends the request and shows a loading dialog that the callbacks
 * update. Success finishes the host activity, and onDestroy dismisses the dialog if one was made.
 */
package com.alsatia.account.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;

import com.alsatia.account.ui.base.BaseFragment2;

import unnamed.ApiPaths;
import unnamed.R;
import unnamed.ResponseCallback;
import unnamed.HttpTaskFactory;
import unnamed.LogUtil;

/**
 * Serves as the click listener for its own views and routes each click by id in onClick.
 */
public class ResetPasswordFragment extends BaseFragment2 implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public TextView titleView;//标题

    //返回按钮
    public ImageButton leftButton;

    private String param1;
    private String param2;

    /**
     * Set only from the arguments in onCreate and sent as ValidateToken; it stays null when no
     * arguments were given.
     */
    private String token;

    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private ImageButton clearPasswordButton;
    private ImageButton clearConfirmButton;
    private Button submitButton;
    private TextView promptText;//提示文字
    private LinearLayout protocolLayout;//用户协议布局
    /**
     * Made on the first valid submit, reused afterward, and dismissed in onDestroy.
     */
    private PromptDialog loadingDialog;

    /**
     * Stores the token under ARG_PARAM1 for onCreate to read.
     */
    public static ResetPasswordFragment newInstance(String param1) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            token = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_password;
    }

    @Override
    protected void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.account_title_layout_title);
        leftButton = (ImageButton) view.findViewById(R.id.account_title_layout_left_btn);
        leftButton.setVisibility(View.VISIBLE);
        passwordInput = (EditText) view.findViewById(R.id.account_set_password_1);
        confirmPasswordInput = (EditText) view.findViewById(R.id.account_set_password_2);
        clearPasswordButton = (ImageButton) view.findViewById(R.id.account_set_password_1_delete_btn);
        clearConfirmButton = (ImageButton) view.findViewById(R.id.account_set_password_2_delete_btn);
        submitButton = (Button) view.findViewById(R.id.account_set_password_btn);
        promptText = (TextView) view.findViewById(R.id.account_set_password_prompt);

        protocolLayout = (LinearLayout) view.findViewById(R.id.account_set_password_protocol_ll);
        // Hides the user-agreement row of the shared layout; no right title-bar button is set up
        // on this screen.
        protocolLayout.setVisibility(View.GONE);
        titleView.setText(getString(R.string.account_reset_password));
        leftButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        clearConfirmButton.setOnClickListener(this);
        promptText.setVisibility(View.INVISIBLE);

        //设置提示文字
        passwordInput.setHint(getString(R.string.account_input_new_password_hint));
        confirmPasswordInput.setHint(getString(R.string.account_input_new_password_again_hint));
        //添加文字改变监听
        passwordInput.addTextChangedListener(passwordWatcher);
        // One watcher serves both fields and always reads both, so an edit in either one updates
        // the submit button.
        confirmPasswordInput.addTextChangedListener(passwordWatcher);

        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Each clear button is visible only while its own field holds focus.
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button casts the host to ResetPasswordActivity before finishing it, so this
        // fragment expects to be hosted by that activity.
        if (id == R.id.account_title_layout_left_btn) {
            ((ResetPasswordActivity) getActivity()).finish();

        } else if (id == R.id.account_set_password_btn) {
            // Only equality is checked here; the length rule lives in the watcher. No prompt text
            // is set in code, so the prompt shows the text the layout already holds.
            if (!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                promptText.setVisibility(View.VISIBLE);
            } else {
                promptText.setVisibility(View.INVISIBLE);
                // The request goes out first; the dialog its callbacks update is created and shown
                // right after.
                requestResetPassword();
                if (loadingDialog == null) {
                    loadingDialog = new PromptDialog(getContext(), R.style.DialogStyle);
                }
                loadingDialog.show();
                loadingDialog.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.account_cancel_icon), true);
                loadingDialog.setDescription(getString(R.string.changing));
                loadingDialog.setCanceledOnTouchOutside(false);
            }

        } else if (id == R.id.account_set_password_1_delete_btn) {
            passwordInput.setText("");
        } else if (id == R.id.account_set_password_2_delete_btn) {
            confirmPasswordInput.setText("");
        }
    }

    /**
     * Posts ValidateToken and UserPwd as JSON through the task chosen with cache flag false, and
     * takes the reply as a plain String.
     */
    public void requestResetPassword() {

        String url = ApiPaths.RESET_PASSWORD_URL;
        JsonObject json = new JsonObject();
        json.addProperty("ValidateToken", token);
        json.addProperty("UserPwd", passwordInput.getText().toString());

        HttpTaskFactory.getTaskByCacheFlag(false).postJson(url, json.toString(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The raw reply is logged before the isAdded check.
                LogUtil.debug("response = " + response);
                // A reply that arrives after the user left finds no context to show it in.
                if (!isAdded()) return;
                // Sets the success text and then finishes the host activity straight away;
                // onDestroy dismisses the dialog as the fragment goes.
                loadingDialog.setDescription(getString(R.string.account_reset_password_success));
                loadingDialog.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.account_cancel_icon), false);
                loadingDialog.setCanceledOnTouchOutside(true);
                getActivity().finish();
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.debug("errorMsg = " + errorMsg);
                if (!isAdded()) return;
                // No auto-dismiss is started here, so the dialog stays on the failure text and
                // becomes cancelable by an outside tap.
                loadingDialog.setDescription(getString(R.string.account_reset_password_fail));
                loadingDialog.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.account_cancel_icon), false);
                loadingDialog.setCanceledOnTouchOutside(true);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Gives the coded error the same failure state as the message-only one, without
                // calling the base handler and without logging.
                if (!isAdded()) return;
                loadingDialog.setDescription(getString(R.string.account_reset_password_fail));
                loadingDialog.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.account_cancel_icon), false);
                loadingDialog.setCanceledOnTouchOutside(true);
            }

        }, String.class);
    }

    //动态监听密码输入
    TextWatcher passwordWatcher = new TextWatcher() {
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
                    && confirmPasswordInput.getText().toString().trim().length() >= 6) {
                // For example, '1' with ' 12345 ' trims to 5 characters and stays disabled, while
                // '1' with '123456' enables submit; the match check waits for the click.
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
            // Any edit hides the mismatch prompt until the next submit.
            promptText.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Builds a centered toast from a custom layout and puts the text in its TextView. It uses
     * getActivity() as the context, so it needs the fragment attached.
     */
    public void showToast(String text) {
        Toast toast = new Toast(getActivity());
        toast.setGravity(Gravity.CENTER, 0, 0);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.toast_custom_view_reset_password, null);
        TextView tv = (TextView) v.findViewById(R.id.toast_costomer_view_tv);
        ImageView image = (ImageView) v.findViewById(R.id.toast_costomer_view_image);
        tv.setText(text);
        toast.setView(v);
        toast.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog exists only after a valid submit, hence the null check.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
