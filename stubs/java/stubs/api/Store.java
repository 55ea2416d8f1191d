package stubs.api;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's state: users, created at their first sign-in, their tokens and their
 * scripts.
 */
public final class Store {
    /** One account. member_type 1 is a non-member; member_time stays null until an order is paid. */
    public static final class User {
        public final int id;
        public final String mobile;
        public final long createTime = System.currentTimeMillis() / 1000;
        public String name;
        public String avatar = "";
        public int loginNum;
        public long loginTime;
        public int memberType = 1;
        public Long memberTime;
        public String isTourist = "0";

        User(int id, String mobile) {
            this.id = id;
            this.mobile = mobile;
            this.name = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        }
    }

    /** One script of a user; folderId -1 when it is in no folder. */
    public static final class Script {
        public final int id;
        public final int userId;
        public final long createTime = System.currentTimeMillis() / 1000;
        public String title;
        public String content;
        public int folderId;

        Script(int id, int userId, String title, String content, int folderId) {
            this.id = id;
            this.userId = userId;
            this.title = title;
            this.content = content;
            this.folderId = folderId;
        }
    }

    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private int nextUserId = 1;
    /** Uploaded videos by file name (/resource/set_video). */
    public final Map<String, byte[]> videos = new HashMap<>();
    /** Every user's scripts by id, in the order they were made. */
    public final Map<Integer, Script> scripts = new LinkedHashMap<>();
    private int nextScriptId = 1;

    /** Signs the mobile in, creating its user the first time, and gives a new token. */
    public String signIn(String mobile) {
        User user = usersByMobile.computeIfAbsent(mobile, m -> new User(nextUserId++, m));
        user.loginNum++;
        user.loginTime = System.currentTimeMillis() / 1000;
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        return token;
    }

    /** The user the token belongs to, or null. */
    public User user(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    /** Adds a script for the user. */
    public Script addScript(User user, String title, String content, int folderId) {
        Script script = new Script(nextScriptId++, user.id, title, content, folderId);
        scripts.put(script.id, script);
        return script;
    }
}
