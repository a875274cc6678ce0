/*
 * Builds a byte packet by encoding fixed header fields, one attribute and one element with
 * TlvEncoder, then passing the assembled bytes to the TlvPacket constructor. build() lays the
 * fields out in a fixed order: a version byte, two command chars, an 8-byte sequence, zero flags,
 * the attribute tag, length and value, the status, a zero short, the element tag and value, and a
 * zero four-byte checksum. build() calls each part's encode() itself before it reads that part's
 * fields.
 */
package app.codec.tlv;

import codec.TlvEncoder;
import codec.TlvPacket;

public class PacketMessage extends TlvPacket {

    /**
     * Returns null instead of throwing if building fails.
     */
    public static PacketMessage createEmpty() {
        try {
            return PacketMessage.build("EX", 0, new StringAttribute(""), (short) 0, new EmptyElement());
        } catch (Exception ignore) {
            return null;
        }
    }

    public static PacketMessage build(String comment, long sequence, Attribute attribute, short status, Element element) throws Exception {
        byte[] version = TlvEncoder.encodeByte((byte) 0x01);
        assert version.length == 1;

        // Only the first two chars of comment are used, and a string shorter than two chars
        // throws.
        byte[] command = TlvEncoder.encodeChars(comment.charAt(0), comment.charAt(1));
        assert command.length == 2;

        byte[] seq = TlvEncoder.encodeLong(sequence);
        assert seq.length == 8;

        byte[] flags = TlvEncoder.encodeZeroShort();
        assert flags.length == 2;

        attribute.encode();
        byte[] n = TlvEncoder.encodeByte(attribute.tag);
        assert n.length == 1;

        byte[] t = TlvEncoder.encodeByte(attribute.length);
        assert t.length == 1;

        byte[] v = attribute.value.clone();
        // The length is a signed byte, so it is masked before comparing; for example, 200 is
        // stored as -56 and masks back to 200.
        assert v.length == (attribute.length & 0xff);

        byte[] tar = TlvEncoder.encodeShort(status);
        assert tar.length == 2;

        byte[] tas = TlvEncoder.encodeZeroShort();
        assert tas.length == 2;

        element.encode();
        byte[] tat = TlvEncoder.encodeByte(element.tag);
        assert tat.length == 1;

        byte[] tav = element.value.clone();
        // The copied value must match the element value in size.
        assert tav.length == element.value.length;

        byte[] checksum = TlvEncoder.encodeZeroInt();
        assert checksum.length == 4;

        return new PacketMessage(TlvEncoder.assemble(version, command, seq, flags, n, t, v, tar, tas, tat, tav, checksum));
    }

    public PacketMessage(byte[] body) {
        super(body);
    }
}
