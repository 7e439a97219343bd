/*
 * Hosts five fragment pages in a NavViewPager driven by a bottom navigation bar, with swiping
 * turned off so that only the tabs switch pages. On creation it loads the user info, registers a
 * login listener that restarts the app at SplashActivity, and checks for an app upgrade. initData
 * then requests a container ID, which becomes both the user token and the API password. Tapping a
 * tab moves the pager and records an analytics event. The pager's page-change listener then checks
 * the matching menu item and calls that page's onLazyLoad. Pressing back returns to the first page
 * before it leaves the screen.
 */
package com.alsatia.ielts.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.alsatia.account.ui.AccountNavigator;
import com.alsatia.ielts.AnalyticsEvents;
import com.alsatia.ielts.BaseActivity;
import com.alsatia.ielts.BaseFragment2;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.ContainerID;
import com.alsatia.ielts.model.UserInfo;
import com.alsatia.ielts.ui.news.NewsFragment;
import com.alsatia.ielts.ui.personal.PersonalFragment;
import com.alsatia.specialbreak.ApiConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ActivityStyleHelper;
import unnamed.Callback2;
import unnamed.DownloadManager;
import unnamed.HomeFragment;
import unnamed.HttpTaskFactory;
import unnamed.PreferenceHelper;
import unnamed.PushHelper;
import unnamed.StatusBarHelper;
import unnamed.StringUtils;
import unnamed.TokenRefreshCallback;
import unnamed.UpgradeHelper;

public class HomeActivity extends BaseActivity {

  /**
   * Holds the menu item last checked by onPageSelected, and is null until the first page change.
   */
  private MenuItem currentMenuItem;
  private MainPagerAdapter pagerAdapter;
  private NavViewPager viewPager;
  private BottomNavigationView bottomNavigation;
  private View divider;
  private WordBookFragment newHomeFragment;
  private UserInfo userInfo;
  private boolean backLocked;
  /**
   * Sets the page order: the adapter returns elements by index, and onPageSelected expects menu
   * item N to match page N.
   */
  private List<BaseFragment2> fragments = new ArrayList<>();

  /**
   * Passing 0 and 0 to overridePendingTransition makes the switch to this screen happen with no
   * animation.
   */
  public static void start(Activity activity) {
    Intent intent = new Intent(activity, HomeActivity.class);
    activity.startActivity(intent);
    activity.overridePendingTransition(0, 0);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Read before super.onCreate, so it is already set when the base creation steps run. If the
    // manager holds nothing, it loads once and is read again, and the result may still be null.
    userInfo = UserInfoManager.getInstance().getUserInfo();
    if (userInfo == null) {
      UserInfoManager.getInstance().loadUserInfo(getApplicationContext());
      userInfo = UserInfoManager.getInstance().getUserInfo();
    }
    super.onCreate(savedInstanceState);
    AccountNavigator.getInstance().setListener(loginListener);
    checkAppVersion();
  }

  /**
   * The first three callbacks post their dialog work to the UI thread. onCancel calls
   * dismissDownloadProgress directly on whatever thread invokes it.
   */
  private void checkAppVersion() {
    final String url = "https://proxy.example/version/check";
    UpgradeHelper.getInstance(getApplicationContext()).checkUpgrade2(url, new Callback2() {
      @Override
      public void onToggle(final boolean ifWarnUpgrade) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (ifWarnUpgrade) {
              UpgradeHelper.getInstance(getApplicationContext()).showUpgradeDialog(HomeActivity.this);
            }
          }
        });
      }

      @Override
      public void onFinish() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            UpgradeHelper.getInstance(getApplicationContext()).showDownloadProgressDialog(HomeActivity.this);
          }
        });
      }

      @Override
      public void onProgress(final int progress) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            UpgradeHelper.getInstance(getApplicationContext()).updateDownloadProgress(HomeActivity.this, progress);
          }
        });
      }

      @Override
      public void onCancel() {
        UpgradeHelper.getInstance(getApplicationContext()).dismissDownloadProgress(HomeActivity.this);
      }
    });
  }

  @Override
  public int getLayoutResId() {
    return R.layout.home;
  }

  /**
   * Falls back to the JSON stored in preferences under "user_info", parses it with Gson, and
   * caches it in the field. It returns null if both sources are empty.
   */
  public UserInfo getUserInfo() {

    if (userInfo == null) {
      String userInfoStr = PreferenceHelper.getString(HomeActivity.this, "user_info", "");
      if (!StringUtils.isEmpty(userInfoStr)) {
        com.google.gson.Gson parser = new com.google.gson.Gson();
        userInfo = parser.fromJson(userInfoStr, UserInfo.class);
      }
    }

    return userInfo;
  }

  @Override
  public void initViews() {
    ActivityStyleHelper.applyStyle(this);
    ActivityStyleHelper.setColor(this, R.color.colorPrimary);
    StatusBarHelper.setLightMode(true, this);
    viewPager = (NavViewPager) findViewById(R.id.viewpager);
    // With sliding off, pages change only through setCurrentItem calls from the tab listener and
    // onBackPressed.
    viewPager.setSlidingEnable(false);
    divider = findViewById(R.id.line);

    bottomNavigation = (BottomNavigationView) findViewById(R.id.main_bottom_navigation_view);
    // A null tint list makes the navigation view draw each icon in its own colours instead of
    // tinting it.
    bottomNavigation.setItemIconTintList(null);
    BottomNavHelper.setup(bottomNavigation);

    bottomNavigation.setOnNavigationItemSelectedListener(
        new BottomNavigationView.OnNavigationItemSelectedListener() {
          @Override
          public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            switch (item.getItemId()) {
              case R.id.tab_home:
                viewPager.setCurrentItem(0);
                trackEvent(AnalyticsEvents.ieltsApp1);
                break;

              case R.id.tab_new_home:
                viewPager.setCurrentItem(1);
                trackEvent(AnalyticsEvents.ieltsApp2);
                break;
              case R.id.tab_news:
                viewPager.setCurrentItem(2);
                trackEvent(AnalyticsEvents.ieltsApp3);
                break;

              case R.id.tab_curriculum:

                // Counting from the end of the menu gives pages 3 and 4 for a five-item menu,
                // which are the curriculum and personal fragments added last in setupViewPager.
                viewPager.setCurrentItem(bottomNavigation.getMenu().size() - 2);
                saveCourseIntroClick();
                trackEvent(AnalyticsEvents.ieltsApp4);
                break;
              case R.id.tab_self:
                viewPager.setCurrentItem(bottomNavigation.getMenu().size() - 1);
                trackEvent(AnalyticsEvents.ieltsApp5);
                break;
              default:
                break;
            }

            // Returning false stops the navigation view from marking the item selected by itself.
            // The checked state is set only in onPageSelected, after the pager has moved.
            return false;
          }
        });

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {

        // The first time, there is no tracked item yet, so item 0, which starts out checked, is
        // unchecked instead.
        if (currentMenuItem != null) {
          currentMenuItem.setChecked(false);
        } else {
          bottomNavigation.getMenu().getItem(0).setChecked(false);
        }
        // Assumes that menu position equals page position, so reordering either the menu or the
        // fragments list alone would check the wrong tab.
        currentMenuItem = bottomNavigation.getMenu().getItem(position);
        currentMenuItem.setChecked(true);
        ((BaseFragment2) pagerAdapter.getItem(position)).onLazyLoad();
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

    // Returning true consumes the touch events that the pager itself would handle, so they never
    // reach its onTouchEvent.
    viewPager.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });

    setupViewPager(viewPager);
  }

  @Override
  public void initData() {
    // Formats the test type into the query, which gives testType=6.
    String createUrl = String.format("https://apptoefl.example/service/createContainerID?testType=%s", 6);
    HttpTaskFactory.getTask().request(createUrl, "", new TokenRefreshCallback<ContainerID>() {
      @Override
      public void onSuccess(ContainerID containerID) {
        // The returned container ID is stored both as the user token and as the ApiConfig
        // password.
        onContainerCreated(containerID);
      }

      public void onContainerCreated(ContainerID container) {
        UserInfoManager.getInstance().setToken(container.getContainerID());
        ApiConfig.setPassword(container.getContainerID());
      }

    }, ContainerID.class);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  private void setupViewPager(ViewPager viewPager) {

    // The list is cleared first, so calling this again rebuilds the five pages instead of
    // appending duplicates.
    fragments.clear();
    HomeFragment homeFragment = new HomeFragment();
    homeFragment.setUserInfo(getUserInfo());
    fragments.add(homeFragment);

    newHomeFragment = new WordBookFragment();
    fragments.add(newHomeFragment);

    NewsFragment newsFragment = new NewsFragment();
    fragments.add(newsFragment);

    CurriculumFragment curriculumFragment = new CurriculumFragment();
    curriculumFragment.setCurriculumUrl("https://freetrial.example/");
    fragments.add(curriculumFragment);

    PersonalFragment personalFragment = new PersonalFragment();
    personalFragment.setUserInfo(getUserInfo());
    fragments.add(personalFragment);

    // getItem is overridden to return this activity's own list entries, so pages always come from
    // fragments by index.
    pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), null, fragments) {
      @Override
      public Fragment getItem(int position) {
        return fragmentAt(position);
      }

      public BaseFragment2 fragmentAt(int position) {
        return (BaseFragment2) HomeActivity.this.fragments.get(position);
      }
    };

    viewPager.setAdapter(pagerAdapter);
  }

  /**
   * Request code 0, matched in onRequestPermissionsResult to handle the storage permission result.
   */
  private static final int REQUEST_CODE_STORAGE = 0;

  /**
   * Asks for a single permission under reqCode, and the answer arrives in
   * onRequestPermissionsResult. requestPermissions exists only from API 23, so callers must check
   * the version first.
   */
  @TargetApi(Build.VERSION_CODES.M)
  public void requestPermission(String permission, int reqCode) {
    if (shouldShowRequestPermissionRationale(permission)) {
    }
    requestPermissions(new String[] { permission }, reqCode);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case REQUEST_CODE_STORAGE:
        // An empty result array, as delivered when a request is interrupted, is ignored. Only the
        // first entry is checked, because the request asks for one permission.
        if (grantResults.length > 0) {
          if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //授权通过
            onPermissionGranted();
          } else {
            Toast.makeText(this, "下载功能已禁用", Toast.LENGTH_SHORT).show();
          }
        }
        break;
    }
  }

  private void onPermissionGranted() {

  }

  /**
   * Resumes push, then starts SplashActivity with CLEAR_TASK and NEW_TASK, which clears the whole
   * current task, this screen included, before the splash screen opens.
   */
  private AccountNavigator.NavigationListener loginListener = new AccountNavigator.NavigationListener() {
    @Override
    public void onLoginRequested() {

      PushHelper.resumePush2(HomeActivity.this);

      Intent loginIntent = new Intent(HomeActivity.this,SplashActivity.class);
      loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(loginIntent);
      overridePendingTransition(0,0);
    }

    @Override
    public void onRegisterRequested() {

    }
  };

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void onSaveInstanceState(Bundle outState, PersistableBundle persistentState) {

  }

  @Override
  protected void onDestroy() {
    // Calls handleBack on each curriculum page before the download cache is cleared and the
    // activity is destroyed.
    for (BaseFragment2 obj : fragments) {
      if (obj != null && obj instanceof CurriculumFragment) {
        ((CurriculumFragment) obj).handleBack();
      }
    }
    DownloadManager.getInstance(this).clearCache();
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // While setBackLocked(true) is in effect, back presses are ignored completely.
    if (backLocked) {
      return;
    }

    // From any other page, back jumps to page 0 and resets the status bar colour. Only from page 0
    // does back leave the activity.
    if (viewPager.getCurrentItem() != 0) {
      viewPager.setCurrentItem(0);
      ActivityStyleHelper.setColor(this, R.color.transparence);
    } else {
      super.onBackPressed();
      return;
    }
  }

  /**
   * Posts {"enrollActivityID":"CourseIntro","actionType":0} each time the curriculum tab is
   * tapped, and ignores both the response and any error.
   */
  private void saveCourseIntroClick() {
    final String url = "https://appielts.example/enrollActivities/saveClickAction";

    JSONObject params = new JSONObject();
    try {
      params.put("enrollActivityID", "CourseIntro");
      params.put("actionType", 0);
    } catch (Exception e) {
      // If building the JSON fails, the request is still sent with whatever fields were already
      // added.
      e.printStackTrace();
    }
    HttpTaskFactory.getTask().request(url, params.toString(), new TokenRefreshCallback<String>() {
      @Override
      public void onSuccess(String rsp) {
        handleResult(rsp);
      }

      public void handleResult(String rsp) {
      }

      @Override
      public void onError(String msg) {
      }
    }, String.class);

  }

  /**
   * The divider line is hidden and shown together with the bar, so no stray line stays on screen.
   */
  public void hideBottomBar() {
    bottomNavigation.setVisibility(View.GONE);
    divider.setVisibility(View.GONE);
  }

  public void showBottomBar() {
    bottomNavigation.setVisibility(View.VISIBLE);
    divider.setVisibility(View.VISIBLE);
  }

  public void setBackLocked(boolean locked) {
    this.backLocked = locked;
  }
}
