/*
 * Tests the home tab fragment inside HomeActivity. It covers the list of folders and loose
 * scripts, the popups for creating folders and scripts, the row menus, and the video quality and
 * countdown pickers. open() builds the activity, pulls the fragment out of a private field by
 * reflection and waits for the listed titles; popup() and adapter() reach further private fields
 * the same way. tap() idles the main looper after each click so popups and dialogs are showing
 * before the next lookup. Store changes are made under the store's lock, and results are checked
 * in the UI or in the shared store.
 */
package com.solnevik.tomato.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.solnevik.tomato.Pump;
import com.solnevik.tomato.R;
import com.solnevik.tomato.bean.DeskClipBean;
import com.solnevik.tomato.ui.activity.HomeActivity;
import com.solnevik.tomato.ui.activity.TaiBenActivity;
import com.solnevik.tomato.utils.SaveUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import app.adapter.DeskClipAdapter;
import app.adapter.TextAdapter;
import stubs.api.ApiServer;
import stubs.api.Store;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class Home1FragmentTest {
    private Store store;
    private Store.User user;
    /**
     * Kept so the tests can later pause, resume and destroy the activity.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private Home1Fragment fragment;

    /** A user signed in often enough to pass the channel's VIP rule, as HomeActivityTest does. */
    @Before
    public void signIn() {
        store = ApiServer.shared().store;
        synchronized (store) {
            String mobile = UUID.randomUUID().toString();
            for (int i = 0; i < 4; i++) {
                // Each sign-in with the same mobile overwrites the saved token, so the token left
                // is the one from the fourth sign-in, and user is looked up with it.
                SaveUtil.INSTANCE.setToken(store.signIn(mobile));
            }
            user = store.user(SaveUtil.INSTANCE.getToken());
        }
    }

    private void open(String... titles) {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // The fragment and the views below are private fields read by name, so renaming those
        // fields breaks these tests.
        fragment = ReflectionHelpers.getField(home, "home1Fragment");
        shown(titles);
    }

    private void shown(String... titles) {
        Pump.until(() -> titles(adapter().getData()).equals(Arrays.asList(titles)));
        ShadowLooper.idleMainLooper();
    }

    private DeskClipAdapter adapter() {
        return ReflectionHelpers.getField(fragment, "mAdapter");
    }

    private static List<String> titles(List<DeskClipBean.DataBean> rows) {
        return rows.stream().map(DeskClipBean.DataBean::getTitle).collect(Collectors.toList());
    }

    private View row(int position, int id) {
        RecyclerView list = fragment.getView().findViewById(R.id.recyList);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private View popup(String view, int id) {
        return ((View) ReflectionHelpers.getField(fragment, view)).findViewById(id);
    }

    private void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private String opened() {
        return shadowOf(home).getNextStartedActivity().getComponent().getShortClassName();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.t_text)).getText().toString();
    }

    private static boolean vipDialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The VIP dialog is recognised by its purchase button, since the latest dialog could be a
        // different one.
        return dialog.isShowing() && dialog.findViewById(R.id.btn_purchase) != null;
    }

    private void becomeMember() {
        synchronized (store) {
            // The flag is set on the server's user, then the activity is asked to fetch membership
            // again, and the test waits until it reports a member.
            user.memberType = 2;
        }
        home.requestMember();
        Pump.until(home::isMember);
    }

    /** Types the name into the input dialog showing and confirms it. */
    private static void name(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.etContent);
        field.setText(name);
        dialog.findViewById(R.id.tvConfirm).performClick();
    }

    @Test
    public void listShowsFoldersAndLooseScriptsRefreshesAndTheBannerOpensTheGuide() {
        synchronized (store) {
            Store.Folder folder = store.addFolder(user, "周一");
            store.addScript(user, "开场", "大家好", -1);
            // The script inside 周一 is not a top-level row, so the list shows the folder and then
            // only the loose script.
            store.addScript(user, "夹内", "内容", folder.id);
        }
        open("周一", "开场");
        // Row 0 is a folder row and shows clip_cb; row 1 is a script row and shows order_view and
        // its body text.
        assertEquals(View.VISIBLE, row(0, R.id.clip_cb).getVisibility());
        assertEquals(View.VISIBLE, row(1, R.id.order_view).getVisibility());
        assertEquals("大家好", ((TextView) row(1, R.id.show_tv)).getText().toString());

        synchronized (store) {
            store.addScript(user, "新的", "又一个", -1);
        }
        ((SmartRefreshLayout) fragment.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        shown("周一", "开场", "新的");

        tap(row(0, R.id.ll_container));
        Intent folder = shadowOf(home).getNextStartedActivity();
        assertEquals("周一", folder.getStringExtra("title"));
        assertEquals(".ui.activity.TaiBenFolderActivity", folder.getComponent().getShortClassName());

        ViewPager2 pages = ((Banner<?, ?>) fragment.getView().findViewById(R.id.banner)).getViewPager2();
        RecyclerView banner = (RecyclerView) pages.getChildAt(0);
        // The banner's current page is found through its inner ViewPager2 RecyclerView, because
        // the page view is what takes the tap.
        tap(banner.getLayoutManager().findViewByPosition(pages.getCurrentItem()));
        assertEquals(".ui.activity.GuidanceActivity", opened());

        Intent screenOff = new Intent(Intent.ACTION_SCREEN_OFF);
        // Exactly one screen-off receiver is registered while the screen is up; destroying the
        // activity at the end must remove it.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(screenOff).size());

        // A refresh that the server refuses (the sign-in has lapsed) still ends.
        SaveUtil.INSTANCE.setToken("lapsed");
        SmartRefreshLayout refresh = fragment.getView().findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // Checking that the state has left None first shows that the refresh actually started
        // before waiting for it to end.
        assertNotEquals(RefreshState.None, refresh.getState());
        Pump.until(() -> {
            // Each poll moves the clock 100 ms forward so the refresh layout's timed steps can run
            // toward None.
            Pump.advance(Duration.ofMillis(100));
            return refresh.getState() == RefreshState.None;
        });

        controller.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(screenOff).isEmpty());
    }

    @Test
    public void membersMakeRenameAndDeleteFoldersAndOthersGetTheVipDialog() {
        open();
        tap(home.findViewById(R.id.addTo));
        // The add button shows the popup. In it, the recording entry creates a folder and is
        // refused for non-members with the VIP dialog.
        assertTrue(((PopupWindow) ReflectionHelpers.getField(fragment, "taiBenPopup")).isShowing());
        tap(popup("taiBenView", R.id.recording));
        assertTrue(vipDialogShown());
        ShadowDialog.getLatestDialog().dismiss();

        becomeMember();
        tap(popup("taiBenView", R.id.recording));
        // A name of only spaces is refused with a toast and creates nothing.
        name("  ");
        assertEquals("请输入名称", toast());
        tap(popup("taiBenView", R.id.recording));
        name("周二");
        shown("周二");
        assertEquals("创建成功", toast());

        tap(row(0, R.id.morePic));
        // The move entry is hidden for a folder row.
        assertEquals(View.GONE, popup("bottomView", R.id.move_in).getVisibility());
        tap(popup("bottomView", R.id.tvEdit));
        // The rename dialog starts filled with the folder's current name.
        assertEquals("周二", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etContent)).getText().toString());
        name("周三");
        shown("周三");

        tap(row(0, R.id.morePic));
        tap(popup("bottomView", R.id.tvDelete));
        // The test waits for the delete toast before checking that the list is empty.
        Pump.until(() -> ShadowToast.getLatestToast() != null && toast().equals("删除成功"));
        shown();
    }

    @Test
    public void newScriptIsGatedAsWrittenThenOpensTheEditorAndTheSavedScriptIsListed() {
        open();
        tap(home.findViewById(R.id.addTo));
        tap(popup("taiBenView", R.id.suspension));
        assertTrue(vipDialogShown());
        // The first refusal also sets the popup counter in SaveUtil to 1.
        assertEquals(1, SaveUtil.INSTANCE.getPopup());
        ShadowDialog.getLatestDialog().dismiss();

        // With the script counter at 3 the dialog shows again; at 2 the editor opens instead.
        SaveUtil.INSTANCE.setTaiBen(3);
        tap(popup("taiBenView", R.id.suspension));
        assertTrue(vipDialogShown());
        ShadowDialog.getLatestDialog().dismiss();

        SaveUtil.INSTANCE.setTaiBen(2);
        tap(popup("taiBenView", R.id.suspension));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(TaiBenActivity.class.getName(), editor.getComponent().getClassName());
        TaiBenActivity activity = Robolectric.buildActivity(TaiBenActivity.class, editor).setup().get();
        ((EditText) activity.findViewById(R.id.edTitle)).setText("新台本");
        ((EditText) activity.findViewById(R.id.edText)).setText("正文");
        activity.findViewById(R.id.btSave).performClick();
        Pump.until(activity::isFinishing);
        // Pausing and resuming the activity makes the list load again, now with the script saved
        // through the editor.
        controller.pause().resume();
        shown("新台本");
    }

    @Test
    public void scriptRowEditsDeletesMovesIntoAFolderAndOpensCameraAndFloat() {
        // Permissions and the overlay setting are granted up front so that the camera and float
        // taps lead to the started activities the test reads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        Store.Folder second;
        Store.Script moved;
        synchronized (store) {
            store.addFolder(user, "甲");
            second = store.addFolder(user, "乙");
            moved = store.addScript(user, "一", "第一", -1);
            store.addScript(user, "二", "第二", -1);
        }
        open("甲", "乙", "一", "二");

        // Rows bound again (a refresh, a scroll back) must not list a folder twice.
        adapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        // Row 2 is the first loose script, 一, after the two folders.
        tap(row(2, R.id.morePic));
        assertEquals(View.VISIBLE, popup("bottomView", R.id.move_in).getVisibility());
        tap(popup("bottomView", R.id.move_in));
        TextAdapter picker = ReflectionHelpers.getField(fragment, "folderAdapter");
        assertEquals(Arrays.asList("甲", "乙"), titles(picker.getData()));
        RecyclerView folders = (RecyclerView) popup("folderView", R.id.recyFolder);
        // Picking position 1 moves 一 into 乙, so it leaves the top-level list.
        tap(folders.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_container));
        shown("甲", "乙", "二");
        synchronized (store) {
            assertEquals(second.id, moved.folderId);
        }

        // Row 2 is now 二.
        tap(row(2, R.id.morePic));
        tap(popup("bottomView", R.id.tvEdit));
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals("二 第二", edit.getStringExtra("title") + " " + edit.getStringExtra("content"));
        // The edit intent carries the script id as a string; its value is not fixed here.
        assertNotNull(edit.getStringExtra("id"));

        tap(row(2, R.id.camera));
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(".ui.activity.CameraActivity", camera.getComponent().getShortClassName());
        assertEquals("第二", camera.getStringExtra("content"));
        tap(row(2, R.id.suspension));
        Intent floating = shadowOf(home).getNextStartedActivity();
        assertEquals(".ui.activity.SetSuspensionActivity", floating.getComponent().getShortClassName());
        // A loose script passes -1 as its folderId.
        assertEquals("二 第二 -1", floating.getStringExtra("title") + " " + floating.getStringExtra("content")
                + " " + floating.getStringExtra("folderId"));

        tap(row(2, R.id.morePic));
        tap(popup("bottomView", R.id.tvDelete));
        shown("甲", "乙");
    }

    @Test
    public void videoQualityAndCountdownChoicesAreStored() {
        open();
        choose(R.id.lv_distinguish, 2);
        assertEquals(2, SaveUtil.INSTANCE.getVideo());
        choose(R.id.lvCountdown, 3);
        // The stored value is not always the wheel position: position 2 for quality is stored as
        // 2, but position 3 for the countdown is stored as 9.
        assertEquals(9, SaveUtil.INSTANCE.getDelayTime());
    }

    /** Opens the row's wheel, turns it to the position as a user's scroll would, and confirms. */
    private void choose(int row, int position) {
        tap(fragment.getView().findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker wheel = dialog.findViewById(R.id.wheelView);
        // setValueInternal with true notifies the wheel's value-change listener, as a user's
        // scroll does; NumberPicker.setValue would not notify it.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, wheel, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, position),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        tap(dialog.findViewById(R.id.tvConfirm));
    }
}
