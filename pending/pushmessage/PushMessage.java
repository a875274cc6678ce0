/*
 * Holds the four string fields of a push message (task, sequence, push timestamp, device) and
 * turns them into text under snake_case keys through ParamBuilder. Callers fill a mutable nested
 * Builder with chained with* setters, and build() passes the builder to the constructor. The
 * constructor copies each value, replacing null or empty ones with "". The no-arg constructor
 * skips that step and leaves every field null.
 */
package pushmessage;

import params.ParamBuilder;

import android.text.TextUtils;

public class PushMessage {

    public String taskId;
    public String seqId;
    public String pushTimestamp;
    public String deviceId;

    public PushMessage() {
    }

    public PushMessage(Builder builder) {
        // TextUtils.isEmpty is true for both null and "", so a builder whose taskId was never set
        // gives a message with taskId "" rather than null.
        taskId = !TextUtils.isEmpty(Builder.getTaskId(builder)) ? Builder.getTaskId(builder) : "";
        seqId = !TextUtils.isEmpty(Builder.getSeqId(builder)) ? Builder.getSeqId(builder) : "";
        pushTimestamp = !TextUtils.isEmpty(Builder.getPushTimestamp(builder)) ? Builder.getPushTimestamp(builder) : "";
        deviceId = !TextUtils.isEmpty(Builder.getDeviceId(builder)) ? Builder.getDeviceId(builder) : "";
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public String taskId;
        public String seqId;
        public String deviceId;
        public String pushTimestamp;

        public PushMessage build() {
            return new PushMessage(this);
        }

        /**
         * Static accessors let the PushMessage constructor read the builder's values; each returns
         * the raw field, which may be null.
         */
        public static String getTaskId(Builder builder) {
            return builder.taskId;
        }

        public Builder withTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public static String getSeqId(Builder builder) {
            return builder.seqId;
        }

        /**
         * Stores the value in seqId, which toJson writes under the key "seq_id".
         */
        public Builder withSeqId(String seq_id) {
            this.seqId = seq_id;
            return this;
        }

        public static String getPushTimestamp(Builder builder) {
            return builder.pushTimestamp;
        }

        public Builder withPushTimestamp(String pushTimestamp) {
            this.pushTimestamp = pushTimestamp;
            return this;
        }

        public static String getDeviceId(Builder builder) {
            return builder.deviceId;
        }

        public Builder withDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }
    }

    public String getTaskId() {
        return taskId;
    }

    public String getSeqId() {
        return seqId;
    }

    public String getPushTimestamp() {
        return pushTimestamp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Writes each field under its snake_case key and returns ParamBuilder's text form.
     */
    public String toJson() {
        ParamBuilder builder = new ParamBuilder();
        builder.put("task_id", taskId);
        builder.put("seq_id", seqId);
        builder.put("push_timestamp", pushTimestamp);
        builder.put("device_id", deviceId);
        return builder.toString();
    }
}
