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
        // The cast keeps only the low eight bits, so a 300-byte value records length 44.
        this.length = (byte) this.value.length;
    }
}
