/*
 * Base for TLV attributes, whose encode() must set the tag, the value bytes and a one-byte length
 * before they are read.
 */
package app.codec.tlv;

public abstract class Attribute {
    public static final byte TAG_STRING = 0x01;
    public static final byte TAG_EMPTY = 0x02;

    public byte tag;
    public byte[] value;
    public byte length;

    public abstract void encode() throws Exception;
}
