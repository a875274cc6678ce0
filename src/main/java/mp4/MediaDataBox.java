/*
 * Represents an MP4 mdat box without loading its payload. parse records where the box starts in
 * the DataSource and how large it is, then moves the source past the content. getBox later streams
 * those bytes, header included, through copyRange, so the same DataSource must still be readable
 * at write time.
 */
package mp4;

import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.Container;

import com.coremedia.iso.BoxParser;

import com.googlecode.mp4parser.DataSource;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.logging.Logger;

public final class MediaDataBox implements Box {
    public static final String BOX_TYPE = "mdat";
    public static Logger LOG = Logger.getLogger(MediaDataBox.class.getName());
    public long dataOffset;
    public DataSource source;
    public long dataSize;
    public Container parent;
    public boolean initialized = false;

    @Override // box.IsoBox
    public void parse(DataSource dataSource2, ByteBuffer header, long contentSize, BoxParser parser) throws IOException {
        // The source sits just after the header, so subtracting the header bytes left in the
        // buffer gives the box start. For example, at position 1008 with 8 header bytes,
        // dataOffset is 1000.
        this.dataOffset = dataSource2.position() - header.remaining();
        this.source = dataSource2;
        // The size counts the header plus the content, e.g. 8 + 5000 = 5008, which is the byte
        // count getBox copies.
        this.dataSize = contentSize + header.remaining();
        // Skips the payload instead of reading it, leaving the source positioned at the next box.
        this.source.position(dataSource2.position() + contentSize);
    }

    @Override // box.IsoBox
    public String getType() {
        return BOX_TYPE;
    }

    @Override // box.IsoBox
    public long getSize() {
        return this.dataSize;
    }

    public String toString() {
        return "MediaDataBox{size=" + this.dataSize + "}";
    }

    public static void copyRange(DataSource source, long fileOffset, long byteCount, WritableByteChannel targetChannel) throws IOException {
        long copied = 0;
        // transferTo may move fewer bytes than asked, so the loop repeats until byteCount bytes
        // are copied, with each call capped at 67076096 bytes.
        while (copied < byteCount) {
            copied += source.transferTo(fileOffset + copied, Math.min(67076096, byteCount - copied), targetChannel);
        }
    }

    @Override // box.IsoBox
    public void getBox(WritableByteChannel writableByteChannel) throws IOException {
        copyRange(this.source, this.dataOffset, this.dataSize, writableByteChannel);
    }

    @Override // box.IsoBox
    public void setParent(Container parentBox) {
        this.parent = parentBox;
    }

    @Override // box.IsoBox
    public long getOffset() {
        return this.dataOffset;
    }

    @Override // box.IsoBox
    public Container getParent() {
        return this.parent;
    }
}
