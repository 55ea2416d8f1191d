/*
 * Exercises the home screen and the pages it leads to, against the shared stub server. It covers
 * the two tabs, the toolbar buttons, the profile tab's menu, renaming, logging out and deleting
 * the account, plus the user, information and guide pages. Tokens come from the server store's
 * signIn and are saved through SaveUtil, so each activity sees a signed-in user. Each test signs
 * in with its own mobile number, keeping its user apart from the others in the shared store.
 * Navigation is asserted by popping the next started intent and comparing its short class name.
 */
package com.solnevik.tomato.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solnevik.tomato.Pump;
import com.solnevik.tomato.R;
import com.solnevik.tomato.utils.SaveUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class HomeActivityTest {
    private ApiServer server;

    @Before
    public void server() {
        server = ApiServer.shared();
    }

    /** Signs a user in four times (past the channel's VIP rule) and stores the token. */
    private void signIn(String mobile) {
        // Each call replaces the saved token with the newest one. After the fourth sign-in the
        // login count is 4, one above the status_num of 3 used by the channel's rule, so Home is
        // not sent to the VIP page.
        for (int i = 0; i < 4; i++) {
            SaveUtil.INSTANCE.setToken(server.store.signIn(mobile));
        }
    }

    /** Opens Home on the 我的 tab and waits until the profile's name label reads {@code shown}. */
    private static HomeActivity mine(String shown) {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // The profile data loads after the tab opens, so the helper waits on the exact name text
        // instead of asserting right away.
        home.findViewById(R.id.tab_mine).performClick();
        TextView name = home.findViewById(R.id.tvName);
        Pump.until(() -> name.getText().toString().equals(shown));
        return home;
    }

    private static String opened(Activity activity) {
        // Pops the next started intent, so each call checks a new navigation. If nothing was
        // started, the chain throws a NullPointerException and the test fails.
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void homeWithoutTokenOpensLoginTabsSwitchAndToolbarButtonsOpenTheirPages() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // With no saved token, Home forwards straight to the login page.
        assertEquals(".ui.activity.LoginActivity", opened(home));

        signIn("13900000301");
        home = Robolectric.setupActivity(HomeActivity.class);
        // After a real sign-in, Home is given 300 ms to run any redirect, and none may be started.
        Pump.settle(300);
        assertNull(shadowOf(home).getNextStartedActivity());
        ViewPager pager = home.findViewById(R.id.vp2_fragment);
        home.findViewById(R.id.tab_mine).performClick();
        // The mine tab shows pager page 1 and hides the toolbar; the home tab shows page 0 and
        // brings the toolbar back.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, home.findViewById(R.id.toolbar).getVisibility());
        home.findViewById(R.id.tab_home).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, home.findViewById(R.id.toolbar).getVisibility());

        home.findViewById(R.id.go_vip).performClick();
        assertEquals(".ui.activity.VipActivity", opened(home));
        home.findViewById(R.id.set_up).performClick();
        assertEquals(".ui.activity.InformationActivity", opened(home));
    }

    @Test
    public void mineShowsProfileAndVersionMenuOpensPagesLogOutAndDeleteClearTheToken() {
        signIn("13900000302");
        HomeActivity home = mine("用户名称：用户0302");
        assertTrue(((TextView) home.findViewById(R.id.tvID)).getText().toString().startsWith("用户ID："));
        assertEquals("升级VIP，享受更多专属特权", ((TextView) home.findViewById(R.id.tvTime)).getText().toString());
        assertEquals("版本1.0", ((TextView) home.findViewById(R.id.edition)).getText().toString());

        RecyclerView menu = home.findViewById(R.id.rvMine);
        // Menu rows 0 to 4 open these pages in this order. Row 5 is the account-deletion row used
        // further down.
        String[] pages = {"VipActivity", "CustomerServiceActivity", "PrivateActivity", "ClauseActivity", "SettingActivity"};
        for (int i = 0; i < pages.length; i++) {
            menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(".ui.activity." + pages[i], opened(home));
        }

        home.findViewById(R.id.logout).performClick();
        // Confirming the log-out dialog must open login and clear the saved token.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_ok).performClick();
        assertEquals(".ui.activity.LoginActivity", opened(home));
        assertNull(SaveUtil.INSTANCE.getToken());

        // Signs in again so the deletion path starts with a token. The same Home instance and menu
        // are reused.
        signIn("13900000302");
        menu.findViewHolderForAdapterPosition(5).itemView.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否要注销当前账号？", ((TextView) ask.findViewById(R.id.tv_alert_content)).getText().toString());
        ask.findViewById(R.id.btn_alert_ok).performClick();
        assertEquals(".ui.activity.LoginActivity", opened(home));
        assertNull(SaveUtil.INSTANCE.getToken());
        // After deletion, the ID label falls back to its not-signed-in text without reopening the
        // screen.
        assertEquals("用户ID：暂未登录", ((TextView) home.findViewById(R.id.tvID)).getText().toString());
    }

    @Test
    public void tappingTheNameRenamesTheUserOnTheServer() {
        signIn("13900000304");
        HomeActivity home = mine("用户名称：用户0304");
        TextView name = home.findViewById(R.id.tvName);
        for (String typed : new String[] {"小番茄", "番茄君"}) {
            name.performClick();
            Dialog input = ShadowDialog.getLatestDialog();
            EditText edit = input.findViewById(R.id.etContent);
            // substring(5) drops the five-character label prefix. For example, the label with the
            // name 用户0304 leaves 用户0304, which is what the dialog must prefill.
            assertEquals(name.getText().toString().substring(5), edit.getText().toString());
            edit.setText(typed);
            input.findViewById(R.id.tvConfirm).performClick();
            Pump.until(() -> name.getText().toString().equals("用户名称：" + typed));
            // Checks that the rename reached the server store, not just the label.
            assertEquals(typed, server.store.user(SaveUtil.INSTANCE.getToken()).name);
        }
        // Renaming must not start any other screen.
        assertNull(shadowOf(home).getNextStartedActivity());
        name.performClick();
        EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.etContent);
        edit.setText("不要");
        // Cancel must drop the typed text. After 300 ms the server still holds the last confirmed
        // name.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        Pump.settle(300);
        assertEquals("番茄君", server.store.user(SaveUtil.INSTANCE.getToken()).name);

        // A fresh Home shows the renamed user, so the name is read back from the server rather
        // than kept in the old screen.
        mine("用户名称：番茄君");
    }

    @Test
    public void userInformationAndGuidePagesShowTheirContent() {
        signIn("13900000303");
        UserActivity user = Robolectric.setupActivity(UserActivity.class);
        TextView name = user.findViewById(R.id.tvName);
        // The user page loads the name asynchronously, so the test waits for the exact label.
        Pump.until(() -> name.getText().toString().equals("用户名称：用户0303"));

        InformationActivity info = Robolectric.setupActivity(InformationActivity.class);
        TextView mobile = info.findViewById(R.id.tvMobile);
        Pump.until(() -> mobile.getText().toString().equals("手机号：13900000303"));
        assertEquals("个人信息", ((TextView) info.findViewById(R.id.toolbar_title)).getText().toString());

        GuidanceActivity guide = Robolectric.setupActivity(GuidanceActivity.class);
        assertEquals("使用指南", ((TextView) guide.findViewById(R.id.toolbar_title)).getText().toString());
        // The guide page's WebView must have been asked to load an https address.
        assertTrue(shadowOf((WebView) guide.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("https://"));
    }
}
