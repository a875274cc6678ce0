// Stand-in for Tencent COS's upload task (com.tencent.cos.xml.transfer): writes the object on a background thread through the client.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.io.IOException;

public class COSXMLUploadTask extends COSXMLTask {
    private final CosXmlService service;

    COSXMLUploadTask(CosXmlService service, PutObjectRequest request) {
        super(request);
        this.service = service;
    }

    @Override
    void start() {
        new Thread(() -> {
            if (!begin()) {
                return;
            }
            PutObjectRequest put = (PutObjectRequest) request;
            try {
                COSXMLUploadTaskResult r = new COSXMLUploadTaskResult();
                // The whole object is written in one pass whatever its size, whereas the real task
                // splits large files into a multipart upload.
                r.accessUrl = service.store(put.getBucket(), put.getCosPath(), put.openSource(), this::progress);
                succeed(r);
            } catch (IOException | RuntimeException e) {
                fail(new CosXmlClientException(e), null);
            }
        }, "cos-upload").start();
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }
}
