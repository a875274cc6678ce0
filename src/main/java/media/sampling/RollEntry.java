/*
 * Holds a single signed 16-bit roll distance as a sample group entry, read and written as exactly
 * two bytes. parse stores the value through the setter. get writes it into a new big-endian buffer
 * and rewinds it to position 0. Equality and hash depend only on rollDistance.
 */
package media.sampling;

import com.googlecode.mp4parser.boxes.mp4.samplegrouping.GroupEntry;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * the spec:
 * <pre>
 * aligned(8) class VisualRollRecoveryEntry extends VisualSampleGroupEntry (’roll’)
 * {
 *   signed int(16) roll_distance;
 * }
 * </pre>
 */
public class RollEntry extends GroupEntry {
    public static final String TYPE = "roll";

    public short rollDistance; // negative number is valid!

    public RollEntry() {
    }
// --------------------- GETTER / SETTER METHODS ---------------------

    public short getRollDistance() {
        return rollDistance;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void parse(ByteBuffer byteBuffer) {
        setRollDistance(byteBuffer.getShort());
    }

    @Override
    public ByteBuffer get() {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.putShort(rollDistance);
        ((Buffer) bb).rewind();
        return bb;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        RollEntry that = (RollEntry) o;

        return rollDistance == that.rollDistance;

    }

    @Override
    public int hashCode() {
        // The widened value serves as the hash, so a distance of -3 hashes to -3.
        return rollDistance;
    }

    public void setRollDistance(short rollDistance) {
        this.rollDistance = rollDistance;
    }
}
