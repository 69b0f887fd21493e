/*
 * Drives AdsHelper.jumpFunc with its four open types against files at a local address. url and
 * image must load in the WebView of the newest JumpActicity screen, file must download an APK and
 * start the installer, and browser must pass a VIEW intent to another app. AppHarness records
 * started screens in screens and intents for other apps in otherApps, and the assertions read
 * both. assertInstalls checks an install intent and that the downloaded bytes equal the source
 * file's.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renvelix.sdk.JumpActicity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Jump job: JS's jumpFunc opens the page or picture in JumpActicity, downloads an APK and starts the installer
 * through the app's FileProvider, or hands the address to the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class JumpJobTest {

    /**
     * assertInstalls compares downloads with the files of the same name under stubs/standin/files.
     */
    private static final String BASE = "http://127.0.0.1:57588/files/";

    /** FileProvider caches its roots, the storage folder of the first test; each test here has a folder of its own. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reaches FileProvider's private static cache by reflection. Clearing it makes the next
        // lookup read the roots again for this test's storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void eachOpenTypeReachesItsScreenDownloadOrBrowser() throws Exception {
        AppHarness h = AppHarness.start();

        h.call("AdsHelper.jumpFunc url " + BASE + "ad.html");
        assertEquals(BASE + "ad.html", shadowOf(pageOf(h)).getLastLoadedUrl());
        h.call("AdsHelper.jumpFunc image " + BASE + "main.png");
        assertEquals(BASE + "main.png", shadowOf(pageOf(h)).getLastLoadedUrl());

        h.call("AdsHelper.jumpFunc file " + BASE + "app.apk");
        // The first intent sent to another app must be the installer for the downloaded app.apk.
        assertInstalls(h.otherApps.get(0), "app.apk");

        h.call("AdsHelper.jumpFunc browser " + BASE + "ad.html");
        Intent browser = h.otherApps.get(1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(BASE + "ad.html", browser.getDataString());
        // Exactly two, so opening the page and the picture started no other app.
        assertEquals(2, h.otherApps.size());
    }

    @Test
    public void aFileThatIsNoApkIsNotDownloadedAndTheNextDownloadCanStart() throws Exception {
        AppHarness h = AppHarness.start();
        h.call("AdsHelper.jumpFunc file " + BASE + "ad.html");
        // A non-APK address starts nothing and leaves no file in external storage.
        assertTrue(h.otherApps.isEmpty());
        assertTrue(!new File(Environment.getExternalStorageDirectory(), "ad.html").exists());

        // The refused file must not block the next download.
        h.call("AdsHelper.jumpFunc file " + BASE + "app.apk");
        assertInstalls(h.otherApps.get(0), "app.apk");
    }

    @Test
    public void aDownloadStartedByThePageIsTakenOnceAndInstalled() throws Exception {
        AppHarness h = AppHarness.start();
        h.call("AdsHelper.jumpFunc url " + BASE + "ad.html");
        WebView page = pageOf(h);
        for (int i = 0; i < 2; i++) {
            // Fired twice in a row. Each call shows the toast, but after settle only one install
            // may have started.
            shadowOf(page).getDownloadListener().onDownloadStart(BASE + "app.apk", "agent", "", "application/vnd.android.package-archive", 24);
            assertEquals("正在下载...", ShadowToast.getTextOfLatestToast());
        }
        h.settle();
        assertEquals(1, h.otherApps.size());
        assertInstalls(h.otherApps.get(0), "app.apk");
    }

    private static WebView pageOf(AppHarness h) {
        // Takes the newest screen, which must be JumpActicity, and returns the first child of its
        // content view as the WebView.
        Activity screen = h.screens.get(h.screens.size() - 1).get();
        assertTrue(screen instanceof JumpActicity);
        return (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void assertInstalls(Intent install, String name) throws Exception {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.fy.wyddw.fileprovider", install.getData().getAuthority());
        // The flags must be exactly these two, so any extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
        assertArrayEquals(Files.readAllBytes(new File("stubs/standin/files/" + name).toPath()),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), name).toPath()));
    }
}
