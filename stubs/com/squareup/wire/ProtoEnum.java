// Stand-in for Wire 1.x ProtoEnum (com.squareup.wire), which the served wire-runtime 2.2.0 no longer has:
// an enum with a fixed wire value; it is a WireEnum, so the served runtime's enum adapter encodes it.
package com.squareup.wire;

public interface ProtoEnum extends WireEnum {
}
