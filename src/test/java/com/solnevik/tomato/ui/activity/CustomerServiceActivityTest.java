/*
 * Drives the customer-service screen against the shared stub API server. It waits for the phone
 * label to fill in, then checks the title, phone and email labels. It then clicks the two icons
 * next to them. The first must start a dial intent for the shown number. The second must put the
 * email on the clipboard and show a toast.
 */
package com.solnevik.tomato.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.solnevik.tomato.Pump;
import com.solnevik.tomato.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest {
    @Before
    public void server() {
        // Called only for its effect. The returned server is not kept, because this test reads
        // nothing from its store.
        ApiServer.shared();
    }

    @Test
    public void showsTheServersContactThenDialsAndCopiesIt() {
        CustomerServiceActivity activity = Robolectric.setupActivity(CustomerServiceActivity.class);
        TextView phone = activity.findViewById(R.id.tvContent);
        // The contact is filled in after setup returns, so the loopers are pumped until the phone
        // label is non-empty. Asserting straight after setupActivity would read an empty label.
        Pump.until(() -> phone.getText().length() > 0);
        assertEquals("联系客服", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("4008001234", phone.getText().toString());
        assertEquals("service@tomato.example",
                ((TextView) activity.findViewById(R.id.tvContent1)).getText().toString());

        activity.findViewById(R.id.ivCopy).performClick();
        // Despite its id, the first icon dials: clicking it must start an ACTION_DIAL intent whose
        // data is the tel: form of the shown number.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getData().toString());

        // The second icon is the one that copies. It must put the email text as the first clip
        // item and show a toast.
        activity.findViewById(R.id.ivCopy1).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("service@tomato.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
