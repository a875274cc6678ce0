/*
 * Defines a protobuf message with five optional fields, three 32-bit ints, one 64-bit long and a
 * boolean, each bound to a wire tag by @ProtoField. The TAG_ constants repeat those tag numbers,
 * and the int-keyed setter dispatches on the same numbers to store decoded values. Equality and
 * hashing cover all five fields, and the hash is cached after it is first computed.
 */
package app.net.message;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

public final class TransportMessage extends Message {


    /**
     * The DEFAULT_ constants are not assigned to the fields here, so a new message keeps every
     * field null until one is set. DEFAULT_TIMEOUT shares DEFAULT_CODE's value of 0.
     */
    public static final Integer DEFAULT_CODE = 0;
    public static final Integer DEFAULT_RETRY_COUNT = 7;
    public static final Integer DEFAULT_TIMEOUT = DEFAULT_CODE;
    public static final Long DEFAULT_SIZE_BYTES = 0L;
    public static final Boolean DEFAULT_ENABLED = false;
    public static final int TAG_CODE = 1;
    public static final int TAG_RETRY_COUNT = 2;
    public static final int TAG_TIMEOUT = 3;
    public static final int TAG_SIZE_BYTES = 4;
    public static final int TAG_ENABLED = 5;


    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public Integer code;


    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public Integer retryCount;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public Integer timeout;

    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public Long sizeBytes;

    @ProtoField(tag = 5, type = Message.Datatype.BOOL)
    public Boolean enabled;

    public TransportMessage() {
        super();
    }

    /**
     * Copies the five field references from msg. A null msg leaves every field null after the
     * super call.
     */
    public TransportMessage(TransportMessage msg) {
        super(msg);
        if (msg == null) return;
        this.code = msg.code;
        this.retryCount = msg.retryCount;
        this.timeout = msg.timeout;
        this.sizeBytes = msg.sizeBytes;
        this.enabled = msg.enabled;
    }

    @Override
    public final TransportMessage bBbAAB(int fieldNumber, Object fieldValue) {
        switch (fieldNumber) {
            case 1:
                this.code = (Integer) fieldValue;
                break;
            case 2:
                this.retryCount = (Integer) fieldValue;
                break;
            case 3:
                this.timeout = (Integer) fieldValue;
                break;
            case 4:
                this.sizeBytes = (Long) fieldValue;
                break;
            case 5:
                this.enabled = (Boolean) fieldValue;
                break;
        }
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof TransportMessage)) {
            return false;
        } else {
            TransportMessage transport_msg = (TransportMessage) other;

            return equals(this.code, transport_msg.code)
                    && equals(this.retryCount, transport_msg.retryCount)
                    && equals(this.timeout, transport_msg.timeout)
                    && equals(this.sizeBytes, transport_msg.sizeBytes)
                    && equals(this.enabled, transport_msg.enabled);
        }
    }

    @Override
    public final int hashCode() {
        // Zero marks the cached value as not yet computed, so a message whose hash works out to 0
        // is recomputed on every call. Example: code=1 with the other fields null gives 1, 37,
        // 1369, 50653, 1874161.
        int result = this.hashCode;
        if (result == 0) {
            result = this.code != null ? this.code.hashCode() : 0;
            result = result * 37 + (this.retryCount != null ? this.retryCount.hashCode() : 0);

            result = result * 37 + (this.timeout != null ? this.timeout.hashCode() : 0);


            result = result * 37 + (this.sizeBytes != null ? this.sizeBytes.hashCode() : 0);

            result = result * 37 + (this.enabled != null ? this.enabled.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }
}
