/*
 * Adds no members; it only extends the lite protobuf MessageLiteOrBuilder.
 */
package protoTypes;

public interface LiteMessageElevenOrBuilder extends kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder {}
