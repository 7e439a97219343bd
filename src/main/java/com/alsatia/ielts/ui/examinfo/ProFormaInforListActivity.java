/*
 * Shows a screen with a centered title bar whose back action behaves like the system back key, and
 * puts a ProFormaInfoListFragment into the content container.
 */
package com.alsatia.ielts.ui.examinfo;

import android.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alsatia.ielts.BaseActivity;
import com.alsatia.ielts.R;
import com.alsatia.ielts.ui.view.CenterTitleBar;

public class ProFormaInforListActivity extends BaseActivity {

    private Fragment fragment;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pro_forma_list_information;
    }

    @Override
    public void initView() {

        CenterTitleBar titleBar = (CenterTitleBar) findViewById(R.id.titlebar);
        titleBar.setOnTitleBarClickListener(new CenterTitleBar.OnTitleBarClickListener() {
            @Override
            public void onBackClick() {
                // Reuses the activity's normal back handling, so the bar's back button and the
                // device back key behave the same.
                onBackPressed();
            }
        });
        titleBar.setTitle(title);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace first removes any fragment already in the content container.
        ft.replace(R.id.content, new ProFormaInfoListFragment());
        // Commits even if state was already saved, accepting that this change may be lost on
        // restore.
        ft.commitAllowingStateLoss();

    }

    @Override
    public void initData() {

    }
}
