package com.zy.gamapp.model;

/**
 * A temporary key for the object store: key pair, session token, the bucket it opens and its
 * validity in seconds since the epoch. Kept as JSON per user ("sp_cos_credential").
 */
public class CosCredential {
    private String tmpSecretId;
    private String tmpSecretKey;
    private String sessionToken;
    private String bucket;
    private long startTime;
    private long expiredTime;

    public CosCredential(String tmpSecretId, String tmpSecretKey, String sessionToken, String bucket,
                         long startTime, long expiredTime) {
        this.tmpSecretId = tmpSecretId;
        this.tmpSecretKey = tmpSecretKey;
        this.sessionToken = sessionToken;
        this.bucket = bucket;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getBucket() {
        return bucket;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    /** Usable now: a key is present and it expires more than a minute from now. */
    public boolean isValid(long nowSeconds) {
        return tmpSecretId != null && !tmpSecretId.isEmpty() && expiredTime - 60 > nowSeconds;
    }
}
