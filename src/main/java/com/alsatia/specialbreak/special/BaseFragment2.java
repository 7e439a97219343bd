/*
 * Base fragment that inflates its layout from getLayoutId only on the first onCreateView, keeps it
 * in rootView and returns that same view on later calls, so initViews runs once per fragment
 * instance. A Handler created with the fragment passes every message to onHandleMessage. Empty
 * hooks for clicks, back press, URL changes, tracking and refresh let subclasses take part by
 * overriding only what they need. hideKeyboard closes the soft keyboard for whichever view in the
 * host activity has focus.
 */
package com.alsatia.specialbreak.special;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.util.Map;

public abstract class BaseFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Cached content view, set once by onCreateView and never cleared here, so a recreated view
     * hierarchy reuses the same widgets.
     */
    protected View rootView ;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * messages are handled on that thread.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The subclass hook runs before the default Handler processing.
            onHandleMessage(msg);
            super.handleMessage(msg);
        }
    };

    public static final int DEFAULT_WHAT = 10001;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A return of 0 means no layout, which is rejected below instead of returning a null view.
        int layoutResource = getLayoutId();
        if (layoutResource != 0) {
            if(rootView == null){
                // attachToRoot is false because the fragment machinery adds the returned view to
                // the container itself; passing true would add it twice.
                rootView = inflater.inflate(layoutResource, container, false);
                initViews(rootView);
            }
            return rootView;
        } else {
            throw new IllegalArgumentException(
                    "getLayoutRes() returned 0, which is not allowed. "
                            + "If you don't want to use getLayoutRes() but implement your own view for this fragment manually"
                            + ", then you have to override onCreateView();");
        }
    }

    /**
     * 获取布局文件
     *
     * @return 布局文件ID
     */
    public abstract int getLayoutId();

    /**
     * Receives the newly inflated root exactly once, before it is first returned from
     * onCreateView.
     */
    protected abstract void initViews(View view);


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty default so subclasses can register this fragment as a click listener and override only
     * when needed.
     */
    @Override
    public void onClick(View v) {
    }

    protected void onHandleMessage(Message msg) {
    }



    /**
     * Returns true when the fragment has consumed the back press; the default false leaves it
     * unhandled.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onUrlChanged(String str) {
    }


    public void onTrackEvent(String category, String acton) {
    }

    public void onTrackEventWithParams(String category, Map<String, String> params) {
    }

    /**
     * 刷新fragment
     */
    public void onRefresh() {
    }

    /**
     * 关闭键盘
     */
    protected void hideKeyboard() {
        // getActivity is null once the fragment is detached, and in that case nothing is done.
        if (getActivity() != null) {
            View focusView = getActivity().getCurrentFocus();
            // hideSoftInputFromWindow needs a window token, and a focused view that is not
            // attached to a window has none.
            if (focusView != null && focusView.getWindowToken() != null) {
                InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                }
            }
        }
    }

}
