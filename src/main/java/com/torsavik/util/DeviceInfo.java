/*
 * Static helpers that report device, app, network and storage facts, mostly as strings. Every
 * method that uses a Context reads the one static mParamContext set by init, so init must run
 * first or those methods throw NullPointerException. init stores the context and then calls native
 * deviceInit. Most getters catch failures and return "" or 0. fileMD5 passes exceptions on to its
 * caller. getNativeLibList builds its per-file hashes from fileMD5 and createChecksum.
 */
package com.torsavik.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.Locale;

public class DeviceInfo {
    /**
     * Shared by all context-based getters. It is null until init runs, and it holds whatever
     * Context was passed in for as long as the class stays loaded.
     */
    private static Context mParamContext = null;

    /**
     * Checks the permission for this app's own package name. Only PERMISSION_GRANTED counts as
     * true.
     */
    private static boolean checkPermission(String permission) {
        int res = mParamContext.getPackageManager().checkPermission(
                permission, mParamContext.getPackageName());
        return res == PackageManager.PERMISSION_GRANTED;
    }

    public static String getVersionName() {
        PackageManager pm = mParamContext.getPackageManager();
        PackageInfo packinfo = null;
        String ret = "";
        // If the package lookup throws, the result stays "".
        try {
            packinfo = pm.getPackageInfo(mParamContext.getPackageName(), 0);
            ret = packinfo.versionName;
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Feeds the file into an MD5 digest 1024 bytes at a time until read returns -1. A zero-length
     * read skips update, and the result is the 16-byte digest.
     */
    private static byte[] createChecksum(String filename) throws Exception {
        InputStream fis = new FileInputStream(filename);

        byte[] buffer = new byte[1024];
        MessageDigest complete = MessageDigest.getInstance("MD5");
        int numRead;

        do {
            numRead = fis.read(buffer);
            if (numRead > 0) {
                complete.update(buffer, 0, numRead);
            }
        } while (numRead != -1);

        fis.close();
        return complete.digest();
    }

    public static String fileMD5(String filename) throws Exception {
        byte[] b = createChecksum(filename);
        String result = "";
        for (int i = 0; i < b.length; i++) {
            // Adding 0x100 forces three hex digits, and dropping the first one keeps two. For
            // example 0x0A gives 266, then "10a", then "0a". A byte of -1 is masked to 255, giving
            // 511, then "1ff", then "ff". The result is 32 lowercase hex characters.
            result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
        }
        return result;
    }

    public static String getNativeLibList() {
        ApplicationInfo appInfo = mParamContext.getApplicationInfo();
        String soPath = null;
        try {
            // getField finds only public fields. If the field is absent or can't be read, soPath
            // stays null and the dataDir + "/lib" fallback below applies.
            Field nativeLibraryDirField = appInfo.getClass().getField("nativeLibraryDir");
            soPath = (String) nativeLibraryDirField.get(appInfo);
        } catch (IllegalAccessException | IllegalArgumentException | NoSuchFieldException e) {
        }
        if (soPath == null) {
            soPath = appInfo.dataDir + "/lib";
        }
        String result = "";
        File f = new File(soPath);
        // listFiles returns null when the directory is missing or unreadable; the list is then empty.
        File[] files = f.listFiles();
        for (File i : files != null ? files : new File[0]) {
            // Only regular files are listed and subdirectories are skipped. If hashing fails, md5
            // stays "" and the line still appears with an empty hash.
            if (i.isFile()) {
                String md5 = "";
                try {
                    md5 = DeviceInfo.fileMD5(i.getPath());
                } catch (Exception e) {
                }
                result += "Binary Image: " + i.getName() + "=" + md5 + "\n";
            }
        }
        if (result.length() > 0) {
            // Drops the trailing newline. For two files a.so and b.so the result is "Binary Image:
            // a.so=<hash>\nBinary Image: b.so=<hash>".
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    public static String getFilesPath() {
        return mParamContext.getFilesDir().getAbsolutePath();
    }

    /**
     * Without ACCESS_NETWORK_STATE, or without a ConnectivityManager, it returns "". An active
     * Wi-Fi network gives "wifi". Any other type gives its subtype name, or "" when that name is
     * null or nothing is active.
     */
    public static String getNetwork() {
        if (mParamContext.getPackageManager().checkPermission(
                "android.permission.ACCESS_NETWORK_STATE",
                mParamContext.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        ConnectivityManager connectivityMgr = (ConnectivityManager) mParamContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityMgr == null) {
            return "";
        }
        NetworkInfo info = connectivityMgr.getActiveNetworkInfo();
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            } else {
                if (info.getSubtypeName() != null)
                    return info.getSubtypeName();
            }
        }
        return "";
    }

    /**
     * Returns a long flag, 1 or 0, rather than a boolean. It returns 1 as soon as any network
     * entry reports connected, even if that network isn't the active one.
     */
    public static long isNetworkConnected() {
        if (mParamContext.getPackageManager().checkPermission(
                "android.permission.ACCESS_NETWORK_STATE",
                mParamContext.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        ConnectivityManager conn = (ConnectivityManager) mParamContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null) {
            return 0;
        }
        NetworkInfo info[] = conn.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i] != null) {
                    if (info[i].isConnected()) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    public static String getDeviceID() {
        String imei = "";
        String mac = "";
        TelephonyManager manager = (TelephonyManager) mParamContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager returns "" at once, skipping the MAC and ANDROID_ID fallbacks
        // below.
        if (manager == null) {
            Log.e("DeviceInfo", "TelephonyManager err");
            return "";
        }
        try {
            // The IMEI is read only when READ_PHONE_STATE is granted. Any exception leaves imei as
            // "", and TextUtils.isEmpty also treats a null IMEI as empty.
            if (DeviceInfo.checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                imei = manager.getDeviceId();
            }
        } catch (Exception e) {
            Log.e("DeviceInfo", "permission err", e);
            imei = "";
        }
        if (TextUtils.isEmpty(imei)) {
            Log.d("DeviceInfo", "No IMEI");
            mac = DeviceInfo.getMac();
            if (TextUtils.isEmpty(mac)) {
                Log.d("DeviceInfo", "no mac, use Secure.ANDROID_ID");
                mac = Settings.Secure.getString(mParamContext.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                Log.d("DeviceInfo", "getDeviceId: Secure.ANDROID_ID: " + mac);
            }
        }
        // without an IMEI, fall back to the MAC address or ANDROID_ID
        return TextUtils.isEmpty(imei) ? mac : imei;
    }

    /**
     * Always looks the field up on DisplayMetrics, whatever type d has. -1 means the lookup or
     * read failed, which getResolution tests for.
     */
    private static int getFieldInt(Object d, String fieldName) {
        int r = -1;
        try {
            Field field = DisplayMetrics.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            r = field.getInt(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    public static String getResolution() {
        String resolution = "";
        try {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager mWm = (WindowManager) mParamContext.getSystemService(Context.WINDOW_SERVICE);
            mWm.getDefaultDisplay().getMetrics(dm);
            int widthPixels = -1, heightPixels = -1;
            int flags = mParamContext.getApplicationInfo().flags;
            // When the app doesn't declare support for screen densities, it tries the noncompat
            // fields. If either read returns -1, both values fall back to the plain metrics. For
            // example, 1080 and 1920 give "1080*1920". Any exception gives "".
            if ((flags & ApplicationInfo.FLAG_SUPPORTS_SCREEN_DENSITIES) == 0) {
                widthPixels = getFieldInt(dm, "noncompatWidthPixels");
                heightPixels = getFieldInt(dm, "noncompatHeightPixels");
            }
            if (widthPixels == -1 || heightPixels == -1) {
                widthPixels = dm.widthPixels;
                heightPixels = dm.heightPixels;
            }
            resolution = new StringBuffer().append(widthPixels).append("*")
                    .append(heightPixels).toString();
        } catch (Exception e) {
            Log.e("DeviceInfo", "read resolution fail", e);
        }
        return resolution;
    }

    private static String getMac() {
        try {
            // A null WifiManager or null WifiInfo throws inside the try and ends with "".
            // getMacAddress can itself return null, which getDeviceID treats as empty.
            WifiManager wifi = (WifiManager) mParamContext.getSystemService(Context.WIFI_SERVICE);
            if (!checkPermission(android.Manifest.permission.ACCESS_WIFI_STATE)) {
                Log.e("DeviceInfo", "Could not get mac address." + "[no permission android.permission.ACCESS_WIFI_STATE");
                return "";
            }
            WifiInfo info = wifi.getConnectionInfo();
            return info.getMacAddress();
        } catch (Exception e) {
            Log.e("DeviceInfo", "Could not get mac address." + e.toString());
        }
        return "";
    }

    public static String getSDCardPath() {
        // Stays "" unless storage state is mounted or mounted read-only.
        String path = new String("");
        String state = Environment.getExternalStorageState();
        boolean isSDCardExist = Environment.MEDIA_MOUNTED.equals(state)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
        if (isSDCardExist) {
            File pathFile = Environment.getExternalStorageDirectory();
            if (pathFile != null)
                path = pathFile.getAbsolutePath();
            if (path == null)
                path = "";
        }
        return path;
    }

    public static String getProxyHostAndPort() {
        // Joins the two JVM system properties. Host "h" with port "8080" gives "h:8080", a port
        // alone gives ":8080", and neither gives "".
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        String net = new String("");
        if (host != null)
            net += host;
        if (port != null)
            net += ":" + port;
        return net;
    }

    public static String getCarrier() {
        TelephonyManager manager = (TelephonyManager) mParamContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Returns "" without READ_PHONE_STATE, for a null operator, or on any exception, including
        // a null TelephonyManager dereferenced inside the try.
        try {
            if (!DeviceInfo.checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                return "";
            }
            String ret = manager.getSimOperator();
            if (ret != null)
                return ret;
        } catch (Exception e) {
            Log.e("DeviceInfo", "permission err", e);
        }
        return "";
    }

    public static long getInstalTime() {
        return 0;
    }

    public static String getAppID() {
        ApplicationInfo ai = null;
        try {
            // A failed lookup, missing meta-data, or a missing TT_APPID key all end as "".
            ai = mParamContext.getPackageManager().getApplicationInfo(
                    mParamContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appid = null;
        if (ai != null && ai.metaData != null) {
            appid = ai.metaData.getString("TT_APPID");
        }
        if (appid == null) {
            appid = "";
        }
        return appid;
    }

    public static String getChannel() {
        ApplicationInfo ai = null;
        try {
            ai = mParamContext.getPackageManager().getApplicationInfo(
                    mParamContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String channel = null;
        if (ai != null && ai.metaData != null) {
            // Same lookup as getAppID, under the meta-data key TT_CHANNEL.
            channel = ai.metaData.getString("TT_CHANNEL");
        }
        if (channel == null) {
            channel = "";
        }
        return channel;
    }

    public static String getLanguage() {
        // Lowercase language code of the default locale, for example "en".
        return Locale.getDefault().getLanguage();
    }

    /**
     * Native hook, called from init after the context is stored.
     */
    public static native void deviceInit();

    public static void init(Context ctx) {
        // Must come before deviceInit so that the context is already set when the native code
        // runs.
        mParamContext = ctx;
        DeviceInfo.deviceInit();
    }

    /**
     * getModel, getAndroidVersion and getBrand read only Build fields, so they work before init.
     */
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

}
