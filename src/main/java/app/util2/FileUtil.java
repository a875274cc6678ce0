/*
 * Static helpers for local file work: recursive directory copy, single-file and recursive
 * directory deletion, and filtering a directory's entries by a number embedded in their names.
 * deleteDirectory uses deleteFile for plain files and calls itself for subfolders. Each helper
 * builds File objects from string paths and shares no state.
 */
package app.util2;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtil {
    /**
     * copy文件夹(带文件)
     *
     * @param pathFrom 源文件夹
     * @param pathTo   目标文件夹
     */
    public static void copyDirectory(String pathFrom, String pathTo) {
        // Any failure, including a missing source for which list() returns null, is caught and
        // printed, so callers get no signal and a copy can stop partway.
        try {
            (new File(pathTo)).mkdirs();

            for (String s : (new File(pathFrom)).list()) {
                File srcFile;
                // Avoids a doubled separator when pathFrom already ends with one, e.g. "/a/" plus
                // "b" gives "/a/b".
                if (pathFrom.endsWith(File.separator)) {
                    srcFile = new File(pathFrom + s);
                } else {
                    srcFile = new File(pathFrom + File.separator + s);
                }

                File destFile;
                if (srcFile.isFile()) {// 如果是文件
                    FileInputStream input = new FileInputStream(srcFile);
                    destFile = new File(pathTo + "/" + srcFile.getName());
                    FileOutputStream output = new FileOutputStream(destFile);
                    // Bytes move in 5 KB chunks, and only the len bytes actually read are written,
                    // so the last partial chunk is not padded.
                    byte[] b = new byte[5 * 1024];
                    int len;
                    while ((len = input.read(b)) != -1) {
                        output.write(b, 0, len);
                    }
                    output.flush();
                    output.close();
                    input.close();
                } else if (srcFile.isDirectory()) {// 如果是子文件夹
                    // A subfolder recurses with the same name under pathTo, and the recursive call
                    // creates that folder with mkdirs.
                    copyDirectory(srcFile.getPath(), pathTo + "/" + s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定文件
     *
     * @return 操作结果 成功 /失败
     */
    public static boolean deleteFile(String filePath) {
        // Returns false without trying when the path is a directory or missing; otherwise it
        // returns the result of File.delete.
        boolean flag = false;
        File file = new File(filePath);
        // 路径为文件且不为空则进行删除
        if (file.isFile() && file.exists()) {
            flag = file.delete();
        }
        return flag;
    }

    public static File[] listFilesAfter(String path, final String time) {
        File directory = new File(path);
        // A path that is not a directory yields this empty array, not null.
        File[] files = {};
        if (directory.isDirectory()) {
            files = directory.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // Keeps an entry only if the part after its first '-' parses to a number below
                    // time. With time "100", "log-50" is kept and "log-150" is dropped, while
                    // "log" or "log-x" throw, get logged and are kept.
                    String[] names = pathname.getName().split("-");
                    try {
                        String s = names[1];
                        if (Long.valueOf(time) <= Long.valueOf(s)) {
                            return false;
                        }
                    } catch (Exception e) {
                        DebugLogger.e("FileUtil", "filters file error " + e.getMessage());
                    }

                    return true;
                }
            });
        }
        return files;
    }

    /**
     * 删除指定文件夹及其所有文件夹、文件内容
     *
     * @param filePath 要删除的文件夹路径
     * @return 删除结果 成功 / 失败
     */
    public static boolean deleteDirectory(String filePath) {
        boolean flag = true;
        //使用File.separator保证跨平台
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        // 路径为文件夹且不为空则进行删除
        if (dirFile.exists() && dirFile.isDirectory()) {
            File[] fileList = dirFile.listFiles();
            // Children are removed depth-first, and the loop stops at the first failure, leaving
            // the rest in place. The folder itself is deleted only when all children went. A
            // missing path or a path that is not a directory returns false.
            for (File file : fileList) {
                // 删除子文件
                if (file.isFile()) {
                    flag = deleteFile(file.getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                } else { // 删除子文件夹
                    flag = deleteDirectory(file.getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
            }
            if (!flag) {
                return false;
            }
            // 删除当前目录
            if (dirFile.delete()) {
                return true;
            }
        }
        return false;
    }
}
