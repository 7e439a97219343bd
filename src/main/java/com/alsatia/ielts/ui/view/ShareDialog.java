/*
 * Bottom sheet dialog that shares one web link, with a title and description, to the social
 * platform the user taps. setShareContent stores the link fields, and showAtBottom shows the
 * dialog at full screen width. onClick builds a UMWeb from the stored fields and hands it to a
 * ShareAction for the platform of the tapped button. Each tap reads the fields at that moment, so
 * the content should be set before the user can tap.
 */
package com.alsatia.ielts.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alsatia.ielts.R;
import com.alsatia.ielts.ui.ShareCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import unnamed.DensityUtil;

public class ShareDialog extends Dialog implements View.OnClickListener {
    // Activity
    private Activity activity;
    // WebMedia
    private UMWeb webMedia;
    // title
    private String shareTitle;
    // url
    private String shareUrl;
    //desc
    private String shareDesc;


    public ShareDialog(@NonNull Activity context) {
        // Uses the BottomDialog style; the other constructor accepts any theme.
        super(context, R.style.BottomDialog);
        activity = context;
    }

    public ShareDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        // Window features must be requested before setContentView, which this order keeps.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        setContentView(R.layout.dialog_share_view);
        findViewById(R.id.dialog_share_wxhy).setOnClickListener(this);
        findViewById(R.id.dialog_share_wxpyq).setOnClickListener(this);
        findViewById(R.id.dialog_share_qq).setOnClickListener(this);
        findViewById(R.id.dialog_share_sina).setOnClickListener(this);
        findViewById(R.id.dialog_share_cancel).setOnClickListener(this);
    }

    /**
     * Window size is set after show(): full screen width and a fixed 150 dp height converted to
     * pixels.
     */
    public void showAtBottom() {
        // 设置点击外部区域进行dismiss操作
        setCanceledOnTouchOutside(true);
        show();
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // 设置对话框大小
        attributes.width = DensityUtil.getScreenWidth(activity);
        attributes.height = DensityUtil.dip2px(activity, 150f);
        getWindow().setAttributes(attributes);
    }

    /**
     * Returns this so the call can be chained with showAtBottom.
     */
    public ShareDialog setShareContent(String shareUrl, String shareTitle, String shareDesc) {
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        this.shareDesc = shareDesc;
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The four share buttons differ only in platform, WEIXIN, WEIXIN_CIRCLE, QQ or SINA;
            // each tap builds a fresh UMWeb and a new ShareCallback bound to the activity.
            case R.id.dialog_share_wxhy:
                webMedia = new UMWeb(shareUrl);
                webMedia.setTitle(shareTitle);
                webMedia.setDescription(shareDesc);
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(webMedia)
                        .setCallback(new ShareCallback(activity))
                        .share();
                // Sharing leaves the dialog open; here only the cancel button dismisses it.
                break;
            case R.id.dialog_share_wxpyq:
                webMedia = new UMWeb(shareUrl);
                webMedia.setTitle(shareTitle);
                webMedia.setDescription(shareDesc);
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(webMedia)
                        .setCallback(new ShareCallback(activity))
                        .share();
                break;
            case R.id.dialog_share_qq:
                webMedia = new UMWeb(shareUrl);
                webMedia.setTitle(shareTitle);
                webMedia.setDescription(shareDesc);
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(webMedia)
                        .setCallback(new ShareCallback(activity))
                        .share();
                break;
            case R.id.dialog_share_sina:
                webMedia = new UMWeb(shareUrl);
                webMedia.setTitle(shareTitle);
                webMedia.setDescription(shareDesc);
                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                        .withMedia(webMedia)
                        .setCallback(new ShareCallback(activity))
                        .share();
                break;
            case R.id.dialog_share_cancel:
                dismiss();
                break;
        }
    }
}
