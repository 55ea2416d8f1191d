package stubs.api;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's state: users, created at their first sign-in, their tokens, their
 * scripts and folders, and their membership orders.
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
        public final List<Order> orders = new ArrayList<>();

        User(int id, String mobile) {
            this.id = id;
            this.mobile = mobile;
            this.name = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        }
    }

    /** One order of a membership plan; unpaid until the payment provider's notice. */
    public static final class Order {
        public final String no;
        public final User user;
        public final String money;
        public final int dayTime;
        public boolean paid;

        Order(String no, User user, String money, int dayTime) {
            this.no = no;
            this.user = user;
            this.money = money;
            this.dayTime = dayTime;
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

    /** One folder of a user's scripts. */
    public static final class Folder {
        public final int id;
        public final int userId;
        public final long createTime = System.currentTimeMillis() / 1000;
        public String title;

        Folder(int id, int userId, String title) {
            this.id = id;
            this.userId = userId;
            this.title = title;
        }
    }

    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private int nextUserId = 1;
    private int nextOrder = 1;
    /** Uploaded videos by file name (/resource/set_video). */
    public final Map<String, byte[]> videos = new HashMap<>();
    /** Every user's scripts by id, in the order they were made. */
    public final Map<Integer, Script> scripts = new LinkedHashMap<>();
    private int nextScriptId = 1;
    /** Every user's folders by id (from 1, as 0 marks a folder in the lists), in the order they were made. */
    public final Map<Integer, Folder> folders = new LinkedHashMap<>();
    private int nextFolderId = 1;

    /** A sign-in code sent to a mobile, known by its msg_id. */
    public static final class Sms {
        public final String msgId = UUID.randomUUID().toString().replace("-", "");
        public final String mobile;
        public final String code;

        Sms(String mobile, String code) {
            this.mobile = mobile;
            this.code = code;
        }
    }

    private final Map<String, Sms> smsById = new HashMap<>();
    private final Map<String, Sms> lastSms = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** Makes a six-digit code for the mobile. */
    public Sms sendSms(String mobile) {
        Sms sms = new Sms(mobile, String.format("%06d", random.nextInt(1_000_000)));
        smsById.put(sms.msgId, sms);
        lastSms.put(mobile, sms);
        return sms;
    }

    /** The last code made for the mobile, or null. */
    public String lastCode(String mobile) {
        Sms sms = lastSms.get(mobile);
        return sms == null ? null : sms.code;
    }

    /** True when the code is the one sent to the mobile under msg_id; a code serves once. */
    public boolean checkSms(String msgId, String mobile, String code) {
        Sms sms = msgId == null ? null : smsById.get(msgId);
        if (sms == null || !sms.mobile.equals(mobile) || !sms.code.equals(code)) {
            return false;
        }
        smsById.remove(msgId);
        return true;
    }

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

    /** Adds a folder for the user. */
    public Folder addFolder(User user, String title) {
        Folder folder = new Folder(nextFolderId++, user.id, title);
        folders.put(folder.id, folder);
        return folder;
    }

    /** Makes an unpaid order of a plan for the user. */
    public Order order(User user, String money, int dayTime) {
        Order order = new Order(System.currentTimeMillis() / 1000 + "" + nextOrder++, user, money, dayTime);
        orders.put(order.no, order);
        user.orders.add(order);
        return order;
    }

    /** The order with that number, or null. */
    public Order order(String no) {
        return no == null ? null : orders.get(no);
    }

    /**
     * The payment provider's notice: the order is paid, and its user a member for the plan's days
     * on from now or from the end of the membership held. False when there is no such order.
     */
    public boolean pay(String no) {
        Order order = order(no);
        if (order == null || order.paid) {
            return order != null;
        }
        order.paid = true;
        long now = System.currentTimeMillis() / 1000;
        User user = order.user;
        user.memberTime = Math.max(now, user.memberTime == null ? now : user.memberTime) + order.dayTime * 86400L;
        user.memberType = 2;
        return true;
    }
}
