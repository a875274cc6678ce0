// Stand-in for Tencent COS's transfer manager (com.tencent.cos.xml.transfer): starts an upload task per object on the client's store.
package com.tencent.cos.xml.transfer;

import android.net.Uri;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.io.InputStream;

public class TransferManager {
    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return upload(new PutObjectRequest(bucket, cosPath, srcPath), uploadId);
    }

    /** A content: or file: uri is read through the file path it names. */
    public COSXMLUploadTask upload(String bucket, String cosPath, Uri uri, String uploadId) {
        return upload(new PutObjectRequest(bucket, cosPath, uri.getPath()), uploadId);
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, InputStream stream) {
        return upload(new PutObjectRequest(bucket, cosPath, stream), null);
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, byte[] data) {
        return upload(new PutObjectRequest(bucket, cosPath, data), null);
    }

    public COSXMLUploadTask upload(PutObjectRequest request, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, request);
        task.start();
        return task;
    }
}
