/*
 * Encodes and decodes a one-byte sample group entry. The top bit says whether the leading-sample
 * count is known, and the low seven bits hold that count. parse reads one byte and splits it into
 * the two fields, and get packs them back into a new buffer rewound to position 0. equals and
 * hashCode use both fields, so two entries are equal exactly when they would write the same byte.
 */
package media.sampling;

import com.googlecode.mp4parser.boxes.mp4.samplegrouping.GroupEntry;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class RapEntry extends GroupEntry {
    /**
     * The grouping type is four characters, so the trailing space is part of the value.
     */
    public static final String TYPE = "rap ";

    public boolean leadingSamplesKnown; // 1 bit
    public short numLeadingSamples; // 7 bits

    public RapEntry() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        RapEntry that = (RapEntry) o;

        if (numLeadingSamples != that.numLeadingSamples)
            return false;
        return !(leadingSamplesKnown != that.leadingSamplesKnown);

    }

    @Override
    public int hashCode() {
        int result = leadingSamplesKnown ? 1 : 0;
        result = 31 * result + numLeadingSamples;
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("VisualRandomAccessEntry{");
        sb.append("numLeadingSamplesKnown=").append(leadingSamplesKnown);
        sb.append(", numLeadingSamples=").append(numLeadingSamples);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public ByteBuffer get() {
        ByteBuffer single = ByteBuffer.allocate(1);
        // Only the low seven bits of numLeadingSamples survive, so 130 is written as 2; a known
        // flag adds 0x80, giving 0x82.
        byte b = (byte) ((numLeadingSamples & 0b01111111) | ((leadingSamplesKnown ? 0b10000000 : 0)));
        // After put the position is 1; the rewind that follows resets it to 0 so callers read the
        // byte.
        single.put(b);
        ((Buffer) single).rewind();
        return single;
    }

    public void setNumLeadingSamples(short numLeadingSamples) {
        this.numLeadingSamples = numLeadingSamples;
    }

    public short getNumLeadingSamples() {
        return numLeadingSamples;
    }

    public boolean isLeadingSamplesKnown() {
        return leadingSamplesKnown;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void parse(ByteBuffer byteBuffer) {
        // The signed byte is sign-extended into the short, so 0x85 becomes -123; the masks still
        // give flag true and count 5.
        short b = byteBuffer.get();
        leadingSamplesKnown = (b & 0b10000000) == 0b10000000;
        numLeadingSamples = (short) (b & 0b01111111);
    }

    public void setLeadingSamplesKnown(boolean leadingSamplesKnown) {
        this.leadingSamplesKnown = leadingSamplesKnown;
    }
}
