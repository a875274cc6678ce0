package com.zentetec.trtc.talk.room.common;

/**
 * The room layer's own result codes and shared types, kept apart from the engines' types: the Transformation
 * functions convert the TUI engine's values by number, and the Zego engine's codes go through zegoErrorToErrorCode.
 */
public class CommonDefine {

    public enum Error {
        SUCCESS(0),
        FAILED(-1);

        public final int value;

        Error(int value) {
            this.value = value;
        }

        /** The error with this code; any code without its own constant is FAILED. */
        public static Error fromInt(int value) {
            for (Error error : values()) {
                if (error.value == value) return error;
            }
            return FAILED;
        }
    }

    public enum ExtensionType {
        LIVE_LIST_MANAGER
    }

    public enum NetworkQuality {
        UNKNOWN(0);

        public final int value;

        NetworkQuality(int value) {
            this.value = value;
        }

        public static NetworkQuality fromInt(int value) {
            for (NetworkQuality quality : values()) {
                if (quality.value == value) return quality;
            }
            return UNKNOWN;
        }
    }

    public static class NetworkInfo {
        public String userId;
        public NetworkQuality quality = NetworkQuality.UNKNOWN;
        public int upLoss;
        public int downLoss;
        public int delay;
    }

    /** A Zego result code as a room error: 0 is success, every Zego error code is a failure. */
    public static Error zegoErrorToErrorCode(int errorCode) {
        return errorCode == 0 ? Error.SUCCESS : Error.FAILED;
    }
}
