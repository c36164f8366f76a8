package com.tellalin.pocketmoney.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tellalin.pocketmoney.PocketMoneyApp;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This class is responsible for printing info and error logs on the console.
 *
 */
public class TellalinLogger {

    private static String tag = "TellalinMoney";
    /**
     * Logging starts off; while false, the log methods write to neither logcat nor the file.
     */
    private static boolean enabled = false;

    /**
     * Returns whether the logs are enabled or not
     *
     * @return true if logging is enabled
     */
    public static boolean isEnabled() {
        return enabled;
    }


    /**
     * Logs the message into the system console with debugging
     *
     * @param message the message to be logged
     */
    public static void logDebug(String message) {
        // The file receives the raw message; only the logcat line carries the "[TELLALIN-LOG] "
        // prefix.
        if (enabled) {
            writeToFile(message);
            Log.d(tag, "[TELLALIN-LOG] " + message);
        }
    }

    /**
     * Logs an error into the system console without message and unhandled
     * exception
     *
     * @param throwable exception
     */
    public static void logError(Throwable throwable) {
        // An empty message makes the logged trace begin directly with the exception text.
        logError("", throwable);
    }

    /**
     * Logs an error into the system console with message and an unhandled
     * exception
     *
     * @param message   the error message
     * @param throwable exception
     */
    public static void logError(String message, Throwable throwable) {
        if (enabled) {
            // The file entry holds the message plus the full stack trace; logcat receives the
            // throwable separately.
            String traceString = formatStackTrace(message, throwable);
            writeToFile(traceString);
            Log.e(tag, message, throwable);
        }
    }

    /**
     * Logs an error message into the system console
     *
     * @param message the error message
     */
    public static void logError(String message) {
        if (enabled) {
            writeToFile(message);
            Log.e(tag, "[TELLALIN-LOG] " + message);
        }
    }

    /**
     * Logs an info message into the system console
     *
     * @param msg the message to be logged
     */
    public static void logInfo(String msg) {
        if (enabled) {
            writeToFile(msg);
            Log.i(tag, "[TELLALIN-LOG] " + msg);
        }

    }

    /**
     * Returns the message followed by the stack trace of the throwable
     *
     * @param message   the message
     * @param throwable exception
     * @return the formatted text
     */
    public static String formatStackTrace(String message, Throwable throwable) {
        // throwable must not be null. No separator is added, so "failed" and an IOException give
        // "failedjava.io.IOException...".
        StringWriter stringWriter = new StringWriter();
        stringWriter.write(message);
        throwable.printStackTrace(new PrintWriter(stringWriter));
        String traceString = stringWriter.toString();

        return traceString;

    }

    /**
     * Appends the message with a timestamp to the log file
     *
     * @param string the message to be written
     */
    public static void writeToFile(String string) {
        // Not gated by enabled, so direct callers write to the file even while logging is off.
        File logFile = null;
        try {
            logFile = new File(PocketMoneyApp.getInstance().getFilesDir(), "pokktlogs.txt");

            boolean logFileExists = logFile.exists();

            if (!logFileExists) {
                // If creation reports false, the entry is dropped without notice.
                logFileExists = logFile.createNewFile();
            }

            if (logFileExists) {
                // Appends to pokktlogs.txt in the app's internal files directory; nothing here
                // truncates the file.
                final BufferedWriter bufferedWriter = new BufferedWriter(
                        new FileWriter(logFile, true));
                // Each entry is "<epoch millis> <message>" followed by a blank line.
                bufferedWriter.write(String.valueOf(System.currentTimeMillis()) + " " + string);
                bufferedWriter.newLine();
                bufferedWriter.newLine();
                bufferedWriter.flush();
                bufferedWriter.close();
            }
        } catch (final Exception e) {
            // Every failure is caught here, so file logging never throws into the caller.
            Log.e(tag, "Could not log to file with debug on", e);
        }
    }

    /**
     * Shows the message as a long toast when logging is enabled
     *
     * @param string the message to be shown
     */
    public static void showToast(Context context, String string) {
        // The toast appears only while logging is enabled.
        if (isEnabled()) {
            Toast.makeText(context, string, Toast.LENGTH_LONG).show();
        }
    }
}
