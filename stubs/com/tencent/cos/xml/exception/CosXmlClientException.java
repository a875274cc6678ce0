// Stand-in for Tencent COS's client-side error (com.tencent.cos.xml.exception): the upload failed on this device.
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(Throwable cause) {
        super(cause);
    }
}
