/*
 * Adds no members; it only extends the lite protobuf MessageLiteOrBuilder.
 */
package protoTypes;

public interface LiteMessageFourOrBuilder extends kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder {}
