/*
 * Collects device, network, app and location details as strings, keeps small values in one private
 * preferences file, requests runtime permissions, deletes and ages out files, opens the package
 * installer and fills macros in click URLs. init or setContext must run first, because most
 * methods read the static appContext, and the permission-based getters also need activity. Until
 * then those calls either return early or fail into their catch blocks and give back the default.
 * Methods catch their own exceptions, print the stack trace and return "", false, null or the
 * given default instead of throwing. The identifier and location getters request any missing
 * permission as a side effect, so they return "" until the user grants it and the getter is called
 * again.
 */
package com.tellatix.videoad.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tellatix.videoad.Entitys.YtSdkFileProvider;
import com.tellatix.videoad.WebViewOnLoad;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;

public class DeviceUtil {
    /**
     * Shared by the static methods; null until init or setContext runs.
     */
    private static Context appContext;
    /**
     * Target of the permission checks and requests; getImei and getImsi return "" while it is
     * null.
     */
    private static Activity activity;
    public static String userAgentKey = "userAgent";
    public static String sdkVersion = "3.3.6";
    public static String cacheDirName = "Caches";
    /**
     * Guard for cleanOldFiles: false while a cleanup thread runs, so an overlapping call is
     * skipped, not queued.
     */
    public static boolean cacheCleanAllowed = true;

    /**
     * Call before the other methods: context backs preferences and system services, and act
     * receives the permission requests.
     */
    public static void init(Context context, Activity act) {
        appContext = context;
        activity = act;
    }

    /**
     * Replaces only the context; activity keeps whatever value it had, which may be null.
     */
    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * All four preference helpers share the "com.tellatix.videoad" file, so keys written here are read
     * back by getString and getInt. commit() writes synchronously on the calling thread.
     */
    public static void putString(String key, String val) {
        try {
            SharedPreferences preferences = appContext.getSharedPreferences("com.tellatix.videoad", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, val);
            // commit blocks until the write is on disk. If appContext is still null, the exception
            // is caught and the value is simply not stored.
            editor.commit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String getString(String key, String defVal) {
        String ret = defVal;
        try {
            SharedPreferences preferences = appContext.getSharedPreferences("com.tellatix.videoad", Context.MODE_PRIVATE);
            // defVal comes back both for a missing key and for a failed lookup. A key stored as
            // another type throws ClassCastException, which the catch turns into defVal.
            ret = preferences.getString(key, defVal);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public static void putInt(String key, int val) {
        try {
            SharedPreferences preferences = appContext.getSharedPreferences("com.tellatix.videoad", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, val);
            editor.commit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static int getInt(String key, int defVal) {
        int ret = defVal;
        try {
            SharedPreferences preferences = appContext.getSharedPreferences("com.tellatix.videoad", Context.MODE_PRIVATE);
            // As with getString, a missing key, a wrongly typed value or a null context all yield
            // defVal.
            ret = preferences.getInt(key, defVal);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Stores the default display's pixel size in the two screen keys, plus a "height x width"
     * string. For a 1080-wide, 2340-tall portrait display that string is "2340x1080". The values
     * follow the orientation at call time, because widthPixels and heightPixels swap on rotation.
     */
    public static void saveScreenSize() {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager)(appContext.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            float density = metrics.density;
            int densityDpi = metrics.densityDpi;
            putInt(ApiConfig.phoneWidthKey, width);
            putInt(ApiConfig.phoneHeightKey, height);
            putString("height_width", height + "x" + width);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Gathers whichever of the five phone-state, storage and location permissions are not yet
     * granted, and asks for all of them in one dialog with request code 12345. Below API 23
     * nothing is requested, because those permissions are granted at install. The user's answer
     * arrives later in the activity's onRequestPermissionsResult, not here.
     */
    public static void requestPermissions() {
        try {
            List<String> reqPermList = new ArrayList<String>();
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                reqPermList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                reqPermList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                reqPermList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                reqPermList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                reqPermList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // if necessary
            if (reqPermList.size() != 0) {
                // convert to array
                String[] permissions = new String[reqPermList.size()];
                reqPermList.toArray(permissions);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    activity.requestPermissions(permissions, 12345);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the telephony device ID when READ_PHONE_STATE is granted. Otherwise it starts a
     * request with code 12345 and returns "", so the caller must call again after the grant. On
     * platform levels where getDeviceId throws SecurityException for ordinary apps, the catch
     * returns "".
     */
    @SuppressLint("MissingPermission")
    public static String getImei() {
        String ret = "";
        try {
            if (appContext == null || activity == null) {
                return "";
            }
            if (ActivityCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager)(appContext.getSystemService(appContext.TELEPHONY_SERVICE));
                if (telephonyManager.getDeviceId() == null) {
                    ret = "";
                }
                else {
                    ret = telephonyManager.getDeviceId();
                }
            }
            else {
                ActivityCompat.requestPermissions(
                        activity, new String[] {Manifest.permission.READ_PHONE_STATE},
                        12345);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Same flow as getImei, but reads the subscriber ID; a null ID or a thrown SecurityException
     * gives "".
     */
    @SuppressLint("MissingPermission")
    public static String getImsi() {
        String ret = "";
        try {
            if (appContext == null || activity == null) {
                return "";
            }
            if (ActivityCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager)(appContext.getSystemService(appContext.TELEPHONY_SERVICE));
                if (telephonyManager.getSubscriberId() == null) {
                    ret = "";
                }
                else {
                    ret = telephonyManager.getSubscriberId();
                }
            }
            else {
                ActivityCompat.requestPermissions(
                        activity, new String[] {Manifest.permission.READ_PHONE_STATE},
                        12345);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * The settings getString returns null when the value is absent, so the result can be null. It
     * is "" only when the lookup throws.
     */
    public static String getAndroidId() {
        String androidId = "";
        try {
            androidId = Settings.System.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return androidId;
    }

    /**
     * Searches for the interface named wlan0 and returns its hardware address, or "" when there is
     * no such interface or it reports no address.
     */
    public static String getWlanMacAddress() {
        String ret = "";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for(NetworkInterface nic : interfaces) {
                if (nic.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nic.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    // Each byte becomes two uppercase hex digits plus a colon. Negative bytes
                    // print unsigned, so bytes 0x02, 0x1A and 0xF3 give "02:1A:F3:" before the
                    // trailing colon is trimmed.
                    StringBuilder stringBuilder = new StringBuilder();
                    for(byte b : macBytes) {
                        stringBuilder.append(String.format("%02X:", b));
                    }

                    // A zero-length address leaves the builder empty, so there is no colon to
                    // remove.
                    if (stringBuilder.length() > 0) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }

                    return stringBuilder.toString();
                }
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;

    }

    /**
     * Reads this app's own versionName. If the lookup throws NameNotFoundException, pi stays null,
     * the dereference below lands in the outer catch, and "" is returned.
     */
    public static String getAppVersionName() {
        String ret = "";
        try {
            PackageInfo pi = null;
            try {
                PackageManager pm = appContext.getPackageManager();
                pi = pm.getPackageInfo(appContext.getPackageName(), 0);
            }
            catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            }
            ret = pi.versionName;
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Builds a temporary WebView only to read its default user-agent string.
     */
    public static String getUserAgent() {
        String ret = "";
        try {
            ret = (new WebView(appContext)).getSettings().getUserAgentString();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    // Returns "wifi", "2g", "3g", "4g", "unknown", or "" when there is no usable connection.
    public static String getNetworkType() {
        String ret = "";
        try {
            // getActiveNetworkInfo returns null when no network is active, which leaves "". Types
            // that are neither Wi-Fi nor mobile, such as Ethernet, also leave "".
            NetworkInfo networkInfo = ((ConnectivityManager)(appContext.getSystemService(Context.CONNECTIVITY_SERVICE))).getActiveNetworkInfo();
            if (networkInfo != null) {
                int netType = networkInfo.getType();
                if (netType == ConnectivityManager.TYPE_WIFI) {
                    ret = "wifi";
                }
                else if (netType == ConnectivityManager.TYPE_MOBILE) {
                    int nSubType = networkInfo.getSubtype();
                    TelephonyManager telephonyManager = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
                    // Each case leaves the switch through the label. Mobile subtypes not listed,
                    // such as the HSPA variants, 1xRTT, eHRPD or NR, fall to "unknown".
                    hardwareFinish:
                    switch (nSubType) {
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            ret = "2g";
                            break hardwareFinish;

                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            ret = "3g";
                            break hardwareFinish;

                        case TelephonyManager.NETWORK_TYPE_LTE:
                            ret = "4g";
                            break hardwareFinish;

                        default:
                            ret = "unknown";
                            break hardwareFinish;
                    }
                }
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Masks screenLayout down to its size bits. LARGE and XLARGE give "PAD"; SMALL, NORMAL and
     * UNDEFINED give "PHONE". Any failure also gives "PHONE".
     */
    public static String getDeviceType() {
        String ret = "";
        try {
            int nType = appContext.getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK;
            if (nType >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                ret = "PAD";
            } else {
                ret = "PHONE";
            }
        }
        catch(Exception ex) {
            ret = "PHONE";
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Maps the SIM's MCC+MNC string to a label. Any unmatched value, empty included, gives
     * "OTHER". "UNACCESSIBLE" appears only for a null result, and "" appears if the call throws.
     */
    public static String getCarrierName() {
        String ret = "";
        try {
            String simOpeartor = ((TelephonyManager)(appContext.getSystemService(Context.TELEPHONY_SERVICE))).getSimOperator();
            if (simOpeartor != null) {
                if (simOpeartor.equals("46000") || simOpeartor.equals("46002")) {
                    // China Mobile
                    ret = "CHINA_MOBILE";
                } else if (simOpeartor.equals("46001")) {
                    // China Unicom
                    ret = "CHINA_UNICOM";
                } else if (simOpeartor.equals("46003")) {
                    // China Telecom
                    ret = "CHINA_TELECOM";
                }
                else {
                    ret = "OTHER";
                }
            }
            else {
                ret = "UNACCESSIBLE";
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Looks up the package name through PackageManager and returns null on failure. installApk
     * derives its file-provider authority from this value.
     */
    public synchronized static String getPackageName() {
        String ret = null;
        try {
            ret = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).packageName;
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }
    public static String getLocalIpAddress() {
        try {
            for(Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for(Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress().toString();
                        }
                    }
                }
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Resolves the application's label resource to a string. If the label is a literal rather than
     * a resource, labelRes is 0, getString throws, and null is returned.
     */
    public synchronized static String getAppName() {
        String ret = null;
        try {
            int labelRes = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).applicationInfo.labelRes;
            ret = appContext.getResources().getString(labelRes);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    // Longitude,latitude_providerType
    public static String getLocationCoordinates() {
        // Reads a location only when both location permissions are granted; otherwise it requests
        // the missing ones with code 12346 and returns "". The value is the last cached fix, not a
        // fresh one, so it may be old or absent. A GPS fix at longitude 116.40, latitude 39.90
        // gives "116.4,39.9_g".
        String ret = "";
        try {

            List<String> reqPermList = new ArrayList<String>();
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                reqPermList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                reqPermList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // if necessary
            if (reqPermList.size() == 0) {
                Location loc = null;
                String provider = null;
                String locationType = "";
                LocationManager locationManager = (LocationManager)appContext.getSystemService(Context.LOCATION_SERVICE);
                List<String> providers = locationManager.getProviders(true);     //获取所有可用的位置提供器
                // GPS_provider and network_provider are checked in priority
                if ( providers.contains(LocationManager.GPS_PROVIDER) ) {
                     provider = LocationManager.GPS_PROVIDER;
                     locationType = "g";
                }
                else if ( providers.contains(LocationManager.NETWORK_PROVIDER) ) {
                     provider = LocationManager.NETWORK_PROVIDER;
                     locationType = "n";
                }
                if( provider != null ) {
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED) {
                        locationType = "";
                    }
                    // getLastKnownLocation returns null when the provider has no cached fix, which
                    // leaves "".
                    loc = locationManager.getLastKnownLocation(provider);
                    if (loc != null) {
                        ret = loc.getLongitude() + "," + loc.getLatitude() + "_" + locationType;
                    }
                }
            }
            else
            {
                // The request is asynchronous; this call still returns "", and a later call can
                // succeed once the user grants access.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    activity.requestPermissions(reqPermList.toArray(new String[reqPermList.size()]), 12346);
            }
        }

        catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Uses the same permission handling and provider choice as getLocationCoordinates. It returns
     * only the longitude as a decimal string, or "" when there is no permission or cached fix.
     */
    public static String getLongitude() {
        String ret = "";
        try {
            List<String> reqPermList = new ArrayList<String>();
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                reqPermList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                reqPermList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // if necessary
            if (reqPermList.size() == 0) {
                Location loc = null;
                String provider = null;
                LocationManager locationManager = (LocationManager)appContext.getSystemService(Context.LOCATION_SERVICE);
                List<String> providers = locationManager.getProviders(true);        //获取所有可用的位置提供器
                // GPS_provider and network_provider are checked in priority
                if ( providers.contains(LocationManager.GPS_PROVIDER) ) {
                    provider = LocationManager.GPS_PROVIDER;
                }
                else if ( providers.contains(LocationManager.NETWORK_PROVIDER) ) {
                    provider = LocationManager.NETWORK_PROVIDER;
                }
                if( provider != null ) {
                    loc = locationManager.getLastKnownLocation(provider);
                    if( loc != null )
                        ret = loc.getLongitude() + "";
                }
            }
            else
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    activity.requestPermissions(reqPermList.toArray(new String[reqPermList.size()]), 12346);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Mirror of getLongitude for latitude. It also requests missing location permissions with code
     * 12346 and returns "" meanwhile.
     */
    public static String getLatitude() {
        String ret = "";
        try {
            List<String> reqPermList = new ArrayList<String>();
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                reqPermList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                reqPermList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // if necessary
            if (reqPermList.size() == 0) {
                Location loc = null;
                String provider = null;
                LocationManager locationManager = (LocationManager)appContext.getSystemService(Context.LOCATION_SERVICE);
                List<String> providers = locationManager.getProviders(true);     //获取所有可用的位置提供器
                // GPS_provider and network_provider are checked in priority
                if ( providers.contains(LocationManager.GPS_PROVIDER) ) {
                    provider = LocationManager.GPS_PROVIDER;
                }
                else if ( providers.contains(LocationManager.NETWORK_PROVIDER) ) {
                    provider = LocationManager.NETWORK_PROVIDER;
                }
                if( provider != null ) {
                    loc = locationManager.getLastKnownLocation(provider);
                    if( loc != null )
                        ret = loc.getLatitude() + "";
                }
            }
            else
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    activity.requestPermissions(reqPermList.toArray(new String[reqPermList.size()]), 12346);
            }
        }

        catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * getSSID wraps a name that decodes as UTF-8 in double quotes, and only that quoted form is
     * unwrapped, so a quoted HomeNet gives HomeNet. An unquoted hex SSID or the unknown-SSID
     * placeholder leaves "".
     */
    public static String getWifiSsid() {
        String ret = "";
        try {
            WifiManager wifiManager = (WifiManager)appContext.getSystemService(Context.WIFI_SERVICE);
            if( wifiManager != null ) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if( wifiInfo != null ) {
                    String name = wifiInfo.getSSID();
                    if( name.length() > 2 && name.charAt(0) == '\"' && name.charAt(name.length() - 1) == '\"' ) {
                        ret = name.substring(1, name.length() - 1);
                    }
                }
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    // true when the string is null or empty
    public static boolean isNullOrEmpty(String str) {
        boolean ret = true;
        try {
            if( str == null || str.isEmpty() )
                ret = true;
            else
                ret = false;
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Deletes only the regular files directly inside dirPath; subfolders and the folder itself
     * stay, because deleteFile only deletes regular files. It returns true once an existing folder
     * has been walked, even if some deletions failed. listFiles gives null for an unreadable
     * folder, which ends in the catch and returns false.
     */
    public static boolean deleteDirectory(String dirPath) {
        boolean ret = false;
        try {
            AdLogger.logInfo(dirPath + "开始删除");
            File dirFile = new File(dirPath);
            if (dirFile.exists() && dirFile.isDirectory()) {
                File[] lstFiles = dirFile.listFiles();
                for (int i = 0; i < lstFiles.length; i++) {
                    if (deleteFile(lstFiles[i].getPath()) == true) {
                        AdLogger.logInfo(lstFiles[i].getPath() + "删除成功");
                    } else {
                        AdLogger.logInfo(lstFiles[i].getPath() + "删除失败");
                    }
                }
                ret = true;
            }
            else {
                AdLogger.logInfo(dirPath + "文件不存在");
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
            AdLogger.logInfo(dirPath + "文件删除异常");
        }
        return ret;
    }

    /**
     * Returns true only when a regular file existed and was removed; a missing path or a directory
     * gives false. A media-scanner broadcast follows a successful delete and the not-found case,
     * but not a failed delete.
     */
    public static boolean deleteFile(String filePath) {
        boolean ret = false;
        try {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                if (file.delete()) {
                    notifyMediaScan();
                    ret = true;
                }
            }
            else {
                notifyMediaScan();
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    private static void notifyMediaScan() {
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            appContext.sendBroadcast(intent);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True for directories as well as files. A null path makes the File constructor throw, which
     * is caught and gives false.
     */
    public static boolean fileExists(String filePath) {
        boolean ret = false;
        try {
            File file = new File(filePath);
            if (file.exists())
                ret = true;
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public static String getFileExtension(String file_name) {
        // Starts as the input, so null, empty names and names without a usable extension come back
        // as given.
        String ret = file_name;
        try {
            if (file_name != null && file_name.length() > 0) {
                // "clip.mp4" gives "mp4". A name with no dot, or
                // one ending in a dot such as "clip.", is returned unchanged. A null input returns
                // null.
                int idx_ext = file_name.lastIndexOf('.');
                if (idx_ext > -1 && idx_ext < file_name.length() - 1)
                    ret = file_name.substring(idx_ext + 1);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
            ret = "";
        }
        return ret;
    }

    public static void installApk(Context context, File file) {
        try {
            //\u901A\u8FC7Intent\u5B89\u88C5APK\u6587\u4EF6
            Intent install = new Intent();
            install.setAction(Intent.ACTION_VIEW); //\u52A8\u4F5C
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.N){// \u5206\u57287.0\u4EE5\u4E0B/\u4EE5\u4E0A\u4E24\u79CD\u60C5\u51B5
                install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                install.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            else{
                Uri apkUri = YtSdkFileProvider.getUriForFile(context.getApplicationContext(), (getPackageName()+".fileprovider"), file);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//\u7ED9\u4E34\u65F6\u7528\u6237\u6388\u4E88\u6743\u9650(\u63A5\u6536\u8BE5Intent\u7684\u5E94\u7528\u7A0B\u5E8F)\uFF0C\u9650\u8BEBuri\u5171\u4EAB\u6587\u4EF6\u7684\u8BBF\u95EE
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");

                install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                install.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            }
            // Needed because context may not be an Activity, such as the application context;
            // starting an activity from a non-Activity context without this flag throws.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //\u9700\u8981\u7EC4\u4EF6\u4E4B\u5916\u6267\u884C(\u5F80\u6808\u4E2D\u6DFB\u52A0)\u65F6\u5FC5\u987B\u7528\u5230\u7684\u65B9\u6CD5
            context.startActivity(install);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads url in a new WebView that is not added to any layout; only the link-handling policy
     * below is customised.
     */
    public static void openUrlInWebView(Context context, String url, WebViewOnLoad webViewOnLoad) {
        try {
            WebView webView = new WebView(context);
            webView.loadUrl(url);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean ret = false;
                    try {
                        // handle and load
                        if ((url.startsWith("http:")) || (url.startsWith("https:"))) {
                            view.loadUrl(url);
                            ret = true;
                        }
                    }
                    catch(Exception ex) {
                        ex.printStackTrace();
                    }
                    return ret;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each contains test checks the unchanged input while replacements build up in ret.
     * __CLICK_DURATION__ and __LOCAL_TIMESTAMP__ both become the current epoch milliseconds, so
     * "t=__LOCAL_TIMESTAMP__" at 1700000000000 becomes "t=1700000000000". __LATITUDE__ and
     * __LONGITUDE__ become the cached coordinates, or "" without permission. A null inUrl throws
     * on the first contains and returns "".
     */
    public static String replaceClickMacros(String inUrl) {
        String ret = "";
        try {
            String clickUrl = inUrl;
            if( clickUrl.contains("__CLICK_DOWN_X__") ) {

            }
            if( clickUrl.contains("__CLICK_DOWN_Y__") ) {

            }
            if( clickUrl.contains("__CLICK_UP_X__") ) {

            }
            if( clickUrl.contains("__CLICK_UP_Y__") ) {

            }
            ret = clickUrl;
            if( clickUrl.contains("__CLICK_DURATION__") ) {
                // replaceAll treats the macro as a regex. The macro names contain only letters and
                // underscores, so they match literally.
                ret = ret.replaceAll("__CLICK_DURATION__", System.currentTimeMillis() + "");
            }
            if( clickUrl.contains("__LOCAL_TIMESTAMP__") ) {
                ret = ret.replaceAll("__LOCAL_TIMESTAMP__", System.currentTimeMillis() + "");
            }
            if( clickUrl.contains("__LOAD_DURATION__") ) {

            }
            if( clickUrl.contains("__DP_NAME__") ) {

            }
            if (clickUrl.contains("__LATITUDE__")) {
                // getLatitude and getLongitude may trigger a location-permission request as a side
                // effect.
                ret = ret.replaceAll("__LATITUDE__", getLatitude() + "");
            }
            if (clickUrl.contains("__LONGITUDE__")) {
                ret = ret.replaceAll("__LONGITUDE__", getLongitude() + "");
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
            ret = "";
        }
        return ret;
    }

    /**
     * Starts a background thread that deletes the direct children of dirPath last modified before
     * expireTime. expireTime is an absolute epoch-millisecond cutoff, not an age, so passing the
     * current time minus 86,400,000 removes entries older than a day. A call made while a cleanup
     * is still running is dropped. A subfolder is removed only if it is empty, since File.delete
     * never removes a non-empty folder.
     */
    public static void cleanOldFiles(final  long expireTime, final String dirPath) {
        try {
            if (cacheCleanAllowed == true) {
                cacheCleanAllowed = false;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            File file = new File(dirPath);
                            File[] tempList = file.listFiles();
                            // listFiles returns null for a missing path or a non-directory; the
                            // flag below is still reset in that case.
                            if (tempList != null) {
                                for(int i = tempList.length - 1; i >= 0; i--) {
                                    if( tempList[i].lastModified() < expireTime ) {
                                        tempList[i].delete();
                                    }
                                }
                            }
                            // Reset only after the loop, so a new cleanup can start only when this
                            // one is done.
                            cacheCleanAllowed = true;
                        }
                        catch(Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }).start();
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String getSdkVersion() {
        String ret  = "";
        try {
            // Returns the public, mutable sdkVersion field, so the result is whatever it was last
            // set to.
            ret = sdkVersion;
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * \u7528\u4E8E\u4EA7\u751F\u4E00\u4E2A\u968F\u673A\u8303\u56F4\u7684\u6574\u6570
     * @param iMin
     * @param iMax
     * @return random integer starting at iMin
     */
    public static int randomInt(int iMin, int iMax){
        // For example, (5, 10): nextInt(6) gives 0..5, plus 5 gives 5..10. If nextInt throws, as it
        // does for an iMax below iMin, iMin is returned.
        int randomInt = iMin;
        try {
            Random random = new Random();
            // The bound is computed in int: (0, Integer.MAX_VALUE) wraps to Integer.MIN_VALUE,
            // nextInt throws, and 0 is returned.
            randomInt += random.nextInt(iMax - iMin + 1);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return randomInt;
    }

    /**
     * Captures the full printed trace, including causes, as one string, and the finally block
     * closes the writer even if printing fails. A null tr throws inside the inner try and returns
     * "".
     */
    public static String getStackTraceString(Throwable tr) {
        String ret = "";
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            try {
                tr.printStackTrace(printWriter);
                ret = stringWriter.toString();
            }
            finally {
                printWriter.close();
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }
}
