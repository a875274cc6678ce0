/*
 * Builds hex digests of strings with MessageDigest and of files read in large chunks, plus a
 * 16-character middle slice of the string digest. The file variants turn a null, empty or missing
 * input and the caught I/O and algorithm exceptions into an empty string instead of throwing.
 */
package app.util.hash;

import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /**
     * Keeps characters 8 to 23 of a 32-character digest, 16 of 32 in total; a digest of any other
     * length gives an empty string.
     */
    public static String getMd5Half(String plainText, boolean isUpperCase) throws Exception {

        String hash = getMd5Hex(plainText, isUpperCase);
        if (hash.length() == 32) {
            return hash.substring(8, 24);
        } else {
            return "";
        }
    }

    public static String getMd5Hex(String plainText, boolean isUpperCase) throws Exception {
        String ret = "";
        // A null input skips hashing and yields an empty string.
        if (plainText != null) {
            MessageDigest md = MessageDigest.getInstance("");
            // getBytes uses the platform default charset, so the same text can hash differently on
            // systems whose default differs.
            byte[] b = md.digest(plainText.getBytes());
            for (int i = 0; i < b.length; i++) {
                // Masking with 0xFF maps a signed byte into 0 to 255, so a byte of -1 becomes 255
                // and prints as ff rather than a negative value.
                String s = Integer.toHexString(b[i] & 0xFF);
                if (s.length() == 1) {
                    s = s + "";
                }
                ret += s;
            }
        }
        return (isUpperCase ? ret.toUpperCase() : ret.toLowerCase());
    }

    public static String getFileMd5(String pathString) {
        if (TextUtils.isEmpty(pathString))
            return "";
        File file = new File(pathString);
        return getFileMd5(file);
    }

    public static String getFileMd5(File file) {
        RandomAccessFile randomAccessFile = null;
        try {
            MessageDigest messageDigest= MessageDigest.getInstance("");
            // Null or absent files return before anything is opened, so finally has nothing to
            // close.
            if (file == null)
                return "";
            if (!file.exists())
                return "";
            randomAccessFile = new RandomAccessFile(file, "");
            // Chunks of 1024 * 1024 * 10 = 10,485,760 bytes; the buffer is allocated again on
            // every call.
            byte[] buffer = new byte[1024 * 1024 * 10];
            int len;
            while ((len = randomAccessFile.read(buffer)) != -1){
                messageDigest.update(buffer, 0, len);
            }
            //对文件的内容的hash值转换为字符形式(32位)
            BigInteger bigInteger = new BigInteger(1, messageDigest.digest());
            // Signum 1 makes the digest bytes a positive magnitude, so no minus sign appears, but
            // leading zero digits are dropped and the text can be shorter than two characters per
            // byte.
            String resultPassword = bigInteger.toString(16);
            while (resultPassword.length() < 32){
                resultPassword = "" + resultPassword;
            }
            return resultPassword;  //转换为字符形式
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Closes the file on every path once it has been opened, including after a caught
            // exception.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
