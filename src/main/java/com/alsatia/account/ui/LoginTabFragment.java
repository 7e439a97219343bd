/*
 * Builds the login screen from two parts: a title bar whose right button asks the host to switch
 * to registration, and two tabs that page between account login and message-code login. initViews
 * wires the title bar first. setupTabs then creates the pages and the adapter, and bindViewPager
 * links the tabs to the pager. The host activity must implement SwitchListener: onAttach enforces
 * this and onDetach drops the reference, so clicks made while detached are ignored.
 */
package com.alsatia.account.ui;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatia.account.ui.base.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtil;
import unnamed.PageTracker;
import unnamed.R;
import unnamed.ViewTags;

/**
 * Login tab fragment containing LoginFragment and MessageLoginFragment
 */
public class LoginTabFragment extends BaseFragment2 implements View.OnClickListener{

    private TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Host activity, set in onAttach and null after onDetach.
     */
    private SwitchListener listener;
    public TextView titleView;
    public TextView rightButton;
    /**
     * Titles and fragments are parallel lists: index 0 is account login and index 1 is message
     * login, and onTabSelected relies on this order when it maps tab positions to tracking events.
     */
    private List<String> titles;
    private List<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;

    public static LoginTabFragment newInstance() {
        LoginTabFragment fragment = new LoginTabFragment();
        return fragment;
    }

    public interface SwitchListener{
        void onSwitchToRegister();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initViews(View rootView) {
        tabLayout = rootView.findViewById(R.id.login_tablayout);
        viewPager = rootView.findViewById(R.id.login_content);
        titleView = rootView.findViewById(R.id.account_title_layout_title);
        rightButton = rootView.findViewById(R.id.account_title_layout_right_btn);
        rightButton.setOnClickListener(this);
        // Reads strings through getActivity(), so this must run while the fragment is attached.
        titleView.setText(getActivity().getResources().getString(R.string.account_login));
        rightButton.setText(getActivity().getResources().getString(R.string.account_register));
        rightButton.setVisibility(View.VISIBLE);
        // setupTabs must come first, since setupWithViewPager builds its tabs from the adapter
        // that setupTabs installs.
        setupTabs();
        bindViewPager();
    }

    private void bindViewPager(){
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupTabs() {
        titles = new ArrayList<>();
        titles.add(getString(R.string.account_account_login));
        titles.add(getString(R.string.account_message_login));
        // The cast assumes the TabLayout's first child is the LinearLayout holding the tab views;
        // SHOW_DIVIDER_MIDDLE draws the divider only between tabs, inset 28 pixels at each end.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(getResources().getDrawable(R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(28);
        fragments = new ArrayList<>();
        fragments.add(new LoginFragment());
        fragments.add(new MessageLoginFragment());
        // The child fragment manager ties both pages to this fragment's lifecycle rather than the
        // activity's.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0){
                    PageTracker.onEvent(getActivity(), ViewTags.accountLoginButton);
                } else if (tab.getPosition() == 1){
                    PageTracker.onEvent(getActivity(), ViewTags.smsLoginButton);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselect and reselect only log the tab label.
                LogUtil.info(tab.getText().toString());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtil.info(tab.getText().toString());
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without SwitchListener fails at once with a RuntimeException.
        if (context instanceof SwitchListener) {
            listener = (SwitchListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnConstruFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.account_title_layout_right_btn) {
            // Guards against a click that arrives after onDetach has cleared the listener.
            if (listener != null){
                listener.onSwitchToRegister();
                PageTracker.onEvent(getActivity(), ViewTags.registerSwitchButton);
            }
        }
    }
}
