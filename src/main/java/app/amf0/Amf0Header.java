/*
 * Box for an "amf0" sample entry, built on AbstractSampleEntry. getBox writes the standard box
 * header, then an 8-byte body of six reserved bytes and the 16-bit data reference index, then the
 * child boxes. parse reads those same 8 bytes and hands the rest of the box to the container
 * reader. getSize adds the body and header lengths to the size of the children.
 */
package app.amf0;

import com.coremedia.iso.boxes.sampleentry.AbstractSampleEntry;

import com.coremedia.iso.IsoTypeWriter;
import com.coremedia.iso.IsoTypeReader;
import com.coremedia.iso.BoxParser;

import com.googlecode.mp4parser.DataSource;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public class Amf0Header
  extends AbstractSampleEntry
{
  public static final String amfVersion = "amf0";
  
  @Override
  public void getBox(WritableByteChannel channel)
    throws IOException
  {
    channel.write(getHeader());
    ByteBuffer buffer = ByteBuffer.allocate(8);
    // six reserved bytes precede the 16-bit reference index
    ((Buffer) buffer).position(6);
    IsoTypeWriter.writeUInt16(buffer, dataReferenceIndex);
    // writeUInt16 leaves the position at 8, so without the rewind nothing would be written.
    channel.write((ByteBuffer)((Buffer) buffer).rewind());
    writeContainer(channel);
  }
  
  @Override
  public void parse(DataSource source, ByteBuffer buffer, long size, BoxParser context)
    throws IOException
  {
    // The buffer passed in is not used; a fresh 8-byte buffer is filled directly from the source.
    buffer = ByteBuffer.allocate(8);
    source.read(buffer);
    ((Buffer) buffer).position(6);
    dataReferenceIndex = IsoTypeReader.readUInt16(buffer);
    // The 8 bytes already read are subtracted, so child parsing covers only the rest of the box.
    initContainer(source, size - 8L, context);
  }
  
  @Override
  public long getSize()
  {
    long l = getContainerSize() + 8L;
    // large boxes need the extended 64-bit size field
    int i;
    // Example: 100 bytes of children give l = 108 and a total of 116; once l reaches 2^32 the
    // header counts 16 bytes instead of 8.
    if ((largeBox) || (l >= 4294967296L)) {
      i = 16;
    } else {
      i = 8;
    }
    return l + i;
  }
  
  public Amf0Header()
  {
    super("amf0");
  }
}
