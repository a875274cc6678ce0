/*
 * Attribute with the empty tag, no value bytes and a zero length.
 */
package app.codec.tlv;

public final class EmptyAttribute extends Attribute{
    @Override
    public void encode() throws Exception {
        tag = TAG_EMPTY;
        value = new byte[0];
        length = 0;
    }
}
