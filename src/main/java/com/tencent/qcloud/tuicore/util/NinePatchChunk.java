package com.tencent.qcloud.tuicore.util;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads a compiled nine-patch chunk (Bitmap.getNinePatchChunk()).
 */
public class NinePatchChunk {

    /**
     * The content padding stored in the chunk: after the four count bytes and the two div offsets
     * come left, right, top and bottom as native-order ints.
     */
    public static Rect getPaddingRect(byte[] chunk) {
        ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());
        int left = buffer.getInt(12);
        int right = buffer.getInt(16);
        int top = buffer.getInt(20);
        int bottom = buffer.getInt(24);
        return new Rect(left, top, right, bottom);
    }
}
