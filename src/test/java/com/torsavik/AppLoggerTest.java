/*
 * Exercises the torsavik logging and device-info helpers under Robolectric. The tests shape the
 * environment through shadows and system state: native library files, screen qualifiers, the
 * active network, phone and wifi ids, requested permissions, proxy properties and storage state.
 * They then read the DeviceInfo getters. One test checks that starting GameActivity initialises
 * DeviceInfo and installs the crash handler in front of a recording handler. An uncaught exception
 * on another thread then leaves a report file and still reaches the earlier handler.
 */
package com.torsavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.obdavex.youli.game.GameActivity;
import com.torsavik.util.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

    /**
     * Hex MD5 digest of the three bytes "abc", which is the content the tests write into library
     * files.
     */
    private static final String ABC_MD5 = "900150983cd24fb0d6963f7d28e17f72";

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Creates the directory if needed and writes the content as UTF-8, replacing any earlier file.
     */
    private static File writeFile(File dir, String name, String content) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    private File nativeLibraryDir() {
        File dir = new File(application.getFilesDir(), "native-libs");
        dir.mkdirs();
        // Points the app's native library directory at a folder under the files dir, so the
        // libraries listed are the files the test writes there.
        application.getApplicationInfo().nativeLibraryDir = dir.getPath();
        return dir;
    }

    @Test
    public void initGivesDeviceInfoTheContextAndAnUncaughtExceptionLeavesAReport() throws Exception {
        List<Throwable> reachedEarlier = new ArrayList<>();
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        // The recorder must be the default before the activity starts, so that the CrashHandler
        // installed then keeps it as the handler to pass exceptions on to. Replacing the default
        // also keeps setup from skipping because a CrashHandler is already installed.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> reachedEarlier.add(e));
        try {
            // Starting the game is expected to initialise DeviceInfo with the app id and channel
            // and to install the crash handler.
            Robolectric.buildActivity(GameActivity.class).setup();
            assertEquals("youli_demo_app", DeviceInfo.getAppID());
            assertEquals("youli_demo_channel", DeviceInfo.getChannel());
            // The library is written after setup but before the crash, and it still appears in the
            // report because the report is built when the exception arrives.
            writeFile(nativeLibraryDir(), "libgame.so", "abc");

            RuntimeException crash = new IllegalStateException("renderer lost");
            Thread worker = new Thread(() -> {
                throw crash;
            }, "render-thread");
            // The uncaught exception goes to the default handler inside the dying thread, so join
            // returns only after the report is written and the exception is handed on.
            worker.start();
            worker.join();

            String report = new String(Files.readAllBytes(new File(DeviceInfo.getFilesPath(), CrashHandler.REPORT_FILE).toPath()), StandardCharsets.UTF_8);
            // The report starts with the thread name line, then the stack trace from its first
            // line. It ends with the library list and a final newline.
            assertTrue(report, report.startsWith("Thread: render-thread\njava.lang.IllegalStateException: renderer lost\n"));
            assertTrue(report, report.endsWith("Binary Image: libgame.so=" + ABC_MD5 + "\n"));
            // The exception reaches the earlier handler once.
            assertEquals(List.of(crash), reachedEarlier);
        } finally {
            // Restoring the original handler keeps the crash handler out of later tests.
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void logReachesTheCallbackAndIsDroppedWithout() {
        List<String> lines = new ArrayList<>();
        // While a callback is set, each logged line reaches it. With null, the line is dropped
        // without an error.
        AppLogger.logCallback = lines::add;
        AppLogger.log("event sent");
        AppLogger.logCallback = null;
        AppLogger.log("nobody listens");
        assertEquals(List.of("event sent"), lines);
    }

    @Test
    public void filesAndNativeLibraries() throws Exception {
        DeviceInfo.init(application);
        // A missing library directory and an empty one both give "".
        application.getApplicationInfo().nativeLibraryDir = new File(application.getFilesDir(), "missing").getPath();
        assertEquals("", DeviceInfo.getNativeLibList());
        File libs = nativeLibraryDir();
        assertEquals("", DeviceInfo.getNativeLibList());

        assertEquals(ABC_MD5, DeviceInfo.fileMD5(writeFile(libs, "liba.so", "abc").getPath()));
        writeFile(libs, "libb.so", "");
        new File(libs, "subdir").mkdirs();
        // Lines are joined by newlines with no trailing one, since the -1 limit would keep a
        // trailing empty string and break the set match. The set ignores listing order. The
        // subdirectory is left out, and the empty file still gets a line.
        Set<String> lines = new HashSet<>(Arrays.asList(DeviceInfo.getNativeLibList().split("\n", -1)));
        assertEquals(Set.of("Binary Image: liba.so=" + ABC_MD5, "Binary Image: libb.so=d41d8cd98f00b204e9800998ecf8427e"), lines);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void resolutionAndNetwork() {
        DeviceInfo.init(application);
        // At mdpi one dp is one pixel, so the 360 by 640 dp screen is reported as width*height,
        // "360*640".
        assertEquals("360*640", DeviceInfo.getResolution());

        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // Wifi reports "wifi" and a connected flag of 1.
        assertEquals("wifi", DeviceInfo.getNetwork());
        assertEquals(1, DeviceInfo.isNetworkConnected());

        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        mobile.setSubtype(TelephonyManager.NETWORK_TYPE_LTE, "LTE");
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        // A mobile connection reports its subtype name, here "LTE".
        assertEquals("LTE", DeviceInfo.getNetwork());

        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).clearAllNetworks();
        // No active network gives "" and 0.
        assertEquals("", DeviceInfo.getNetwork());
        assertEquals(0, DeviceInfo.isNetworkConnected());
    }

    @Test
    public void deviceIdFallsBackFromImeiToMacToAndroidId() {
        DeviceInfo.init(application);
        TelephonyManager telephony = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifi = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
        shadowOf(telephony).setDeviceId("imei-1");
        shadowOf(telephony).setSimOperator("46001");
        shadowOf(wifi.getConnectionInfo()).setMacAddress("02:11:22:33:44:55");
        // The IMEI comes first when it can be read. The carrier is the SIM operator code.
        assertEquals("imei-1", DeviceInfo.getDeviceID());
        assertEquals("46001", DeviceInfo.getCarrier());
        shadowOf(telephony).setDeviceId(null);
        // Without an IMEI, the wifi MAC is used.
        assertEquals("02:11:22:33:44:55", DeviceInfo.getDeviceID());
        shadowOf(wifi.getConnectionInfo()).setMacAddress(null);
        // Without either, ANDROID_ID is the last fallback.
        assertEquals("android-id-1", DeviceInfo.getDeviceID());

        // without READ_PHONE_STATE: no IMEI and no carrier
        shadowOf(telephony).setDeviceId("imei-1");
        PackageInfo info = shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName());
        // Dropping READ_PHONE_STATE from the package's requested permissions makes DeviceInfo skip
        // the phone. The carrier becomes "", and the device id falls back to ANDROID_ID even
        // though an IMEI is set again, because the MAC is still null.
        info.requestedPermissions = Arrays.stream(info.requestedPermissions)
                .filter(permission -> !Manifest.permission.READ_PHONE_STATE.equals(permission)).toArray(String[]::new);
        assertEquals("", DeviceInfo.getCarrier());
        assertEquals("android-id-1", DeviceInfo.getDeviceID());
    }

    @Test
    public void proxyAndSdCard() {
        // Host and port come from the JVM-wide http.proxy properties and are joined with a colon.
        // A missing host leaves ":8080", but with both gone the result is "" rather than a lone
        // colon.
        System.setProperty("http.proxyHost", "proxy.local");
        System.setProperty("http.proxyPort", "8080");
        assertEquals("proxy.local:8080", DeviceInfo.getProxyHostAndPort());
        System.clearProperty("http.proxyHost");
        assertEquals(":8080", DeviceInfo.getProxyHostAndPort());
        System.clearProperty("http.proxyPort");
        assertEquals("", DeviceInfo.getProxyHostAndPort());

        // The SD card path is the external storage directory only while storage is mounted, and ""
        // otherwise.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), DeviceInfo.getSDCardPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals("", DeviceInfo.getSDCardPath());
    }
}
