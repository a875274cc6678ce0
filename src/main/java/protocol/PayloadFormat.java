/*
 * Protobuf enum of payload encodings, each constant carrying its integer wire value, returned by
 * getValue.
 */
package protocol;

import com.squareup.wire.ProtoEnum;

public enum PayloadFormat implements ProtoEnum {
    JSON(1),
    PB(2),
    STREAM(3);

    public final int value;

    private PayloadFormat(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
