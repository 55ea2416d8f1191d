/*
 * Shows the membership dialog over a VipActivity and checks its content and both ways of closing
 * it. The content is eight rights rows and three price plans. The back button dismisses the dialog
 * without calling the purchase listener. The buy button passes the first plan's id and price to
 * the listener and dismisses the dialog. Each dialog is fetched with ShadowDialog.getLatestDialog,
 * so the second show() must come after the first dialog is closed.
 */
package com.solnevik.tomato.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevik.tomato.Pump;
import com.solnevik.tomato.R;
import com.solnevik.tomato.ui.activity.VipActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class VipDialogTest {
    @Before
    public void server() {
        // ApiServer.shared() is called before each test, so it comes ahead of building the
        // activity and the dialog.
        ApiServer.shared();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsRightsAndThreePlansThenCloseDismissesAndBuyRunsTheListener() {
        VipActivity host = Robolectric.setupActivity(VipActivity.class);
        List<String> bought = new ArrayList<>();
        new VipDialog(host).builder().setOnClickItemListener((id, price) -> bought.add(id + " " + price)).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rights = dialog.findViewById(R.id.rvRights);
        // The condition passed to Pump.until requires a non-empty third plan time and exactly
        // eight rights rows, which the assertions below read.
        Pump.until(() -> text(dialog, R.id.price3_time).length() > 0 && rights.getChildCount() == 8);
        assertEquals("画笔工具", ((TextView) rights.getChildAt(0).findViewById(R.id.tvContent)).getText().toString());
        assertEquals("无限时长", ((TextView) rights.getChildAt(7).findViewById(R.id.tvContent)).getText().toString());
        // The six texts are joined in order, prices then times, so one string checks all three
        // plans at once.
        assertEquals("30元 68元 198元 30天 90天 365天", String.join(" ", text(dialog, R.id.price1_price),
                text(dialog, R.id.price2_price), text(dialog, R.id.price3_price), text(dialog, R.id.price1_time),
                text(dialog, R.id.price2_time), text(dialog, R.id.price3_time)));

        dialog.findViewById(R.id.member_back).performClick();
        assertFalse(dialog.isShowing());
        // The listener must not run on close; the list is still empty.
        assertEquals(0, bought.size());

        new VipDialog(host).builder().setOnClickItemListener((id, price) -> bought.add(id + " " + price)).show();
        Dialog second = ShadowDialog.getLatestDialog();
        Pump.until(() -> text(second, R.id.price1_price).length() > 0);
        second.findViewById(R.id.btn_purchase).performClick();
        // Without touching any plan, buy reports id 10 and price 30.00, which matches the first
        // plan's 30 shown above.
        assertEquals(List.of("10 30.00"), bought);
        assertFalse(second.isShowing());
    }
}
