/*
 * Mutable holder for one device record: payload, serial, Android id, device token, creation time
 * and checksum, as public fields with accessors. The constructor sets every string to empty and
 * both longs to zero, so fields are non-null until a setter stores null. checksum has a setter but
 * no getter.
 */
package devicerecord;

public class DeviceRecord {
    public String payload;
    public String serial;
    public String androidId;
    public String deviceToken;

    /**
     * Set by DeviceRecords.createRecord after the other fields; changing any field later leaves it
     * unchanged.
     */
    public long checksum;
    public long createdAt;

    public DeviceRecord() {
        this.androidId = "";
        this.serial = "";
        this.deviceToken = "";
        this.payload = "";
        this.createdAt = 0L;
        this.checksum = 0L;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getSerial() {
        return serial;
    }

    public String getPayload() {
        return payload;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setChecksum(long checksum) {
        this.checksum = checksum;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String andoidId) {
        this.androidId = andoidId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }
}
