/*
 * Java front end for a native library named "logger", with most calls declared native and run in
 * that library. The static initializer loads the library and records failure in loadOK instead of
 * letting class loading fail. init is the entry point: it hands the Context to DeviceInfo and
 * calls setEnv, then calls native onInit, then installs the crash handler. Host code can receive
 * strings passed to log by setting the shared static logCallback.
 */
package com.torsavik;

import android.content.Context;
import android.util.Log;

import com.torsavik.util.DeviceInfo;

public class AppLogger {
    /**
     * Both the level group and the mode group run from 0 to 3, so the number alone doesn't tell a
     * level from a mode.
     */
    public static final int DEBUG_LEVEL_VERBOSE = 0;
    public static final int DEBUG_LEVEL_INFO = 1;
    public static final int DEBUG_LEVEL_WARN = 2;
    public static final int DEBUG_LEVEL_ERROR = 3;

    public static final int DEBUG_MODE_OFF = 0;
    public static final int DEBUG_MODE_LOGCAT = 1;
    public static final int DEBUG_MODE_LOGFILE = 2;
    public static final int DEBUG_MODE_LOGALL = 3;

    /**
     * Set to false only by the static initializer below, and read only by init, which then does
     * nothing.
     */
    static private boolean loadOK = true;


    static private String LOG_TAG = "torsavik";

    static {
        try {
            // Catching UnsatisfiedLinkError keeps the class usable for plain Java members such as
            // log. Calling a native method after a failed load still throws.
            System.loadLibrary("logger");
        }
        catch (UnsatisfiedLinkError e) {
            Log.e(LOG_TAG, e + "");
            loadOK = false;
        }
    }

    private final static String BASE_URL = "http://";

    /**
     * Public and static, so any caller can replace or clear it. When it is null, log drops the
     * message.
     */
    public static LoggerCallback logCallback = null;

    public static final String STAGE_NULL = "@null";
    public static final String STAGE_MAX = "@max";
    public static final String STAGE_CURRENT = "@current";
    public static final String STAGE_LAST = "@last";

    public static void doRequest(String req_info) {

    }

    @Deprecated
    public static void init(Context context){
        // Passes null for both appkey and channel. They reach native onInit unchanged.
        init(context, null, null);
    }

    /**
     * setContext runs first so that DeviceInfo holds a context and setEnv has run before onInit.
     * The crash handler is installed last. Without the native library nothing runs, as each step
     * calls into it.
     */
    public static void init(Context context, String appkey, String channel) {
        if (!loadOK) {
            return;
        }
        setContext(context);
        onInit(appkey, channel);
        CrashHandler.setup(false);
    }

    /**
     * Forwards the string as is, on the caller's thread.
     */
    public static void log(String info) {
        if(logCallback != null)
            logCallback.recv(info);
    }

    public static void setContext(Context context) {
        // DeviceInfo.init stores the context and calls native deviceInit. setEnv runs after that,
        // once the context is in place. setContext is public and doesn't check loadOK, so calling
        // it when the load failed throws from deviceInit.
        DeviceInfo.init(context);
        setEnv();
    }


    public static native void clearStatus();

    public static native void enableCrashReport();

    public static native void enableOnlineConfig();

    public static native void onBuy(String goods_id, String good_name, int quantity, float value, String env);

    public static native void onCollect(String category_id, int quantity, String env);

    public static native void onEvent(String main_key, String second_key);

    public static native void onExchange(String category_id, int quantity, String env);

    public static native void onPassFail(boolean success);

    public static native void onReward(String category_id, int quantity, String env);

    public static native void onShare(String type, String status, String env);

    public static native void onSubEnd(String stage_id);

    public static native int onSubStart(String stage_id);

    public static native void onUse(String category_id, int quantity, String env);

    public static native void setStatus(String category_id, int level, String env);

    public static native void setUser(String category_id, int level, String age, String sex, String constellation);

    public static native void onEnd();

    public static native void onExit();

    /**
     * Private, so it is reached only through init, after the loadOK check and setContext.
     */
    private static native void onInit(String appkey, String channel);

    public static native void onStart();

    public static native void onPostSuccess();

    public static native void onPostFailure(int errno);

    public static native void setDebugLog(int level, int mode);

    public static native void setSessionInterval(int seconds);

    /**
     * Called only from setContext.
     */
    private static native void setEnv();
}
