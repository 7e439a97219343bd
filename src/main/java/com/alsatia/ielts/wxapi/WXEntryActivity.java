package com.alsatia.ielts.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信相关回调, 用于微信授权/分享
 */
public class WXEntryActivity extends WXCallbackActivity {

}
