/*
 * Shows the user's profile screen: a menu list, a header filled from a user-detail request, a
 * version label and logout actions. Menu clicks are dispatched by matching the clicked item's
 * label text, so the labels added in initData and the switch cases must stay identical. onResume
 * calls start, so the header is fetched again each time the screen comes to the foreground. The
 * cancel-account menu item and the logout button both confirm through a dialog and then call
 * logoutAccount, which clears the token, resets the header and opens login.
 */
package com.solnevik.tomato.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevik.tomato.R;
import com.solnevik.tomato.base.BaseActivity;
import com.solnevik.tomato.base.BaseApplication;
import com.solnevik.tomato.bean.PublicBean;
import com.solnevik.tomato.bean.UserDetailBean;
import com.solnevik.tomato.utils.APKVersionCodeUtils;
import com.solnevik.tomato.utils.DateUtil;
import com.solnevik.tomato.utils.Logger;
import com.solnevik.tomato.utils.OkHttpUtils;
import com.solnevik.tomato.utils.SaveUtil;
import com.solnevik.tomato.utils.TopClickKt;
import com.makeramen.roundedimageview.RoundedImageView;

import app.adapter.PublicImageAdapter;
import app.config.ApiUrls;
import app.dialog2.AlertHelper;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * - 用户主页模块
 */
public final class UserActivity extends BaseActivity{
    /**
     * Menu entries in display order, each holding an icon and a label. The click handler looks up
     * entries here by adapter position.
     */
    public final List<PublicBean> menuItems = new ArrayList<>();

    @Override
    public int layoutId() {
        return R.layout.fragment_mine;
    }
    @Override
    public void initData() {
        // 添加菜单项
        menuItems.add(new PublicBean(R.drawable.menu_vip, "会员专属权益"));
        menuItems.add(new PublicBean(R.drawable.menu_settings, "设置"));
        menuItems.add(new PublicBean(R.drawable.menu_privacy, "隐私协议"));
        menuItems.add(new PublicBean(R.drawable.menu_agreement, "注册协议"));
        menuItems.add(new PublicBean(R.drawable.menu_service, "客服"));
        menuItems.add(new PublicBean(R.drawable.menu_cancel_account, "注销账户"));
    }
    @Override
    public void initView() {
        TopClickKt.click(findViewById(R.id.back), new Function1<ImageButton, Unit>() {
            @Override
            public Unit invoke(ImageButton imageButton) {
                finish();
                return Unit.INSTANCE;
            }
        });
        //初始化RecyclerView
        RecyclerView rvMine = findViewById(R.id.rvMine);
        // Throws if the layout has no rvMine view.
        Intrinsics.checkNotNull(rvMine);
        rvMine.setLayoutManager(new LinearLayoutManager(this));
        final PublicImageAdapter adapter = new PublicImageAdapter();
        adapter.setList(menuItems);
        rvMine.setAdapter(adapter);

        LinearLayout lvInformation = findViewById(R.id.lvInformation);
        TopClickKt.click(lvInformation, new Function1<LinearLayout, Unit>() {
            @Override
            public Unit invoke(LinearLayout linearLayout) {
                Intent intent = new Intent(UserActivity.this, InformationActivity.class);
                startActivity(intent);
                return Unit.INSTANCE;
            }
        });

        TextView edition = findViewById(R.id.edition);
        // stringPlus joins the prefix and the version name; for example, a version "1.2" gives
        // "版本1.2".
        edition.setText(Intrinsics.stringPlus("版本", APKVersionCodeUtils.getVerName(this)));

        adapter.setOnItemClickListener((itemAdapter, view, position) -> {
            Intrinsics.stringPlus("click position", position);
            String name = menuItems.get(position).getContent();
            // A null label, or one that matches no case, makes the click do nothing.
            if (name!=null){
                switch (name){
                    case "会员专属权益":
                        startActivity(new Intent(UserActivity.this, VipActivity.class));
                        break;
                    case "隐私协议":
                        startActivity(new Intent(UserActivity.this, PrivateActivity.class));
                        break;
                    case "设置":
                        startActivity(new Intent(UserActivity.this, SettingActivity.class));
                        break;
                    case "客服":
                        startActivity(new Intent(UserActivity.this, CustomerServiceActivity.class));
                        break;
                    case "注册协议":
                        startActivity(new Intent(UserActivity.this, ClauseActivity.class));
                        break;
                    case "注销账户":
                        // The cancel button only dismisses. The confirm button calls logoutAccount
                        // with the longer "用户ID：" and "用户名称：" labels.
                        AlertHelper.createAlertDialog(
                                UserActivity.this,
                                "提示",
                                "是否要注销当前账号？",
                                "取消",
                                "退出",
                                false,
                                (dialog, which) -> dialog.dismiss(),
                                (dialog, which) -> logoutAccount(dialog, "用户ID：", "用户名称：") // 注销
                        );
                        break;
                    case "退出账户":

                        // With no token the user is sent to login. Otherwise the token is cleared
                        // and the header is reset in place, without leaving this screen.
                        String token = SaveUtil.INSTANCE.getToken();
                        if (token == null ){
                            startActivity(new Intent(UserActivity.this, LoginActivity.class));
                        }else {
                            SaveUtil.INSTANCE.setToken(null);
                            Glide.with(BaseApplication.Companion.getMContext()).load(R.drawable.default_avatar).into((RoundedImageView) findViewById(R.id.head_view));
                            TextView textID= findViewById(R.id.tvID);
                            if (textID!=null) textID.setText("用户ID：" + "暂未登录");
                            TextView tvName= findViewById(R.id.tvName);
                            if (tvName!=null) tvName.setText("用户名称：" + "暂未登录");
                            TextView tvTime= findViewById(R.id.tvTime);
                            if (tvTime!=null) tvTime.setText("会员有效期：" + "暂无开通会员");
                        }
                        break;
                }
            }
        });

        final Button logout = findViewById(R.id.logout);
        TopClickKt.click(logout, new Function1<Button, Unit>() {
            @Override
            public Unit invoke(Button button) {
                // Same confirm flow as the cancel-account item, but the header is reset with the
                // shorter "ID：" and "昵称：" labels.
                AlertHelper.createAlertDialog(
                        UserActivity.this,
                        "提示",
                        "是否要退出当前账号？",
                        "取消",
                        "退出",
                        false,
                        (dialog, which) -> dialog.dismiss(),
                        (dialog, which) -> logoutAccount(dialog, "ID：", "昵称：") // 注销
                );
                return Unit.INSTANCE;
            }
        });
    }

    /**注销*/
    private void logoutAccount(DialogInterface dialog, String idLabel, String nameLabel) {
            // finish only schedules teardown, so the views below can still be found and reset
            // after login has been started. The dialog is dismissed last.
            startActivity(new Intent(UserActivity.this, LoginActivity.class));
            finish();
        SaveUtil.INSTANCE.setToken(null);
        Glide.with(BaseApplication.Companion.getMContext()).load(R.drawable.default_avatar).into((RoundedImageView) findViewById(R.id.head_view));
        TextView tvID = findViewById(R.id.tvID);
        if (tvID != null) tvID.setText(idLabel + "暂未登录");
        TextView tvName = findViewById(R.id.tvName);
        if (tvName != null) tvName.setText(nameLabel + "暂未登录");
        TextView tvTime = findViewById(R.id.tvTime);
        if (tvTime != null) tvTime.setText("会员有效期：" + "暂无开通会员");
        dialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground fetches the details again, so the header follows the
        // current token.
        start();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void start() {

        try {
            JSONObject json = new JSONObject();
            // If the token is null, org.json removes the key and the body sent is "{}".
            json.put("token", SaveUtil.INSTANCE.getToken());
            OkHttpUtils.Companion.getInstance().postJson(ApiUrls.getUserGetCopyUrl(), json.toString(), new OkHttpUtils.HttpCallBack() {
                @Override
                public void onError(@NonNull String meg) {
                    // On failure the error is only logged, and the header keeps whatever it showed
                    // before.
                    Logger.INSTANCE.d("test","用户详情 meg:"+meg);
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(@NonNull JSONObject data) {
                    Logger.INSTANCE.d("test","用户详情 data:"+data);
                    UserDetailBean bean = new Gson().fromJson(data.toString(), UserDetailBean.class);
                    // With no data object the header is left unchanged.
                    if (bean.getData() == null ){
                        return;
                    }
                    Glide.with(BaseApplication.Companion.getMContext()).load(bean.getData().getAvatar()).into((RoundedImageView) findViewById(R.id.head_view));

                    TextView tvID = findViewById(R.id.tvID);
                    if (tvID != null) tvID.setText("用户ID：" + bean.getData().getId());
                    TextView tvName = findViewById(R.id.tvName);
                    if (tvName != null) tvName.setText("用户名称：" + bean.getData().getName());
                    // member_time is treated as seconds and multiplied by 1000L as a long, so the
                    // product does not overflow int; for example, 60 becomes "60000". When
                    // member_time is null, tvTime keeps its previous text.
                    if (bean.getData().getMember_time() != null) {
                        TextView tvTime = findViewById(R.id.tvTime);
                        if (tvTime != null)
                            tvTime.setText("会员有效期：" + DateUtil.TimeYMDHM(String.valueOf(bean.getData().getMember_time()*1000L)));
                    }
                }
            });
        }catch (JSONException e){
            // JSONException from put is wrapped as unchecked.
            throw new RuntimeException(e);
        }
    }
    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
