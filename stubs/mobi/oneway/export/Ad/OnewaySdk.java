/*
 * Stand-in for the OneWay ad SDK's mobi.oneway.export.Ad.OnewaySdk: configure stores the publish
 * id; the stand-in ad kinds load only once it is non-empty.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.util.Log;

public class OnewaySdk {
    static String publishId;

    public static void configure(Activity activity, String publishId) {
        OnewaySdk.publishId = publishId;
        Log.d("OW", "configure " + publishId);
    }
}
