/*
 * Reads and writes a variable-length bitrate sample group entry. The layout starts with a 16-bit
 * count. A count of exactly one is followed by a single 16-bit fallbackRate; any other count is
 * followed by that many 6-byte records, each a 32-bit bitrate and a 16-bit share. Average and max
 * 32-bit bitrates and an 8-bit rateShare close the entry. parse fills the fields and appends the
 * records to entries, and get writes the same byte order back. get sizes its buffer from
 * entryCount, not from entries, so the two must agree before serializing.
 */
package media.sampling;

import com.googlecode.mp4parser.util.CastUtils;
import com.coremedia.iso.IsoTypeReader;
import com.coremedia.iso.IsoTypeWriter;
import com.googlecode.mp4parser.boxes.mp4.samplegrouping.GroupEntry;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

public class RashEntry extends GroupEntry {
    public static final String TYPE = "rash";

    public int averageBitrate; //32bit
    public int maxBitrate; //32bit
    public short rateShare; //8bit
    public short entryCount;  //16bit
    public short fallbackRate;  //16bit
    /**
     * parse appends to this list without clearing it, so parsing twice into one object keeps the
     * earlier records.
     */
    public List<BitrateEntry> entries = new LinkedList<>();

    public RashEntry() {
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public ByteBuffer get() {
        // The fixed part is 11 bytes: 2 for the count, 4 each for the two bitrates and 1 for
        // rateShare. For entryCount 3 the size is 11 + 18 = 29 bytes; for entryCount 1 it is 11 +
        // 2 = 13.
        int size = 11;
        if (entryCount == 1) {
            size += 2;
        } else {
            size += (6 * entryCount);
        }
        ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        // Field order must match parse: count, then fallbackRate or the entry records,
        // then average, max and rateShare last.
        byteBuffer.putShort(entryCount);
        if (entryCount == 1) {
            byteBuffer.putShort(fallbackRate);
        } else {
            // entries.size() must equal entryCount here. Extra records overflow the buffer, and
            // missing ones leave zero bytes at the end after the fields shift forward.
            for (BitrateEntry entry : entries) {
                byteBuffer.putInt(entry.getAvailableBitrate());
                byteBuffer.putShort(entry.getTargetRateShare());
            }
        }
        byteBuffer.putInt(averageBitrate);
        byteBuffer.putInt(maxBitrate);
        // Only the low byte of rateShare is written, so the range that survives is 0 to 255.
        IsoTypeWriter.writeUInt8(byteBuffer, rateShare);
        ((Buffer) byteBuffer).rewind();
        return byteBuffer;
    }

    @Override
    public void parse(ByteBuffer byteBuffer) {
        entryCount = byteBuffer.getShort();
        // A local copy lets the loop count down without changing the field; a count read with its
        // top bit set is negative, and the loop then reads no records.
        int entryCount = this.entryCount;
        if (entryCount == 1) {
            fallbackRate = byteBuffer.getShort();
        } else {
            while (entryCount-- > 0) {
                // The unsigned 32-bit value arrives as a long and is narrowed to int by l2i.
                int availableBitrate = CastUtils.l2i(IsoTypeReader.readUInt32(byteBuffer));
                entries.add(new BitrateEntry(availableBitrate, byteBuffer.getShort()));
            }
        }
        averageBitrate = CastUtils.l2i(IsoTypeReader.readUInt32(byteBuffer));
        maxBitrate = CastUtils.l2i(IsoTypeReader.readUInt32(byteBuffer));
        // The unsigned byte is kept in a short, so values from 128 to 255 stay positive.
        rateShare = (short) IsoTypeReader.readUInt8(byteBuffer);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        RashEntry that = (RashEntry) o;

        if (rateShare != that.rateShare)
            return false;
        if (averageBitrate != that.averageBitrate)
            return false;
        if (maxBitrate != that.maxBitrate)
            return false;
        if (entryCount != that.entryCount)
            return false;
        if (fallbackRate != that.fallbackRate)
            return false;
        // List.equals compares the records in order using BitrateEntry.equals, so the same records
        // in a different order are not equal.
        return !(entries != null ? !entries.equals(that.entries) : that.entries != null);

    }

    @Override
    public int hashCode() {
        // The hash covers the same six fields that equals compares, which keeps the two
        // consistent.
        int result = entryCount;
        result = 31 * result + fallbackRate;
        result = 31 * result + (entries != null ? entries.hashCode() : 0);
        result = 31 * result + averageBitrate;
        result = 31 * result + maxBitrate;
        result = 31 * result + (int) rateShare;
        return result;
    }

    public void setRateShare(short rateShare) {
        this.rateShare = rateShare;
    }

    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    public int getAverageBitrate() {
        return averageBitrate;
    }

    public short getRateShare() {
        return rateShare;
    }

    public void setEntryCount(short entryCount) {
        this.entryCount = entryCount;
    }

    public short getFallbackRate() {
        return fallbackRate;
    }

    public List<BitrateEntry> getEntries() {
        return entries;
    }


    public int getMaxBitrate() {
        return maxBitrate;
    }

    public void setAverageBitrate(int averageBitrate) {
        this.averageBitrate = averageBitrate;
    }

    public short getEntryCount() {
        return entryCount;
    }

    public void setEntries(List<BitrateEntry> entries) {
        this.entries = entries;
    }

    public void setFallbackRate(short fallbackRate) {
        this.fallbackRate = fallbackRate;
    }

    /**
     * One 6-byte record of the list. Value-based equals and hashCode let RashEntry compare its
     * lists by content.
     */
    public static class BitrateEntry {
        public int availableBitrate;
        public short targetRateShare;

        public BitrateEntry(int availableBitrate, short targetRateShare) {
            this.availableBitrate = availableBitrate;
            this.targetRateShare = targetRateShare;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            BitrateEntry that = (BitrateEntry) o;

            if (availableBitrate != that.availableBitrate)
                return false;
            return !(targetRateShare != that.targetRateShare);

        }

        @Override
        public int hashCode() {
            int result = availableBitrate;
            result = 31 * result + targetRateShare;
            return result;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("availableBitrate=").append(availableBitrate);
            sb.append(", targetRateShare=").append(targetRateShare);
            sb.append('}');
            return sb.toString();
        }

        public int getAvailableBitrate() {
            return availableBitrate;
        }

        public short getTargetRateShare() {
            return targetRateShare;
        }

        public void setTargetRateShare(short targetRateShare) {
            this.targetRateShare = targetRateShare;
        }

        public void setAvailableBitrate(int availableBitrate) {
            this.availableBitrate = availableBitrate;
        }
    }
}
