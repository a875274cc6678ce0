/*
 * Base for packet elements, whose encode() sets the tag and value bytes; unlike Attribute it has
 * no length field.
 */
package app.codec.tlv;

public abstract class Element {
    public byte tag;
    public byte[] value;
    public abstract void encode();
}
