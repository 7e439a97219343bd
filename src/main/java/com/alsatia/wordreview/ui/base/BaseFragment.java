/*
 * Gives word-review fragments a fixed creation path. onCreateView inflates getLayoutRes, passes
 * the root to initUI, and then returns it, so a subclass's views are already available inside
 * initUI.
 */
package com.alsatia.wordreview.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 单词回顾页面碎片的基类，由BaseActivity切换显示
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        View rootView = inflater.inflate(getLayoutRes(), container, false);
        initUI(rootView);
        return rootView;
    }

    //获取布局ID
    public abstract int getLayoutRes();

    //初始化UI操作
    protected abstract void initUI(View rootView);

    //返回键交给所在的activity处理
    public void onBackPressed() {
        if (getActivity() != null) {
            // With no host activity, as after the fragment is detached, the press is ignored.
            getActivity().onBackPressed();
        }
    }

    /**
     * Empty default, so a subclass can register itself as a click listener and override this only
     * when it handles clicks.
     */
    @Override
    public void onClick(View v) {
    }
}
