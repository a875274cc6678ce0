/*
 * Prefilled success event map for the dialed user: result "success", toUserId from
 * outer.val$userId as a string, and an empty result_detail.
 */
package com.zy.gamapp.helper;

import java.util.HashMap;

class TRTCCallHelperClosure5x1 extends HashMap<String, Object> {
    public final TRTCCallHelperClosure5 outer;

    public TRTCCallHelperClosure5x1(TRTCCallHelperClosure5 outer) {
        this.outer = outer;
        put("result", "success");
        put("toUserId", "" + outer.val$userId);
        put("result_detail", "");
    }
}
