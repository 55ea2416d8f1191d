package stubs.api;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/** /user/get: the signed-in user's profile. */
final class UserRoutes {
    private UserRoutes() {
    }

    static void register(ApiServer server) {
        server.route("/user/get", request -> {
            Store.User user = server.store.user(request.text("token"));
            return user == null ? ApiServer.fail("请先登录") : ApiServer.ok(profile(user));
        });
    }

    static JsonObject profile(Store.User user) {
        JsonObject data = new JsonObject();
        data.addProperty("id", user.id);
        data.addProperty("app_id", 83);
        data.addProperty("mobile", user.mobile);
        data.addProperty("account", user.mobile);
        data.addProperty("name", user.name);
        data.addProperty("avatar", user.avatar);
        data.addProperty("channel", "official");
        data.addProperty("invite_code", "");
        data.addProperty("create_time", user.createTime);
        data.addProperty("login_time", user.loginTime);
        data.addProperty("login_num", user.loginNum);
        data.addProperty("is_tourist", user.isTourist);
        data.addProperty("type", 1);
        data.addProperty("member_type", user.memberType);
        if (user.memberTime == null) {
            data.add("member_time", JsonNull.INSTANCE);
        } else {
            data.addProperty("member_time", user.memberTime);
        }
        return data;
    }
}
