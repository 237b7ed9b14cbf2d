/*
 * Checks PaymentManager's result reporting by recording each listener call, in order, as a string
 * in events. setUp builds an activity, initialises the manager with it and installs a listener
 * that appends end, success, failure plus its message, or cancel. The tests named for Alipay wait
 * for two events, since that answer arrives asynchronously, while the WeChat test idles the main
 * looper once and expects only end plus a toast.
 */
package com.talvalio.manager_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dorlelor.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.beecloud.BCPay;

/** A purchase through PaymentManager (as the member center pays): unpaid here, unless a test says otherwise. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PaymentManagerTest {
    private final List<String> events = new ArrayList<>();
    private PaymentManager payment;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        payment = new PaymentManager();
        payment.init(activity);
        payment.setResultListener(new PaymentManager.PayResultListener() {
            @Override
            public void onRequestEnd() {
                events.add("end");
            }

            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailure(String errorMsg) {
                events.add("failure " + errorMsg);
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        });
    }

    /**
     * Polls for up to five seconds until count events exist, idling the main looper each round so
     * callbacks posted there run; on timeout it simply returns, and the caller's events.get(1)
     * then throws instead of hanging.
     */
    private void awaitEvents(int count) {
        long end = System.currentTimeMillis() + 5000;
        while (events.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void alipayIsAnsweredUnpaid() {
        // With the third argument 0 and no answer set, the end event comes first and the failure
        // message names FAIL_PLUGIN_NOT_INSTALLED.
        payment.pay("order-1", 990, 0);
        awaitEvents(2);
        assertEquals("end", events.get(0));
        assertTrue(events.get(1), events.get(1).startsWith("failure") && events.get(1).contains("FAIL_PLUGIN_NOT_INSTALLED"));
    }

    @Test
    public void paidOnlyWhenTheTestSaysSo() {
        // Only after answerNextWith("SUCCESS") is the second event success rather than a failure.
        BCPay.answerNextWith("SUCCESS");
        payment.pay("order-2", 990, 0);
        awaitEvents(2);
        assertEquals("success", events.get(1));
    }

    @Test
    public void weChatWithoutTheAppEndsWithoutARequest() {
        // With the third argument 1 and no WeChat app present, only end is reported and a toast is
        // shown, so one idle suffices.
        payment.pay("order-3", 990, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertEquals("end", events.get(0));
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
