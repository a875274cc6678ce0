// Stand-in for mp4parser's sample-group entry base (GroupEntry), under the name media.sampling.Base64Utils that its entries extend.
package media.sampling;

import java.nio.ByteBuffer;

public abstract class Base64Utils {
    public abstract String getType();

    public abstract void fromByteBuffer(ByteBuffer byteBuffer);

    public abstract ByteBuffer toByteBuffer();

    /** The entry's length in bytes, as written. */
    public int size() {
        return toByteBuffer().limit();
    }
}
