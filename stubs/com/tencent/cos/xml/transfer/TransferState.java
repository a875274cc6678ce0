// Stand-in for Tencent COS's transfer states (com.tencent.cos.xml.transfer).
package com.tencent.cos.xml.transfer;

public enum TransferState {
    WAITING, IN_PROGRESS, PAUSED, COMPLETED, FAILED, CANCELED
}
