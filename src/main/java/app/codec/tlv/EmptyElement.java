/*
 * Element with tag 0 and an empty value, which createEmpty uses as its element.
 */
package app.codec.tlv;

public final class EmptyElement extends Element {
    @Override
    public void encode() {
        tag = 0;
        value = new byte[0];
    }
}
