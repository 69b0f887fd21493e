package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Job 16: the APK self-update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {

    private static final String APK = "http://127.0.0.1:57588/files/app.apk";
    /**
     * A path relative to the working directory: the same bytes the server sends for APK.
     */
    private static final File SERVED = new File("stubs/standin/files/app.apk");
    private static final String STARTED = "JavaCallJsManager.JavaCall(\"startUpdateGame\",\"1\")";
    private static final String FAILED = "JavaCallJsManager.JavaCall(\"startUpdateGame\",\"0\")";

    @Test
    public void updateDownloadsTheApkAndStartsItsInstall() throws Exception {
        AppHarness h = AppHarness.start();
        byte[] served = Files.readAllBytes(SERVED.toPath());

        h.call("UpdateHelper.startUpdateGame " + APK);

        assertEquals(Collections.singletonList(STARTED), h.js());
        // Total size and downloaded size both equal the file length, showing the whole file
        // arrived.
        assertEquals(served.length, h.call("UpdateHelper.getApkAllSize"));
        assertEquals(served.length, h.call("UpdateHelper.getApkDownSize"));
        assertEquals(1, h.call("UpdateHelper.isReadyForInstall"));
        h.call("UpdateHelper.installApkFile " + APK);
        // The last intent in otherApps is taken as the one installApkFile sent.
        Intent install = h.otherApps.get(h.otherApps.size() - 1);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file provider's name for /sdcard/wxdhsTemp/apk/app.apk, readable by the installer.
        assertEquals("content://com.fy.wyddw.fileprovider/apk/app.apk", install.getData().toString());
        // The flag is tested by bitmask, since other flags may be set with it.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(served, Files.readAllBytes(new File(HelpfulUtils.getApkPath(), "app.apk").toPath()));
    }

    @Test
    public void failedDownloadsReachJsAsTheFailureCode() throws Exception {
        AppHarness h = AppHarness.start();
        // not on the server (404), a reply with no size, no server at all
        for (String url : new String[]{"http://127.0.0.1:57588/files/missing.apk", "http://127.0.0.1:57588/files/empty.apk",
                "http://127.0.0.1:1/app.apk"}) {
            // Cleared for each URL, so every failure must produce exactly STARTED then FAILED;
            // STARTED is sent even when the download then fails.
            Cocos2dxJavascriptJavaBridge.clearScripts();
            h.call("UpdateHelper.startUpdateGame " + url);
            assertEquals(url, Arrays.asList(STARTED, FAILED), h.js());
        }
    }

    @Test
    public void aDownloadedApkIsCurrentWhileItsTimeIsTheServersLastModified() throws Exception {
        AppHarness h = AppHarness.start();
        // Before any download there is no file, so the answer is false.
        assertEquals(false, h.call("UpdateHelper.isApkFileExist " + APK));

        h.call("UpdateHelper.startUpdateGame " + APK);
        File apk = new File(HelpfulUtils.getApkPath(), "app.apk");
        // The saved time is the server's time in whole seconds; for example, 1700000123456 ms
        // becomes 1700000123000.
        assertEquals(SERVED.lastModified() / 1000 * 1000, apk.lastModified());
        assertEquals(true, h.call("UpdateHelper.isApkFileExist " + APK));

        // The server's APK is newer than the one downloaded.
        apk.setLastModified(apk.lastModified() - 60000);
        // A local time 60 s older than the server's no longer counts as the current file.
        assertEquals(false, h.call("UpdateHelper.isApkFileExist " + APK));
    }

    @Test
    public void cancelStopsTheDownloadAndTheNextStartResumesIt() throws Exception {
        AppHarness h = AppHarness.start();
        final AtomicBoolean cancelled = new AtomicBoolean();
        // The user cancels as the download begins (the download thread logs UPDATE_MSG_INIT).
        ShadowLog.stream = new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                super.println(line);
                // compareAndSet cancels only once; the second start below logs UPDATE_MSG_INIT
                // again and must run to the end.
                if (line.contains("UPDATE_MSG_INIT") && cancelled.compareAndSet(false, true)) {
                    UpdateHelper.cancelUpdate();
                }
            }
        };

        h.call("UpdateHelper.startUpdateGame " + APK);
        assertTrue(cancelled.get());
        assertEquals(0, h.call("UpdateHelper.isReadyForInstall"));
        File apk = new File(HelpfulUtils.getApkPath(), "app.apk");
        assertFalse(apk.exists());
        // The partial file stays behind, and the next start resumes from it.
        assertTrue(new File(HelpfulUtils.getApkPath(), "app.apk.temp").exists());

        h.call("UpdateHelper.startUpdateGame " + APK);
        assertEquals(1, h.call("UpdateHelper.isReadyForInstall"));
        assertArrayEquals(Files.readAllBytes(SERVED.toPath()), Files.readAllBytes(apk.toPath()));
        // The cancel was not reported as a failure: JS heard two STARTED calls and no FAILED.
        assertEquals(Arrays.asList(STARTED, STARTED), h.js());
    }

    @Test
    public void aPartLeftBeforeIsWrittenOverWhenTheServerSendsTheWholeFile() throws Exception {
        AppHarness h = AppHarness.start();
        byte[] served = Files.readAllBytes(SERVED.toPath());
        // An earlier download stopped after its first bytes; the stand-in ignores the range and answers 200.
        Files.write(new File(HelpfulUtils.getApkPath(), "app.apk.temp").toPath(), Arrays.copyOf(served, 10));

        h.call("UpdateHelper.startUpdateGame " + APK);
        assertEquals(1, h.call("UpdateHelper.isReadyForInstall"));
        // The total is the full length, not length minus 10, so the 200 reply was taken as the
        // whole file.
        assertEquals(served.length, h.call("UpdateHelper.getApkAllSize"));
        assertArrayEquals(served, Files.readAllBytes(new File(HelpfulUtils.getApkPath(), "app.apk").toPath()));
    }
}
