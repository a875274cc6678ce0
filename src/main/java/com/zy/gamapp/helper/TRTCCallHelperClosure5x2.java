/*
 * Prefilled failure event map: result "fail", toUserId from outer.val$userId as a string, and
 * result_detail set to the given error, which is also kept in the error field.
 */
package com.zy.gamapp.helper;

import java.util.HashMap;

class TRTCCallHelperClosure5x2 extends HashMap<String, Object> {
    public final TRTCCallHelperClosure5 outer;
    public final String error;

    public TRTCCallHelperClosure5x2(TRTCCallHelperClosure5 outer, String str) {
        this.outer = outer;
        this.error = str;
        put("result", "fail");
        put("toUserId", "" + outer.val$userId);
        put("result_detail", this.error);
    }
}
