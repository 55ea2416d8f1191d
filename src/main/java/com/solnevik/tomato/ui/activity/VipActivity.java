package com.solnevik.tomato.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.solnevik.tomato.R;
import com.solnevik.tomato.base.BaseActivity;
import com.solnevik.tomato.bean.ConfigBean;
import com.solnevik.tomato.bean.PayItem;
import com.solnevik.tomato.bean.VipListResponse;
import com.solnevik.tomato.utils.Logger;
import com.solnevik.tomato.utils.OkHttpUtils;
import com.solnevik.tomato.utils.SaveUtil;
import com.solnevik.tomato.utils.StringUtil;
import com.solnevik.tomato.utils.ToastUtilsKt;
import com.solnevik.tomato.utils.TopClickKt;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.adapter.VipListAdapter;
import app.config.ApiUrls;
import app.main.common.ui.dialog.PayPopWindow;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import pay.order.SandPayLauncher;

/**
 * 开通会员: the plans from the server; a plan's button opens the pay-method popup, and the chosen
 * method makes an order of the plan and pays it.
 */
public final class VipActivity extends BaseActivity {
    /** Request code with which SandPayLauncher opens the Sand cashier. */
    private static final int SAND_PAY = 100;

    private final VipListAdapter adapter = new VipListAdapter();
    private ConfigBean config = new ConfigBean();
    private VipListResponse.DataBean plan;
    private String orderNo;
    /** False while a payment runs: the plans' buttons then do nothing. */
    private boolean canPay = true;
    /** Opened at start-up after signing in ("login"), not from a menu. */
    boolean login;

    @Override
    public int layoutId() {
        return R.layout.activity_vip;
    }

    @Override
    public void initData() {
        login = "login".equals(getIntent().getStringExtra("login"));
    }

    /**
     * Opened at start-up, the splash or login screen has closed behind this page: closing it goes on
     * to Home (brought back, when Home opened it).
     */
    @Override
    public void finish() {
        if (login) {
            startActivity(new Intent(this, HomeActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        super.finish();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("开通会员");
        ImageButton back = findViewById(R.id.toolbar_left_image_back);
        back.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.png_back));
        TopClickKt.click(back, it -> {
            finish();
            return Unit.INSTANCE;
        });
        RecyclerView rvPrice = findViewById(R.id.rvPrice);
        rvPrice.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener((position, view) -> choosePlan(adapter.getData().get(position)));
        rvPrice.setAdapter(adapter);
        TopClickKt.click(findViewById(R.id.vip_agreement), it -> {
            startActivity(new Intent(this, VipAgreementActivity.class));
            return Unit.INSTANCE;
        });
        TopClickKt.click(findViewById(R.id.exchange_code), it -> {
            startActivity(new Intent(this, VipExchangeCodeActivity.class));
            return Unit.INSTANCE;
        });
    }

    @Override
    public void start() {
        post(ApiUrls.getMemberUrl(), new Reply() {
            @Override
            public void onSuccess(JSONObject data) {
                VipListResponse bean = new Gson().fromJson(data.toString(), VipListResponse.class);
                if (bean.getData() != null) {
                    adapter.setList(bean.getData());
                }
            }
        });
        post(ApiUrls.getConfigUrl(), new Reply() {
            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                config = new Gson().fromJson(data.getJSONObject("data").toString(), ConfigBean.class);
            }
        });
    }

    /** Opens the pay-method popup for the plan. */
    private void choosePlan(VipListResponse.DataBean plan) {
        if (!canPay) {
            return;
        }
        this.plan = plan;
        PayPopWindow pop = new PayPopWindow(this);
        ((TextView) pop.getContentView().findViewById(R.id.op_price)).setText("¥" + StringUtil.ifMoney(plan.getMoney()));
        Ref.IntRef flag = new Ref.IntRef();
        flag.element = 1;
        TopClickKt.click(pop.getContentView().findViewById(R.id.op_weChat_payment), new PopupPayClick(pop, this, 1, "sxy", flag));
        TopClickKt.click(pop.getContentView().findViewById(R.id.op_aliPay), new PopupPayClick(pop, this, 2, "alipay", flag));
        TopClickKt.click(pop.getContentView().findViewById(R.id.h5pay), new PopupPayClick(pop, this, 3, "sand", flag));
        TopClickKt.click(pop.getContentView().findViewById(R.id.op_web_pay), new PopupPayClick(pop, this, 4, "reapal", flag));
        pop.setOnDismissListener(() -> bgAlpha(1f));
        bgAlpha(0.5f);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Flag 1: makes an order of the chosen plan, then asks which pay types the server takes
     * (PayTypeCallback goes on with the payment). Flag 0: pays the order made through the code's
     * cashier.
     */
    public static void payByCode(VipActivity activity, int mode, String code, int flag) {
        if (flag == 0) {
            payByGateway(activity, mode, activity.orderNo, code);
            return;
        }
        resetPayState(activity, false);
        activity.showLoading1();
        activity.post(ApiUrls.getPayMemberUrl(), new Reply(activity) {
            @Override
            public void onSuccess(JSONObject data) {
                PayItem order = new Gson().fromJson(data.toString(), PayItem.class);
                if (order.getData() == null) {
                    activity.payEnded(data.optString("msg"));
                    return;
                }
                activity.orderNo = order.getData().getOrder_no();
                activity.post(ApiUrls.getMerchantUrl(), new PayTypeCallback(code, activity, mode, activity.orderNo));
            }
        }, "member_id", activity.plan.getId(), "code", code, "mode", mode);
    }

    /** Pays the order made through the Alipay app (PayTask). */
    public static void payByAlipay(VipActivity activity, int mode) {
        activity.post(ApiUrls.getPayUrl(), new Reply(activity) {
            @Override
            public void onSuccess(JSONObject data) {
                String orderInfo = new Gson().fromJson(data.toString(), PayItem.class).getResult();
                // payV2 blocks until the payment ends, so it runs off the main thread.
                new Thread(() -> {
                    Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                    boolean paid = "9000".equals(result.get("resultStatus"));
                    activity.runOnUiThread(() -> activity.payEnded(paid ? "支付成功" : "支付未完成"));
                }).start();
            }
        }, "order_no", activity.orderNo, "code", "alipay", "mode", mode);
    }

    /**
     * Asks for the order's payment through the cashier of the code, which PayInfoCallback opens
     * (Sand's, WeChat's or the browser's); the page is then ready for another payment.
     */
    public static void payByGateway(VipActivity activity, int mode, String orderId, String code) {
        activity.hideLoading1();
        resetPayState(activity, true);
        activity.post(ApiUrls.getPayUrl(), new PayInfoCallback(code, activity, mode),
                "order_no", orderId, "code", code, "mode", mode);
    }

    /** Opens the Sand cashier on the order; it answers in onActivityResult. */
    public static void payBySand(VipActivity activity, PayItem.Data data) {
        SandPayLauncher.startSandPay(activity, new Gson().toJson(data));
    }

    /** The pay settings from the server (WeChat app id and mini program). */
    public static ConfigBean getConfig(VipActivity activity) {
        return activity.config;
    }

    /** Whether a plan's button may start a payment. */
    public static void resetPayState(VipActivity activity, boolean canPay) {
        activity.canPay = canPay;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SAND_PAY) {
            payEnded(resultCode == RESULT_OK ? "支付成功" : "支付未完成");
        }
    }

    private void payEnded(String msg) {
        ToastUtilsKt.toast(this, msg);
        hideLoading1();
        resetPayState(this, true);
    }

    /** Posts the token and app id, with the given names and values, to url. */
    private void post(String url, OkHttpUtils.HttpCallBack callBack, Object... fields) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", SaveUtil.INSTANCE.getToken());
            json.put("app_id", 83);
            for (int i = 0; i < fields.length; i += 2) {
                json.put((String) fields[i], fields[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        OkHttpUtils.getInstance().postJson(url, json.toString(), callBack);
    }

    /** A reply whose failure is logged, and ends the payment when one runs. */
    private abstract static class Reply implements OkHttpUtils.HttpCallBack {
        private final VipActivity paying;

        Reply() {
            this(null);
        }

        Reply(VipActivity paying) {
            this.paying = paying;
        }

        @Override
        public void onError(String message) {
            Logger.INSTANCE.d("test", "会员 meg:" + message);
            if (paying != null) {
                paying.payEnded("支付失败");
            }
        }
    }
}
