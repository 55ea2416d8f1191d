package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * /script/*: each user's scripts and folders, kept in the Store. The home list (/script/folder)
 * holds the user's folders (sfolder_id 0) and the scripts in no folder (sfolder_id -1);
 * /script/index gives a folder's scripts (folder_id -1: those in no folder), or one script as an
 * object when asked by id. id and folder_id come as numbers or strings, "" or -1 meaning no
 * folder. A user reaches only their own scripts and folders; a deleted folder's scripts go back
 * to no folder.
 */
final class ScriptRoutes {
    private ScriptRoutes() {
    }

    /** A route for a signed-in user. */
    private interface UserRoute {
        JsonObject handle(ApiServer.Request request, Store.User user);
    }

    static void register(ApiServer server) {
        Store store = server.store;
        route(server, "/script/folder", (request, user) -> {
            JsonArray list = new JsonArray();
            for (Store.Folder folder : store.folders.values()) {
                if (folder.userId == user.id) {
                    list.add(item(folder.id, folder.title, "", 0, folder.createTime));
                }
            }
            list.addAll(scripts(store, user, -1));
            return ApiServer.ok(list);
        });
        route(server, "/script/index", (request, user) -> {
            if (request.text("id") != null) {
                Store.Script script = script(store, user, request);
                return script == null ? ApiServer.fail("台本不存在") : ApiServer.ok(item(script));
            }
            Integer folderId = folderId(request);
            if (folderId == null || !owns(store, user, folderId)) {
                return ApiServer.fail("台本夹不存在");
            }
            return ApiServer.ok(scripts(store, user, folderId));
        });
        route(server, "/script/add", (request, user) -> {
            Integer folderId = folderId(request);
            if (folderId != null && !owns(store, user, folderId)) {
                return ApiServer.fail("台本夹不存在");
            }
            store.addScript(user, request.text("title"), request.text("content"), folderId == null ? -1 : folderId);
            return ApiServer.ok();
        });
        route(server, "/script/update", (request, user) -> {
            Store.Script script = script(store, user, request);
            Integer folderId = folderId(request);
            if (script == null) {
                return ApiServer.fail("台本不存在");
            }
            if (folderId != null && !owns(store, user, folderId)) {
                return ApiServer.fail("台本夹不存在");
            }
            if (request.text("title") != null) {
                script.title = request.text("title");
            }
            if (request.text("content") != null) {
                script.content = request.text("content");
            }
            if (folderId != null) {
                script.folderId = folderId;
            }
            return ApiServer.ok();
        });
        route(server, "/script/delete", (request, user) -> {
            Store.Script script = script(store, user, request);
            if (script == null) {
                return ApiServer.fail("台本不存在");
            }
            store.scripts.remove(script.id);
            return ApiServer.ok();
        });
        route(server, "/script/folder_add", (request, user) -> {
            store.addFolder(user, request.text("title"));
            return ApiServer.ok();
        });
        route(server, "/script/folder_up", (request, user) -> {
            Store.Folder folder = folder(store, user, request);
            if (folder == null) {
                return ApiServer.fail("台本夹不存在");
            }
            folder.title = request.text("title");
            return ApiServer.ok();
        });
        route(server, "/script/folder_del", (request, user) -> {
            Store.Folder folder = folder(store, user, request);
            if (folder == null) {
                return ApiServer.fail("台本夹不存在");
            }
            store.folders.remove(folder.id);
            for (Store.Script script : store.scripts.values()) {
                if (script.folderId == folder.id) {
                    script.folderId = -1;
                }
            }
            return ApiServer.ok();
        });
    }

    private static void route(ApiServer server, String path, UserRoute route) {
        server.route(path, request -> {
            Store.User user = server.store.user(request.text("token"));
            return user == null ? ApiServer.fail("请先登录") : route.handle(request, user);
        });
    }

    /** The request's folder_id: null when absent, -1 for "" (no folder). */
    private static Integer folderId(ApiServer.Request request) {
        String text = request.text("folder_id");
        return text == null ? null : text.isEmpty() ? -1 : Integer.valueOf(text);
    }

    /** True for no folder (-1) and for the user's own folders. */
    private static boolean owns(Store store, Store.User user, int folderId) {
        Store.Folder folder = store.folders.get(folderId);
        return folderId == -1 || folder != null && folder.userId == user.id;
    }

    /** The user's script with the request's id, or null. */
    private static Store.Script script(Store store, Store.User user, ApiServer.Request request) {
        Store.Script script = store.scripts.get(Integer.valueOf(request.text("id")));
        return script == null || script.userId != user.id ? null : script;
    }

    /** The user's folder with the request's id, or null. */
    private static Store.Folder folder(Store store, Store.User user, ApiServer.Request request) {
        Store.Folder folder = store.folders.get(Integer.valueOf(request.text("id")));
        return folder == null || folder.userId != user.id ? null : folder;
    }

    /** The user's scripts in the folder (-1: in none). */
    private static JsonArray scripts(Store store, Store.User user, int folderId) {
        JsonArray list = new JsonArray();
        for (Store.Script script : store.scripts.values()) {
            if (script.userId == user.id && script.folderId == folderId) {
                list.add(item(script));
            }
        }
        return list;
    }

    private static JsonObject item(Store.Script script) {
        return item(script.id, script.title, script.content, script.folderId, script.createTime);
    }

    /** A row of the lists: sfolder_id 0 for a folder, else the script's folder (-1: none). */
    private static JsonObject item(int id, String title, String content, int sfolderId, long createTime) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("title", title);
        item.addProperty("content", content);
        item.addProperty("sfolder_id", sfolderId);
        item.addProperty("create_time", createTime);
        return item;
    }
}
