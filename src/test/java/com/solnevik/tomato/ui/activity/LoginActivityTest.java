/*
 * Covers the login screen in three parts: switching between its two layouts, the SMS-code sign-in,
 * and the refused one-key sign-in. The SMS flow checks the agreement box, phone validation, the
 * resend countdown, rejection of a wrong code, and acceptance of the right one. The right code is
 * read back from the stub server's store, and the wrong code is derived from it, so the test never
 * depends on a fixed code. A helper waits for the next started intent after sign-in.
 */
package com.solnevik.tomato.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnevik.tomato.Pump;
import com.solnevik.tomato.R;
import com.solnevik.tomato.utils.SaveUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private ApiServer server;

    @Before
    public void server() {
        server = ApiServer.shared();
    }

    @Test
    public void smsSignInChecksAgreementAndPhoneCountsDownAndAcceptsOnlyTheRightCode() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        View back = login.findViewById(R.id.toolbar_left_image_back);
        // The SMS entry shows the second layout. Back returns to the first layout and hides the
        // back button, then the test enters the SMS layout again.
        login.findViewById(R.id.tvMsg).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.status2Layout).getVisibility());
        back.performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.status1Layout).getVisibility());
        assertEquals(View.GONE, back.getVisibility());
        login.findViewById(R.id.tvMsg).performClick();

        // With the agreement box still unticked, sign-in is refused with a toast before any field
        // is checked.
        login.findViewById(R.id.tvValidationLogin).performClick();
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast());
        EditText phone = login.findViewById(R.id.etPhone);
        // A seven-digit number must be rejected before any code is requested.
        phone.setText("1390000");
        TextView getCode = login.findViewById(R.id.tvValidation);
        getCode.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        String mobile = "13900000201";
        phone.setText(mobile);
        getCode.performClick();
        // The code request completes asynchronously. Once its toast appears, the button must show
        // the resend countdown prefix.
        Pump.until(() -> "获取验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(getCode.getText().toString().startsWith("重发("));
        String code = server.store.lastCode(mobile);

        // Ticks the agreement box, so the next sign-in attempt reaches the code check.
        login.findViewById(R.id.selectLayout).performClick();
        EditText codeField = login.findViewById(R.id.etValidation);
        // Picks a code that is certain to differ from the real one: 111111 when the server issued
        // 000000, otherwise 000000.
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.tvValidationLogin).performClick();
        Pump.settle(300);
        // A wrong code must leave no token after the request has 300 ms to settle.
        assertNull(SaveUtil.INSTANCE.getToken());

        codeField.setText(code);
        login.findViewById(R.id.tvValidationLogin).performClick();
        Intent next = waitForNext(login);
        assertEquals(server.store.user(SaveUtil.INSTANCE.getToken()).mobile, mobile);
        // First sign-in: the channel's rule sends a user without membership to the VIP page.
        assertEquals(".ui.activity.VipActivity", next.getComponent().getShortClassName());
        // After a successful sign-in the login screen finishes itself, so back cannot return to
        // it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void oneKeySignInIsRefused() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Even with the agreement ticked, one-key sign-in must store no token and open no screen.
        login.findViewById(R.id.selectLayout).performClick();
        login.findViewById(R.id.tvPhoneFast).performClick();
        Pump.settle(300);
        assertNull(SaveUtil.INSTANCE.getToken());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static Intent waitForNext(LoginActivity login) {
        // A one-element array lets the lambda hand back the intent it popped. Polling pops each
        // time, so the non-null intent must be kept when it is found.
        Intent[] next = new Intent[1];
        Pump.until(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }
}
