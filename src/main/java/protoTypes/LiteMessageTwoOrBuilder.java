/*
 * Empty interface that only extends the lite protobuf MessageLiteOrBuilder type.
 */
package protoTypes;

public interface LiteMessageTwoOrBuilder extends kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder {}
