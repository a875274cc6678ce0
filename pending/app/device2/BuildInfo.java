package app.device2;

import android.os.Build;
import android.text.TextUtils;

import app.strings.EncodedStrings;
import app.strings.KeyNames;

import app.util.StringCodec;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class BuildInfo {

    /**
     * Reads a String field of Build.VERSION by name. A missing field, a non-String field or an
     * empty value all give "".
     */
    public final String getVersionField(String name) {
        try {
            Field field = Build.VERSION.class.getField(name);
            field.setAccessible(true);
            String res = (String) field.get(null);
            if (!TextUtils.isEmpty(res)) {
                return res;
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * -1 signals a missing or non-integer field; any unboxing failure is caught as well.
     */
    public final int getVersionIntField(String name) {
        int value = -1;
        try {
            Field field = Build.VERSION.class.getField(name);
            field.setAccessible(true);
            value = (Integer) field.get(null);
        } catch (Throwable ignored) {
        }
        return value;
    }

    /**
     * The same lookup on Build itself. Reflection lets field names arrive as decoded strings.
     */
    public static String getBuildField(String name) {
        try {
            Field field = Build.class.getField(name);
            field.setAccessible(true);
            String res = (String) field.get(null);
            if (!TextUtils.isEmpty(res)) {
                return res;
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getRadioVersion() {
        return Build.getRadioVersion();
    }

    /**
     * Keys and field names are decoded in pairs. Fields absent on this OS version appear as "". A
     * JSONException stops the remaining puts, and the partial object is still returned.
     */
    public static JSONObject getBuildInfoJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringCodec.decodeKey(KeyNames.BUILD_KEY_1), getBuildField(StringCodec.decodeName(EncodedStrings.BUILD_FIELD_1)));
            json.put(StringCodec.decodeKey(KeyNames.BUILD_KEY_2), getBuildField(StringCodec.decodeName(EncodedStrings.BUILD_FIELD_2)));
            json.put(StringCodec.decodeKey(KeyNames.BUILD_KEY_3), getBuildField(StringCodec.decodeName(EncodedStrings.BUILD_FIELD_3)));
            json.put(StringCodec.decodeKey(KeyNames.BUILD_KEY_4), getBuildField(StringCodec.decodeName(EncodedStrings.BUILD_FIELD_4)));
            json.put(StringCodec.decodeKey(KeyNames.BUILD_KEY_5), getBuildField(StringCodec.decodeName(EncodedStrings.BUILD_FIELD_5)));
            json.put(StringCodec.decodeKey(KeyNames.BUILD_KEY_6), getBuildField(StringCodec.decodeName(EncodedStrings.BUILD_FIELD_6)));
            json.put(StringCodec.decodeKey(KeyNames.BUILD_KEY_7), getBuildField(StringCodec.decodeName(EncodedStrings.BUILD_FIELD_7)));
            json.put(StringCodec.decodeKey(KeyNames.BUILD_KEY_8), getBuildField(StringCodec.decodeName(EncodedStrings.BUILD_FIELD_8)));
            json.put(StringCodec.decodeKey(KeyNames.BUILD_KEY_9), getBuildField(StringCodec.decodeName(EncodedStrings.BUILD_FIELD_9)));
            json.put(StringCodec.decodeKey(KeyNames.BUILD_KEY_10), getBuildField(StringCodec.decodeName(EncodedStrings.BUILD_FIELD_10)));
            json.put(StringCodec.decodeKey(KeyNames.BUILD_KEY_11), getBuildField(StringCodec.decodeName(EncodedStrings.BUILD_FIELD_11)));
            json.put(StringCodec.decodeKey(KeyNames.BUILD_KEY_12), getBuildField(StringCodec.decodeName(EncodedStrings.BUILD_FIELD_12)));
            json.put(StringCodec.decodeKey(KeyNames.BUILD_KEY_13), getBuildField(StringCodec.decodeName(EncodedStrings.BUILD_FIELD_13)));
            json.put(StringCodec.decodeKey(KeyNames.BUILD_KEY_14), getBuildField(StringCodec.decodeName(EncodedStrings.BUILD_FIELD_14)));
        } catch (JSONException e) {
        }
        return json;
    }

}
