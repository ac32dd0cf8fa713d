package com.torsavik;

import android.util.Log;

import com.torsavik.util.DeviceInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes a crash report for an uncaught exception, then hands the exception on to the handler
 * that was the default before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String REPORT_FILE = "crash_report.txt";

    private final Thread.UncaughtExceptionHandler previousHandler;
    private final boolean debug;

    private CrashHandler(Thread.UncaughtExceptionHandler previousHandler, boolean debug) {
        this.previousHandler = previousHandler;
        this.debug = debug;
    }

    /**
     * Installs the handler once; a later call keeps the one already installed. With debug set the
     * report also goes to the log.
     */
    public static synchronized void setup(boolean debug) {
        // Checking the current default stops a second setup from wrapping a CrashHandler in
        // another one, which would write the report twice.
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof CrashHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(current, debug));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            String report = buildReport(thread, ex);
            if (debug) {
                Log.e("torsavik", report);
            }
            // FileWriter truncates, so each crash replaces the previous report in the files path.
            try (FileWriter writer = new FileWriter(new File(DeviceInfo.getFilesPath(), REPORT_FILE))) {
                writer.write(report);
            }
        } catch (Throwable t) {
            // the report is lost, the exception still goes on
            Log.e("torsavik", "crash report not written", t);
        }
        // Runs after the report, even if writing it failed. previousHandler is null when no
        // default was set before setup.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }

    private static String buildReport(Thread thread, Throwable ex) {
        StringWriter stack = new StringWriter();
        ex.printStackTrace(new PrintWriter(stack));
        // Layout is the thread name line, then the stack trace (which ends in a newline), then the
        // native library list, then a final newline.
        return "Thread: " + thread.getName() + "\n" + stack + DeviceInfo.getNativeLibList() + "\n";
    }
}
