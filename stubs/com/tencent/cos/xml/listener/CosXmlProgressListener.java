// Stand-in for Tencent COS's progress callback (com.tencent.cos.xml.listener): bytes written so far of the total.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
