package com.alsatia.upgrader;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.ui.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.CodeSigner;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import harness.Session;
import harness.StandInTestBase;
import stubserver.StubServer;
import unnamed.UpdateProgressDialog;
import unnamed.UpgradeHelper;

import static harness.Session.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The upgrade: HomeActivity's version check, the upgrade dialog, the download of the stand-in's
 * update package (data/files/ielts.apk, signed with the key of data/upgrade/release.cer) and its
 * hand-over to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpgradeTest.VerifyingPackageManager.class)
public class UpgradeTest extends StandInTestBase {

    @Before
    public void publishAndLogIn() throws Exception {
        newProcess();
        server.publishVersion(2);
        Session.logIn("demo");
    }

    /** A start of the app is a new process on a device: the upgrade singletons go with the old one. */
    private static void newProcess() throws Exception {
        for (Class<?> type : new Class<?>[] {UpgradeHelper.class, UpgradeManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    @After
    public void unpublish() {
        server.publishVersion(1);
    }

    /**
     * The device's package verifier. Robolectric reads an archive's manifest but not its
     * signature (the framework's verifiers need file descriptors and memory maps the JVM does not
     * give them), so the signers are read with the JDK, which verifies the APK's JAR signature.
     */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class VerifyingPackageManager extends ShadowApplicationPackageManager {

        @Implementation
        @Override
        protected PackageInfo getPackageArchiveInfo(String path, int flags) {
            PackageInfo info = super.getPackageArchiveInfo(path, flags & ~PackageManager.GET_SIGNATURES);
            if (info == null || (flags & PackageManager.GET_SIGNATURES) == 0) {
                return info;
            }
            try (JarFile apk = new JarFile(path, true)) {
                JarEntry manifest = apk.getJarEntry("AndroidManifest.xml");
                try (InputStream in = apk.getInputStream(manifest)) {
                    in.readAllBytes();
                }
                CodeSigner[] signers = manifest.getCodeSigners();
                info.signatures = new Signature[signers.length];
                for (int i = 0; i < signers.length; i++) {
                    info.signatures[i] = new Signature(signers[i].getSignerCertPath().getCertificates().get(0).getEncoded());
                }
                return info;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /** Robolectric installs the app unsigned; on a device it is signed with this certificate. */
    private static void installSignedWith(byte[] certificate) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(certificate)};
    }

    private static byte[] data(String name) throws Exception {
        try (InputStream in = StubServer.class.getResourceAsStream("/data/" + name)) {
            return in.readAllBytes();
        }
    }

    /** The start up to the home screen, and the dialog it shows. */
    private static Dialog start() throws Exception {
        Session.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        return ShadowDialog.getLatestDialog();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aNewerVersionIsDownloadedCheckedAndInstalledAndItsPackageServesTheNextOffer() throws Exception {
        installSignedWith(data("upgrade/release.cer"));
        Dialog offer = start();
        assertEquals("雅思 v1.1", ((TextView) offer.findViewById(R.id.version_name)).getText().toString());
        assertEquals("1. 单词测评报告可分享给微信好友\n2. 修复若干问题", ((TextView) offer.findViewById(R.id.content)).getText().toString());

        offer.findViewById(R.id.update).performClick();
        Session.settle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof UpdateProgressDialog);
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progressbar)).getProgress());
        assertFalse(progress.isShowing());
        // The package is checked and handed to the installer on the download's own thread.
        Intent install = nextStarted();
        for (int i = 0; install == null && i < 40; i++) {
            Session.settle();
            install = nextStarted();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer runs in another app: it reads the package through the app's FileProvider.
        assertEquals("content", install.getData().getScheme());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(data("files/ielts.apk"), in.readAllBytes());
        }

        newProcess();
        start().findViewById(R.id.update).performClick();
        Session.settle();
        assertEquals(install.getData(), nextStarted().getData());
        assertEquals(1, Collections.frequency(server.requests(), "GET /files/ielts.apk"));
    }

    @Test
    public void aPackageSignedWithAnotherKeyThanTheInstalledBuildIsNotInstalled() throws Exception {
        installSignedWith(new byte[] {0x30, 0x03, 0x02, 0x01, 0x07});
        start().findViewById(R.id.update).performClick();
        Session.settle();
        assertTrue(server.requests().contains("GET /files/ielts.apk"));
        assertNull(nextStarted());
    }
}
