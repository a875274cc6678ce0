/*
 * Empty interface extending the lite protobuf ExtendableMessageOrBuilder type.
 */
package protoTypes;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface ExtendableLiteMessageSevenOrBuilder extends GeneratedMessageLite.ExtendableMessageOrBuilder {}
