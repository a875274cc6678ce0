package com.zy.gamapp;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

import app.codec.tlv.StringAttribute;

/**
 * The TLV packet's string attribute: its length is one byte, so a value that does not fit is
 * refused rather than written with a length that no longer matches its bytes.
 */
public class TlvPacketTest {
    @Test
    public void stringOverOneByteOfLengthIsRefused() {
        StringAttribute attribute = new StringAttribute(new String(new char[300]).replace('\0', 'a'));
        assertThrows(IllegalArgumentException.class, attribute::encode);
    }
}
