package com.zy.gamapp.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;

import app.util.DesUtils;

/**
 * The H5 pages' cipher: DES under the Base64 key (AppConfigHelper.secretKey), the text carried as
 * Base64, the same scheme DesUtils decrypts. A text or key that does not fit gives "".
 */
public class CipherUtils {

    public static String encrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, DesUtils.buildDesKey(key));
            return Base64.encodeToString(cipher.doFinal(content.getBytes(Charset.defaultCharset())), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decrypt(String content, String key) {
        try {
            return DesUtils.decryptDes(content, key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
