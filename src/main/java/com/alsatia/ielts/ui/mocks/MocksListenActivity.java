/*
 * Hosts two MocksListFragment tabs for either reading or listening mock tests, chosen by the
 * mocktype extra, and loads the home data both tabs share. initViews sets up views and fragments,
 * then initData fetches the home data. On success, bindData labels the tabs and passes the data to
 * both fragments. Tab taps swap the fragments with hide and show transactions in one container. A
 * page status controller covers that container while loading, when the data is empty or after an
 * error, and its retry reloads.
 */
package com.alsatia.ielts.ui.mocks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatia.ielts.BaseActivity;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.MocksHomeData;

import java.util.Map;

import unnamed.ActivityStyleHelper;
import unnamed.HttpTaskFactory;
import unnamed.PageStatusController;
import unnamed.ResponseCallback;
import unnamed.StatusBarHelper;
import unnamed.TokenRefreshCallback;

public class MocksListenActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView leftTabTv;
    private TextView rightTabTv;
    private FrameLayout fragmentContainer;
    private int mockType;
    private MocksListFragment firstFragment;
    private MocksListFragment secondFragment;
    private PageStatusController loadingView2;
    private boolean dataLoaded;
    private MocksHomeData homeData;//听力以及阅读分类

    /**
     * Entry point. A mockType of 1 opens the reading variant and any other value the listening
     * variant, as chosen in loadHomeData.
     */
    public static void start(Context context, int mockType) {
        Intent intent = new Intent(context, MocksListenActivity.class);
        intent.putExtra("mocktype", mockType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra and the status controller are set before super.onCreate, so they exist for any
        // base-class setup in that call.
        mockType = getIntent().getIntExtra("mocktype", 0);
        loadingView2 = new PageStatusController();
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mocks_listening;
    }

    @Override
    public void initViews() {
        ActivityStyleHelper.applyStyle(this);
        ActivityStyleHelper.setStatusBarColor(this, R.color.transparence);
        StatusBarHelper.setStatusBarMode(true, this);

        backIv = (ImageView) findViewById(R.id.back);
        leftTabTv = (TextView) findViewById(R.id.tab_tv_left);
        leftTabTv.setSelected(true);
        rightTabTv = (TextView) findViewById(R.id.tab_tv_right);
        fragmentContainer = (FrameLayout)findViewById(R.id.activity_mocks_listen_fragment);
        backIv.setOnClickListener(this);
        leftTabTv.setOnClickListener(this);
        rightTabTv.setOnClickListener(this);
        // Fragments are looked up by tag first, so after the activity is re-created the restored
        // ones are reused instead of duplicated.
        firstFragment = (MocksListFragment) getSupportFragmentManager().findFragmentByTag("mocks_list_0");
        secondFragment = (MocksListFragment) getSupportFragmentManager().findFragmentByTag("mocks_list_1");
        if (secondFragment == null) {
            // The second tab is only created here. showFragment adds it to the container, under
            // its tag, when it is first shown.
            secondFragment = MocksListFragment.newInstance(mockType,1);
        }
        if (firstFragment == null) {
            firstFragment = MocksListFragment.newInstance(mockType,0);
            getSupportFragmentManager().beginTransaction().add(R.id.activity_mocks_listen_fragment, firstFragment, "mocks_list_0").commit();
        }
        // The tab highlight follows the restored state: the left tab is selected unless the second
        // fragment is added and not hidden.
        leftTabTv.setSelected(!secondFragment.isAdded() || secondFragment.isHidden());
        rightTabTv.setSelected(!leftTabTv.isSelected());
        getSupportFragmentManager().beginTransaction().add(R.id.activity_mocks_listen_fragment, secondFragment);
        dataLoaded = true;
    }

    @Override
    public void initData() {
        loadHomeData();
    }

    public void loadHomeData(){
        loadingView2.showLoading(fragmentContainer);
        // Type 1 requests the Reading home data, and any other value requests Listening.
        String url = String.format("https://app.example/mokao/%s/home", mockType == 1 ? "Reading" : "Listening");
        HttpTaskFactory.getTask().request(url, (Map) null, (ResponseCallback) new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object data) {
                MocksHomeData pageData = (MocksHomeData) data;
                handleHomeData(pageData);
            }

            public void handleHomeData(MocksHomeData data) {
                // A null result shows the empty-content state instead of binding.
                if (data != null) {
                    loadingView2.hideLoading();
                    homeData = data;
                    bindData();
                } else {
                    loadingView2.showNullDataWithText(fragmentContainer, "暂无内容");
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Retry calls loadHomeData again, which shows the loading state before the new
                // request.
                loadingView2.showError(fragmentContainer, new PageStatusController.RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadHomeData();
                    }
                });
            }
        }, MocksHomeData.class);
    }

    /**
     * Called from the success path once homeData is set, and both its paper and questionType must
     * be present. Both tab labels and both fragments take their data from the same response, so
     * they stay in step.
     */
    public void bindData(){
        leftTabTv.setText(homeData.getPaper().getTagName());
        rightTabTv.setText(homeData.getQuestionType().getTagName());
        firstFragment.setHomeData(homeData);
        secondFragment.setHomeData(homeData);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tab_tv_left:
                // Acts only when the target list is not already visible, so repeated taps on the
                // active tab do nothing. The left tab slides with the right_in and right_out
                // animations, and the right tab with left_in and left_out.
                if (!firstFragment.isVisible()) {
                    hideFragment(secondFragment, R.anim.right_in, R.anim.right_out);
                    showFragment(firstFragment, R.anim.right_in, R.anim.right_out);
                    leftTabTv.setSelected(true);
                    rightTabTv.setSelected(false);
                }
                break;
            case R.id.tab_tv_right:
                if (!secondFragment.isVisible()) {
                    hideFragment(firstFragment, R.anim.left_in, R.anim.left_out);
                    showFragment(secondFragment, R.anim.left_in, R.anim.left_out);
                    leftTabTv.setSelected(false);
                    rightTabTv.setSelected(true);
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Adds the fragment under its tag the first time it is shown, so the tag lookup in initViews
     * finds it after re-creation. Custom animations must be set before the add, hide and show
     * calls for them to apply. commitAllowingStateLoss lets the switch commit even after state has
     * been saved, though such a change may then not be restored.
     */
    public void showFragment(Fragment fragment, int enterAnim, int outAnim) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(enterAnim, outAnim);
        if (!fragment.isAdded()) {
            transaction.add(R.id.activity_mocks_listen_fragment, fragment,
                    fragment == firstFragment ? "mocks_list_0" : "mocks_list_1")
                    .show(fragment);
        } else {
            transaction.hide(fragment);
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides without removing, so the fragment keeps its view and bound data for the next show.
     */
    public void hideFragment(Fragment fragment, int enterAnim, int outAnim) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(enterAnim, outAnim);
        transaction.hide(fragment);
        transaction.commitAllowingStateLoss();
    }
}
