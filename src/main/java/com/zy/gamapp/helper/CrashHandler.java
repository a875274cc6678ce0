/*
 * Records crashes and free-form error text as daily log files. An init variant first sets logDir,
 * builds the device header and installs this object as the default uncaught exception handler,
 * keeping the previous one. Each crash then writes the header, message and stack trace to a file
 * named by user id (or device id when no user is set) and today's date, and afterwards passes the
 * throwable on to the previous handler. Before every write, deleteOldLogs keeps only the newest
 * maxLogFiles files in logDir. getLogFiles and the lookups built on it read logDir directly, so
 * init has to run first.
 */
package com.zy.gamapp.helper;

import app.analytics.ChannelHelper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.DateUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String LIVE_PK = "直播pk";
    public static CrashHandler instance = null;
    public static final String LIVE = "直播";
    /**
     * Number of newest files pruning keeps; zero or less stops both uncaughtException and
     * saveExceptionLog from writing anything.
     */
    public int maxLogFiles = 7;
    public String logDir = null;
    /**
     * Prefixed to every entry; each init variant replaces this default with the block from
     * buildDeviceInfo.
     */
    public String deviceInfoHeader = "暂无信息";

    /**
     * Handler that was installed before this one, captured by init so crashes still reach it after
     * logging.
     */
    public Thread.UncaughtExceptionHandler defaultHandler = null;

    /**
     * Lazily creates the shared instance; synchronized so two first callers cannot each create
     * one.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * The previous default handler is read before this object replaces it; reversing the two lines
     * would chain the handler to itself and lose the original.
     */
    public void init(Context context, String logDir) {
        this.logDir = logDir;
        this.deviceInfoHeader = buildDeviceInfo(context);
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void initWithExternalDir(Context context) {
        // Same as the first init, but logs go to log/crash inside the app's external files
        // directory and the default limit of 7 files stays.
        this.logDir = context.getExternalFilesDir("").getPath() + File.separator + "log" + File.separator + "crash";
        this.deviceInfoHeader = buildDeviceInfo(context);
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Like the first init but also overrides how many log files pruning keeps.
     */
    public void init(Context context, int maxLogFiles, String logDir) {
        this.logDir = logDir;
        this.maxLogFiles = maxLogFiles;
        this.deviceInfoHeader = buildDeviceInfo(context);
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        // The file name is keyed by user id when one is set, else by device id, e.g. user u42
        // gives u42_crash_C_ followed by the yyyyMMdd day and .log, so all crashes of one day
        // share a file.
        String deviceId = CommonUtils.getDeviceId();
        if (!TextUtils.isEmpty(UserInfo.getInstance().getUserId())) {
            deviceId = UserInfo.getInstance().getUserId();
        }
        String fileName = deviceId + "_crash_C_" + DateUtils.formatMillis(new Date().getTime(), "yyyyMMdd") + ".log";
        // Entry layout: device header, newline, message (the text "null" when the throwable has
        // none), newline, full stack trace, then a blank line.
        StringBuilder sbAppend = new StringBuilder().append(this.deviceInfoHeader).append("\n");
        StringBuilder sbAppend2 = new StringBuilder().append(th.getMessage()).append("\n");
        sbAppend.append(sbAppend2.append(stackTraceToString(th)).append("\n").append("\n").toString());
        String dir = this.logDir;
        if (dir != null && this.maxLogFiles > 0) {
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // Pruning runs before the write, so when today's file is new the directory can hold
            // maxLogFiles + 1 files afterwards.
            deleteOldLogs(getLogFiles());
            // Written synchronously with append set to true, so the entry is on disk before the
            // handoff below and same-day crashes accumulate in one file.
            FileIOUtils.writeFileFromBytesByStream(dir + File.separator + fileName, sbAppend.toString().getBytes(), true);
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        if (uncaughtExceptionHandler != null) {
            // Calling the previous handler last lets the platform's normal crash handling run
            // after the log is written.
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }

    /**
     * Uses the same file name and header as a crash, but logs the given text instead of a stack
     * trace, and saveLogFile does the write on a background thread.
     */
    public void saveExceptionLog(String str) {
        String deviceId = CommonUtils.getDeviceId();
        if (!TextUtils.isEmpty(UserInfo.getInstance().getUserId())) {
            deviceId = UserInfo.getInstance().getUserId();
        }
        final String fileName = deviceId + "_crash_C_" + DateUtils.formatMillis(new Date().getTime(), "yyyyMMdd") + ".log";
        StringBuilder sbAppend = new StringBuilder().append(this.deviceInfoHeader).append("\n");
        StringBuilder sbAppend2 = new StringBuilder().append(str).append("\n");
        sbAppend.append(sbAppend2.append("\n").toString());
        String dir = this.logDir;
        if (dir != null) {
            int i = this.maxLogFiles;
            if (i <= 0) {
                return;
            }
            final String content = sbAppend.toString();
            saveLogFile(dir, fileName, content);
        }
    }

    /**
     * Copies and sorts the files newest first, keeps the first maxLogFiles and deletes every other
     * file in the given list; e.g. 9 files with a limit of 7 deletes the 2 oldest. A null list, as
     * getLogFiles returns for a missing directory, does nothing.
     */
    public void deleteOldLogs(List<File> list) {
        if (list == null) {
            return;
        }
        ArrayList<File> arrayList = new ArrayList<>(list.size());
        Iterator<File> it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        Collections.sort(arrayList, (file, file2) -> compareByLastModified(file, file2));
        List<File> listSubList = arrayList.subList(0, Math.min(this.maxLogFiles, arrayList.size()));
        for (File file2 : list) {
            if (!listSubList.contains(file2)) {
                file2.delete();
            }
        }
    }

    /**
     * Directory creation and pruning run on the caller's thread; only the append runs on a new
     * thread, so this returns before the file is written and the write result is only logged.
     */
    public final void saveLogFile(final String dir, final String fileName, final String content) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        deleteOldLogs(getLogFiles());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.v(CrashHandler.class.getSimpleName(), "save=" + FileIOUtils.writeFileFromBytesByStream(dir + File.separator + fileName, content.getBytes(), true));
            }
        }).start();
    }

    /**
     * A LinkedHashMap keeps the fields in insertion order between the star lines; the time field
     * is captured when init runs, not when an entry is written.
     */
    public final String buildDeviceInfo(Context context) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("package_name", context.getPackageName());
        linkedHashMap.put("app_name", AppUtils.getAppName());
        linkedHashMap.put("time", DateUtils.currentDateTime());
        linkedHashMap.put("phone_type", DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel());
        linkedHashMap.put("app_version", AppUtils.getAppVersionName());
        linkedHashMap.put("channel", ChannelHelper.getChannel(context));
        linkedHashMap.put("os", "android");
        linkedHashMap.put("os_level", "Android " + DeviceUtils.getSDKVersionCode());
        linkedHashMap.put("device_id", CommonUtils.getDeviceId());
        StringBuilder sb = new StringBuilder();
        sb.append("****************************************\n");
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            sb.append((String) entry.getKey()).append(" : ").append((String) entry.getValue()).append("\n");
        }
        sb.append("****************************************\n");
        return sb.toString();
    }

    /**
     * printStackTrace into a StringWriter yields the same text as console output, including any
     * cause chain.
     */
    public final String stackTraceToString(Throwable th) {
        StringWriter stringWriter = new StringWriter();
        th.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    /**
     * Returns null rather than an empty list when the directory is missing; callers treat null as
     * no files.
     */
    public List<File> getLogFiles() {
        if (new File(this.logDir).exists()) {
            return HttpClient.toFileList(new File(this.logDir).listFiles());
        }
        return null;
    }

    /**
     * Unlike getLogFiles there is no existence check; File.listFiles returns null when the path is
     * not a directory.
     */
    public File[] getLogFileArray() {
        return new File(this.logDir).listFiles();
    }

    /**
     * Returns the most recently modified file.
     */
    public File getLatestLogFile() {
        List<File> logFiles = getLogFiles();
        if (logFiles == null || logFiles.size() <= 0) {
            return null;
        }
        // The comparator sorts newest first, so min picks the file with the largest lastModified.
        return Collections.min(logFiles, (file, file2) -> compareByLastModified(file, file2));
    }

    /**
     * Returns null when no name contains both the given text and the current user or device id.
     * When one matches, the last listed matching file is returned.
     */
    public File findLogFile(String str) {
        File file = null;
        List<File> logFiles = getLogFiles();
        if (logFiles != null && logFiles.size() > 0) {
            for (int i = 0; i < logFiles.size(); i++) {
                File file2 = logFiles.get(i);
                if (file2.getName().contains(str) && file2.getName().contains(UserInfo.getInstance().getUserId())) {
                    file = file2;
                }
                if (file2.getName().contains(str) && file2.getName().contains(CommonUtils.getDeviceId())) {
                    file = file2;
                }
            }
            if (file != null && file.exists()) {
                return file;
            }
            return null;
        }
        return null;
    }

    // Orders files newest first.
    public static int compareByLastModified(File file, File file1) {
        // The arguments are swapped to get descending order: a file modified at 200 ms compares
        // before one modified at 100 ms.
        return Long.compare(file1.lastModified(), file.lastModified());
    }
}
