/*
 * Turns a JSON order response into an OrderInfo, builds a form-style query from it plus app
 * metadata, and opens the payment web page in SandWebActivity to get a result. startSandPay parses
 * the response and collects the app label, package name and jump scheme into meta_option. It then
 * starts the activity with request code 100. showMessageAndExit shows a message whose button
 * closes the calling activity.
 */
package pay.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.pay.paytypelibrary.activity.SandWebActivity;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 杉德支付启动
 */

public class SandPayLauncher {
    /**
     * Required keys are read with getString, which throws if a key is missing. The catch below
     * then skips every later setter, leaving those fields null, and the method carries on to build
     * the query.
     */
    public static void startSandPay(final Activity activity, final String responseJson) {
        OrderInfo order = new OrderInfo();
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            order.setVersion(jsonObject.getString("version"));
            order.setMerNo(jsonObject.getString("mer_no"));
            order.setMerKey(jsonObject.getString("mer_key"));
            order.setMerOrderNo(jsonObject.getString("mer_order_no"));
            order.setCreateTime(jsonObject.getString("create_time"));
            order.setExpireTime(jsonObject.getString("expire_time"));
            order.setOrderAmt(jsonObject.getString("order_amt"));
            order.setNotifyUrl(jsonObject.getString("notify_url"));
            order.setReturnUrl(jsonObject.getString("return_url"));
            order.setCreateIp(jsonObject.getString("create_ip"));
            order.setGoodsName(jsonObject.getString("goods_name"));
            order.setStoreId(jsonObject.getString("store_id"));
            order.setProductCode(jsonObject.getString("product_code"));
            order.setClearCycle(jsonObject.getString("clear_cycle"));
            order.setPayExtra(jsonObject.getString("pay_extra"));
            order.setAccsplitFlag(jsonObject.getString("accsplit_flag"));
            order.setJumpScheme(jsonObject.getString("jump_scheme"));


            // These two keys are optional, so they are checked with has() first and otherwise stay
            // null.
            if (jsonObject.has("activity_no")) {
                order.setActivityNo(jsonObject.getString("activity_no"));
            }
            if (jsonObject.has("benefit_amount")) {
                order.setBenefitAmount(jsonObject.getString("benefit_amount"));
            }


            order.setSignType(jsonObject.getString("sign_type"));
            order.setSign(jsonObject.getString("sign"));

            String productCode = order.getProductCode();
            if (!TextUtils.isEmpty(productCode)) {
                //微信
                if (productCode.contains("01010005") || productCode.contains("02010005")) {
                    String payExtra = order.getPayExtra();
                    JSONObject payExtraJson = new JSONObject(payExtra);
                    order.setWxAppId(payExtraJson.getString("wx_app_id"));
                    order.setGhOriId(payExtraJson.getString("gh_ori_id"));
                    order.setPathUrl(payExtraJson.getString("path_url"));
                    order.setMiniProgramType(payExtraJson.getString("miniProgramType"));
                }
            }
        } catch (Exception e) {
            // Parse failures are swallowed here, and execution continues with the order as filled
            // so far.
            e.getStackTrace();
        }

        // 设备信息，用于返回商户APP
        HashMap<String, String> jsonMap = new HashMap<>();
        jsonMap.put("s", "Android");
        String name = null;
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo localPackageInfo = manager.getPackageInfo(activity.getPackageName(), 0);
            Resources res = manager.getResourcesForApplication(localPackageInfo.packageName);
            // The label comes from the app's own string resource named app_name; if that lookup
            // fails, name stays null.
            name = res.getText(res.getIdentifier("app_name", "string", localPackageInfo.packageName)).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonMap.put("n", name);

        String packname = null;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            packname = info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonMap.put("id", packname);
        jsonMap.put("sc", order.getJumpScheme());
        JSONObject jsonObject = new JSONObject(jsonMap);
        JSONArray array = new JSONArray();
        array.put(jsonObject);
        array.toString();

        // Each optional part carries its own leading '&', so an absent value adds nothing to the
        // query.
        String activity_no = "";
        String benefit_amount = "";
        if (order.getActivityNo() != null) {
            activity_no = "&activity_no=" + order.getActivityNo();
        }
        if (order.getBenefitAmount() != null) {
            benefit_amount = "&benefit_amount=" + order.getBenefitAmount();
        }


        // Keys follow a fixed order, with the optional pair placed between accsplit_flag and
        // sign_type. Only merKey, notifyUrl, returnUrl, goods_name, pay_extra, meta_option and
        // sign are URL-encoded; the rest are inserted raw. For example, activity_no A1 with no
        // benefit amount yields "...&accsplit_flag=X&activity_no=A1&sign_type=...".
        String data = "version=" + order.getVersion() + "&mer_no=" + order.getMerNo() + "&mer_key="
                + URLEncoder.encode(order.getMerKey()) + "&mer_order_no=" + order.getMerOrderNo()
                + "&create_time=" + order.getCreateTime() + "&expire_time=" + order.getExpireTime()
                + "&order_amt=" + order.getOrderAmt() + "&notify_url="
                + URLEncoder.encode(order.getNotifyUrl()) + "&return_url="
                + URLEncoder.encode(order.getReturnUrl()) + "&create_ip="
                + order.getCreateIp() + "&goods_name=" + URLEncoder.encode(order.getGoodsName())
                + "&store_id=" + order.getStoreId() + "&product_code=" + order.getProductCode()
                + "&clear_cycle=" + order.getClearCycle() + "&pay_extra="
                + URLEncoder.encode(order.getPayExtra()) + "&meta_option="
                + URLEncoder.encode(array.toString()) + "&accsplit_flag=" + order.getAccsplitFlag()
                + activity_no + benefit_amount
                + "&sign_type=" + order.getSignType() + "&sign="
                + URLEncoder.encode(order.getSign());

        String url = "https://sandcash.mixienet.com.cn/h5/?" + data;
        // The web activity receives the full URL under the extra url and the OrderInfo under
        // orderInfo, which requires OrderInfo to be Serializable.
        Intent intent = new Intent(activity, SandWebActivity.class);
        Bundle extras = new Bundle();
        extras.putString("url", url);
        extras.putSerializable("orderInfo", order);
        intent.putExtras(extras);
        int SCAN_PAY_REQUEST_CODE = 100;
        // The outcome arrives in the calling activity's onActivityResult with request code 100.
        activity.startActivityForResult(intent, SCAN_PAY_REQUEST_CODE);
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. The button dismisses the dialog
     * and finishes the activity. The builder's default cancelable setting lets the back key close
     * the dialog without finishing the activity.
     */
    public static void showMessageAndExit(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(message);
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                });
                builder.create().show();
            }
        });
    }
}
