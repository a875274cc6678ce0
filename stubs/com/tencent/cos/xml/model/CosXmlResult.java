// Stand-in for Tencent COS's result base (com.tencent.cos.xml.model): the stored object's address.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{accessUrl=" + accessUrl + "}";
    }
}
