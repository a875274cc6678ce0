/*
 * Returns a device id string, either freshly from a call chain on d or from the payload of the
 * record cached by DeviceRecords, with a fixed string of f characters as the fallback when nothing
 * usable comes back.
 */
package devicerecord;

import util.TextUtils2;

import android.content.Context;

import com.alipay.sdk.m.n0.d;

public class DeviceIds {
    public static String getId(Context ctx) {
        String value = d.AABa(ctx).aaBAABBaB();
        // A null or empty value falls through to the fixed fallback.
        if (value != null && !TextUtils2.isEmpty(value)) {
            return value;
        }
        return "ffffffffffffffffffffffff";
    }

    public static String getCachedId(Context ctx) {
        DeviceRecord rec = DeviceRecords.getRecord(ctx);
        if (rec == null || TextUtils2.isEmpty(rec.getPayload())) {
            return "ffffffffffffffffffffffff";
        }
        return rec.getPayload();
    }

    /**
     * Deprecated aliases: this one returns getId and the next returns getCachedId.
     */
    @Deprecated
    public static String getLegacyCachedId(Context ctx) {
        return getId(ctx);
    }

    @Deprecated
    public static String getLegacyId(Context ctx) {
        return getCachedId(ctx);
    }
}
