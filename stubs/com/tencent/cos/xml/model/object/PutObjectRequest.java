// Stand-in for Tencent COS's simple upload request (com.tencent.cos.xml.model.object): a file path, bytes or a stream as one object.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PutObjectRequest extends CosXmlRequest {
    private final String srcPath;
    private final byte[] data;
    private final InputStream stream;
    private long trafficLimit;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        super(bucket, cosPath);
        this.srcPath = srcPath;
        this.data = null;
        this.stream = null;
    }

    public PutObjectRequest(String bucket, String cosPath, byte[] data) {
        super(bucket, cosPath);
        this.srcPath = null;
        this.data = data;
        this.stream = null;
    }

    public PutObjectRequest(String bucket, String cosPath, InputStream stream) {
        super(bucket, cosPath);
        this.srcPath = null;
        this.data = null;
        this.stream = stream;
    }

    /** Bits per second the upload may use; the local store writes at once. */
    public void setTrafficLimit(long bitsPerSecond) {
        this.trafficLimit = bitsPerSecond;
    }

    public long getTrafficLimit() {
        return trafficLimit;
    }

    public InputStream openSource() throws IOException {
        if (srcPath != null) {
            return new FileInputStream(srcPath);
        }
        if (data != null) {
            return new ByteArrayInputStream(data);
        }
        return stream;
    }
}
