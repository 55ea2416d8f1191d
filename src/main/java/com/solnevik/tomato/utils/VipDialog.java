/*
 * Builds a membership purchase dialog over a BaseActivity. builder() inflates the layout, fills a
 * four-column grid of fixed member rights, starts a member-list request and creates the Dialog;
 * the setters and show() then act on that dialog. The request's success callback writes the three
 * fetched plans' prices and day counts into the inflated view. It also replaces the default plan
 * id and money with the first plan's. Pressing the purchase button hands that id and money to the
 * registered OnClickItemListener and dismisses the dialog, so the listener has to be set before
 * the user can press it.
 */
package com.solnevik.tomato.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevik.tomato.R;
import com.solnevik.tomato.base.BaseActivity;
import com.solnevik.tomato.bean.PublicBean;
import com.solnevik.tomato.bean.VipListResponse;

import app.config.ApiUrls;
import app.adapter.PublicImageAdapter2;
import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 会员弹窗
 */
public final class VipDialog {
    /**
     * Created in builder(); setCancelable, setCanceledOnTouchOutside and show() dereference it, so
     * they can only be called after builder().
     */
    private Dialog dialog;
    private Display display;

    /**
     * Inflated layout; the network callback looks up the price and time views in it, so it must be
     * assigned before the request starts.
     */
    private View view;

    public final OnClickItemListener getMOnClickItemListener() {
        return mOnClickItemListener;
    }

    public final void setMOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.mOnClickItemListener = onClickItemListener;
    }

    /**
     * Written by both setMOnClickItemListener and the chained setOnClickItemListener, and read
     * only when the purchase button is pressed.
     */
    private OnClickItemListener mOnClickItemListener;

    private BaseActivity activity;

    private List<PublicBean> rightsList = new ArrayList<>();

    private List<VipListResponse.DataBean> memberList = new ArrayList<>();

    /**
     * Plan id and money sent on purchase; these defaults stand until a successful response
     * replaces them with the first plan's values.
     */
    private int memberId = 10;

    private String memberMoney = "30";
    private boolean PayBealoon;

    /**
     * Keeps the activity's default display so builder() can use its width as the content's minimum
     * width.
     */
    public VipDialog(BaseActivity activity) {
        this.PayBealoon = true;
        this.activity = activity;
        WindowManager windowManager = activity.getWindow().getWindowManager();
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Sends whichever plan is current (the first fetched plan, or the defaults if none arrived),
     * then closes the dialog.
     */
    private static final void onPurchaseClick(VipDialog vipDialog, View it) {
        VipDialog.OnClickItemListener listener = vipDialog.getMOnClickItemListener();
        listener.onItemClick(vipDialog.memberId, vipDialog.memberMoney);
        vipDialog.dialog.dismiss();
    }

    /**
     * Changes the opacity of the whole activity window, not the dialog's; for example 0.5 draws
     * the activity half transparent and 1.0 restores it.
     */
    public void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.activity.getWindow().setAttributes(lp);
    }

    /**
     * Must run once before any other call that touches the dialog; returns this so the setters and
     * show() can be chained after it.
     */
    public final VipDialog builder() {
        this.view = LayoutInflater.from(this.activity).inflate(R.layout.layout_member, null);
        // 会员权益：图标资源与名称
        this.rightsList.clear();
        this.rightsList.add(new PublicBean(R.drawable.vip_right_brush, "画笔工具"));
        this.rightsList.add(new PublicBean(R.drawable.vip_right_personal, "个性设置"));
        this.rightsList.add(new PublicBean(R.drawable.vip_right_zoom, "镜头缩放"));
        this.rightsList.add(new PublicBean(R.drawable.vip_right_script, "无限台本"));
        this.rightsList.add(new PublicBean(R.drawable.vip_right_hd, "高清录制"));
        this.rightsList.add(new PublicBean(R.drawable.vip_right_no_ads, "免除广告"));
        this.rightsList.add(new PublicBean(R.drawable.vip_right_float, "悬浮提词"));
        this.rightsList.add(new PublicBean(R.drawable.vip_right_unlimited, "无限时长"));
        // The request completes later, so the dialog can appear with the layout's own price texts
        // and update when the response arrives; view is already inflated here, which the callback
        // relies on.
        requestVipList();

        this.view.setMinimumWidth(this.display.getWidth());
        this.dialog = new Dialog(this.activity, R.style.DialogStyle);

        ImageButton backButton = this.view.findViewById(R.id.member_back);
        TopClickKt.click(backButton, new Function1() {
            @Override
            public Object invoke(Object o) {
                // Kotlin calls the erased invoke(Object); this bridge casts to ImageButton,
                // delegates to the typed overload and returns Unit.INSTANCE because a Function1
                // must return a value.
                this.invoke((ImageButton) o);
                return Unit.INSTANCE;
            }

            public final void invoke(ImageButton it) {
                dialog.dismiss();
            }
        });
        // The rights grid uses four columns, so the eight fixed rights fill two rows.
        int rvRights = R.id.rvRights;
        ((RecyclerView) this.view.findViewById(rvRights)).setLayoutManager(new GridLayoutManager(this.activity, 4));
        PublicImageAdapter2 rightsAdapter = new PublicImageAdapter2();
        rightsAdapter.setList(this.rightsList);
        ((RecyclerView) this.view.findViewById(rvRights)).setAdapter(rightsAdapter);
        Button purchaseButton = this.view.findViewById(R.id.btn_purchase);
        purchaseButton.setOnClickListener(clicked -> onPurchaseClick(this, clicked));
        this.dialog.setContentView(this.view);
        Window window = this.dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Sizes the window to 80% of the screen's width and height; the later setLayout call
        // replaces this size.
        window.setLayout(this.activity.getWindowManager().getDefaultDisplay().getWidth() * 8 / 10, this.activity.getWindowManager().getDefaultDisplay().getHeight() * 8 / 10);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Zero offsets keep the window exactly at the position chosen by the CENTER gravity.
        layoutParams.x = 0;
        layoutParams.y = 0;
        window.setAttributes(layoutParams);
        // Final size: 325 dp wide with the height wrapping the content.
        this.dialog.getWindow().setLayout(this.dip2px(325), ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /**
     * Converts dp to px, adding 0.5 before truncation to round to nearest; 325 dp at density 2.75
     * gives 893.75 + 0.5 = 894.25, truncated to 894.
     */
    private final int dip2px(int dipValue) {
        float density = this.activity.getResources().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5F);
    }


    /**
     * Posts the token and app id as a JSON body to the member-list URL; an error is only logged,
     * leaving the defaults and labels in place.
     */
    private void requestVipList() {
        try {
            JSONObject json = new JSONObject();
            json.put("token", SaveUtil.INSTANCE.getToken());
            json.put("app_id", 83);
            OkHttpUtils util = OkHttpUtils.Companion.getInstance();
            String url = ApiUrls.instance.getMemberUrl();
            String body = json.toString();
            util.postJson(url, body, new OkHttpUtils.HttpCallBack() {
                @Override
                public void onError(String meg) {
                    Logger.INSTANCE.d("test", "会员列表 meg:" + meg);
                }


                @Override
                @SuppressLint("SetTextI18n")
                public void onSuccess(JSONObject data) {
                    Logger.INSTANCE.d("test", "会员列表 data:" + data);
                    VipListResponse bean = new Gson().fromJson(data.toString(), VipListResponse.class);
                    // A null data list leaves every price label and the default plan untouched.
                    if (bean.getData() != null) {
                        memberList = bean.getData();
                        // The first plan becomes the one bought; the three price and time slots
                        // show entries 0, 1 and 2, so the response is read as holding at least
                        // three plans.
                        memberId = memberList.get(0).getId();
                        memberMoney = memberList.get(0).getMoney();
                        TextView priceView = view.findViewById(R.id.price1_price);
                        String price = StringUtil.ifMoney(memberList.get(0).getMoney());
                        priceView.setText(price + "元");
                        price = StringUtil.ifMoney(memberList.get(1).getMoney());
                        ((TextView) view.findViewById(R.id.price2_price)).setText(price + "元");
                        price = StringUtil.ifMoney(memberList.get(2).getMoney());
                        ((TextView) view.findViewById(R.id.price3_price)).setText(price + "元");
                        ((TextView) view.findViewById(R.id.price1_time)).setText(memberList.get(0).getDay_time() + "天");
                        ((TextView) view.findViewById(R.id.price2_time)).setText(memberList.get(1).getDay_time() + "天");
                        ((TextView) view.findViewById(R.id.price3_time)).setText(memberList.get(2).getDay_time() + "天");
                    }
                }
            });
        } catch (Throwable throwable) {
            // JSONObject.put declares the checked JSONException; sneakyThrow lets it leave this
            // method unwrapped without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Needs builder() to have run; returns this for chaining.
     */
    public final VipDialog setCancelable(boolean cancel) {
        this.dialog.setCancelable(cancel);
        return this;
    }

    public final VipDialog setCanceledOnTouchOutside(boolean cancel) {
        this.dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public final VipDialog setOnClickItemListener(OnClickItemListener mOnClickItemListener) {
        this.mOnClickItemListener = mOnClickItemListener;
        return this;
    }


    public final void show() {
        this.dialog.show();
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Through erasure the cast to T is never checked at runtime, and the caller infers T as
        // RuntimeException, so the original exception object is thrown as is; the RuntimeException
        // return type only lets a caller write throw in front of the call.
        throw (T) thrown;
    }

    /**
     * 会员
     */
    public interface OnClickItemListener {
        /**
         * 会员id， value
         */
        void onItemClick(int memberId, String price);
    }
}
