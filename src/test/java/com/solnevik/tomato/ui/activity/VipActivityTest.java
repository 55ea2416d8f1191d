/*
 * Tests the membership purchase page. Each test signs in a new numbered user, opens the page and
 * waits for the three price plans. pay() then opens the first plan's payment popup and picks a pay
 * method. The tests follow each method to its outcome (an Alipay result, the Sand cashier activity
 * or a browser intent) and check the order ApiServer recorded on the user.
 */
package com.solnevik.tomato.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.pay.paytypelibrary.activity.SandWebActivity;
import com.solnevik.tomato.Pump;
import com.solnevik.tomato.R;
import com.solnevik.tomato.utils.SaveUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;
import stubs.api.Store;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    /**
     * Counter for distinct phone numbers: the first increment gives 1, formatted as 1370000 plus
     * 0001, i.e. 13700000001.
     */
    private static int users;
    private Store.User user;
    private VipActivity page;

    @Before
    public void signedInOnThePage() {
        Store store = ApiServer.shared().store;
        String token = store.signIn(String.format("1370000%04d", ++users));
        SaveUtil.INSTANCE.setToken(token);
        user = store.user(token);
        page = Robolectric.setupActivity(VipActivity.class);
        RecyclerView plans = page.findViewById(R.id.rvPrice);
        // The plans come from the server, so the test waits until the list shows three rows before
        // any tap.
        Pump.until(() -> plans.getChildCount() == 3);
    }

    /** Taps the first plan's button, then the pay method: returns the pay popup. */
    private PopupWindow pay(int method) {
        buyFirstPlan();
        PopupWindow pop = latestPopup();
        assertTrue(pop.isShowing());
        // The first plan costs ¥30; the order recorded later holds the same price as the string
        // 30.00.
        assertEquals("¥30", ((TextView) pop.getContentView().findViewById(R.id.op_price)).getText().toString());
        pop.getContentView().findViewById(method).performClick();
        // Choosing a method dismisses the popup before the payment starts.
        assertFalse(pop.isShowing());
        return pop;
    }

    private void buyFirstPlan() {
        RecyclerView plans = page.findViewById(R.id.rvPrice);
        plans.getChildAt(0).findViewById(R.id.tvVipDoment).performClick();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void untilToast(String text) {
        Pump.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void alipayMakesAnUnpaidOrderAndThePageResets() {
        PopupWindow pop = pay(R.id.op_aliPay);
        buyFirstPlan();
        // Tapping the plan again while the Alipay call is still running must not open a new popup,
        // so the latest popup is still the same object.
        assertSame("no second payment while one runs", pop, latestPopup());
        untilToast("支付未完成");
        assertEquals(1, user.orders.size());
        assertFalse(user.orders.get(0).paid);
        assertEquals("30.00", user.orders.get(0).money);
        // An unpaid order leaves the membership as it was: type 1 and no member time.
        assertEquals(1, user.memberType);
        assertNull(user.memberTime);

        // answerPaid makes PayTask report success. It is reset in finally so later tests still get
        // unpaid results, even when an assertion here fails.
        PayTask.answerPaid(true);
        try {
            // Once the first payment has ended, a new popup opens, so it differs from the first
            // one.
            assertNotSame(pop, pay(R.id.op_aliPay));
            untilToast("支付成功");
        } finally {
            PayTask.answerPaid(false);
        }
    }

    @Test
    public void sandOpensItsCashierOnTheOrderAndComesBackUnpaid() {
        pay(R.id.h5pay);
        ShadowActivity shadow = shadowOf(page);
        // The cashier is started only after the order comes back from the server, so the test
        // waits for it.
        Pump.until(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(SandWebActivity.class.getName(), started.intent.getComponent().getClassName());
        String no = user.orders.get(0).no;
        assertTrue(started.intent.getStringExtra("url").startsWith("https://sandcash.mixienet.com.cn/h5/?version=10&"));
        // The order number in the cashier URL must match the order the server stored for the user.
        assertTrue(started.intent.getStringExtra("url").contains("&mer_order_no=" + no + "&"));

        // The cashier is started and finished without paying. Its result code and intent are
        // handed back to the page through receiveResult, as onActivityResult would get them.
        Activity sand = Robolectric.buildActivity(SandWebActivity.class, started.intent).setup().get();
        sand.finish();
        shadow.receiveResult(started.intent, shadowOf(sand).getResultCode(), shadowOf(sand).getResultIntent());
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(user.orders.get(0).paid);
    }

    @Test
    public void webPayOpensTheOrdersCashierInTheBrowser() {
        pay(R.id.op_web_pay);
        ShadowActivity shadow = shadowOf(page);
        Pump.until(() -> shadow.peekNextStartedActivity() != null);
        Intent browser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Web pay opens the server's cashier page for this order through an ACTION_VIEW intent.
        assertEquals(ApiServer.shared().baseUrl() + "/service/cashier?order_no=" + user.orders.get(0).no,
                browser.getDataString());
    }

    @Test
    public void agreementAndInviteCodeLinksOpenTheirPages() {
        page.findViewById(R.id.vip_agreement).performClick();
        // Each link starts its own activity; each getNextStartedActivity call consumes one intent.
        assertEquals(VipAgreementActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.exchange_code).performClick();
        assertEquals(VipExchangeCodeActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
