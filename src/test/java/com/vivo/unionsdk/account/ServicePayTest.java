/*
 * Checks that UnionManager's pay entry points reject an order they can't take, reporting through
 * the callback at once. An order without a CP order number fails with -1 in both pay calls. A
 * withhold order without an agreement also fails with -1 and keeps its order number. A sign
 * request with no info fails with -3.
 */
package com.vivo.unionsdk.account;

import static org.junit.Assert.assertEquals;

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
public class ServicePayTest {
    @Test
    public void anOrderTheServiceCannotTakeFailsAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<String> results = new ArrayList<>();
        // Records the code with the order number echoed in the result info, so null marks the
        // order that lacked one.
        VivoPayCallback callback = (code, info) -> results.add(code + " " + info.getCpOrderNumber());
        VivoPayInfo noOrderNumber = new VivoPayInfo.Builder().setAppId("app-1").setOrderAmount("600").build();
        VivoPayInfo noAgreement = new VivoPayInfo.Builder().setAppId("app-1").setCpOrderNo("cp-2").build();

        UnionManager.getInstance().payWithCpOrder(activity, noOrderNumber, callback);
        UnionManager.getInstance().payWithCpOrderAndMode(activity, noOrderNumber, callback, 1);
        UnionManager.getInstance().startWithHoldPay(activity, noAgreement, callback);
        UnionManager.getInstance().startSignPay(activity, null, (code, message) -> results.add("sign " + code));

        // All four callbacks arrive in call order before this line, with no looper idling, so they
        // are delivered synchronously.
        assertEquals(List.of("-1 null", "-1 null", "-1 cp-2", "sign -3"), results);
    }
}
