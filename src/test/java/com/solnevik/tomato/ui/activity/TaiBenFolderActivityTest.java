/*
 * Tests the screen that lists the scripts inside one folder, and the server endpoints behind it.
 * The UI tests open the activity on a folder through open() and wait with shown() until the
 * adapter holds exactly the expected titles. They then tap rows, the bottom sheet and the popups,
 * and check which activities were started and what the store now holds. The last test skips the UI
 * and posts JSON straight to ApiServer with the JDK HTTP client. It checks that ids are accepted
 * as numbers or strings and that one user's token cannot read or change another user's folders and
 * scripts.
 */
package com.solnevik.tomato.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnevik.tomato.Pump;
import com.solnevik.tomato.R;
import com.solnevik.tomato.bean.DeskClipBean;
import com.solnevik.tomato.utils.SaveUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import stubs.api.ApiServer;
import stubs.api.Store;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TaiBenFolderActivityTest {
    private Store store;
    private Store.User user;
    /**
     * Set by open(), and every UI helper below reads it, so open() must run first in each UI test.
     */
    private TaiBenFolderActivity activity;

    @Before
    public void signIn() {
        store = ApiServer.shared().store;
        synchronized (store) {
            String token = store.signIn(UUID.randomUUID().toString());
            user = store.user(token);
            SaveUtil.INSTANCE.setToken(token);
        }
    }

    private void open(Store.Folder folder, String... titles) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaiBenFolderActivity.class)
                .putExtra("id", "" + folder.id).putExtra("title", folder.title);
        activity = Robolectric.buildActivity(TaiBenFolderActivity.class, intent).setup().get();
        shown(titles);
    }

    private void shown(String... titles) {
        // Waits for exactly these titles in this order, then idles the main looper so the rows are
        // bound before row() asks for their view holders. Called with no titles, it waits for an
        // empty list.
        Pump.until(() -> titles(activity.adapter.getData()).equals(Arrays.asList(titles)));
        ShadowLooper.idleMainLooper();
    }

    private static List<String> titles(List<DeskClipBean.DataBean> rows) {
        return rows.stream().map(DeskClipBean.DataBean::getTitle).collect(Collectors.toList());
    }

    private View row(int position, int id) {
        RecyclerView list = activity.findViewById(R.id.recyList);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would surface here as a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void tapRow(View popup, int list, int position) {
        tap(((RecyclerView) popup.findViewById(list)).findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.ll_container));
    }

    private Intent started(Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // activity started after the previous check.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void folderListsItsScriptsTakesOneInMakesEditsDeletesAndMovesThemOnOrOut() {
        Store.Folder folder;
        Store.Folder other;
        Store.Script loose;
        Store.Script kept;
        synchronized (store) {
            folder = store.addFolder(user, "周一");
            other = store.addFolder(user, "周二");
            // Two scripts sit in 周一 and one in no folder; 周二 is the target of the later move.
            kept = store.addScript(user, "一", "第一", folder.id);
            store.addScript(user, "二", "第二", folder.id);
            loose = store.addScript(user, "外", "在外", -1);
        }
        open(folder, "一", "二");
        // Besides the listed rows, the activity loads the loose scripts it can take in (one: 外)
        // and the user's folders (two) for its pickers, and the taps below need both.
        Pump.until(() -> activity.taiBenList.size() == 1 && activity.folderList.size() == 2);
        assertEquals("周一", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        tap(activity.findViewById(R.id.addTo));
        assertEquals("移入台本", ((TextView) activity.centerView.findViewById(R.id.tvDeskClip)).getText().toString());
        // This path takes a loose script into the open folder: row 0 of the picker is the only
        // loose script, 外, and it is added at the end of this folder's list.
        tap(activity.centerView.findViewById(R.id.lvDeskClip));
        assertEquals(View.VISIBLE, activity.folderView.findViewById(R.id.lvTaiBen).getVisibility());
        tapRow(activity.folderView, R.id.recyTaiBen, 0);
        shown("一", "二", "外");
        tap(activity.centerView.findViewById(R.id.lvTaiben));
        // The other entry starts the editor for a new script, passing this folder's id as a string
        // extra so the saved script lands here.
        assertEquals("" + folder.id, started(TaiBenActivity.class).getStringExtra("folderId"));

        tap(row(0, R.id.morePic));
        tap(activity.bottomView.findViewById(R.id.tvEdit));
        Intent edit = started(TaiBenActivity.class);
        assertEquals("一 第一 " + kept.id, edit.getStringExtra("title") + " " + edit.getStringExtra("content")
                + " " + edit.getStringExtra("id"));

        // Row 1 is 二 at this point, so deleting it leaves 一 and 外.
        tap(row(1, R.id.morePic));
        tap(activity.bottomView.findViewById(R.id.tvDelete));
        shown("一", "外");

        tap(row(0, R.id.morePic));
        tap(activity.bottomView.findViewById(R.id.move_in));
        assertEquals(View.VISIBLE, activity.folderView.findViewById(R.id.item).getVisibility());
        // The folder picker lists every folder, the open one included; tapping position 1 (周二)
        // moves 一 out of this folder.
        assertEquals(Arrays.asList("周一", "周二"), titles(activity.folderAdapter.getData()));
        tapRow(activity.folderView, R.id.recyFolder, 1);
        shown("外");
        tap(row(0, R.id.morePic));
        tap(activity.bottomView.findViewById(R.id.move_in));
        // The item entry moves the script out of any folder: 外 goes back to folder id -1, and this
        // folder is left empty.
        tap(activity.folderView.findViewById(R.id.item));
        shown();
        synchronized (store) {
            // kept ended in 周二, and loose was taken into 周一 and then moved back out.
            assertEquals(other.id, kept.folderId);
            assertEquals(-1, loose.folderId);
        }
    }

    @Test
    public void cardTapOffersCameraOrFloatForTheScript() {
        // Permissions and the overlay setting are granted up front so that the two taps lead to
        // the started activities the test reads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        Store.Folder folder;
        Store.Script script;
        synchronized (store) {
            folder = store.addFolder(user, "周一");
            script = store.addScript(user, "开场", "大家好", folder.id);
        }
        open(folder, "开场");
        tap(row(0, R.id.card_Layout));
        assertTrue(activity.taiBenPopup.isShowing());
        assertEquals("提词拍摄", ((TextView) activity.taiBenView.findViewById(R.id.recording)).getText().toString());
        assertEquals("悬浮提词", ((TextView) activity.taiBenView.findViewById(R.id.suspension)).getText().toString());
        tap(activity.taiBenView.findViewById(R.id.recording));
        // The camera screen gets only the script's body as content.
        assertEquals("大家好", started(CameraActivity.class).getStringExtra("content"));

        tap(row(0, R.id.card_Layout));
        tap(activity.taiBenView.findViewById(R.id.suspension));
        Intent floating = started(SetSuspensionActivity.class);
        // The floating screen gets title, content, script id and folder id, all as string extras.
        assertEquals("开场 大家好 " + script.id + " " + folder.id, floating.getStringExtra("title") + " "
                + floating.getStringExtra("content") + " " + floating.getStringExtra("id") + " "
                + floating.getStringExtra("folderId"));
        // Choosing an option closes the popup.
        assertFalse(activity.taiBenPopup.isShowing());
    }

    private static JsonObject post(String path, String token, String body) throws IOException, InterruptedException {
        HttpRequest request = HttpRequest.newBuilder(URI.create(ApiServer.shared().baseUrl() + path))
                .POST(HttpRequest.BodyPublishers.ofString("{\"token\":\"" + token + "\"," + body + "}")).build();
        String reply = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        return JsonParser.parseString(reply).getAsJsonObject();
    }

    private static int status(String path, String token, String body) throws Exception {
        // The server answers 1 for an accepted call and 0 for a refused one, which the assertions
        // below rely on.
        return post(path, token, body).get("status").getAsInt();
    }

    @Test
    public void serverTakesIdsAsNumbersOrTextAndKeepsEachUsersScriptsAndFoldersToThemselves() throws Exception {
        String mine = SaveUtil.INSTANCE.getToken();
        String theirs;
        Store.Folder folder;
        Store.Folder their;
        Store.Script script;
        Store.Script theirScript;
        // The second user owns a folder with a script in it; this test's user owns one folder and
        // one loose script.
        synchronized (store) {
            theirs = store.signIn(UUID.randomUUID().toString());
            folder = store.addFolder(user, "我的");
            script = store.addScript(user, "稿", "文", -1);
            their = store.addFolder(store.user(theirs), "他的");
            theirScript = store.addScript(store.user(theirs), "他稿", "他文", their.id);
        }
        // Here the script id is sent as a string and the folder id as a number, and the move must
        // still succeed.
        assertEquals(1, status("/script/update", mine, "\"id\":\"" + script.id + "\",\"folder_id\":" + folder.id));
        // Here the id is a number and folder_id is the text null, yet the script comes back with
        // its new sfolder_id.
        JsonObject one = post("/script/index", mine, "\"id\":" + script.id + ",\"folder_id\":\"null\"");
        assertEquals("文 " + folder.id, one.getAsJsonObject("data").get("content").getAsString() + " "
                + one.getAsJsonObject("data").get("sfolder_id").getAsInt());
        // Listing by a folder id given as text returns the one script now in that folder.
        assertEquals(1, post("/script/index", mine, "\"folder_id\":\"" + folder.id + "\"").getAsJsonArray("data").size());
        // Deleting a folder keeps its scripts. The home listing then shows the script with
        // sfolder_id -1, in the exact JSON shape compared below.
        assertEquals(1, status("/script/folder_del", mine, "\"id\":" + folder.id));
        JsonObject home = post("/script/folder", mine, "\"folder_id\":\"" + folder.id + "\"");
        assertEquals("[{\"id\":" + script.id + ",\"title\":\"稿\",\"content\":\"文\",\"sfolder_id\":-1,\"create_time\":"
                + script.createTime + "}]", home.get("data").toString());

        // Each call uses this user's token on the other user's data: reading, changing or deleting
        // it, moving this user's script into their folder, or adding into their folder. Every one
        // must be answered with status 0.
        String[][] refused = {
                {"/script/index", "\"id\":" + theirScript.id},
                {"/script/index", "\"folder_id\":" + their.id},
                {"/script/update", "\"id\":" + theirScript.id + ",\"title\":\"改\""},
                {"/script/update", "\"id\":" + script.id + ",\"folder_id\":" + their.id},
                {"/script/delete", "\"id\":" + theirScript.id},
                {"/script/add", "\"folder_id\":\"" + their.id + "\",\"title\":\"t\",\"content\":\"c\""},
                {"/script/folder_up", "\"id\":" + their.id + ",\"title\":\"改\""},
                {"/script/folder_del", "\"id\":" + their.id},
        };
        for (String[] call : refused) {
            assertEquals(call[0] + " " + call[1], 0, status(call[0], mine, call[1]));
        }
        // An unknown token is refused even for the top-level listing.
        assertEquals(0, status("/script/folder", "no-such-token", "\"folder_id\":-1"));
        synchronized (store) {
            // The refused calls changed nothing: their script and folder keep their titles, this
            // script stays out of folders, and the refused add created no script for this user.
            assertEquals("他稿 他的 -1", theirScript.title + " " + their.title + " " + script.folderId);
            assertTrue(store.folders.containsKey(their.id) && store.scripts.containsKey(theirScript.id));
            assertEquals(1, store.scripts.values().stream().filter(s -> s.userId == user.id).count());
        }
    }
}
