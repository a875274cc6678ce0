package app.codec.tlv;

public final class StringAttribute extends Attribute {
    public final String text;

    public StringAttribute(String text) {
        this.text = text;
    }

    @Override
    public void encode() throws Exception {
        this.tag = TAG_STRING;
        this.value = text.getBytes("UTF-8");
        // The length is one byte, read back masked with 0xff, so a value over 255 bytes cannot be
        // recorded.
        if (this.value.length > 0xff) {
            throw new IllegalArgumentException("value over 255 bytes: " + this.value.length);
        }
        this.length = (byte) this.value.length;
    }
}
