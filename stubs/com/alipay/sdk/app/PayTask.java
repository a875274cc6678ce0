// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): no payment service here, so every order ends unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public class PayTask {

    /**
     * Unset in the app: no order is ever paid. Only a test's own call sets it, to pay an order
     * (it gets the order string and answers whether the payment went through) and see what the
     * app does then.
     */
    public static volatile Predicate<String> testPayer;

    public PayTask(Activity activity) {
    }

    /**
     * Answers as Alipay does when an order cannot be paid: resultStatus "4000" (payment failed),
     * with the order string unpaid and nothing in result to verify; "9000" only when a test's
     * payer paid the order.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        Predicate<String> payer = testPayer;
        if (payer != null && payer.test(orderInfo)) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", orderInfo);
            return result;
        }
        result.put("resultStatus", "4000");
        result.put("memo", "支付服务不可用");
        result.put("result", "");
        return result;
    }
}
