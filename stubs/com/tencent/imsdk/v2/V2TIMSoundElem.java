// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMSoundElem): the recording of a voice message (its local file; nothing is uploaded).
package com.tencent.imsdk.v2;

public class V2TIMSoundElem {
    String path;
    int duration;

    public String getPath() {
        return path;
    }

    /** Length in seconds. */
    public int getDuration() {
        return duration;
    }

    public int getDataSize() {
        return (int) new java.io.File(path).length();
    }
}
