/*
 * Builds a single DeviceRecord from a payload string, the Android id, the serial and the current
 * time, stamps it with an Adler-32 checksum of those fields, and caches it in a static field.
 * getRecord is the entry point: it returns the cache or calls createRecord, which calls
 * computeChecksum once every field is set. Since getRecord synchronizes on the class, concurrent
 * first calls through it produce one cached record.
 */
package devicerecord;

import util.DeviceInfo;
import util.TextUtils2;

import android.content.Context;

import com.alipay.sdk.m.n0.d;

import java.util.zip.Adler32;

public class DeviceRecords {
    public static final Object lock = new Object();
    public static DeviceRecord cachedRecord;

    public static long computeChecksum(DeviceRecord record) {
        if (record == null) {
            return 0L;
        } else {
            // Example: payload "ab", empty token, serial and id, createdAt 5 give "ab5", whose
            // Adler-32 is 543 << 16 | 249 = 35586297.
            String fibStr = String.format(
                    "%s%s%s%s%s",
                    record.getPayload(),
                    record.getDeviceToken(),
                    record.getCreatedAt(),
                    record.getSerial(),
                    record.getAndroidId());
            if (TextUtils2.isEmpty(fibStr)) {
                return 0l;
            }
            Adler32 adler32 = new Adler32();
            adler32.reset();
            // getBytes uses the platform default charset, so the checksum depends on it for
            // non-ASCII fields.
            adler32.update(fibStr.getBytes());
            return adler32.getValue();
        }
    }

    public static DeviceRecord createRecord(final Context nullableContext) {
        if (nullableContext == null) {
            return null;
        } else {
            synchronized (lock) {

                String data = d.AABa(nullableContext).BaAAbbBbaB();
                if (TextUtils2.isEmpty(data)) {
                    return null;
                }
                // Only one trailing newline is stripped; other whitespace is kept.
                if (data.endsWith("\n")) {
                    data = data.substring(0, data.length() - 1);
                }
                DeviceRecord deviceRecord = new DeviceRecord();
                long millis = System.currentTimeMillis();

                String androidId = DeviceInfo.getAndroidId(nullableContext);
                String serial = DeviceInfo.getSerial(nullableContext);

                deviceRecord.setDeviceToken(androidId);
                deviceRecord.setAndroidId(androidId);
                deviceRecord.setCreatedAt(millis);
                deviceRecord.setSerial(serial);
                deviceRecord.setPayload(data);
                // Must run after all setters, because the checksum reads the fields just stored.
                long checksum = computeChecksum(deviceRecord);
                deviceRecord.setChecksum(checksum);
                return deviceRecord;
            }
        }

    }


    public static synchronized DeviceRecord getRecord(Context ctx) {
        if (cachedRecord != null) {
            return cachedRecord;
        }
        if (ctx != null) {
            // A null result is not cached, so the next call tries to build the record again.
            cachedRecord = createRecord(ctx);
            return cachedRecord;
        }
        return null;
    }
}
