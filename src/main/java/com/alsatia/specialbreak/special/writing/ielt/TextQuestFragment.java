/*
 * Shows one text string in a fragment: newInstance stores it under "content" in the argument
 * bundle, initViews reads it back into the layout's text view, and setContent can replace the
 * shown text later.
 */
package com.alsatia.specialbreak.special.writing.ielt;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alsatia.specialbreak.R;
import com.alsatia.specialbreak.special.BaseFragment2;

public class TextQuestFragment extends BaseFragment2 {

    private TextView contentView;
    private String content;

    private ContentListener listener;

    public static TextQuestFragment newInstance(String content) {
        TextQuestFragment fragment = new TextQuestFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.write_quest_sys_frag_layout;
    }

    @Override
    protected void initViews(View view) {
        // getArguments() is null unless the fragment was made through newInstance or given
        // arguments some other way.
        content = getArguments().getString("content");
        contentView = view.findViewById(R.id.quest_sys_tv);
        contentView.setText(content);
    }

    public void setContent(String content) {
        // A call made before initViews has found the view is dropped, not kept for later.
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public interface ContentListener {
        void onResult(String content1, String content2);
    }
}
