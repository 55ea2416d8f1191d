/*
 * Decides where the app goes at launch. initData posts a config request, and the response sets how
 * long to wait before checkPrivacyPolicy runs. Without stored consent, a dialog that cannot be
 * dismissed either records consent and opens home, or closes the app screen. With consent, a
 * missing token leads to login; otherwise a channel request and then a user-detail request choose
 * between home and the VIP page. Most failures in those two requests fall through to home, and
 * each branch that navigates also finishes this screen.
 */
package com.solnevik.tomato.ui.activity;

import android.content.Intent;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.solnevik.tomato.R;
import com.solnevik.tomato.base.BaseViewModelActivity;
import com.solnevik.tomato.bean.ChannelBean;
import com.solnevik.tomato.bean.UserDetailBean;
import com.solnevik.tomato.bean.VipSetBean;
import com.solnevik.tomato.mvvm.view_model.TestViewModel;
import com.solnevik.tomato.utils.APKVersionCodeUtils;
import com.solnevik.tomato.utils.Logger;
import com.solnevik.tomato.utils.OkHttpUtils;
import com.solnevik.tomato.utils.SaveUtil;
import com.solnevik.tomato.utils.TopCheckKt;

import app.config.ApiUrls;
import app.dialog.PrivacyDialog;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * - 启动页
 */
public final class SplashActivity extends BaseViewModelActivity<TestViewModel>{


    @Override
    public int layoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public Class<TestViewModel> providerVMClass() {
        return TestViewModel.class;
    }

    @Override
    public void initData() {
        fetchVipSettings();
    }

    @Override
    public void initView() {
    }

    /**
     * 第一步获取配置
     */
    public final void fetchVipSettings() {
        try {
            JSONObject json = new JSONObject();
            json.put("app_id", 83);
            // The request body is {"app_id":83}. Both callbacks end in a delayed
            // checkPrivacyPolicy, so the splash always moves on whether the config arrives or not.
            OkHttpUtils.Companion.getInstance().postJson(ApiUrls.getOpenUrl(), json.toString(), new OkHttpUtils.HttpCallBack() {
                @Override
                public void onError(@NonNull String meg) {
                    Logger.INSTANCE.d("test", "获取支付信息 meg:" + meg);
                    scheduleDelayedCheck(); // 出错时延时检查隐私弹窗
                }

                @Override
                public void onSuccess(@NonNull JSONObject data) {
                    VipSetBean.DataBeanX vipSettings = new Gson().fromJson(data.toString(), VipSetBean.DataBeanX.class);

                    // open_time is read as seconds. For example, open_time 2 gives 2000 ms. When
                    // the response has no data object, the wait is 3000 ms.
                    int delay = vipSettings.getData() != null
                            ? vipSettings.getData().getOpen_time() * 1000
                            : 3000;

                    new Handler().postDelayed(() -> checkPrivacyPolicy(), delay);
                }
            });
        }catch (JSONException e){
            // JSONException from put is wrapped as unchecked because the method does not declare
            // it.
            throw new RuntimeException(e);
        }
    }

    public final void scheduleDelayedCheck() {
        // Uses the same 3000 ms wait as a config response that has no data.
        new Handler().postDelayed(SplashActivity.this::checkPrivacyPolicy, 3000);
    }



    public final void checkPrivacyPolicy() {
        // The delay may end after the user has left this screen; then nothing is opened.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // In the shown code this flag only becomes true when the dialog's confirm handler runs.
        boolean isPrivate = SaveUtil.INSTANCE.getPrivate();
        if (isPrivate){
            String token = SaveUtil.INSTANCE.getToken();
            if (!TopCheckKt.isNotNull(token)) {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent); //跳转到登录页面
                finish();
            }else {
                checkLoginChannel(); //检查渠道配置
            }
        }else {
            final PrivacyDialog dialog = new PrivacyDialog();
            dialog.initDialog(SplashActivity.this);
            // Not cancelable, so Back and touches outside cannot close it; the user must confirm
            // or cancel.
            dialog.setCancelable(false);
            dialog.withOnClickListener(new PrivacyDialog.PrivacyConfirmListener() {
                @Override
                public void onConfirm() {
                    SaveUtil.INSTANCE.setPrivate(true);
                    // After first consent, the app goes straight to home and skips the token and
                    // channel checks until the next launch.
                    goHome();
                }
            });
            dialog.withOnCancelListener(new PrivacyDialog.PrivacyCancelListener() {
                @Override
                public void onCancel() {
                    // Declining saves nothing, so the dialog appears again on the next launch.
                    finish();
                }
            });
            dialog.show();
        }
    }


    public final void goHome() {
        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    public final void checkLoginChannel() {
        try {
            JSONObject json = new JSONObject();
            json.put("token", SaveUtil.INSTANCE.getToken());
            json.put("app_id", 83);
            json.put("code", APKVersionCodeUtils.getFlavor());
            // Sends the stored token, the fixed app_id and the build flavor as "code".
            OkHttpUtils.Companion.getInstance().postJson(ApiUrls.getChannelUrl(), json.toString(), new OkHttpUtils.HttpCallBack() {
                @Override
                public void onError(@NonNull String meg) {
                    Intent intent1 = new Intent(SplashActivity.this, HomeActivity.class);
                    startActivity(intent1);
                    finish();
                }

                @Override
                public void onSuccess(@NonNull JSONObject data) throws JSONException {
                    Logger.INSTANCE.d("test","获取支付信息+++++ data:"+data);

                    ChannelBean bean = new Gson().fromJson(data.toString(), ChannelBean.class);
                    if (bean.getData()!=null && !bean.getData().isEmpty()) {
                        // Only the first channel entry counts. Status 1 continues to the
                        // user-detail check with that entry's statusNum as the threshold, and -1
                        // opens home. Any other status does nothing, so the splash stays open.
                        switch (bean.getData().get(0).getStatus()){
                            case 1:
                                loadUserDetail(bean.getData().get(0).getStatusNum());
                                break;
                            case -1:
                                Intent intent1 =new Intent(SplashActivity.this, HomeActivity.class);
                                startActivity(intent1);
                                finish();
                                break;
                        }
                    }else {
                        Intent intent1 =new Intent(SplashActivity.this, HomeActivity.class);
                        startActivity(intent1);
                        finish();
                    }
            }
        });
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Declares JSONException because of put; its caller, checkLoginChannel's onSuccess, also
     * declares it.
     */
    public final void loadUserDetail(int statusNum) throws JSONException {

        JSONObject json = new JSONObject();
        json.put("token", SaveUtil.INSTANCE.getToken());
        OkHttpUtils.Companion.getInstance().postJson(ApiUrls.getUserGetCopyUrl(), json.toString(), new OkHttpUtils.HttpCallBack() {
            @Override
            public void onError(@NonNull String meg) {
                Intent intent1 = new Intent(SplashActivity.this, HomeActivity.class);
                startActivity(intent1);
                finish();
            }

            @Override
            public void onSuccess(@NonNull JSONObject data) {
                Logger.INSTANCE.d("test","用户详情 data:"+data);
                UserDetailBean bean = new Gson().fromJson(data.toString(), UserDetailBean.class);
                if (bean.getData() == null ){
                    Intent intent1 = new Intent(SplashActivity.this, HomeActivity.class);
                    startActivity(intent1);
                    finish();
                    return;
                }
                // Conditions are checked in order and stop at the first one that is true. For
                // example, with statusNum 3, login_num 4 opens home, while login_num 3, no
                // member_time and is_tourist other than "1" open the VIP page.
                if (bean.getData().getMember_time() != null ||
                        bean.getData().getLogin_num() > statusNum ||
                        bean.getData().getIs_tourist().equals("1")
                    ){
                    Intent intent1 = new Intent(SplashActivity.this, HomeActivity.class);
                    startActivity(intent1);
                    finish();
                }else {
                    Intent intent1 = new Intent(SplashActivity.this, VipActivity.class);
                    // The "login" extra tells the VIP page it was opened from the launch flow
                    // rather than from the menu.
                    intent1.putExtra("login","login");
                    startActivity(intent1);
                    finish();
                }
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
