/*
 * Keeps the raw bytes of a sample group entry that is not decoded further, with the type string
 * given at construction. parse and setContent store a duplicate view rewound to position 0, which
 * shares its bytes with the source buffer. get hands out another duplicate, so callers that move
 * its position leave the stored view untouched. content must be set before get, toString or
 * getContent is used.
 */
package media.sampling;

import com.coremedia.iso.Hex;
import com.googlecode.mp4parser.boxes.mp4.samplegrouping.GroupEntry;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class UnknownEntry extends GroupEntry {
    public ByteBuffer content;
    public String type; // the sample group type

    public UnknownEntry(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        UnknownEntry that = (UnknownEntry) o;

        // ByteBuffer.equals compares the remaining bytes only. type is not compared, so entries
        // with different types but identical bytes are equal.
        return !(content != null ? !content.equals(that.content) : that.content != null);

    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Reading through a rewound duplicate dumps every byte from 0 to the limit without moving
        // the stored buffer's position.
        ByteBuffer buffer = content.duplicate();
        ((Buffer) buffer).rewind();
        byte[] dst = new byte[buffer.limit()];
        buffer.get(dst);
        sb.append("UnknownEntry");
        sb.append("{content=").append(Hex.encodeHex(dst));
        sb.append('}');
        return sb.toString();
    }

    @Override
    public ByteBuffer get() {
        return content.duplicate();
    }

// --------------------- GETTER / SETTER METHODS ---------------------

    public ByteBuffer getContent() {
        return content;
    }

    public void setContent(ByteBuffer content) {
        this.content = content.duplicate();
        ((Buffer) this.content).rewind();
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void parse(ByteBuffer byteBuffer) {
        this.content = byteBuffer.duplicate();
        ((Buffer) this.content).rewind();
    }

    @Override
    public int hashCode() {
        // ByteBuffer.hashCode depends on the remaining bytes, matching equals.
        return content != null ? content.hashCode() : 0;
    }
}
