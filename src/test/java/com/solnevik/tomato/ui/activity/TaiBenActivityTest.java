/*
 * Drives the script editor activity under Robolectric against the shared ApiServer. Each test
 * signs in a fresh user, types into the title and body fields and taps save. It then checks the
 * server's store, the script counter in SaveUtil and the toasts. Store objects are touched only
 * while holding the store's lock, because the server changes the same objects when the activity's
 * requests arrive. Editing is exercised by starting the activity with the title, content and id
 * extras that edit() puts on the intent.
 */
package com.solnevik.tomato.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import stubs.api.ApiServer;
import stubs.api.Store;

@RunWith(RobolectricTestRunner.class)
public class TaiBenActivityTest {
    private Store store;
    private Store.User user;

    /**
     * A random UUID as the sign-in name gives each test its own user, so scripts() sees only this
     * test's rows in the shared store. The token is saved where the app reads it before any
     * activity is created.
     */
    @Before
    public void signIn() {
        store = ApiServer.shared().store;
        synchronized (store) {
            String token = store.signIn(UUID.randomUUID().toString());
            user = store.user(token);
            SaveUtil.INSTANCE.setToken(token);
        }
    }

    @Test
    public void newScriptIsSavedForThisUserAndCounted() {
        TaiBenActivity activity = Robolectric.setupActivity(TaiBenActivity.class);
        ((EditText) activity.findViewById(R.id.edTitle)).append("开场白");
        ((EditText) activity.findViewById(R.id.edText)).append("大家好，欢迎");
        // The count covers every character, punctuation included: 大家好，欢迎 is six characters, hence
        // 共6字.
        assertEquals("共6字", text(activity, R.id.tvNum));
        activity.findViewById(R.id.btSave).performClick();
        // Saving goes through the server, so the test pumps until the activity finishes rather
        // than checking right after the click.
        Pump.until(activity::isFinishing);

        List<Store.Script> scripts = scripts();
        assertEquals(1, scripts.size());
        assertEquals("开场白", scripts.get(0).title);
        assertEquals("大家好，欢迎", scripts.get(0).content);
        // -1 is the folder id of a script that sits in no folder, which is what a script created
        // without a folderId extra gets.
        assertEquals(-1, scripts.get(0).folderId);
        // The SaveUtil counter goes from 0 to 1 for a newly created script; the edit test below
        // shows that updating a script leaves it at 0.
        assertEquals(1, SaveUtil.INSTANCE.getTaiBen());
        assertEquals("保存成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.t_text)).getText());
    }

    @Test
    public void editFillsTheFieldsAndSaveUpdatesThatScript() {
        Store.Script script;
        synchronized (store) {
            script = store.addScript(user, "旧标题", "旧内容", -1);
        }
        TaiBenActivity activity = edit(script);
        assertEquals("旧标题", text(activity, R.id.edTitle));
        // The body 旧内容 is three characters, so the count already reads 共3字 from the extras alone.
        assertEquals("共3字", text(activity, R.id.tvNum));
        ((EditText) activity.findViewById(R.id.edText)).append("加一句");
        activity.findViewById(R.id.btSave).performClick();
        Pump.until(activity::isFinishing);
        synchronized (store) {
            // script is the same object the server updates, so its content changes in place, with
            // the appended text after the old content.
            assertEquals("旧内容加一句", script.content);
        }
        assertEquals(0, SaveUtil.INSTANCE.getTaiBen());
    }

    @Test
    public void anotherUsersScriptIsRefusedAndTheEditorStays() {
        Store.Script theirs;
        synchronized (store) {
            // The script belongs to a second, separately signed-in user, while the activity still
            // runs with this test's token.
            theirs = store.addScript(store.user(store.signIn(UUID.randomUUID().toString())), "别人的", "内容", -1);
        }
        TaiBenActivity activity = edit(theirs);
        ((EditText) activity.findViewById(R.id.edText)).append("改");
        activity.findViewById(R.id.btSave).performClick();
        // settle is used instead of waiting for the activity to finish, because the expected
        // outcome is that nothing happens; it gives the refused request time to come back before
        // the checks.
        Pump.settle(1000);
        assertFalse(activity.isFinishing());
        synchronized (store) {
            assertEquals("内容", theirs.content);
        }
    }

    @Test
    public void emptyFieldsAreRefusedAndEmojiAndLineBreaksCantBeTyped() {
        TaiBenActivity activity = Robolectric.setupActivity(TaiBenActivity.class);
        EditText title = activity.findViewById(R.id.edTitle);
        EditText body = activity.findViewById(R.id.edText);
        activity.findViewById(R.id.btSave).performClick();
        // With both fields empty, the title is checked first.
        assertEquals("请输入题词台本的标题", toast());
        title.append("标题");
        // A body of only spaces counts as empty, as the second toast shows.
        body.append("  ");
        activity.findViewById(R.id.btSave).performClick();
        assertEquals("请输入题词台本", toast());
        Pump.settle(500);
        assertTrue(scripts().isEmpty());
        assertFalse(activity.isFinishing());

        // Line breaks and emoji are dropped as they are typed, including the skin-tone modifier
        // after 👍. Leading spaces already in the body are kept.
        title.append("\n😀");
        body.append("第一行\r\n第二行👍🏻");
        assertEquals("标题", title.getText().toString());
        assertEquals("  第一行第二行", body.getText().toString());
    }

    @Test
    public void leavingAsksFirst() {
        TaiBenActivity activity = Robolectric.setupActivity(TaiBenActivity.class);
        // The hardware back key and the toolbar back arrow both open the same confirm dialog;
        // cancel keeps the editor open.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否退出", text(dialog.findViewById(R.id.tv_alert_content)));
        dialog.findViewById(R.id.btn_alert_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.toolbar_left_image_back).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("退出", text(dialog.findViewById(R.id.btn_alert_ok)));
        dialog.findViewById(R.id.btn_alert_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    private TaiBenActivity edit(Store.Script script) {
        // Builds the intent the list screens use to edit a script; the id travels as a string
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaiBenActivity.class)
                .putExtra("title", script.title).putExtra("content", script.content)
                .putExtra("id", String.valueOf(script.id));
        return Robolectric.buildActivity(TaiBenActivity.class, intent).setup().get();
    }

    private List<Store.Script> scripts() {
        synchronized (store) {
            // Filters the shared store down to this test's user, since other tests' users add
            // scripts to the same map.
            return store.scripts.values().stream().filter(s -> s.userId == user.id).collect(Collectors.toList());
        }
    }

    private static String text(TaiBenActivity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String toast() {
        // The app's toasts use a custom view, so the text is read from its R.id.t_text child.
        return text(ShadowToast.getLatestToast().getView().findViewById(R.id.t_text));
    }
}
