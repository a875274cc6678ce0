/*
 * Holds a normalized API response as public string fields on top of StatusResult's needsCheck and
 * message, and reduces that state to one of three int codes in checkStatus. getCode and isFlagSet
 * give null-tolerant reads of code and flag.
 */
package app.model;

import util.Base64Utils;

/**
 * 应用层规范化后的接口返回对象。
 */
public class ApiResult extends StatusResult {
    public static final int CODE_FAILED = 1;
    public static final int CODE_OK = 2;
    public static final int CODE_APPKEY_ERROR = 3;

    public static final String MSG_SUCCESS = "SUCCESS";
    public static final String MSG_APPKEY_ERROR = "APPKEY_ERROR";

    public String code;
    public String value;
    public String extra;
    public String info;
    public String data;
    public String flag;
    public String url;

    public String key;

    public String label = "";

    /**
     * 返回 code，为 null 时返回 "0"。
     */
    public String getCode() {
        // A null code becomes "0", so callers can compare or parse it without a null check.
        return code == null ? "0" : code;
    }

    /**
     * 是否处于特定启用态。
     */
    public boolean isFlagSet() {
        return "1".equals(flag);
    }

    /**
     * 解析接口返回状态码。
     */
    public int checkStatus() {
        // When needsCheck is set, the message is ignored and the result depends only on
        // Base64Utils.verify(value); otherwise the default empty message falls through to CODE_OK.
        if (needsCheck) {
            if (Base64Utils.verify(value))
                return CODE_OK;
            else
                return CODE_FAILED;
        }
        if (MSG_APPKEY_ERROR.equals(message)) {
            return CODE_APPKEY_ERROR;
        }
        return CODE_OK;
    }

}
