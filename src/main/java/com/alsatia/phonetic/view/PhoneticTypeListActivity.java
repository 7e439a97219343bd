/*
 * Shows the list for one phonetic module and lets the user switch modules from a drawer at the end
 * edge. The module type, the full PhoneticInfo and a title come from the intent. The info's
 * modules fill the drawer, and a PhoneticTypeListFragment is set to the current type. Picking a
 * drawer item only records the choice and closes the drawer. The title, the drawer highlight and
 * the fragment's reload are applied once the drawer has finished closing.
 */
package com.alsatia.phonetic.view;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alsatia.phonetic.model.response.PhoneticInfo;
import com.alsatia.phonetic.model.response.PhoneticInfoModule;
import com.alsatia.phonetic.view.base.BaseActivity;

import unnamed.DrawerMenuAdapter;
import unnamed.ResourceIds;

/**
 * 音标模块的，显示某个模块列表的界面
 */
public class PhoneticTypeListActivity extends BaseActivity implements View.OnClickListener,
        PhoneticTypeListFragment.OnFragmentInteractionListener, DrawerMenuAdapter.OnItemClickListener {

    private static final String EXTRA_MODULE_TYPE = "param1";
    /**
     * The intent must carry this parcelable, because selectModule and the drawer adapter call
     * getModules on it without a null check.
     */
    private static final String EXTRA_PHONETIC_INFO = "param2";
    private static final String EXTRA_TITLE = "param3";
    private FrameLayout fragmentContainer;

    //标题
    private TextView titleView;
    private ImageButton backButton;
    private ImageButton menuButton;
    private RecyclerView drawerList;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private DrawerMenuAdapter drawerAdapter;
    private PhoneticTypeListFragment listFragment;

    private String title;
    private String moduleType;
    private PhoneticInfo phoneticInfo;
    /**
     * Set by a drawer pick and never cleared, so every later close of the drawer reloads that
     * module again.
     */
    private PhoneticInfoModule selectedModule;

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.activity_phonetic_type_list;
    }

    @Override
    public void initViews() {
        if (getIntent() != null) {
            moduleType = getIntent().getStringExtra(EXTRA_MODULE_TYPE);
            phoneticInfo = getIntent().getParcelableExtra(EXTRA_PHONETIC_INFO);
            title = getIntent().getStringExtra(EXTRA_TITLE);
        }
        // Marks the starting module before the drawer adapter gets the list, so the highlight is
        // correct on first open.
        selectModule(moduleType);

        titleView = (TextView) findViewById(ResourceIds.id.phonetic_title_iframe_title_tv);
        titleView.setText(title);
        backButton = (ImageButton) findViewById(ResourceIds.id.phonetic_title_iframe_back_btn);
        menuButton = (ImageButton) findViewById(ResourceIds.id.phonetic_title_iframe_right_btn);
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);

        drawerList = (RecyclerView) findViewById(ResourceIds.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(ResourceIds.id.activity_phonetic_type_list_drawerlayout);
        drawerAdapter = new DrawerMenuAdapter(this);
        drawerAdapter.setOnItemClickListener(this);
        drawerAdapter.setItems(phoneticInfo.getModules());
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setAdapter(drawerAdapter);

        listFragment = new PhoneticTypeListFragment();
        listFragment.setQueryAndLoad(moduleType);
        getSupportFragmentManager().beginTransaction()
                .add(ResourceIds.id.activity_phonetic_type_list_framelayout, listFragment)
                .commit();
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // onItemClick already updated title, so the heading changes only once the drawer
                // has closed.
                titleView.setText(title);
                // Redraws the drawer rows so the selected flags set by selectModule become
                // visible.
                drawerAdapter.notifyDataSetChanged();
                if (selectedModule != null) {
                    // Loads the picked module's list into the same fragment rather than replacing
                    // it.
                    listFragment.setQueryAndLoad(selectedModule.getModuleType());
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Marks as selected exactly the modules whose type equals type and clears the rest. With a
     * null or unknown type, every module ends up unselected.
     */
    public void selectModule(String type) {
        for (PhoneticInfoModule module : phoneticInfo.getModules()) {
            if (module.getModuleType().equals(type)) {
                module.setSelected(true);
            } else {
                module.setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.id.phonetic_title_iframe_back_btn) {
            onBackPressed();
        } else if (v.getId() == ResourceIds.id.phonetic_title_iframe_right_btn) {
            // The drawer is anchored at the end edge, matching the closeDrawer call in
            // onItemClick.
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    @Override
    public void onItemClick(PhoneticInfoModule module) {
        selectedModule = module;
        drawerLayout.closeDrawer(Gravity.END);
        title = module.getModuleName();
        selectModule(module.getModuleType());
    }
}
