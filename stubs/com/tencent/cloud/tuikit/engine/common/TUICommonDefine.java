// Stand-in for TUIRoomEngine's TUICommonDefine (com.tencent.cloud.tuikit.engine.common): the engine's error codes, extension types and network info.
package com.tencent.cloud.tuikit.engine.common;

public class TUICommonDefine {

    /** Result codes of the engine's calls. */
    public enum Error {
        SUCCESS(0),
        FAILED(-1);

        public final int value;

        Error(int value) {
            this.value = value;
        }

        /** The error with this code; a code the engine does not know is FAILED. */
        public static Error fromInt(int value) {
            for (Error error : values()) {
                if (error.value == value) return error;
            }
            return FAILED;
        }
    }

    /** Extensions that TUIRoomEngine.getExtension hands out. */
    public enum ExtensionType {
        LIVE_LIST_MANAGER
    }

    /** Network quality of a user; a room without a network link only knows UNKNOWN. */
    public enum NetworkQuality {
        UNKNOWN(0);

        public final int value;

        NetworkQuality(int value) {
            this.value = value;
        }
    }

    public static class NetworkInfo {
        public String userId;
        public NetworkQuality quality = NetworkQuality.UNKNOWN;
        public int upLoss;
        public int downLoss;
        public int delay;
    }
}
