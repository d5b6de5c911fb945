/*
 * Writes Timber log records as semicolon-separated lines to a CSV file on external storage. The
 * constructor picks and clears the file and starts a HandlerThread. log and printLog run on the
 * caller's thread, check the permission and storage state, and hand each record to MessageHandler
 * as a Bundle. MessageHandler writes the records one at a time on its own thread, in the order
 * they were sent.
 */
package com.veldevo.platincoins.common.timber;

import android.Manifest.permission;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.jaredrummler.android.device.DeviceName;
import com.veldevo.platincoins.R;
import com.veldevo.platincoins.StorageUtils;
import com.veldevo.platincoins.utils.DeviceUtils;
import com.veldevo.platincoins.utils.PermissionUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileTree extends BaseTree {

    private static final String TAG = FileTree.class.getSimpleName();
    private static final String VERSION_NAME = "v.2.9.0";
    private static final char FOLDER_SEPARATOR = '/';
    private static final char COLUMN_SEPARATOR = ';';
    /**
     * With the default name the file sits in the storage root and carries the app name and
     * VERSION_NAME. Whitespace is later replaced with dots, so an app name of My App gives My.App.
     */
    private static final String FILENAME_FORMAT_DEFAULT = FOLDER_SEPARATOR + "%s.v" + VERSION_NAME + ".csv";
    private static final String FILENAME_FORMAT = FOLDER_SEPARATOR + "%s.csv";

    /**
     * Used only for naming per-run files, so each FileTree created with a name writes to a file
     * named after its construction time.
     */
    private static final DateFormat TIMESTAMP_FORMAT_FILE = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault());
    private static final DateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
    private static final String HEADER = concat("timestamp", "priority", "tag", "log");
    private static final String FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath();

    private final Context context;
    private final MessageHandler handler;

    public FileTree(final Context context) {
        this(context, null);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public FileTree(final Context context, final String name) {
        File file = null;

        this.context = context;

        // Without a name there is one fixed file per app. With a name such as My Logs, the file
        // goes in a subfolder My.Logs and is named after the current time.
        if (TextUtils.isEmpty(name)) {
            final String filename = String.format(FILENAME_FORMAT_DEFAULT, context.getString(R.string.app_name))
                    .replaceAll("\\s+", ".");
            file = new File(FOLDER, filename);
        } else {
            final String filename = name.replaceAll("\\s+", ".");
            file = new File(FOLDER + FOLDER_SEPARATOR + filename,
                    String.format(FILENAME_FORMAT, TIMESTAMP_FORMAT_FILE.format(new Date())));
        }

        // Deleting an existing file makes the first write recreate it, which is the only case in
        // which MessageHandler writes the header and device line.
        if (file.exists()) file.delete();

        HandlerThread handlerThread = new HandlerThread(FileTree.class.getSimpleName());
        // A freshly created thread is not yet alive, so it is started here; getLooper then waits
        // until the thread's looper is ready.
        if (!handlerThread.isAlive()) handlerThread.start();
        handler = new MessageHandler(handlerThread.getLooper(), file);
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable throwable) {
        // A call with only a throwable is logged as its stack trace; an empty message with no
        // throwable writes nothing.
        if (TextUtils.isEmpty(message) && (throwable != null)) {
            message = Log.getStackTraceString(throwable);
        }

        if (!TextUtils.isEmpty(message)) {
            printLog(System.currentTimeMillis(), priority, tag, message);
        }
    }

    private void printLog(long timestamp, int priority, String tag, String message) {
        // Checked on every record; without the permission the record is dropped and only an error
        // goes to logcat.
        if (!PermissionUtils.hasPermission(this.context, permission.WRITE_EXTERNAL_STORAGE)) {
            Log.e(TAG, "Can't write logs to file: permission denied!");
            return;
        }

        // 1 is the writable external storage state
        if (StorageUtils.checkExternalStorageState() == 1) {
            handler.send(timestamp, priority, tag, message);
        } else {
            Log.e(TAG, "Can't write logs to file: invalid storage state!");
        }
    }

    /**
     * Joins values with COLUMN_SEPARATOR without quoting, so a, b, c gives a;b;c. The separator is
     * added only once the builder holds text, so concat("", "b") gives b rather than ;b.
     */
    private static String concat(String ... values) {
        final StringBuilder builder = new StringBuilder();
        for (String value : values) {
            if (builder.length() > 0) {
                builder.append(COLUMN_SEPARATOR);
            }
            builder.append(value);
        }
        return builder.toString();
    }

    private final class MessageHandler extends Handler {

        private static final String KEY_TIMESTAMP = "TIMESTAMP";
        private static final String KEY_PRIORITY = "PRIORITY";
        private static final String KEY_TAG = "TAG";
        private static final String KEY_MESSAGE = "MESSAGE";

        private final File file;

        public MessageHandler(Looper looper, File file){
            super(looper);
            this.file = file;
        }

        @Override
        public void handleMessage(Message message) {
            // peekData returns the bundle without creating one. Messages missing any of the four
            // keys are ignored, and a null message string is read as empty.
            Bundle data = message.peekData();
            if ((data != null)
                    && data.containsKey(KEY_TIMESTAMP)
                    && data.containsKey(KEY_PRIORITY)
                    && data.containsKey(KEY_TAG)
                    && data.containsKey(KEY_MESSAGE)) {
                write(
                        data.getLong(KEY_TIMESTAMP),
                        data.getInt(KEY_PRIORITY),
                        data.getString(KEY_TAG),
                        data.getString(KEY_MESSAGE, "")
                );
            }
        }

        @SuppressWarnings("ResultOfMethodCallIgnored")
        private void write(long timestamp, int priority, String tag, String message) {
            // Set only when this call created the file, which decides whether the header and
            // device line come before the record.
            boolean isNewFile = false;
            BufferedWriter writer = null;
            try {
                if (!file.exists()) {
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    file.createNewFile();
                    isNewFile = true;
                }

                // Checked again because the results of mkdirs and createNewFile are ignored; if
                // the file still does not exist, the record is dropped silently.
                if (file.exists()) {
                    String strPriority = getNameForPriority(priority);
                    String strTimestamp = TIMESTAMP_FORMAT.format(new Date(timestamp));
                    String strMessage = message;

                    // A message containing a semicolon is wrapped in double quotes so it reads as
                    // one column, e.g. a;b becomes "a;b".
                    if (strMessage.indexOf(FileTree.COLUMN_SEPARATOR) >= 0)
                        strMessage = "\"" + strMessage + "\"";

                    // Opened in append mode for each record and closed in finally, so each line is
                    // flushed to the file once its message is handled.
                    writer = new BufferedWriter(new FileWriter(file, true));

                    if (isNewFile) {
                        writer.write(HEADER);
                        writer.newLine();

                        String deviceInfo = String.format(
                                "Application with version %s works on %s with %s",
                                VERSION_NAME,
                                DeviceName.getDeviceName(),
                                DeviceUtils.getAndroidVersion()
                        );
                        writer.write(concat(
                                strTimestamp,
                                getNameForPriority(Log.DEBUG),
                                TAG,
                                deviceInfo)
                        );
                        writer.newLine();

                        // The lookup finishes asynchronously. Its callback goes back through log,
                        // so its lines pass the permission and storage checks and are queued
                        // behind the record written now.
                        DeviceName.with(context).request((info, error) -> {
                            if (error != null) {
                                log(Log.DEBUG, TAG, "Error occurs while getting real device name", null);
                            }
                            log(
                                    Log.DEBUG,
                                    TAG,
                                    "Actual device info received: " + info.getName()
                                            + "(manufacturer: " + info.manufacturer
                                            + ", model: " + info.model
                                            + ", codename: " + info.codename
                                            + ", market name: " + info.marketName
                                            + ")",
                                    null
                            );
                        });
                    }

                    writer.write(concat(strTimestamp, strPriority, tag, strMessage));
                    writer.newLine();
                }

            } catch (IOException e) {
                // Any I/O failure drops this record and is only reported to logcat; later records
                // try again.
                Log.e(TAG, "Error while adding log into file", e);
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Error while closing log file", e);
                    }
                }
            }
        }

        public void send(long timestamp, int priority, String tag, String message) {
            // obtainMessage takes a pooled Message already targeted at this handler. sendMessage
            // queues it and returns without waiting for the write.
            Message msg = obtainMessage();
            msg.setData(bundle(timestamp, priority, tag, message));
            this.sendMessage(msg);
        }

        public Bundle bundle(long timestamp, int priority, String tag, String message) {
            Bundle result = new Bundle();
            result.putLong(KEY_TIMESTAMP, timestamp);
            result.putInt(KEY_PRIORITY, priority);
            result.putString(KEY_TAG, tag);
            result.putString(KEY_MESSAGE, message);
            return result;
        }
    }
}
