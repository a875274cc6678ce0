package bBbbabba;

import box.IsoBox;
import box.ParentBox;

import parsing.ParseContext;

import source.DataSource2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.logging.Logger;

/**
 * Keeps only a position and length into the source, so the payload is never loaded into memory;
 * writing copies it back from that range.
 */
public final class MediaDataBox implements IsoBox {
    public static final String BOX_TYPE = "mdat";
    public static Logger LOG = Logger.getLogger(MediaDataBox.class.getName());
    public long dataOffset;
    public DataSource2 source;
    public long dataSize;
    public ParentBox parent;
    public boolean initialized = false;

    @Override // box.IsoBox
    public void parse(DataSource2 dataSource2, ByteBuffer header, long contentSize, ParseContext parser) throws IOException {
        // The header was already read, so stepping back by its remaining bytes makes the offset
        // cover header plus payload.
        this.dataOffset = dataSource2.getPosition() - header.remaining();
        this.source = dataSource2;
        // Size includes the header bytes so that writeTo re-emits the whole box, not only its
        // content.
        this.dataSize = contentSize + header.remaining();
        // Skips the payload so the next box parse starts right after this one.
        this.source.setPosition(dataSource2.getPosition() + contentSize);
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

    /**
     * Loops because transferTo may move fewer bytes than asked; each call is capped at 67076096
     * bytes.
     */
    public static void copyRange(DataSource2 source, long fileOffset, long byteCount, WritableByteChannel targetChannel) throws IOException {
        long copied = 0;
        while (copied < byteCount) {
            copied += source.transferTo(fileOffset + copied, Math.min(67076096, byteCount - copied), targetChannel);
        }
    }

    @Override // box.IsoBox
    public void writeTo(WritableByteChannel writableByteChannel) throws IOException {
        copyRange(this.source, this.dataOffset, this.dataSize, writableByteChannel);
    }

    @Override // box.IsoBox
    public void setParent(ParentBox parentBox) {
        this.parent = parentBox;
    }

    @Override // box.IsoBox
    public long getOffset() {
        return this.dataOffset;
    }

    @Override // box.IsoBox
    public ParentBox getParent() {
        return this.parent;
    }
}
