/*
 * Builds the "mine" profile screen: a three-column grid of menu entries, a header with avatar,
 * user ID, name and membership line, a version label, a VIP banner and a sign-out button. initData
 * fills mList and initView hands that list to the grid adapter, whose item clicks look the tapped
 * entry up in the same list by position. The header is refreshed by start on every onResume from a
 * user-detail request, and editName and the sign-out dialogs rewrite the same header views. The
 * token kept in SaveUtil is what each request sends, and what signing out clears.
 */
package com.solnevik.tomato.ui.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevik.tomato.R;
import com.solnevik.tomato.base.BaseApplication;
import com.solnevik.tomato.base.BaseViewModelFragment;
import com.solnevik.tomato.bean.PublicBean;
import com.solnevik.tomato.bean.UserDetailBean;
import com.solnevik.tomato.bean.UserEdit;
import com.solnevik.tomato.mvvm.view_model.TestViewModel;
import com.solnevik.tomato.ui.activity.ClauseActivity;
import com.solnevik.tomato.ui.activity.CustomerServiceActivity;
import com.solnevik.tomato.ui.activity.InformationActivity;
import com.solnevik.tomato.ui.activity.LoginActivity;
import com.solnevik.tomato.ui.activity.PrivateActivity;
import com.solnevik.tomato.ui.activity.SettingActivity;
import com.solnevik.tomato.ui.activity.VipActivity;
import com.solnevik.tomato.utils.APKVersionCodeUtils;
import com.solnevik.tomato.utils.DateUtil;
import com.solnevik.tomato.utils.Logger;
import com.solnevik.tomato.utils.OkHttpUtils;
import com.solnevik.tomato.utils.SaveUtil;
import com.solnevik.tomato.utils.TopCheckKt;
import com.solnevik.tomato.utils.TopClickKt;

import app.config.ApiUrls;
import app.adapter.PublicImageAdapter;
import app.dialog.InputDialog;
import app.dialog2.AlertHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class Home4Fragment extends BaseViewModelFragment<TestViewModel> {
    /**
     * Created in the static block; both newInstance methods go through it.
     */
    public static final Home4Fragment.Companion Companion;
    /**
     * Menu entries in grid order; the item click listener maps a position back to an entry here
     * and then switches on its title, so titles must match the switch cases exactly.
     */
    private final List<PublicBean> mList;

    /**
     * Sends a rename request with the stored token and the new name, and on a status of 1 rewrites
     * the name label; a failed request is only logged and the label stays as it was.
     */
    private final void editName(String content) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("token", SaveUtil.INSTANCE.getToken());
        json.put("name", content);
        // With Android's JSONObject, putting null removes the key, so no avatar field is sent; a
        // null token likewise leaves the token key out.
        json.put("avatar", null);
        // the token is masked in the log
        JSONObject logged = new JSONObject(json.toString());
        // has is false when the token was null and so never added, which leaves nothing to mask.
        if (logged.has("token")) {
            logged.put("token", "***");
        }
        Logger.INSTANCE.d("test", "用户详情 json:" + logged);
        OkHttpUtils.Companion.getInstance().postJson(ApiUrls.instance.getUserUpdateUrl(), json.toString(), new OkHttpUtils.HttpCallBack() {
            @Override
            public void onError(String meg) {
                Logger.INSTANCE.d("test", "用户详情 meg:" + meg);
            }

            @Override
            public void onSuccess(JSONObject data) {
                Logger.INSTANCE.d("test", "用户详情 data:" + data);
                // Any status other than 1 means the rename is not shown, even though the request
                // itself succeeded.
                if (new Gson().fromJson(data.toString(), UserEdit.class).getStatus() != 1) {
                    return;
                }
                // The label is only changed while a token is still stored, so a reply that arrives
                // after sign-out does not overwrite the signed-out text.
                if (TopCheckKt.isNotNull(SaveUtil.INSTANCE.getToken())) {
                    // The reply can come after the fragment's view is gone; the null checks then
                    // turn the update into a no-op.
                    View view = Home4Fragment.this.getView();
                    TextView nameText = (TextView) (view == null ? null : view.findViewById(R.id.tvName));
                    if (nameText != null) {
                        // The "用户名称：" prefix is what the tvName click handler strips at the
                        // full-width colon to prefill the dialog.
                        nameText.setText("用户名称：" + content);
                    }
                }
            }
        });
    }

    @Override
    public void _$_clearFindViewByIdCache() {}

    @Override
    public void initData() {
        // Positions 0 to 5 in the grid follow this order; with three columns the six entries fill
        // two rows.
        this.mList.add(new PublicBean(R.drawable.menu_vip, "会员中心"));
        this.mList.add(new PublicBean(R.drawable.menu_service, "联系客服"));
        this.mList.add(new PublicBean(R.drawable.menu_privacy, "隐私协议"));
        this.mList.add(new PublicBean(R.drawable.menu_agreement, "用户协议"));
        this.mList.add(new PublicBean(R.drawable.menu_settings, "设置"));
        this.mList.add(new PublicBean(R.drawable.menu_cancel_account, "注销账户"));
    }

    @Override
    public void initView() {
        // Each lookup goes through getView(); the RecyclerView and version label are used without
        // a null check, so this needs the view to be created already, or a NullPointerException is
        // thrown.
        View root = this.getView();
        RecyclerView layoutTarget = (RecyclerView) (root == null ? null : root.findViewById(R.id.rvMine));
        // Three columns per row, set before the adapter so the grid lays out on first bind.
        layoutTarget.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
        PublicImageAdapter adapter = new PublicImageAdapter();
        // The adapter gets mList itself, so it shows whatever initData has put there.
        adapter.setList(this.mList);
        root = this.getView();
        RecyclerView adapterTarget = (RecyclerView) (root == null ? null : root.findViewById(R.id.rvMine));
        adapterTarget.setAdapter(adapter);
        root = this.getView();
        ((TextView) (root == null ? null : root.findViewById(R.id.edition))).setText("版本" + APKVersionCodeUtils.getVerName(this.getActivity()));
        root = this.getView();
        // TopClickKt.click takes a Kotlin function, so each Java lambda here returns
        // Unit.INSTANCE.
        TopClickKt.click(root == null ? null : root.findViewById(R.id.lvInformation), layout -> {
            Intent intent = new Intent(Home4Fragment.this.getActivity(), InformationActivity.class);
            Home4Fragment.this.startActivity(intent);
            return Unit.INSTANCE;
        });
        root = this.getView();
        // The name's own click takes the tap before lvInformation: it asks for a new display name.
        TopClickKt.click(root == null ? null : root.findViewById(R.id.tvName), nameText -> {
            String current = ((TextView) nameText).getText().toString();
            // The dialog is prefilled with the text after the first full-width colon: "用户名称：abc"
            // has the colon at index 4, so substring(5) gives "abc"; with no colon indexOf is -1
            // and the whole text is used.
            new InputDialog(Home4Fragment.this.requireContext()).setContent(current.substring(current.indexOf('：') + 1))
                    .setConfirmText("确定").setCancelText("取消").withOnClickListener(editText -> {
                        try {
                            // editName declares JSONException, which this listener cannot throw,
                            // so it is rethrown unchecked through sneakyThrow.
                            Home4Fragment.this.editName(editText.getText().toString());
                        } catch (JSONException e) {
                            throw sneakyThrow(e);
                        }
                    }).show();
            return Unit.INSTANCE;
        });
        // The banner request uses the application context from BaseApplication rather than the
        // fragment.
        RequestBuilder<Drawable> vipRequest = Glide.with(BaseApplication.Companion.getMContext()).load(R.drawable.vip_banner);
        root = this.getView();
        vipRequest.into((ImageView) (root == null ? null : root.findViewById(R.id.vip_img)));

        root = this.getView();
        TopClickKt.click(root == null ? null : root.findViewById(R.id.vip_img), image -> {
            Intent intent = new Intent(Home4Fragment.this.getActivity(), VipActivity.class);
            Home4Fragment.this.startActivity(intent);
            return Unit.INSTANCE;
        });
        root = this.getView();
        TopClickKt.click(root == null ? null : root.findViewById(R.id.logout), button -> {
            // The first listener only closes the dialog; the second starts LoginActivity, clears
            // the token and resets the header to its signed-out text.
            AlertHelper.createAlertDialog(Home4Fragment.this.getActivity(), "提示", "是否要退出当前账号？", "取消", "退出", false, (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
                Home4Fragment.this.startActivity(new Intent(Home4Fragment.this.getActivity(), LoginActivity.class));
                // With the token null, the next start call sends a body without a token key.
                SaveUtil.INSTANCE.setToken(null);
                RequestBuilder<Drawable> request = Glide.with(BaseApplication.Companion.getMContext()).load(R.drawable.default_avatar);
                View view = Home4Fragment.this.getView();
                // The avatar falls back to the bundled default image.
                request.into((ImageView) (view == null ? null : view.findViewById(R.id.head_view)));
                view = Home4Fragment.this.getView();
                TextView idText = (TextView) (view == null ? null : view.findViewById(R.id.tvID));
                if (idText != null) {
                    idText.setText("用户ID：暂未登录");
                }
                view = Home4Fragment.this.getView();
                TextView nameText = (TextView) (view == null ? null : view.findViewById(R.id.tvName));
                if (nameText != null) {
                    // Any prefix ending in the full-width colon works with the name dialog, which
                    // keeps only the text after it.
                    nameText.setText("昵称：暂未登录");
                }
                view = Home4Fragment.this.getView();
                TextView timeText = (TextView) (view == null ? null : view.findViewById(R.id.tvTime));
                if (timeText != null) {
                    timeText.setText("升级VIP，享受更多专属特权");
                }
                dialog.dismiss();
            });
            return Unit.INSTANCE;
        });
        // The listener reads mList at click time, so a position always refers to the entry
        // currently at that grid slot.
        adapter.setOnItemClickListener((baseAdapter, itemView, position) -> {
            // items are told apart by their title
            String content = Home4Fragment.this.mList.get(position).getContent();
            // A null title would make the string switch throw, so such an entry is ignored.
            if (content == null) {
                return;
            }
            switch (content) {
                case "设置":
                    Home4Fragment.this.startActivity(new Intent(Home4Fragment.this.getActivity(), SettingActivity.class));
                    break;
                case "会员中心":
                    Home4Fragment.this.startActivity(new Intent(Home4Fragment.this.getActivity(), VipActivity.class));
                    break;
                case "注销账户":
                    // The cancel-account confirm does the same local reset as sign-out: open
                    // LoginActivity, clear the token and restore the default header.
                    AlertHelper.createAlertDialog(Home4Fragment.this.getActivity(), "提示", "是否要注销当前账号？", "取消", "退出", false, (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
                        Home4Fragment.this.startActivity(new Intent(Home4Fragment.this.getActivity(), LoginActivity.class));
                        SaveUtil.INSTANCE.setToken(null);
                        RequestBuilder<Drawable> request = Glide.with(BaseApplication.Companion.getMContext()).load(R.drawable.default_avatar);
                        View view = Home4Fragment.this.getView();
                        request.into((ImageView) (view == null ? null : view.findViewById(R.id.head_view)));
                        view = Home4Fragment.this.getView();
                        TextView idText = (TextView) (view == null ? null : view.findViewById(R.id.tvID));
                        if (idText != null) {
                            idText.setText("用户ID：暂未登录");
                        }
                        view = Home4Fragment.this.getView();
                        TextView nameText = (TextView) (view == null ? null : view.findViewById(R.id.tvName));
                        if (nameText != null) {
                            // The name gets the "用户名称：" prefix here, while the header's sign-out
                            // button writes "昵称：".
                            nameText.setText("用户名称：暂未登录");
                        }
                        view = Home4Fragment.this.getView();
                        TextView timeText = (TextView) (view == null ? null : view.findViewById(R.id.tvTime));
                        if (timeText != null) {
                            timeText.setText("升级VIP，享受更多专属特权");
                        }
                        dialog.dismiss();
                    });
                    break;
                case "用户协议":
                    Home4Fragment.this.startActivity(new Intent(Home4Fragment.this.getActivity(), ClauseActivity.class));
                    break;
                case "联系客服":
                    Home4Fragment.this.startActivity(new Intent(Home4Fragment.this.getActivity(), CustomerServiceActivity.class));
                    break;
                case "退出账户":
                    AlertHelper.createAlertDialog(Home4Fragment.this.getActivity(), "提示", "是否要退出当前账号？", "取消", "退出", false, (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
                        Home4Fragment.this.startActivity(new Intent(Home4Fragment.this.getActivity(), LoginActivity.class));
                        SaveUtil.INSTANCE.setToken(null);
                        RequestBuilder<Drawable> request = Glide.with(BaseApplication.Companion.getMContext()).load(R.drawable.default_avatar);
                        View view = Home4Fragment.this.getView();
                        request.into((ImageView) (view == null ? null : view.findViewById(R.id.head_view)));
                        view = Home4Fragment.this.getView();
                        TextView idText = (TextView) (view == null ? null : view.findViewById(R.id.tvID));
                        if (idText != null) {
                            idText.setText("用户ID：暂未登录");
                        }
                        view = Home4Fragment.this.getView();
                        TextView nameText = (TextView) (view == null ? null : view.findViewById(R.id.tvName));
                        if (nameText != null) {
                            nameText.setText("用户名称：暂未登录");
                        }
                        view = Home4Fragment.this.getView();
                        TextView timeText = (TextView) (view == null ? null : view.findViewById(R.id.tvTime));
                        if (timeText != null) {
                            timeText.setText("升级VIP，享受更多专属特权");
                        }
                        dialog.dismiss();
                    });
                    break;
                case "隐私协议":
                    Home4Fragment.this.startActivity(new Intent(Home4Fragment.this.getActivity(), PrivateActivity.class));
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public int layoutId() {
        // The layout must contain every id looked up in initView and start, for example rvMine,
        // tvName and head_view.
        return R.layout.fragment_mine;
    }

    @Override
    public Class<TestViewModel> providerVMClass() {
        // Returned to the base class as the view model type for this fragment.
        return TestViewModel.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is reloaded each time the fragment comes back to the foreground, including
        // after any activity opened from it has closed.
        this.start();
    }

    /**
     * Posts the stored token to the user-detail URL and fills avatar, ID, name and membership line
     * from the reply; errors are only logged.
     */
    @Override
    public void start() {
        try {
            JSONObject json = new JSONObject();
            json.put("token", SaveUtil.INSTANCE.getToken());
            // the token is masked in the log
            JSONObject logged = new JSONObject(json.toString());
            if (logged.has("token")) {
                logged.put("token", "***");
            }
            Logger.INSTANCE.d("test", "用户详情 json:" + logged);
            OkHttpUtils.Companion.getInstance().postJson(ApiUrls.instance.getUserGetCopyUrl(), json.toString(), new OkHttpUtils.HttpCallBack() {
                @Override
                public void onError(String meg) {
                    Logger.INSTANCE.d("test", "用户详情 meg:" + meg);
                }

                @Override
                public void onSuccess(JSONObject data) {
                    Logger.INSTANCE.d("test", "用户详情 data:" + data);
                    UserDetailBean bean = new Gson().fromJson(data.toString(), UserDetailBean.class);
                    // A reply without data leaves every header view as it was, such as the
                    // signed-out text after a sign-out.
                    if (bean.getData() == null) {
                        return;
                    }
                    // The avatar URL from the reply goes straight to Glide, into the same
                    // head_view that sign-out resets to the default image.
                    RequestBuilder<Drawable> request = Glide.with(BaseApplication.Companion.getMContext()).load(bean.getData().getAvatar());
                    View view = Home4Fragment.this.getView();
                    request.into((ImageView) (view == null ? null : view.findViewById(R.id.head_view)));
                    view = Home4Fragment.this.getView();
                    TextView idText = (TextView) (view == null ? null : view.findViewById(R.id.tvID));
                    if (idText != null) {
                        idText.setText("用户ID：" + bean.getData().getId());
                    }
                    view = Home4Fragment.this.getView();
                    TextView nameText = (TextView) (view == null ? null : view.findViewById(R.id.tvName));
                    if (nameText != null) {
                        nameText.setText("用户名称：" + bean.getData().getName());
                    }
                    // A null member time shows the upgrade prompt instead of an expiry.
                    if (bean.getData().getMember_time() != null) {
                        view = Home4Fragment.this.getView();
                        TextView timeText = (TextView) (view == null ? null : view.findViewById(R.id.tvTime));
                        if (timeText != null) {
                            // The member time is taken as seconds and multiplied by 1000L as a
                            // long, so 86400 becomes 86400000 milliseconds before DateUtil formats
                            // it.
                            timeText.setText("会员有效期：" + DateUtil.TimeYMDHM(String.valueOf(bean.getData().getMember_time().intValue() * 1000L)));
                        }
                    } else {
                        view = Home4Fragment.this.getView();
                        TextView timeText = (TextView) (view == null ? null : view.findViewById(R.id.tvTime));
                        if (timeText != null) {
                            timeText.setText("升级VIP，享受更多专属特权");
                        }
                    }
                }
            });
        } catch (JSONException e) {
            // A JSONException from building the body reaches the caller unwrapped.
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Callers let T be inferred as an unchecked type; the cast is erased at runtime, so the
        // original exception is thrown as is. The RuntimeException return type only lets call
        // sites write throw, so the compiler sees the branch end.
        throw (T) thrown;
    }

    public Home4Fragment() {
        // Starts empty; entries are only added by initData.
        this.mList = new ArrayList<>();
    }

    static {
        Companion = new Home4Fragment.Companion();
    }

    public static Home4Fragment newInstance() {
        // Creates a fragment with no argument bundle.
        return Companion.newInstance();
    }

    public static final class Companion {
        public final Home4Fragment newInstance() {
            return new Home4Fragment();
        }

        private Companion() {
        }
    }
}
