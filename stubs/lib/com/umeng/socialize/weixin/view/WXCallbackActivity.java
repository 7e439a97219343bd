// Stand-in for UMeng share's com.umeng.socialize.weixin.view.WXCallbackActivity (UMeng share is
// not served). WeChat opens the app's subclass when it returns from a share or sign-in; here no
// WeChat answers, so the screen has nothing to hand on and closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
