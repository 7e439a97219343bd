/*
 * Builds a bare activity, shows the share sheet with a link, title and description, and taps the
 * moments target. It then checks the log line the share writes and the toast that follows. The
 * whole click path runs on the main thread, so no waiting is needed.
 */
package com.alsatia.ielts.ui.view;

import android.app.Activity;

import com.alsatia.ielts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The share sheet (nothing in the app opens it yet) over the UMeng share stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void aPageSharedToMomentsGoesOutWithItsLinkTitleAndDescriptionAndTheUserIsTold() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialog dialog = new ShareDialog(activity).setShareContent("https://ielts.example/report/7", "我的单词测评报告", "词汇量 2000");
        dialog.showAtBottom();
        dialog.findViewById(R.id.dialog_share_wxpyq).performClick();

        // Only the first message under the ShareAction tag is read, and endsWith ignores whatever
        // prefix it carries; text and image are null because only web content was set.
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg
                .endsWith("WEIXIN_CIRCLE: text=null, image=null, web=https://ielts.example/report/7 (我的单词测评报告: 词汇量 2000)"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
