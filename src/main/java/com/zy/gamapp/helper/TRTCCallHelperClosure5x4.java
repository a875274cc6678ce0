/*
 * Prefilled failure event map with the same keys as the other failure map: result "fail", the
 * dialed user's id as a string, and the error as result_detail.
 */
package com.zy.gamapp.helper;

import java.util.HashMap;

class TRTCCallHelperClosure5x4 extends HashMap<String, Object> {
    public final TRTCCallHelperClosure5 outer;
    public final String error;

    public TRTCCallHelperClosure5x4(TRTCCallHelperClosure5 outer, String str) {
        this.outer = outer;
        this.error = str;
        put("result", "fail");
        put("toUserId", "" + outer.val$userId);
        put("result_detail", this.error);
    }
}
