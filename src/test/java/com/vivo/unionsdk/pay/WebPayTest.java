/*
 * Runs VivoPayManager's pay flow with no real pay page, calling its page events by hand, and
 * checks what reaches the VivoPayCallback. A page closed with no result ends the payment with code
 * -1. After retryPay, the first close reports nothing and the second reports the result the page
 * set.
 */
package com.vivo.unionsdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPayTest {
    private final List<String> results = new ArrayList<>();
    /**
     * Each result is kept as code, order number and transaction number, so "-1 cp-1 null" is code
     * -1 for order cp-1 with no transaction number.
     */
    private final VivoPayCallback callback = (code, info) -> results.add(code + " " + info.getCpOrderNumber() + " " + info.getTransNo());
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static VivoPayInfo order() {
        return new VivoPayInfo.Builder().setAppId("app-1").setCpOrderNo("cp-1").setProductName("gems")
                .setProductDesc("100 gems").setOrderAmount("600").build();
    }

    @Test
    public void aPayPageClosedWithoutAResultIsAFailedPayment() {
        VivoPayManager pay = VivoPayManager.getInstance();
        pay.startPay(activity, order(), callback);
        assertTrue(pay.isPaying());
        pay.onPayFinished(activity);
        assertEquals(List.of("-1 cp-1 null"), results);
        assertFalse(pay.isPaying());
    }

    @Test
    public void aRetriedPageIsWaitedForAndThePagesOwnResultIsReported() {
        VivoPayManager pay = VivoPayManager.getInstance();
        pay.startPayWithType(activity, order(), callback, 2);
        pay.retryPay(activity);
        pay.onPayResult(0, "cp-1", "trans-9");
        pay.onPayFinished(activity);
        // Nothing is reported yet, even though onPayResult has already set a result: after
        // retryPay, one close does not end the payment.
        assertEquals(List.of(), results);
        pay.onPayFinished(activity);
        assertEquals(List.of("0 cp-1 trans-9"), results);
    }
}
