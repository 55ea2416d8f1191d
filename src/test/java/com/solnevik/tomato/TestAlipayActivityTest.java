package com.solnevik.tomato;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TestAlipayActivityTest {
    @Test
    public void paysItsPlaceholderOrderAndGetsTheUnpaidAnswer() throws Exception {
        TestAlipayActivity page = Robolectric.setupActivity(TestAlipayActivity.class);
        // What its start thread runs, here on the main thread: the answer posted to the page's
        // handler (which shows nothing) is read from the main queue before it runs.
        page.payWithAlipay("out_trade_no=1&total_amount=0.01");
        // mMessages and next are private framework fields. Reading them walks the main queue's
        // pending messages without running any.
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        Message m = (Message) head.get(Looper.getMainLooper().getQueue());
        // If no message for the handler is queued, m becomes null and the walk throws, failing the
        // test.
        while (!(m.getTarget() instanceof TestAlipayActivity.PayResultHandler)) {
            m = (Message) next.get(m);
        }
        assertEquals("6001", ((Map<?, ?>) m.obj).get("resultStatus"));
    }
}
