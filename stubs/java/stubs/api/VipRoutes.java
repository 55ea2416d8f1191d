package stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Membership and payment: /service/member (the plans of the data file), /service/merchant (the pay
 * types it takes), /config (the WeChat ids), /service/pay_member (an unpaid order of a plan for the
 * signed-in user), /service/pay (what the pay types need to pay that order: the Alipay order string
 * as result, the Sand fields and the cashier url as data) and /service/cashier (an order's state,
 * where the cashier urls point). No payment is taken here and no payment provider sends its notice:
 * an order stays unpaid, and its user a non-member, unless a test's own call marks it paid
 * (Store.pay).
 */
final class VipRoutes {
    private VipRoutes() {
    }

    static void register(ApiServer server) {
        server.route("/service/member", request -> ApiServer.ok(server.data.get("member")));
        server.route("/service/merchant", request -> ApiServer.ok(server.data.get("pay_type")));
        server.route("/config", request -> ApiServer.ok(server.data.get("config")));
        server.route("/service/pay_member", request -> {
            Store.User user = server.store.user(request.text("token"));
            if (user == null) {
                return ApiServer.fail("请先登录");
            }
            for (JsonElement plan : server.data.getAsJsonArray("member")) {
                JsonObject p = plan.getAsJsonObject();
                if (p.get("id").getAsString().equals(request.text("member_id"))) {
                    Store.Order order = server.store.order(user, p.get("money").getAsString(), p.get("day_time").getAsInt());
                    JsonObject data = new JsonObject();
                    data.addProperty("order_no", order.no);
                    return ApiServer.ok(data);
                }
            }
            return ApiServer.fail("没有这个套餐");
        });
        server.route("/service/pay", request -> {
            Store.Order order = server.store.order(request.text("order_no"));
            if (order == null || order.user != server.store.user(request.text("token"))) {
                return ApiServer.fail("没有这个订单");
            }
            if (order.paid) {
                return ApiServer.fail("订单已支付");
            }
            String cashier = server.baseUrl() + "/service/cashier?order_no=" + order.no;
            String notify = server.baseUrl() + "/service/notify";
            String goods = "会员" + order.dayTime + "天";
            SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss");
            JsonObject data = server.data.getAsJsonObject("sand").deepCopy();
            data.addProperty("order_no", order.no);
            data.addProperty("mer_order_no", order.no);
            data.addProperty("order_amt", order.money);
            data.addProperty("goods_name", goods);
            data.addProperty("create_time", time.format(new Date()));
            data.addProperty("expire_time", time.format(new Date(System.currentTimeMillis() + 30 * 60_000)));
            data.addProperty("notify_url", notify);
            data.addProperty("return_url", cashier);
            data.addProperty("create_ip", "127.0.0.1");
            data.addProperty("redirectUrl", cashier);
            data.addProperty("code_url", cashier);
            data.addProperty("sign", md5("mer_order_no=" + order.no + "&order_amt=" + order.money
                    + "&key=" + data.get("mer_key").getAsString()));
            JsonObject reply = ApiServer.ok(data);
            reply.addProperty("result", "out_trade_no=" + order.no + "&total_amount=" + order.money
                    + "&subject=" + encode(goods) + "&notify_url=" + encode(notify));
            return reply;
        });
        server.route("/service/cashier", request -> {
            Store.Order order = server.store.order(request.text("order_no"));
            if (order == null) {
                return ApiServer.fail("没有这个订单");
            }
            JsonObject data = new JsonObject();
            data.addProperty("order_no", order.no);
            data.addProperty("order_amt", order.money);
            data.addProperty("paid", order.paid);
            return ApiServer.ok(data);
        });
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
