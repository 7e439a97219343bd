/*
 * Tests the personal tab of HomeActivity and the screens it opens under Robolectric, each starting
 * from a session for user demo that personalTab sets up. open taps a view, asserts which activity
 * class the started intent names, and builds that activity from the same intent, so every screen
 * gets the extras its caller put in. Picker, camera and crop results are faked with
 * shadowOf(...).receiveResult on the intent the screen actually started. get and login talk to
 * Session.server over plain HttpURLConnection, so the outcome is checked on the server apart from
 * the app's own state.
 */
package com.alsatia.ielts.ui.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatia.account.ui.PersonalCenterActivity;
import com.alsatia.account.ui.ResetPasswordActivity;
import com.alsatia.account.ui.UpdateUserNameActivity;
import com.alsatia.feedback.view.LimitScrollEditText;
import com.alsatia.ielts.R;
import com.alsatia.ielts.ui.HomeActivity;
import com.alsatia.ielts.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import harness.Session;
import harness.StandInTestBase;
import unnamed.AccountManager;

import static harness.Session.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal tab (HomeActivity's fifth) and the screens it opens, against the stand-in: the
 * personal center with the avatar upload, the name, the password and feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest extends StandInTestBase {

    @Test
    public void aCroppedPictureIsUploadedThroughQiniuToTheStandInAndBecomesTheStoredAvatarWhileACancelledCropUploadsNothing() throws Exception {
        // The personal center is opened from the personal tab entry and built from the intent that
        // the tap started.
        Activity center = open(personalTab(), R.id.personal_center_entry, PersonalCenterActivity.class).get();
        center.findViewById(R.id.activity_personal_center_photo_rl).performClick();
        // The photo row opens a dialog, and its gallery option starts a picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.account_select_picture_gallery).performClick();
        Intent pick = shadowOf(center).getNextStartedActivityForResult().intent;
        // The picked image is a real file in the cache directory, returned to the screen as a file
        // URI.
        File picture = new File(center.getCacheDir(), "picked.png");
        Files.write(picture.toPath(), resource("/data/files/wordbook_cover.png"));
        shadowOf(center).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(center).getNextStartedActivityForResult().intent;
        // The crop is started on the picked file's own URI.
        assertEquals(Uri.fromFile(picture), crop.getData());

        // A cancelled crop must not even ask for an upload token.
        shadowOf(center).receiveResult(crop, Activity.RESULT_CANCELED, null);
        Session.settle();
        assertFalse(server.requests().contains("GET /account.example/upload/token"));

        byte[] cropped = resource("/data/files/avatar.png");
        // Writes the cropped bytes to the path named in the crop intent's EXTRA_OUTPUT, where the
        // screen looks for the crop's output.
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), cropped);
        shadowOf(center).receiveResult(crop, Activity.RESULT_OK, null);
        Session.settle();
        Context context = RuntimeEnvironment.getApplication();
        String avatar = AccountManager.getInstance().getUserAvatar(context);
        // The server names the stored avatar after the user id: base URL +
        // "/avatars/avatar_demo.png".
        assertEquals(server.url() + "/avatars/avatar_demo.png", avatar);
        // The server's user record must still hold the name stored in the app, so the avatar
        // update does not change the name.
        assertTrue(get("/account.example/user/info").contains("\"UserName\":\"" + AccountManager.getInstance().getUserName(context) + "\""));
        // The bytes served at the avatar URL equal the cropped file, so the upload sent the
        // cropped image and not the original pick.
        assertArrayEquals(cropped, resource(new URL(avatar)));
        assertTrue(((ImageView) center.findViewById(R.id.activity_personal_center_photo_iv)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aPhotoTakenWhileTheCenterWasRecreatedGoesOnToTheCrop() throws Exception {
        ActivityController<PersonalCenterActivity> center = open(personalTab(), R.id.personal_center_entry, PersonalCenterActivity.class);
        // The camera permission is granted before the tap, and the tap must then start an
        // image-capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        center.get().findViewById(R.id.activity_personal_center_photo_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.account_select_picture_camera).performClick();
        Intent capture = shadowOf(center.get()).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // The center is recreated between the capture and its result, so the new instance receives
        // the result.
        center.recreate();
        shadowOf(center.get()).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(center.get()).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop opens the capture's EXTRA_OUTPUT URI, so that URI has to be known to the new
        // instance after the recreation.
        assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
    }

    @Test
    public void aNameTheScreensRuleRefusesIsNotSentAndAGoodOneIsStoredAndShownOnReturn() throws Exception {
        ActivityController<PersonalCenterActivity> center = open(personalTab(), R.id.personal_center_entry, PersonalCenterActivity.class);
        Activity update = open(center.get(), R.id.activity_personal_center_name_rl, UpdateUserNameActivity.class).get();
        // Pauses and stops the center as if the update screen covered it; restart().resume() below
        // then acts as the return.
        center.pause().stop();
        EditText name = update.findViewById(R.id.activity_update_user_name_name);
        // "a b" breaks the screen's name rule: a toast comes up and no update request is sent.
        name.setText("a b");
        update.findViewById(R.id.activity_update_user_btn).performClick();
        Session.settle();
        assertEquals("请输入正确的用户名", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("POST /account.example/user/updateUserName"));

        name.setText("雅思_新星");
        update.findViewById(R.id.activity_update_user_btn).performClick();
        Session.settle();
        assertTrue(update.isFinishing());
        // The name shown after the return has to be the new one, and the server's user info has to
        // hold it too.
        center.restart().resume();
        assertEquals("雅思_新星", ((TextView) center.get().findViewById(R.id.activity_personal_center_name)).getText().toString());
        assertTrue(get("/account.example/user/info").contains("雅思_新星"));
    }

    @Test
    public void aPasswordChangeOnTheSessionsTokenMakesTheNewPasswordLogInAfterAWrongOriginalOneChangedNothingAndForgotOpensTheReset() throws Exception {
        Activity update = open(personalTab(), R.id.personal_update_pwd_entry, com.alsatia.account.ui.UpdatePwdActivity.class).get();
        update.findViewById(R.id.activity_update_pwd_new_forget_tv).performClick();
        // The forgotten-password link on this screen starts ResetPasswordActivity.
        assertEquals(ResetPasswordActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());

        EditText original = update.findViewById(R.id.activity_update_pwd_original);
        original.setText("ielts2024");
        // With only the original password filled, the confirm button stays disabled.
        assertFalse("no new password yet", update.findViewById(R.id.activity_update_pwd_new_sure_btn).isEnabled());
        ((EditText) update.findViewById(R.id.activity_update_pwd_new)).setText("changed2024");
        // The original password is made wrong after the new one is typed, so the button is enabled
        // while the change must fail.
        original.setText("wrong2024");
        update.findViewById(R.id.activity_update_pwd_new_sure_btn).performClick();
        Session.settle();
        assertFalse(update.isFinishing());
        // 400 from a direct login shows the server did not accept the new password.
        assertEquals(400, login("demo", "changed2024"));

        original.setText("ielts2024");
        update.findViewById(R.id.activity_update_pwd_new_sure_btn).performClick();
        Session.settle();
        assertTrue(update.isFinishing());
        // After the change the new password logs in with 200 and the old one gets 400.
        assertEquals(200, login("demo", "changed2024"));
        assertEquals(400, login("demo", "ielts2024"));
    }

    @Test
    public void feedbackTypesLoadIntoTheTagsAndAPickedTypeWithTextIsStoredAndThanked() throws Exception {
        // click hands back the tab activity, so Session.follow can open the feedback screen it
        // started.
        Activity feedback = Session.follow(click(personalTab(), R.id.personal_feedback_entry));
        Session.settle();
        RecyclerView types = feedback.findViewById(R.id.question_type_recyclerview);
        // The server offers three feedback types, and the tag at index 1 shows the second of them.
        assertEquals(3, types.getAdapter().getItemCount());
        assertEquals("内容错误", ((TextView) types.getChildAt(1).findViewById(R.id.item_tv)).getText().toString());
        assertFalse("no text yet", feedback.findViewById(R.id.dialog_wordbook_measure_btn).isEnabled());

        // Tapping the tag at index 1 ends up as "questType":2 in the stored feedback, so the type
        // number is the index plus one here.
        types.getChildAt(1).performClick();
        ((LimitScrollEditText) feedback.findViewById(R.id.question_type_des_et)).getEditText().setText("听力音频偶尔卡顿");
        feedback.findViewById(R.id.dialog_wordbook_measure_btn).performClick();
        Session.settle();
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // Reads the stored feedback straight from the server to check the type and the text.
        String stored = get("/feedback/feedbacks");
        assertTrue(stored, stored.contains("\"questType\":2") && stored.contains("听力音频偶尔卡顿"));
    }

    /** HomeActivity of the logged-in user "demo" on its fifth tab. */
    private static Activity personalTab() throws Exception {
        // The session is created before the splash starts, so the splash goes to HomeActivity and
        // not to the account screen.
        Session.logIn("demo");
        Activity home = Session.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(home instanceof HomeActivity);
        ((BottomNavigationView) home.findViewById(R.id.main_bottom_navigation_view)).setSelectedItemId(R.id.tab_self);
        // Settles after the tab switch so the personal page is shown before a test taps its
        // entries.
        Session.settle();
        return home;
    }

    private static Activity click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        Session.settle();
        // Hands back the same activity so calls can be chained into shadowOf or Session.follow.
        return activity;
    }

    /** The activity that a tap on the view starts, opened with the intent it was given. */
    private static <A extends Activity> ActivityController<A> open(Activity from, int id, Class<A> type) throws Exception {
        Intent next = shadowOf(click(from, id)).getNextStartedActivity();
        // Fails at once if the tap started a different screen than the one expected.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup takes the activity through create, start and resume, using the intent it was
        // started with.
        ActivityController<A> controller = Robolectric.buildActivity(type, next).setup();
        Session.settle();
        return controller;
    }

    private static byte[] resource(String name) throws Exception {
        try (InputStream in = PersonalTest.class.getResourceAsStream(name)) {
            // A missing resource returns null, and in.readAllBytes then fails with a
            // NullPointerException.
            return in.readAllBytes();
        }
    }

    private static byte[] resource(URL url) throws Exception {
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }

    /** A read of the stand-in on the session's access token. */
    private static String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        // Sends the current access token in the header "accesstoken", so the server answers for
        // the session's user.
        connection.setRequestProperty("accesstoken", AccountManager.getInstance().getAccessToken(RuntimeEnvironment.getApplication()));
        // getInputStream throws on an error status, so a refused read fails the test.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static int login(String user, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/account.example/account/login").openConnection();
        // setDoOutput makes the connection send a POST with the JSON body.
        connection.setDoOutput(true);
        connection.getOutputStream().write(("{\"UserCredential\":\"" + user + "\",\"Password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        // getResponseCode returns the status without throwing, so the tests can compare it with
        // 200 and 400.
        return connection.getResponseCode();
    }
}
