// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMImageElem): the picture of an image message (its local file; nothing is uploaded).
package com.tencent.imsdk.v2;

public class V2TIMImageElem {
    String path;

    public String getPath() {
        return path;
    }
}
