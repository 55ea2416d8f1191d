package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Start-up and sign-in: /open (splash delay), /channel (the rule of the channel asked for, if
 * any), /login/send_sms, /login/sub, /user/update. The SMS gateway and the carrier's one-key
 * sign-in service can't be had: the code is written to this server's log (stdout) instead of
 * being sent, and a one-key sign-in is refused.
 */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        server.route("/open", request -> {
            JsonObject data = new JsonObject();
            data.add("open_time", server.data.get("open_time"));
            return ApiServer.ok(data);
        });
        server.route("/channel", request -> {
            JsonArray data = new JsonArray();
            for (JsonElement channel : server.data.getAsJsonArray("channel")) {
                if (channel.getAsJsonObject().get("code").getAsString().equals(request.text("code"))) {
                    data.add(channel);
                }
            }
            return ApiServer.ok(data);
        });
        server.route("/login/send_sms", request -> {
            String mobile = request.text("mobile");
            if (mobile == null || mobile.isEmpty()) {
                return ApiServer.fail("请输入手机号");
            }
            Store.Sms sms = store.sendSms(mobile);
            System.out.println("stand-in SMS to " + mobile + ": code " + sms.code);
            JsonObject reply = ApiServer.ok();
            reply.addProperty("msg_id", sms.msgId);
            return reply;
        });
        server.route("/login/sub", request -> {
            String mobile = request.text("mobile");
            if (mobile == null) {
                return ApiServer.fail("一键登录不可用");
            }
            if (!store.checkSms(request.text("msg_id"), mobile, request.text("code"))) {
                return ApiServer.fail("验证码错误");
            }
            JsonObject reply = ApiServer.ok();
            reply.addProperty("token", store.signIn(mobile));
            return reply;
        });
        server.route("/user/update", request -> {
            Store.User user = store.user(request.text("token"));
            if (user == null) {
                return ApiServer.fail("请先登录");
            }
            if (request.text("name") != null) {
                user.name = request.text("name");
            }
            if (request.text("avatar") != null) {
                user.avatar = request.text("avatar");
            }
            return ApiServer.ok();
        });
    }
}
