/*
 * Edits one paragraph of a step-one essay answer. The paragraph info and a completion status
 * arrive as arguments. initViews labels the guide by paragraph index and fills or locks the editor
 * from the saved answer. It then installs a change watcher and an input filter that caps total
 * characters and words. The watcher sets the userEdited flag, and the flag is cleared whenever the
 * page becomes visible to the user, so it tells the parent pager whether this paragraph changed
 * since it was shown. The parent reads and writes the answer through the public accessors.
 */
package com.alsatia.specialbreak.special.writing;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.writing.WriteTrainSubQuestParaInfoData;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.view.ToastUtils;

import unnamed.WordPatterns2;

public class WriteParaFragment extends BaseFragment2 implements TextWatcher {
    public static final String ARG_PARA_INFO = "writeTrainSubQuestParaInfoData";
    public static final String ARG_CURRENT_STATUS = "currentStatus";
    public static final int MAX_CHAR_COUNT = 2000;
    public static final int MAX_WORD_COUNT = 300;

    private WriteTrainSubQuestParaInfoData paraInfo;//每段数据
    private int currentStatus;
    private TextView guideView;
    private EditText editText;

    private Context context;
    private LinearLayout container;

    public static WriteParaFragment newInstance(WriteTrainSubQuestParaInfoData paraInfo, int currentStatus) {
        WriteParaFragment fragment = new WriteParaFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARA_INFO, paraInfo);
        args.putInt(ARG_CURRENT_STATUS, currentStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paraInfo = getArguments().getParcelable(ARG_PARA_INFO);
            currentStatus = getArguments().getInt(ARG_CURRENT_STATUS);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.write_para_item_layout;
    }

    @Override
    protected void initViews(View view) {
        guideView = view.findViewById(AppResources.IdRes.para_guide);

        editText = view.findViewById(AppResources.IdRes.para_edit);

        container = view.findViewById(AppResources.IdRes.container_lin);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
            }
        });

        // Indexes 0 to 4 each get their own label prefix before the guide text; any other index
        // leaves the guide view unchanged.
        switch (paraInfo.getParaIdx()) {
            case 0:
                guideView.setText("开头段：" + paraInfo.getParaGuide());
                break;
            case 1:
                guideView.setText("中间段1：" + paraInfo.getParaGuide());
                break;
            case 2:
                guideView.setText("中间段2：" + paraInfo.getParaGuide());
                break;
            case 3:
                guideView.setText("让步段：" + paraInfo.getParaGuide());
                break;
            case 4:
                guideView.setText("结尾段：" + paraInfo.getParaGuide());
                break;
        }


        // Status 1 means a completed step: the editor is disabled and shows the saved answer, or a
        // hint when none was written. Otherwise a non-empty saved answer is restored for further
        // editing.
        if (currentStatus == 1) {
            editText.setEnabled(false);
            editText.setText(paraInfo.getUserAnswer());

            if(TextUtils.isEmpty(paraInfo.getUserAnswer())){
                editText.setHint("本题你未填写答案，请在 step2 中参考高分范文认真学习");
            }
        } else {
            if (!TextUtils.isEmpty(paraInfo.getUserAnswer())) {
                editText.setText(paraInfo.getUserAnswer());
            }
        }

        // The watcher is added after the saved answer is set, so restoring that answer does not
        // mark the paragraph as edited; a later setUserAnswer call does.
        editText.addTextChangedListener(this);

        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String tempStr = "";// 需要返回的字符串
                // The filter checks the text as it would be after the edit: the kept text before
                // dstart, then the new source range, then the kept text after dend. Typing "a" at
                // the end of "hello" gives "helloa", and at 2001 characters the edit is refused.
                String resultStr = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());

                if (resultStr.length() > MAX_CHAR_COUNT) {//限制输入字符数
                    ToastUtils.showTipToast(getActivity(), getString(AppResources.StringRes.word_warn_char_tip, MAX_CHAR_COUNT));
                } else if (resultStr.split(WordPatterns2.nonWordRegex()).length > MAX_WORD_COUNT) {//限制输入单词数
                    ToastUtils.showTipToast(getActivity(), getString(AppResources.StringRes.word_warn_tip, MAX_WORD_COUNT));
                } else {
                    // Returning null accepts the source unchanged, while the empty string below
                    // discards the whole edit, so an over-limit paste is dropped entirely rather
                    // than trimmed.
                    return null;// 保持原始数据
                }

                // 超出限制时丢弃本次输入
                return tempStr;

            }
        }});

    }

    public void setUserAnswer(String userAnswer) {
        editText.setText(userAnswer);
    }

    public String getUserAnswer() {
        return editText.getText().toString();
    }

    public void setInputEnabled(boolean enabled) {
        // The null check lets this be called before initViews has found the editor. The other
        // accessors have no such guard and need the view to exist.
        if (editText != null) {
            editText.setEnabled(enabled);
        }
    }

    public void setGuideText(String text) {
        this.guideView.setText(text);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible starts a fresh edit window, so only changes made since the page was
        // shown count.
        if (isVisibleToUser) {
            userEdited = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any text change counts, including one made through setUserAnswer.
        userEdited = true;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    private boolean userEdited = false;

    public boolean isUserEdited() {
        return userEdited;
    }

    public void setUserEdited(boolean userEdited) {
        this.userEdited = userEdited;
    }

    public void showUnansweredHint() {
        editText.setHint("本题你未填写答案，请在 step2 中参考高分范文认真学习");
    }


}
