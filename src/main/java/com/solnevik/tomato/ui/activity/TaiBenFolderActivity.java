/*
 * Shows the scripts of one folder in a list and lets the user edit, delete, move or use them
 * through four popup windows. initData takes the folder id and title from the launching intent,
 * and initView wires the main list and calls initPopupWindows. onResume calls start, which posts
 * three requests: the scripts of this folder, the scripts with folder id -1, and the folder list
 * filtered to top-level entries. Item taps store the tapped index in position, which the popup
 * actions, deleteTaiBen and moveToFolder later read from deskList. Each successful delete or move
 * calls start again, so all three lists are reloaded from the server.
 */
package com.solnevik.tomato.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.ApiUrls;
import app.adapter.DeskClipAdapter;
import app.adapter.TextAdapter;
import app.adapter.TitleAdapter;
import com.solnevik.tomato.R;
import com.solnevik.tomato.base.BaseActivity;
import com.solnevik.tomato.bean.DeskClipBean;
import com.solnevik.tomato.bean.UserEdit;
import com.solnevik.tomato.utils.Logger;
import com.solnevik.tomato.utils.OkHttpUtils;
import com.solnevik.tomato.utils.SaveUtil;
import com.solnevik.tomato.utils.TopClickKt;
import com.solnevik.tomato.utils.WindowPermissionCheck;
import com.solnevik.tomato.utils.jurisdictionUtil;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the list data, the four popups and the shared selection index; the public
 * static methods near the end take the activity as an explicit parameter and read or write the
 * same fields.
 */
public final class TaiBenFolderActivity extends BaseActivity {

    /**
     * Narrow popup shown under the add button; built in initPopupWindows, so it stays null until
     * initView has run.
     */
    public PopupWindow centerPopup;

    public View centerView;

    /**
     * Full-width action sheet for one list item, with edit, delete, move and cancel rows.
     */
    public PopupWindow bottomPopup;

    public View bottomView;

    /**
     * Id of the folder this screen lists, kept as a string; it stays empty when the intent has no
     * title extra, and is sent as folder_id by start and moveIntoFolder.
     */
    public String folderId = "";

    /**
     * Bottom sheet holding two lists in one view, folder targets under lvFolder and scripts under
     * lvTaiBen; each caller makes exactly one of them visible before showing it.
     */
    public PopupWindow folderPopup;

    public View folderView;

    /**
     * Bottom sheet offering the camera and floating-prompter actions for the item at position.
     */
    public PopupWindow taiBenPopup;

    public View taiBenView;

    public DeskClipAdapter adapter = new DeskClipAdapter();

    /**
     * Scripts of this folder, replaced by the server list on each successful load; position
     * indexes into it.
     */
    public List<DeskClipBean.DataBean> deskList = new ArrayList<>();

    public TextAdapter folderAdapter = new TextAdapter();

    public TitleAdapter taiBenAdapter = new TitleAdapter();

    /**
     * Top-level folders (sfolder_id 0) a script can be moved into; filled by the third request in
     * start and empty until that response arrives.
     */
    public List<DeskClipBean.DataBean> folderList = new ArrayList<>();

    /**
     * Scripts from the folder_id -1 request, offered for moving into this folder; kept in step
     * with taiBenAdapter so an adapter index maps to the same entry here.
     */
    public List<DeskClipBean.DataBean> taiBenList = new ArrayList<>();

    /**
     * Index of the last tapped item in deskList; both adapter listeners set it before showing any
     * popup whose actions read it.
     */
    public int position;

    @SuppressLint("WrongConstant")
    public final void initPopupWindows() {
        // Inflating with a null root drops the layout's root params, so the popup size comes from
        // the PopupWindow constructor and setWidth instead.
        View centerLayout = LayoutInflater.from(this).inflate(R.layout.layout_taiben_pop, null);
        Intrinsics.checkNotNullExpressionValue(centerLayout, "from(this).inflate(R.layout.layout_taiben_pop, null)");
        this.centerView = centerLayout;
        ((TextView) centerLayout.findViewById(R.id.tvDeskClip)).setText("移入台本");
        // This row opens the folder sheet in script mode, so the user picks a script to move into
        // this folder.
        TopClickKt.click((LinearLayout) this.centerView.findViewById(R.id.lvDeskClip), clicked -> {
            this.centerPopup.dismiss();
            ((LinearLayout) this.folderView.findViewById(R.id.lvTaiBen)).setVisibility(View.VISIBLE);
            ((LinearLayout) this.folderView.findViewById(R.id.lvFolder)).setVisibility(View.GONE);
            // The sheet is anchored to the screen bottom. The dim set
            // next is undone by the dismiss listener.
            this.folderPopup.showAtLocation(this.folderView, Gravity.BOTTOM, 0, 0);
            bgAlpha(0.5F);
            return Unit.INSTANCE;
        });
        // Opens the script editor with only this folder's id, unlike the edit row, which also
        // passes title, content and id.
        TopClickKt.click((LinearLayout) this.centerView.findViewById(R.id.lvTaiben), clicked -> {
            Intent intent = new Intent(this, TaiBenActivity.class);
            intent.putExtra("folderId", "" + getFolderId());
            startActivity(intent);
            this.centerPopup.dismiss();
            return Unit.INSTANCE;
        });
        // The WRAP_CONTENT width is a placeholder; setWidth below overrides it.
        this.centerPopup = new PopupWindow(this.centerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.centerPopup.setFocusable(true);
        // Sixty percent of the display width, multiplied before dividing so integer math keeps
        // precision: 1080 px gives 6480 / 10 = 648.
        this.centerPopup.setWidth((getWindowManager().getDefaultDisplay().getWidth() * 6) / 10);
        // The second setSoftInputMode call replaces this one, so adjust resize is the mode in
        // effect.
        this.centerPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        this.centerPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.centerPopup.setTouchable(true);
        // Together with setFocusable(true), a tap outside the popup dismisses it, which fires the
        // dismiss listener below.
        this.centerPopup.setOutsideTouchable(true);
        this.centerPopup.setAnimationStyle(R.style.animTranslate);
        // Undoing the dim in the listener covers every way the popup can close: a row tap, an
        // outside tap or the back key.
        this.centerPopup.setOnDismissListener(() -> onCenterPopupDismiss(this));
        if (this.centerPopup.isShowing()) {
            this.centerPopup.dismiss();
        }

        View bottomLayout = LayoutInflater.from(this).inflate(R.layout.layout_view_dialog_bottm, null);
        Intrinsics.checkNotNullExpressionValue(bottomLayout, "from(this).inflate(R.layout.layout_view_dialog_bottm, null)");
        this.bottomView = bottomLayout;
        // Edit passes the selected item's title, content and id to the editor.
        TopClickKt.click((TextView) bottomLayout.findViewById(R.id.tvEdit), clicked -> {
            this.bottomPopup.dismiss();
            Intent intent = new Intent(this, TaiBenActivity.class);
            intent.putExtra("title", this.deskList.get(this.position).getTitle());
            intent.putExtra("content", this.deskList.get(this.position).getContent());
            // The numeric id is sent as a string extra, so 42 becomes "42".
            intent.putExtra("id", "" + this.deskList.get(this.position).getId());
            startActivity(intent);
            return Unit.INSTANCE;
        });
        TopClickKt.click((TextView) this.bottomView.findViewById(R.id.tvDelete), clicked -> {
            // The loading indicator shown here is hidden in both callbacks of deleteTaiBen.
            showLoading();
            deleteTaiBen();
            this.bottomPopup.dismiss();
            return Unit.INSTANCE;
        });
        // The move row is hidden for items of type deskClip; see the more listener in initView.
        TopClickKt.click((LinearLayout) this.bottomView.findViewById(R.id.move_in), clicked -> {
            this.bottomPopup.dismiss();
            // folderList is filled asynchronously, so right after start it may still be empty and
            // the failure toast is shown instead of an empty sheet.
            if (!this.folderList.isEmpty()) {
                // The adapter is rebuilt from folderList each time so it reflects the latest load
                // and adapter indexes match folderList indexes.
                this.folderAdapter.clearData();
                this.folderAdapter.addData(this.folderList);
                ((LinearLayout) this.folderView.findViewById(R.id.lvTaiBen)).setVisibility(View.GONE);
                ((LinearLayout) this.folderView.findViewById(R.id.lvFolder)).setVisibility(View.VISIBLE);
                this.folderPopup.showAtLocation(this.folderView, Gravity.BOTTOM, 0, 0);
                bgAlpha(0.5F);
            } else {
                showToastFailure("暂无台本");
            }
            return Unit.INSTANCE;
        });
        TopClickKt.click((CardView) this.bottomView.findViewById(R.id.btnCancel), clicked -> {
            this.bottomPopup.dismiss();
            return Unit.INSTANCE;
        });
        // Full display width, so the sheet spans the screen bottom edge to edge.
        this.bottomPopup = new PopupWindow(this.bottomView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.bottomPopup.setFocusable(true);
        this.bottomPopup.setWidth(getWindowManager().getDefaultDisplay().getWidth());
        this.bottomPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        this.bottomPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.bottomPopup.setTouchable(true);
        this.bottomPopup.setOutsideTouchable(true);
        this.bottomPopup.setAnimationStyle(R.style.animTranslate);
        this.bottomPopup.setOnDismissListener(() -> onBottomPopupDismiss(this));
        if (this.bottomPopup.isShowing()) {
            this.bottomPopup.dismiss();
        }

        View folderLayout = LayoutInflater.from(this).inflate(R.layout.layout_view_dialog_bottm_recy, null);
        Intrinsics.checkNotNullExpressionValue(folderLayout, "from(this).inflate(R.layout.layout_view_dialog_bottm_recy, null)");
        this.folderView = folderLayout;
        // checkNotNull throws at once if the layout has no recyFolder, instead of failing later on
        // setLayoutManager.
        RecyclerView folderRecycler = folderLayout.findViewById(R.id.recyFolder);
        Intrinsics.checkNotNull(folderRecycler);
        folderRecycler.setLayoutManager(new LinearLayoutManager(this));
        folderRecycler.setAdapter(this.folderAdapter);
        ((LinearLayout) this.folderView.findViewById(R.id.item)).setVisibility(View.VISIBLE);
        TopClickKt.click((LinearLayout) this.folderView.findViewById(R.id.item), clicked -> {
            this.folderPopup.dismiss();
            showLoading();
            moveToFolder(-1);
            return Unit.INSTANCE;
        });
        // index refers to folderList, which matches the adapter because the move row refills the
        // adapter from folderList before showing the sheet.
        this.folderAdapter.setBtnClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index, View view) {
                TaiBenFolderActivity.this.folderPopup.dismiss();
                TaiBenFolderActivity.this.showLoading();
                TaiBenFolderActivity.this.moveToFolder(TaiBenFolderActivity.this.folderList.get(index).getId());
            }
        });
        // This list is filled by the second request in start, which sets taiBenList and
        // taiBenAdapter together.
        RecyclerView taiBenRecycler = this.folderView.findViewById(R.id.recyTaiBen);
        Intrinsics.checkNotNull(taiBenRecycler);
        taiBenRecycler.setLayoutManager(new LinearLayoutManager(this));
        taiBenRecycler.setAdapter(this.taiBenAdapter);
        // Unlike the folder list, this passes a script id from taiBenList, and moveIntoFolder
        // places that script in this screen's folder without reading position.
        this.taiBenAdapter.setBtnClickListener(new TitleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index, View view) {
                TaiBenFolderActivity.this.folderPopup.dismiss();
                TaiBenFolderActivity.this.showLoading();
                TaiBenFolderActivity.this.moveIntoFolder(TaiBenFolderActivity.this.taiBenList.get(index).getId());
            }
        });
        // Built last among the popups the lambdas above refer to; they only touch it on click,
        // after this assignment.
        this.folderPopup = new PopupWindow(this.folderView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.folderPopup.setFocusable(true);
        this.folderPopup.setWidth(getWindowManager().getDefaultDisplay().getWidth());
        this.folderPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        this.folderPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.folderPopup.setTouchable(true);
        this.folderPopup.setOutsideTouchable(true);
        this.folderPopup.setAnimationStyle(R.style.animTranslate);
        this.folderPopup.setOnDismissListener(() -> onFolderPopupDismiss(this));
        if (this.folderPopup.isShowing()) {
            this.folderPopup.dismiss();
        }

        View taiBenLayout = LayoutInflater.from(this).inflate(R.layout.layout_view_dialog_taiben, null);
        Intrinsics.checkNotNullExpressionValue(taiBenLayout, "from(this).inflate(R.layout.layout_view_dialog_taiben, null)");
        this.taiBenView = taiBenLayout;
        ((TextView) taiBenLayout.findViewById(R.id.recording)).setText("提词拍摄");
        ((TextView) taiBenLayout.findViewById(R.id.suspension)).setText("悬浮提词");
        // If jurisdictionUtil.getAll fails the popup stays open; if it passes but the window
        // permission check fails, the popup still closes without opening the camera.
        TopClickKt.click((TextView) taiBenLayout.findViewById(R.id.recording), clicked -> {
            if (jurisdictionUtil.getAll(this)) {
                if (WindowPermissionCheck.checkPermission(this)) {
                    Intent intent = new Intent(this, CameraActivity.class);
                    intent.putExtra("content", this.deskList.get(this.position).getContent());
                    startActivity(intent);
                }
                this.taiBenPopup.dismiss();
            }
            return Unit.INSTANCE;
        });
        // This popup closes whether or not the permission check passes.
        TopClickKt.click((TextView) this.taiBenView.findViewById(R.id.suspension), clicked -> {
            if (WindowPermissionCheck.checkPermission(this)) {
                Intent intent = new Intent(this, SetSuspensionActivity.class);
                intent.putExtra("title", this.deskList.get(this.position).getTitle());
                intent.putExtra("content", this.deskList.get(this.position).getContent());
                intent.putExtra("id", "" + this.deskList.get(this.position).getId());
                // The folder id extra comes from the item's own sfolder_id, not from this screen's
                // folderId.
                intent.putExtra("folderId", "" + this.deskList.get(this.position).getSfolder_id());
                startActivity(intent);
            }
            this.taiBenPopup.dismiss();
            return Unit.INSTANCE;
        });
        TopClickKt.click((CardView) this.taiBenView.findViewById(R.id.btnCancel), clicked -> {
            this.taiBenPopup.dismiss();
            return Unit.INSTANCE;
        });
        this.taiBenPopup = new PopupWindow(this.taiBenView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.taiBenPopup.setFocusable(true);
        this.taiBenPopup.setWidth(getWindowManager().getDefaultDisplay().getWidth());
        this.taiBenPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        this.taiBenPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.taiBenPopup.setTouchable(true);
        this.taiBenPopup.setOutsideTouchable(true);
        this.taiBenPopup.setAnimationStyle(R.style.animTranslate);
        this.taiBenPopup.setOnDismissListener(() -> onTaiBenPopupDismiss(this));
        if (this.taiBenPopup.isShowing()) {
            this.taiBenPopup.dismiss();
        }
    }

    // Popup dismiss handlers: restore the full background opacity.
    public static final void onCenterPopupDismiss(TaiBenFolderActivity taiBenFolderActivity) {
        // Throws if called with null, so the dismiss lambda must pass the activity itself.
        Intrinsics.checkNotNullParameter(taiBenFolderActivity, "this$0");
        taiBenFolderActivity.bgAlpha(1.0f);
    }

    public static final void onBottomPopupDismiss(TaiBenFolderActivity taiBenFolderActivity) {
        Intrinsics.checkNotNullParameter(taiBenFolderActivity, "this$0");
        taiBenFolderActivity.bgAlpha(1.0f);
    }

    public static final void onFolderPopupDismiss(TaiBenFolderActivity taiBenFolderActivity) {
        Intrinsics.checkNotNullParameter(taiBenFolderActivity, "this$0");
        taiBenFolderActivity.bgAlpha(1.0f);
    }

    public static final void onTaiBenPopupDismiss(TaiBenFolderActivity taiBenFolderActivity) {
        Intrinsics.checkNotNullParameter(taiBenFolderActivity, "this$0");
        taiBenFolderActivity.bgAlpha(1.0f);
    }

    @Override
    public void start() {
        try {
            JSONObject request = new JSONObject();
            request.put("token", SaveUtil.INSTANCE.getToken());
            // folder_id goes out as the string field, while the second request sends the integer
            // -1.
            request.put("folder_id", this.folderId);
            // The log gets a copy with the token masked; the request sent below still carries the
            // real token.
            Logger.INSTANCE.d("test", Intrinsics.stringPlus("台本列表 json:", maskToken(request)));
            OkHttpUtils.Companion.getInstance().postJson(ApiUrls.INSTANCE.getScriptIndexUrl(), request.toString(), new OkHttpUtils.HttpCallBack() {
                @Override
                public void onError(String message) {
                    // findViewById returns null if the layout has no refreshLayout, so each finish
                    // call is guarded.
                    SmartRefreshLayout layout = (SmartRefreshLayout) TaiBenFolderActivity.this.findViewById(R.id.refreshLayout);
                    if (layout != null) {
                        layout.finishRefresh();
                    }
                    SmartRefreshLayout layout1 = (SmartRefreshLayout) TaiBenFolderActivity.this.findViewById(R.id.refreshLayout);
                    if (layout1 != null) {
                        layout1.finishLoadMore();
                    }
                    Logger.INSTANCE.d("test", Intrinsics.stringPlus("台本列表 meg:", message));
                }

                @Override
                public void onSuccess(JSONObject data) {
                    Logger.INSTANCE.d("test", Intrinsics.stringPlus("台本列表 data:", data));
                    DeskClipBean bean = new Gson().fromJson(data.toString(), DeskClipBean.class);
                    // A response without data is routed to onError with the server's msg, so the
                    // indicators still stop; optString gives "" when msg is missing.
                    if (bean.getData() == null) {
                        onError(data.optString("msg"));
                        return;
                    }
                    TaiBenFolderActivity.this.deskList.clear();
                    // The field now points at the parsed list, so later position lookups read the
                    // same items the adapter was given.
                    TaiBenFolderActivity.this.deskList = bean.getData();
                    // resetData before addData keeps a reload from appending to the previous
                    // items.
                    TaiBenFolderActivity.this.adapter.resetData();
                    TaiBenFolderActivity.this.adapter.addData(bean.getData());
                    TaiBenFolderActivity.this.adapter.notifyDataSetChanged();
                    SmartRefreshLayout layout = (SmartRefreshLayout) TaiBenFolderActivity.this.findViewById(R.id.refreshLayout);
                    if (layout != null) {
                        layout.finishRefresh();
                    }
                    SmartRefreshLayout layout1 = (SmartRefreshLayout) TaiBenFolderActivity.this.findViewById(R.id.refreshLayout);
                    if (layout1 != null) {
                        layout1.finishLoadMore();
                    }
                }
            });
            JSONObject looseRequest = new JSONObject();
            looseRequest.put("token", SaveUtil.INSTANCE.getToken());
            // -1 is the same folder id the extra row in the folder sheet sends when moving a
            // script.
            looseRequest.put("folder_id", -1);
            Logger.INSTANCE.d("test", Intrinsics.stringPlus("台本列表 json:", maskToken(looseRequest)));
            OkHttpUtils.Companion.getInstance().postJson(ApiUrls.INSTANCE.getScriptIndexUrl(), looseRequest.toString(), new OkHttpUtils.HttpCallBack() {
                @Override
                public void onError(String message) {
                    SmartRefreshLayout layout = (SmartRefreshLayout) TaiBenFolderActivity.this.findViewById(R.id.refreshLayout);
                    if (layout != null) {
                        layout.finishRefresh();
                    }
                    SmartRefreshLayout layout1 = (SmartRefreshLayout) TaiBenFolderActivity.this.findViewById(R.id.refreshLayout);
                    if (layout1 != null) {
                        layout1.finishLoadMore();
                    }
                    Logger.INSTANCE.d("test", Intrinsics.stringPlus("台本列表 meg:", message));
                }

                @Override
                public void onSuccess(JSONObject data) {
                    Logger.INSTANCE.d("test", Intrinsics.stringPlus("台本列表 data:", data));
                    DeskClipBean bean = new Gson().fromJson(data.toString(), DeskClipBean.class);
                    // Without data the previous taiBenList and adapter contents are kept
                    // unchanged.
                    if (bean.getData() == null) {
                        return;
                    }
                    TaiBenFolderActivity.this.taiBenList.clear();
                    TaiBenFolderActivity.this.taiBenList = bean.getData();
                    TaiBenFolderActivity.this.taiBenAdapter.clearData();
                    TaiBenFolderActivity.this.taiBenAdapter.addData(TaiBenFolderActivity.this.taiBenList);
                    TaiBenFolderActivity.this.taiBenAdapter.notifyDataSetChanged();
                }
            });
            JSONObject foldersRequest = new JSONObject();
            foldersRequest.put("token", SaveUtil.INSTANCE.getToken());
            Logger.INSTANCE.d("test", Intrinsics.stringPlus("台本夹列表 json:", maskToken(foldersRequest)));
            // The folder list request carries only the token.
            OkHttpUtils.Companion.getInstance().postJson(ApiUrls.INSTANCE.getScriptFolderUrl(), foldersRequest.toString(), new OkHttpUtils.HttpCallBack() {
                @Override
                public void onError(String message) {
                    SmartRefreshLayout layout = (SmartRefreshLayout) TaiBenFolderActivity.this.findViewById(R.id.refreshLayout);
                    if (layout != null) {
                        layout.finishRefresh();
                    }
                    SmartRefreshLayout layout1 = (SmartRefreshLayout) TaiBenFolderActivity.this.findViewById(R.id.refreshLayout);
                    if (layout1 != null) {
                        layout1.finishLoadMore();
                    }
                    Logger.INSTANCE.d("test", Intrinsics.stringPlus("台本夹列表 meg:", message));
                }

                @Override
                public void onSuccess(JSONObject data) {
                    Logger.INSTANCE.d("test", Intrinsics.stringPlus("台本夹列表 data:", data));
                    DeskClipBean bean = new Gson().fromJson(data.toString(), DeskClipBean.class);
                    // Without data the previous folderList is kept.
                    if (bean.getData() == null) {
                        return;
                    }
                    // Cleared before filtering so repeated loads from onResume do not add
                    // duplicates.
                    TaiBenFolderActivity.this.folderList.clear();
                    // Only top-level folders are offered as move targets.
                    for (int i = 0; i < bean.getData().size(); i++) {
                        // An entry with sfolder_id 0 is kept; one with sfolder_id 5 is skipped.
                        if (bean.getData().get(i).getSfolder_id() == 0) {
                            TaiBenFolderActivity.this.folderList.add(bean.getData().get(i));
                        }
                    }
                }
            });
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw here lets the compiler see that the method
            // ends.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public int layoutId() {
        return R.layout.folder2_activity;
    }

    /**
     * Sets up the toolbar, the main list and its two listeners, and the add button; the listeners
     * depend on initPopupWindows having run first.
     */
    @Override
    public void initView() {
        ((TextView) findViewById(R.id.toolbar_title)).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        ImageButton imageButton = findViewById(R.id.toolbar_left_image_back);
        if (imageButton != null) {
            imageButton.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.back_01));
        }
        ((ImageButton) findViewById(R.id.toolbar_left_image_back)).setVisibility(View.VISIBLE);
        TopClickKt.click((ImageButton) findViewById(R.id.toolbar_left_image_back), button -> {
            finish();
            return Unit.INSTANCE;
        });
        // checkNotNull throws at once if the layout has no recyList.
        RecyclerView recyclerView = findViewById(R.id.recyList);
        Intrinsics.checkNotNull(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.adapter);
        // Called before the listeners are set, since they use bottomView, bottomPopup and
        // taiBenPopup.
        initPopupWindows();
        this.adapter.setMoreListener(new DeskClipAdapter.OnMoreClickListener() {
            @Override
            public void onItemClick(int index, View view, String type) {
                // bottomView is reused across items, so the move row's visibility is set on every
                // tap instead of only being hidden once.
                if ("deskClip".equals(type)) {
                    ((LinearLayout) TaiBenFolderActivity.this.bottomView.findViewById(R.id.move_in)).setVisibility(View.GONE);
                } else {
                    ((LinearLayout) TaiBenFolderActivity.this.bottomView.findViewById(R.id.move_in)).setVisibility(View.VISIBLE);
                }
                // Stored before showing the sheet, because edit, delete and move read deskList at
                // this index.
                TaiBenFolderActivity.this.position = index;
                TaiBenFolderActivity.this.bottomPopup.showAtLocation(TaiBenFolderActivity.this.bottomView, Gravity.BOTTOM, 0, 0);
                TaiBenFolderActivity.this.bgAlpha(0.5F);
            }
        });
        this.adapter.setBtnClickListener(new DeskClipAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index, View view, String type) {
                TaiBenFolderActivity.this.position = index;
                TaiBenFolderActivity.this.position = index;
                // Camera needs both jurisdictionUtil.getAll and the window permission; if either
                // fails nothing opens.
                if ("camera".equals(type)) {
                    if (jurisdictionUtil.getAll(TaiBenFolderActivity.this)
                            && WindowPermissionCheck.checkPermission(TaiBenFolderActivity.this)) {
                        Intent intent = new Intent(TaiBenFolderActivity.this, CameraActivity.class);
                        intent.putExtra("content", TaiBenFolderActivity.this.deskList.get(TaiBenFolderActivity.this.position).getContent());
                        TaiBenFolderActivity.this.startActivity(intent);
                    }
                } else if ("suspension".equals(type)
                        && WindowPermissionCheck.checkPermission(TaiBenFolderActivity.this)) {
                    DeskClipBean.DataBean item = TaiBenFolderActivity.this.deskList.get(TaiBenFolderActivity.this.position);
                    Intent intent = new Intent(TaiBenFolderActivity.this, SetSuspensionActivity.class);
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("content", item.getContent());
                    intent.putExtra("id", "" + item.getId());
                    intent.putExtra("folderId", "" + item.getSfolder_id());
                    TaiBenFolderActivity.this.startActivity(intent);
                } else if ("taiben".equals(type)) {
                    TaiBenFolderActivity.this.taiBenPopup.showAtLocation(TaiBenFolderActivity.this.taiBenView, Gravity.BOTTOM, 0, 0);
                    TaiBenFolderActivity.this.bgAlpha(0.5F);
                }
            }
        });
        TopClickKt.click((ImageView) findViewById(R.id.addTo), imageView -> {
            // Offsets are in pixels from the anchor's bottom-left corner: -190 moves the popup
            // left and -510 moves it up.
            this.centerPopup.showAsDropDown((ImageView) findViewById(R.id.addTo), -190, -510);
            bgAlpha(0.5F);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent.getStringExtra("title") != null) {
            String stringExtra = intent.getStringExtra("id");
            Intrinsics.checkNotNullExpressionValue(stringExtra, "intent.getStringExtra(\"id\")");
            this.folderId = stringExtra;
            ((TextView) findViewById(R.id.toolbar_title)).setText(intent.getStringExtra("title"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        start();
        requestMember();
    }

    /**
     * Read by the new-script row so the editor gets this screen's folder id.
     */
    public final String getFolderId() {
        return this.folderId;
    }

    /**
     * The static accessors below take the activity as an explicit parameter and return or set the
     * same fields the instance code uses.
     */
    public static final PopupWindow getCenterPopup(TaiBenFolderActivity taiBenFolderActivity) {
        return taiBenFolderActivity.centerPopup;
    }

    public static final PopupWindow getBottomPopup(TaiBenFolderActivity taiBenFolderActivity) {
        return taiBenFolderActivity.bottomPopup;
    }

    public static final View getBottomView(TaiBenFolderActivity taiBenFolderActivity) {
        return taiBenFolderActivity.bottomView;
    }

    public static final PopupWindow getFolderPopup(TaiBenFolderActivity taiBenFolderActivity) {
        return taiBenFolderActivity.folderPopup;
    }

    public static final View getFolderView(TaiBenFolderActivity taiBenFolderActivity) {
        return taiBenFolderActivity.folderView;
    }

    public static final PopupWindow getTaiBenPopup(TaiBenFolderActivity taiBenFolderActivity) {
        return taiBenFolderActivity.taiBenPopup;
    }

    /**
     * Delegates to moveToFolder, so the script moved is still deskList at the current position.
     */
    public static final void moveItemToFolder(TaiBenFolderActivity taiBenFolderActivity, int folderId) {
        taiBenFolderActivity.moveToFolder(folderId);
    }

    public static final List getDeskList(TaiBenFolderActivity taiBenFolderActivity) {
        return taiBenFolderActivity.deskList;
    }

    /**
     * Replaces only the list reference; the adapter keeps its own items until the next load.
     */
    public static final void setDeskList(TaiBenFolderActivity taiBenFolderActivity, List list) {
        taiBenFolderActivity.deskList = list;
    }

    public static final int getPosition(TaiBenFolderActivity taiBenFolderActivity) {
        return taiBenFolderActivity.position;
    }

    public static final void setPosition(TaiBenFolderActivity taiBenFolderActivity, int position) {
        taiBenFolderActivity.position = position;
    }

    public static final TitleAdapter getTaiBenAdapter(TaiBenFolderActivity taiBenFolderActivity) {
        return taiBenFolderActivity.taiBenAdapter;
    }

    public static final List getTaiBenList(TaiBenFolderActivity taiBenFolderActivity) {
        return taiBenFolderActivity.taiBenList;
    }

    /**
     * scriptId is a script id, not an index, and the script goes into this screen's folder.
     */
    public static final void moveItemToCurrentFolder(TaiBenFolderActivity taiBenFolderActivity, int scriptId) {
        taiBenFolderActivity.moveIntoFolder(scriptId);
    }

    public static final List getFolderList(TaiBenFolderActivity taiBenFolderActivity) {
        return taiBenFolderActivity.folderList;
    }

    public static final DeskClipAdapter getAdapter(TaiBenFolderActivity taiBenFolderActivity) {
        return taiBenFolderActivity.adapter;
    }

    public static final TextAdapter getFolderAdapter(TaiBenFolderActivity taiBenFolderActivity) {
        return taiBenFolderActivity.folderAdapter;
    }

    public static final void setTaiBenList(TaiBenFolderActivity taiBenFolderActivity, List list) {
        taiBenFolderActivity.taiBenList = list;
    }

    /**
     * Deletes whatever item position currently points at.
     */
    public static final void deleteSelectedTaiBen(TaiBenFolderActivity taiBenFolderActivity) {
        taiBenFolderActivity.deleteTaiBen();
    }

    /**
     * Deletes the script at deskList[position]; position must be a valid index at call time, or
     * get throws before any request is sent. The caller shows loading first, and both callbacks
     * hide it.
     */
    public final void deleteTaiBen() {
        try {
            JSONObject request = new JSONObject();
            request.put("token", SaveUtil.INSTANCE.getToken());
            request.put("id", this.deskList.get(this.position).getId());
            Logger.INSTANCE.d("test", Intrinsics.stringPlus("删除台本++++ json:", maskToken(request)));
            String scriptDeleteUrl = ApiUrls.INSTANCE.getScriptDeleteUrl();
            Logger.INSTANCE.d("test", Intrinsics.stringPlus("删除视频 json:", maskToken(request)));
            Logger.INSTANCE.d("test", Intrinsics.stringPlus("删除视频 url:", scriptDeleteUrl));
            OkHttpUtils.Companion.getInstance().postJson(scriptDeleteUrl, request.toString(), new OkHttpUtils.HttpCallBack() {
                @Override
                public void onError(String message) {
                    TaiBenFolderActivity.this.hideLoading();
                    Logger.INSTANCE.d("test", Intrinsics.stringPlus("删除台本+++ meg:", message));
                }

                @Override
                public void onSuccess(JSONObject data) {
                    Logger.INSTANCE.d("test", Intrinsics.stringPlus("删除台本+++ data:", data));
                    // The reply is read only as a status; 1 counts as success, and any other value
                    // just hides the loading indicator with no toast.
                    UserEdit edit = new Gson().fromJson(data.toString(), UserEdit.class);
                    TaiBenFolderActivity.this.hideLoading();
                    if (edit.getStatus() != 1) {
                        return;
                    }
                    TaiBenFolderActivity.this.showToastSuccess("删除成功");
                    // Reloads all three lists so the deleted script disappears from the list and
                    // from the move targets.
                    TaiBenFolderActivity.this.start();
                }
            });
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Moves the script with the given id into this screen's folder by posting to the update URL;
     * folder_id is this screen's string folderId.
     */
    public final void moveIntoFolder(int scriptId) {
        try {
            JSONObject request = new JSONObject();
            request.put("token", SaveUtil.INSTANCE.getToken());
            request.put("id", scriptId);
            request.put("folder_id", this.folderId);
            Logger.INSTANCE.d("test", Intrinsics.stringPlus("移入台本 json:", maskToken(request)));
            // Same endpoint as moveToFolder; the two differ only in where the script id and the
            // target folder come from.
            OkHttpUtils.Companion.getInstance().postJson(ApiUrls.INSTANCE.getScriptUpdateUrl(), request.toString(), new OkHttpUtils.HttpCallBack() {
                @Override
                public void onError(String message) {
                    TaiBenFolderActivity.this.hideLoading();
                    Logger.INSTANCE.d("test", Intrinsics.stringPlus("移入台本 meg:", message));
                }

                @Override
                public void onSuccess(JSONObject data) {
                    Logger.INSTANCE.d("test", Intrinsics.stringPlus("移入台本 data:", data));
                    UserEdit edit = new Gson().fromJson(data.toString(), UserEdit.class);
                    TaiBenFolderActivity.this.hideLoading();
                    if (edit.getStatus() != 1) {
                        return;
                    }
                    TaiBenFolderActivity.this.showToastSuccess("操作成功");
                    // start refreshes both this folder's list and the script list, so the moved
                    // script changes lists.
                    TaiBenFolderActivity.this.start();
                }
            });
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Moves deskList[position] to targetFolderId, which is -1 from the extra row or an id taken
     * from folderList; position must be valid when called.
     */
    public final void moveToFolder(int targetFolderId) {
        try {
            JSONObject request = new JSONObject();
            request.put("token", SaveUtil.INSTANCE.getToken());
            request.put("id", this.deskList.get(this.position).getId());
            request.put("folder_id", targetFolderId);
            Logger.INSTANCE.d("test", Intrinsics.stringPlus("移入台本 json:", maskToken(request)));
            OkHttpUtils.Companion.getInstance().postJson(ApiUrls.INSTANCE.getScriptUpdateUrl(), request.toString(), new OkHttpUtils.HttpCallBack() {
                @Override
                public void onError(String message) {
                    TaiBenFolderActivity.this.hideLoading();
                    Logger.INSTANCE.d("test", Intrinsics.stringPlus("移入台本 meg:", message));
                }

                @Override
                public void onSuccess(JSONObject data) {
                    Logger.INSTANCE.d("test", Intrinsics.stringPlus("移入台本 data:", data));
                    // Status 1 shows the success toast and reloads; any other status only hides
                    // the loading indicator.
                    UserEdit edit = new Gson().fromJson(data.toString(), UserEdit.class);
                    TaiBenFolderActivity.this.hideLoading();
                    if (edit.getStatus() != 1) {
                        return;
                    }
                    TaiBenFolderActivity.this.showToastSuccess("操作成功");
                    TaiBenFolderActivity.this.start();
                }
            });
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Copy of a request body for logging, with the session token hidden.
    private static JSONObject maskToken(JSONObject json) throws JSONException {
        // Copying through toString means masking never touches the request that is actually
        // posted.
        JSONObject copy = new JSONObject(json.toString());
        // Bodies without a token are returned unchanged; with one, {"token":"abc","id":3} is
        // logged as {"token":"***","id":3}.
        if (copy.has("token")) {
            copy.put("token", "***");
        }
        return copy;
    }

    // Rethrows any throwable unchanged, including checked ones, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...) so the
        // compiler sees the branch end.
        throw (T) thrown;
    }
}
