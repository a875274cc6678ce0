/*
 * Static file helpers that copy and hash files by path, read a file path from a content Uri
 * through MediaStore, build app and external-storage directory paths, and turn byte counts into
 * readable sizes. The methods share no state, and each opens and closes its own streams or cursor.
 * copyFile, getFileMd5 and getFileLength catch their errors and return false, an empty string or
 * zero instead of throwing. getPathFromUri does not catch, so a failing query or a missing column
 * reaches the caller.
 */
package app.album;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.Utils;
import com.zy.gamapp.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DecimalFormat;

/**
 * 文件操作类.
 */
public class FileUtils2 {

    /**
     * Copies the file in 1 KB chunks and overwrites newPath if it already exists. The method
     * returns false without touching newPath when the source is missing, is not a regular file or
     * cannot be read. Any IO error also returns false, and a partly written copy may remain at
     * newPath.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (!oldFile.isFile()) {
                Log.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (!oldFile.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }

            fileInputStream = new FileInputStream(oldPath);    //读入原文件
            fileOutputStream = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int byteRead;
            while ((byteRead = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, byteRead);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // On success the streams are already closed. This quiet second close covers the paths
            // where an exception skipped the explicit close calls.
            CloseUtils.closeIOQuietly(fileInputStream, fileOutputStream);
        }
    }

    /**
     * Reads the MediaStore DATA column for the Uri and returns the value in the first row. It
     * returns an empty string when the resolver gives no cursor or the cursor has no rows. The
     * finally block closes the cursor on every path, including the early returns.
     */
    public static String getPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (!cursor.moveToFirst()) {
                    return "";
                }
                String path = cursor.getString(column_index);
                return path;
            }
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Feeds the file through an MD5 digest in 1 KB reads. It returns an empty string for a missing
     * path, for a directory and when reading fails.
     */
    public static String getFileMd5(String filePath) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return "";
        }

        MessageDigest digest;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            CloseUtils.closeIOQuietly(in);
        }
        // Signum 1 reads the digest bytes as a positive number, and base-16 printing drops leading
        // zeros. A digest that starts with byte 0x0f prints as "f..." and gives fewer than 32
        // characters.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }

    //应用文件存放路径
    public static String getAppDirectory() {
        // SDK_INT above 29 means API 30 and up, where the app-specific external files directory is
        // used. Older versions use the shared external storage root. Both add a Kestrel subfolder,
        // and this method does not create it.
        if (Build.VERSION.SDK_INT > 29) {
            return App.getContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + "Kestrel";
        } else {
            return Environment.getExternalStorageDirectory().getPath() + File.separator + "Kestrel";
        }
    }

    /**
     * 得到指定文件文件大小
     */
    public static long getFileLength(File file) {
        // Returns 0 when the file does not exist or cannot be opened. Otherwise the result is what
        // available() reports for a freshly opened stream, which is an int, so it cannot go above
        // Integer.MAX_VALUE.
        long len = 0;
        try {
            if (file.exists()) {
                //使用输入流的字节数量来计算
                InputStream inputStream = new FileInputStream(file);

                //返回估算此输入流中剩余字节数
                len = inputStream.available();
                inputStream.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return len;
    }

    /**
     * 得到格式化后的文件大小
     */
    public static String formatFileSize(long fileSize) {

        // Thresholds are powers of 1024, and the pattern forces two decimals. For example, 1536
        // gives 1.50KB, 5242880 gives 5.00MB and 700 gives 700.00B. Zero returns 0B directly, and
        // a negative size falls into the byte branch, so -5 gives -5.00B.
        DecimalFormat format = new DecimalFormat("#.00");

        String fileSizeString;

        if (fileSize == 0) {

            fileSizeString = "0B";
        } else if (fileSize < 1024) {
            fileSizeString = format.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = format.format((double) fileSize / 1024) + "KB";

        } else if (fileSize < 1073741824) {
            fileSizeString = format.format((double) fileSize / 1048576) + "MB";

        } else {
            fileSizeString = format.format((double) fileSize / 1073741824) + "GB";
        }

        return fileSizeString;
    }

//=============================================================================================
// 应用目录下获取
//=============================================================================================

    // app files 目录
    public static String getAppFilesDir() {
        // This method and getFilesDirPath both return the internal files directory with a trailing
        // separator. They differ only in the application context they read, App.getContext or
        // Utils.getApp.
        return App.getContext().getFilesDir().getAbsolutePath() + File.separator;
    }

    public static String getFilesDirPath() {
        return Utils.getApp().getFilesDir() + File.separator;
    }

    // SDCard 目录
    public static String getSdCardRoot() {
        // Returns the same external storage path as getSdCardPath with a trailing separator added,
        // ready for appending a file name.
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }

    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** Folder for compressed copies of images, inside the app directory; made when missing. */
    public static String getCompressDir() {
        File dir = new File(getAppDirectory(), "compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }


}
