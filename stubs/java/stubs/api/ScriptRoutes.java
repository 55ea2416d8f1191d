package stubs.api;

/** /script/*: each user's scripts, kept in the Store. */
final class ScriptRoutes {
    private ScriptRoutes() {
    }

    static void register(ApiServer server) {
        server.route("/script/add", request -> {
            Store.User user = server.store.user(request.text("token"));
            if (user == null) {
                return ApiServer.fail("请先登录");
            }
            String folder = request.text("folder_id");
            server.store.addScript(user, request.text("title"), request.text("content"),
                    folder == null || folder.isEmpty() ? -1 : Integer.parseInt(folder));
            return ApiServer.ok();
        });
        server.route("/script/update", request -> {
            Store.User user = server.store.user(request.text("token"));
            if (user == null) {
                return ApiServer.fail("请先登录");
            }
            Store.Script script = server.store.scripts.get(Integer.valueOf(request.text("id")));
            if (script == null || script.userId != user.id) {
                return ApiServer.fail("台本不存在");
            }
            if (request.text("title") != null) {
                script.title = request.text("title");
            }
            if (request.text("content") != null) {
                script.content = request.text("content");
            }
            return ApiServer.ok();
        });
    }
}
