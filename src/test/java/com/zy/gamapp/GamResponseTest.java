/*
 * Parses three reply envelopes that differ only in their data field, null, a number and text, and
 * checks that getData returns each value as it stands, with no wrapping or conversion.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;
import com.zy.gamapp.network.model.Empty;
import com.zy.gamapp.network.model.GamResponse;

import org.junit.Test;

/**
 * The reply envelope: a data field that holds null, a number or plain text is read as it is.
 */
public class GamResponseTest {
    @Test
    public void plainDataIsReadAsItIs() throws Exception {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so parse knows
        // which type the data field must become.
        GamResponse<Empty> none = GamResponse.Companion.parse("{\"resultCode\":0,\"resultInfo\":\"ok\",\"data\":null}",
                new TypeToken<GamResponse<Empty>>() {}.getType());
        assertNull(none.getData());
        GamResponse<Integer> number = GamResponse.Companion.parse("{\"resultCode\":0,\"resultInfo\":\"ok\",\"data\":5}",
                new TypeToken<GamResponse<Integer>>() {}.getType());
        // The expected value is boxed so both sides compare as Integer objects.
        assertEquals(Integer.valueOf(5), number.getData());
        GamResponse<String> text = GamResponse.Companion.parse("{\"resultCode\":0,\"resultInfo\":\"ok\",\"data\":\"已提交\"}",
                new TypeToken<GamResponse<String>>() {}.getType());
        assertEquals("已提交", text.getData());
    }
}
