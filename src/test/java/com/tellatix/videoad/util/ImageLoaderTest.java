package com.tellatix.videoad.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

/**
 * The game list's icons: downloaded once, then shown from the disk cache.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void anIconOfTheSameFileNameFromAnotherHostIsDownloadedNotTakenFromTheCache() throws Exception {
        StandInServer.start();
        StandInServer.clear();
        // Marks external storage as mounted so that ImageLoader can use its disk cache.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageLoader loader = new ImageLoader();
        String[] urls = {"http://127.0.0.1:57588/files/icon.png", "http://localhost:57588/files/icon.png"};
        for (int i = 0; i < urls.length; i++) {
            ImageView view = new ImageView(activity);
            loader.loadImageTask(activity, view, urls[i]);
            long end = System.currentTimeMillis() + 10000;
            // The download runs off the main thread and the result is delivered on the main
            // looper, so the looper is idled in small steps until a background appears.
            while (view.getBackground() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // The request count must be 1 after the first URL and 2 after the second; a count of 1
            // after the second would mean the cached file was reused. The URL is passed as the
            // assertion message.
            assertEquals(urls[i], i + 1, StandInServer.received("/files/icon.png").size());
        }
    }
}
