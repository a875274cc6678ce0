/*
 * Holds the state of one package download: loading type, package name, trace id, token, status
 * code, description, two ActionInfo values, a percent and a callback. A request is built either
 * through the ten-argument constructor or through the fluent builder, whose build() passes its
 * collected fields to that constructor by position. Every field is public and has a setter, so a
 * request can be changed in place after it is built. The class also declares string key constants,
 * show-type values and a nested set of integer status codes.
 */
package pushdownload;

import com.heytap.mcs.liquid.model.ActionInfo;
import com.heytap.msp.push.callback.BaAAbbBbaB_2;

public class DownloadRequest {
    /**
     * Each key is wrapped in '$' on both ends, so code that looks a key up must use the exact
     * constant, dollar signs included.
     */
    public static final String LIQUID_STATUS_KEY = "$liquidStatus$";
    public static final String LIQUID_SHOW_TYPE_KEY = "$liquidShowType$";
    public static final String TRACE_ID_KEY = "$traceId$";
    public static final String GROUP_TRACE_ID_KEY = "$groupTraceId$";
    public static final String CLICK_AREA_KEY = "$clickArea$";

    /**
     * Only the two show-type values 1 and 2 are named, but nothing in this class checks a stored
     * value against them.
     */
    public static final int SHOW_TYPE_ONE = 1;
    public static final int SHOW_TYPE_TWO = 2;

    /**
     * Fields take whatever the constructor or setters pass, with no validation, so any int or a
     * null reference is stored as given.
     */
    public int loadingType;
    public String pkgName;
    public String traceId;
    public String token;
    public int status;
    public String desc;
    public ActionInfo action;
    public ActionInfo managerAction;
    /**
     * The percent is not clamped to 0..100; for example, setPercent(150) stores 150 unchanged.
     */
    public int percent;
    public BaAAbbBbaB_2 callback;

    /**
     * build() passes its arguments by position, so a parameter reordered here must be reordered
     * there too. Two ints (status, percent) and four Strings could be swapped without a compile
     * error.
     */
    public DownloadRequest(int loadingType, String pkgName, String traceId, String token, int status, String desc, ActionInfo action, ActionInfo managerAction, int percent, BaAAbbBbaB_2 callback) {
        this.loadingType = loadingType;
        this.pkgName = pkgName;
        this.traceId = traceId;
        this.token = token;
        this.status = status;
        this.desc = desc;
        this.action = action;
        this.managerAction = managerAction;
        this.percent = percent;
        this.callback = callback;
    }

    /**
     * Each call returns a new builder whose fields start at Java defaults: 0 for ints and null for
     * references.
     */
    public static DownloadRequestBuilder builder() {
        return new DownloadRequestBuilder();
    }

    /**
     * Setters replace a field in place, and every holder of the same reference sees the change.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getPercent() {
        return this.percent;
    }

    public int getLoadingType() {
        return this.loadingType;
    }

    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getToken() {
        return this.token;
    }

    public ActionInfo getManagerAction() {
        return this.managerAction;
    }

    public ActionInfo getAction() {
        return this.action;
    }

    public void setAction(ActionInfo action) {
        this.action = action;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setManagerAction(ActionInfo managerAction) {
        this.managerAction = managerAction;
    }

    public BaAAbbBbaB_2 getCallback() {
        return this.callback;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public void setCallback(BaAAbbBbaB_2 callback) {
        this.callback = callback;
    }

    public int getStatus() {
        return this.status;
    }

    @Override
    public String toString() {
        // Each String field is placed between single quotes, so a null pkgName prints as
        // pkgName='null'. The ActionInfo values and the callback print through their own toString.
        return "DownloadRequest{loadingType=" + this.loadingType + ", pkgName='" + this.pkgName + "', traceId='" + this.traceId + "', token='" + this.token + "', status=" + this.status + ", desc='" + this.desc + "', action=" + this.action + ", managerAction=" + this.managerAction + ", percent=" + this.percent + ", callback=" + this.callback + "}";
    }

    /**
     * Mirrors the request's ten fields. With-methods can be called in any order and return this
     * for chaining, and any field left unset keeps its default.
     */
    public static final class DownloadRequestBuilder {
        public int loadingType;
        public String pkgName;
        public String traceId;
        public String token;
        public int status;
        public String desc;
        public ActionInfo action;
        public ActionInfo managerAction;
        public int percent;
        public BaAAbbBbaB_2 callback;

        public DownloadRequestBuilder withAction(ActionInfo action) {
            this.action = action;
            return this;
        }

        public DownloadRequestBuilder withTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public DownloadRequestBuilder withPercent(int percent) {
            this.percent = percent;
            return this;
        }

        public DownloadRequestBuilder withLoadingType(int loadingType) {
            this.loadingType = loadingType;
            return this;
        }

        public DownloadRequestBuilder withToken(String token) {
            this.token = token;
            return this;
        }

        public DownloadRequestBuilder withManagerAction(ActionInfo managerAction) {
            this.managerAction = managerAction;
            return this;
        }

        /**
         * Copies the builder's current values into a new request, so the builder can be reused.
         * Later with-calls don't change requests already built, but referenced objects are shared
         * between them.
         */
        public DownloadRequest build() {
            return new DownloadRequest(this.loadingType, this.pkgName, this.traceId, this.token, this.status, this.desc, this.action, this.managerAction, this.percent, this.callback);
        }

        public DownloadRequestBuilder withDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public DownloadRequestBuilder withCallback(BaAAbbBbaB_2 callback) {
            this.callback = callback;
            return this;
        }

        public DownloadRequestBuilder withPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public DownloadRequestBuilder withStatus(int status) {
            this.status = status;
            return this;
        }
    }

    /**
     * The codes are not a contiguous range: 14, 15, 23, 32 and 33 are absent, while -2 and 10001
     * to 10003 are present. A check must test membership, not bounds.
     */
    public interface DownloadStatusCodes {
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_6 = 6;
        int CODE_7 = 7;
        int CODE_8 = 8;
        int CODE_9 = 9;
        int CODE_10 = 10;
        int CODE_11 = 11;
        int CODE_12 = 12;
        int CODE_13 = 13;
        int CODE_MINUS_2 = -2;
        int CODE_16 = 16;
        int CODE_17 = 17;
        int CODE_18 = 18;
        int CODE_19 = 19;
        int CODE_20 = 20;
        int CODE_21 = 21;
        int CODE_22 = 22;
        int CODE_24 = 24;
        int CODE_25 = 25;
        int CODE_26 = 26;
        int CODE_27 = 27;
        int CODE_28 = 28;
        int CODE_29 = 29;
        int CODE_30 = 30;
        int CODE_31 = 31;
        int CODE_34 = 34;
        int CODE_35 = 35;
        int CODE_36 = 36;
        int CODE_37 = 37;
        int CODE_38 = 38;
        int CODE_10001 = 10001;
        int CODE_10002 = 10002;
        int CODE_10003 = 10003;
    }
}
