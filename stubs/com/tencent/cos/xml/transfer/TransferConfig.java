// Stand-in for Tencent COS's transfer settings (com.tencent.cos.xml.transfer): the defaults are all the callers use.
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    TransferConfig() {
    }

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
