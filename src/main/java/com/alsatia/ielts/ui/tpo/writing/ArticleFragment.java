package com.alsatia.ielts.ui.tpo.writing;

import android.view.View;
import android.widget.TextView;

import com.alsatia.ielts.BaseFragment2;
import com.alsatia.ielts.R;

import unnamed.StringUtils;

public class ArticleFragment extends BaseFragment2 {
    private View emptyView;
    private String articleText;
    private TextView articleView;

    /**
     * May be called before the view exists; the text is then applied in initView.
     */
    public void setArticle(String articleText) {
        this.articleText = articleText;

        if (isAdded() && articleView != null) {
            articleView.setText(this.articleText);
        }
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_writing_article;
    }

    @Override
    protected void initView(View rootView) {
        articleView = (TextView) rootView.findViewById(R.id.article);
        emptyView = rootView.findViewById(R.id.empty);

        // An empty or null article shows the empty placeholder rather than a blank text view.
        if (StringUtils.isEmpty(articleText)) {
            articleView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            articleView.setText(articleText);
            articleView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

}
