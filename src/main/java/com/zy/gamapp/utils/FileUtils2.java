/*
 * File helpers for app storage: building a shareable Uri for a file, extracting a zip archive into
 * a folder, and simple delete, rename, name and listing operations. unzip reads entries one by one
 * from a single ZipInputStream, sends each name through resolveEntryFile to pin it inside the
 * destination, and uses createDirectories to build missing parent folders before writing.
 * sdcardPath is read once when the class loads and is the base for the per-user folder built by
 * getSoundRecorderDir.
 */
package com.zy.gamapp.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.StringUtils;
import com.tencent.liteav.login.UserInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils2 {
    public static String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * 将文件转换为Uri，考虑到不同版本的Android系统处理方式。
     *
     * @param context 应用程序上下文，不应为null。
     * @param file    待转换为Uri的文件对象。
     * @return 文件的Uri表示，如果上下文为null则返回null。
     */
    public static Uri getUriForFile(Context context, File file) {
        // 检查上下文是否为空
        if (context == null) {
            return null;
        }
        Uri fileUri = null;
        // 根据系统版本使用不同的方法生成文件的Uri
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }
    public static void unzip(String zipFilePath, String destDirectory) {
        try {
            File destDir = new File(destDirectory);
            if (!destDir.exists()) {
                // mkdir creates only the last folder; each entry still gets its own missing
                // parents created below.
                destDir.mkdir();
            }
            try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath))) {
            ZipEntry entry = zipIn.getNextEntry();
            // iterates over entries in the zip file
            // 遍历zip文件中的条目
            while (entry != null) {
                // 当前条目不是目录
                File entryFile = resolveEntryFile(destDirectory, entry.getName());
                // A null result means the entry's name resolves outside the destination, e.g. one
                // starting with "../", and nothing is written for it; closeEntry below still
                // advances past it.
                if (entryFile == null) {
                    // 跳过位于目标目录之外的条目
                } else if (!entry.isDirectory()) {
                    // 解压条目到指定目录
                    File parent = entryFile.getParentFile();
                    createDirectories(parent);
                    try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(entryFile))) {
                    byte[] bytesIn = new byte[1024];
                    int read = 0;
                    // read returns -1 at the end of the current entry, not of the archive, so each
                    // entry is copied in chunks of up to 1024 bytes until its own end.
                    while ((read = zipIn.read(bytesIn)) != -1) {
                        bufferedOutputStream.write(bytesIn, 0, read);
                    }
                    }
                } else {
                    // 创建目录条目
                    createDirectories(entryFile);
                }
                zipIn.closeEntry();
                entry = zipIn.getNextEntry();
            }
            }
        } catch (IOException e) {
            // Any I/O failure, even midway, stops extraction and is rethrown unchecked; files
            // already written stay on disk.
            throw new UncheckedIOException(e);
        }
    }

    private static File resolveEntryFile(String destDirectory, String entryName) throws IOException {
        File destDir = new File(destDirectory).getCanonicalFile();
        // Canonical forms resolve "." and ".." segments, so real locations are compared; with
        // destination "/data/out", entry "a/../b.txt" becomes "/data/out/b.txt" and is kept, while
        // "../x" becomes "/data/x" and is rejected.
        File target = new File(destDirectory + File.separator + entryName).getCanonicalFile();
        String destPath = destDir.getPath();
        // The trailing separator keeps a sibling such as "/data/output" from passing as inside
        // "/data/out".
        String prefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
        if (target.equals(destDir) || target.getPath().startsWith(prefix)) {
            return target;
        }
        return null;
    }

    public static void createDirectories(File dir) {
        if (dir == null || dir.exists()) {
            return;
        }
        // Parents are created first by recursion, stopping at the first ancestor that exists or at
        // the root, so each mkdir runs with its parent in place.
        createDirectories(dir.getParentFile());
        dir.mkdir();
    }

    /**
     * 删除指定路径的文件
     *
     * 此函数通过给定的文件路径删除对应的文件如果文件不存在，则不执行任何操作
     *
     * @param filePath 文件路径
     */
    public static void deleteFile(String filePath) {
        // 创建一个File对象，表示要删除的文件
        File file = new File(filePath);
        // 检查文件是否存在，如果存在则删除
        if (file.exists()) {
            file.delete();
        }
    }
    public static String getFileName(String pathandname){
        // StringUtils.isSpace is true for null and for whitespace-only text, so both give an empty
        // name.
        if(StringUtils.isSpace(pathandname)){
            return "";
        }
        int start=pathandname.lastIndexOf(File.separator);
        if  (start!=  -1) {
            // E.g. "rec/a/voice.aac" gives "voice.aac" where the separator is "/"; text without a
            // separator is returned unchanged.
            pathandname = pathandname.substring(start + 1);
        }
        return pathandname;
    }
    public static String nextAvailableName(String currentName){
        // Substring tests on currentName run in order 01 to 04 and return the first label not
        // found; e.g. "快捷语音01快捷语音03" gives "快捷语音02", and null comes back once all four appear.
        if (!currentName.contains("快捷语音01")) {
            return "快捷语音01";
        } else if (!currentName.contains("快捷语音02")) {
            return "快捷语音02";
        } else if (!currentName.contains("快捷语音03")) {
            return "快捷语音03";
        } else if (!currentName.contains("快捷语音04")) {
            return "快捷语音04";
        } else {
            return null;
        }
    }
    /**
     * 重命名文件
     *
     * @param oldFilePath 原文件路径
     * @param newFilePath 新文件路径
     */
    public static void renameFile(String oldFilePath, String newFilePath) {
        File oldFile = new File(oldFilePath);
        if (oldFile.exists()) {
            // 创建新文件路径的 File 对象
            File newFile = new File(newFilePath);
            // 调用 File 对象的 renameTo 方法进行文件重命名
            oldFile.renameTo(newFile);
        }
    }
    public static List<String> listMatchingFiles(String rootDir, String targetStr){
        File dir = new File(rootDir);
        if (dir.exists() && dir.isDirectory()){
            // list returns bare names, not paths, so results must be joined with rootDir before
            // opening them.
            String[] allNames = dir.list();
            List<String> matchedNames = new ArrayList<>() ;
            for(String name : allNames){
                // Matching is a case-sensitive substring test; an empty targetStr matches every
                // name.
                if (name.contains(targetStr)){
                    matchedNames.add(name);
                }
            }
            return matchedNames;
        }
        return new ArrayList<>();
    }
    public static String getSoundRecorderDir() {
        // 获取存放音频文件的目录路径
        String dir = sdcardPath + File.separator + "zentetec" + File.separator + UserInfo.getInstance().getUserId() + File.separator + "SoundRecorder/";
        // The path ends with "/" so callers can append a file name directly, and it includes the
        // current user id, giving each id its own folder.
        File fileDir = new File(dir);
        if (!fileDir.exists()) {
            // mkdirs builds every missing folder along the path, not just the last one.
            fileDir.mkdirs();
        }
        return dir;
    }
    /**
     * 将字节转换为兆字节（MB）
     * 此方法用于将字节单位的数字转换为兆字节单位的数字，通常用于文件大小的显示
     *
     * @param bytes 要转换的字节数
     * @return 转换后的兆字节数
     */
    public static double toMegabytes(long bytes) {
        // 字节转换为千字节（KB）除以1024，千字节转换为兆字节（MB）除以1024
        return (bytes / 1024.0) / 1024.0;
    }
}
