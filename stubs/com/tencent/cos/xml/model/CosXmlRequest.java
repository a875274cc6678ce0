// Stand-in for Tencent COS's request base (com.tencent.cos.xml.model): which object of which bucket.
package com.tencent.cos.xml.model;

public abstract class CosXmlRequest {
    protected final String bucket;
    protected final String cosPath;

    protected CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{bucket=" + bucket + ", key=" + cosPath + "}";
    }
}
