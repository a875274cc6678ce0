package codec;

/**
 * An encoded TLV packet: the bytes its builder assembled.
 */
public class TlvPacket {
    public final byte[] body;

    public TlvPacket(byte[] body) {
        this.body = body;
    }
}
