// Stand-in for Tencent COS's transfer state callback (com.tencent.cos.xml.transfer).
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
