/*
 * Holds the server endpoint addresses as static string constants, each formed once by appending a
 * fixed path to baseUrl while the class initialises. Every URL constant has a matching static
 * getter that returns that fixed value. Static initialisers run top to bottom, so baseUrl must
 * stay declared above every field that reads it. The class keeps no per-instance state.
 */
package app.config;

import kotlin.jvm.internal.Intrinsics;

/**
 * 接口url
 *
 */
public final class ApiUrls {
    /**
     * The only instance; its constructor does no work, so building it before baseUrl is assigned
     * is harmless.
     */
    public static final ApiUrls instance = new ApiUrls();
    /**
     * Same object as instance, offered under a second name.
     */
    public static final ApiUrls INSTANCE = instance;

    /**
     * Every URL below is built once from this value during class initialisation; assigning baseUrl
     * later changes none of them. The system property api.baseUrl points the app at another server.
     */
    public static String baseUrl = System.getProperty("api.baseUrl", "https://api.example");

    public static final String sendSmsUrl = Intrinsics.stringPlus(baseUrl, "/login/send_sms");
    public static final String loginUrl = Intrinsics.stringPlus(baseUrl, "/login/sub");
    public static final String setVideoUrl = Intrinsics.stringPlus(baseUrl, "/resource/set_video");
    public static final String userGetUrl = Intrinsics.stringPlus(baseUrl, "/user/get");
    public static final String userGetCopyUrl = Intrinsics.stringPlus(baseUrl, "/user/get");
    /**
     * Membership and payment endpoints share the /service path prefix.
     */
    public static final String memberUrl = Intrinsics.stringPlus(baseUrl, "/service/member");
    public static final String payMemberUrl = Intrinsics.stringPlus(baseUrl, "/service/pay_member");

    static {
        Intrinsics.stringPlus(baseUrl, "/sxy/set_order");
        Intrinsics.stringPlus(baseUrl, "/reapal/set_order");
        Intrinsics.stringPlus(baseUrl, "/sand/set_order");
    }

    public static final String merchantUrl = Intrinsics.stringPlus(baseUrl, "/service/merchant");
    public static final String payUrl = Intrinsics.stringPlus(baseUrl, "/service/pay");

    public static final String userUpdateUrl = Intrinsics.stringPlus(baseUrl, "/user/update");

    /**
     * Account, channel and app configuration endpoints follow, each a plain path appended to the
     * base.
     */
    public static final String channelUrl = Intrinsics.stringPlus(baseUrl, "/channel");
    public static final String customerServiceUrl = Intrinsics.stringPlus(baseUrl, "/other/customer_service");
    public static final String isTouristUrl = Intrinsics.stringPlus(baseUrl, "/user/is_tourist");
    public static final String configUrl = Intrinsics.stringPlus(baseUrl, "/config");
    public static final String switchUrl = Intrinsics.stringPlus(baseUrl, "/set/switch");

    public static final String resourceInviteUrl = Intrinsics.stringPlus(baseUrl, "/resource/invite");

    public static final String openUrl = Intrinsics.stringPlus(baseUrl, "/open");

    /**
     * Script and script-folder endpoints share the /script prefix; they cover adding, listing,
     * updating and deleting scripts and folders.
     */
    public static final String scriptAddUrl = Intrinsics.stringPlus(baseUrl, "/script/add");
    public static final String scriptFolderAddUrl = Intrinsics.stringPlus(baseUrl, "/script/folder_add");
    public static final String scriptIndexUrl = Intrinsics.stringPlus(baseUrl, "/script/index");
    public static final String scriptFolderUrl = Intrinsics.stringPlus(baseUrl, "/script/folder");
    public static final String scriptFolderUpUrl = Intrinsics.stringPlus(baseUrl, "/script/folder_up");
    public static final String scriptFolderDelUrl = Intrinsics.stringPlus(baseUrl, "/script/folder_del");
    public static final String scriptUpdateUrl = Intrinsics.stringPlus(baseUrl, "/script/update");
    public static final String scriptDeleteUrl = Intrinsics.stringPlus(baseUrl, "/script/delete");

    /**
     * The getters return the values fixed at class initialisation, so a later change to baseUrl
     * does not show up here.
     */
    public static String getChannelUrl() {
        return channelUrl;
    }

    public static String getConfigUrl() {
        return configUrl;
    }

    public static String getScriptFolderDelUrl() {
        return scriptFolderDelUrl;
    }

    public static String getScriptDeleteUrl() {
        return scriptDeleteUrl;
    }

    public static String getScriptFolderUpUrl() {
        return scriptFolderUpUrl;
    }

    public static String getScriptUpdateUrl() {
        return scriptUpdateUrl;
    }

    public static String getResourceInviteUrl() {
        return resourceInviteUrl;
    }

    public static String getScriptFolderAddUrl() {
        return scriptFolderAddUrl;
    }

    public static String getScriptFolderUrl() {
        return scriptFolderUrl;
    }

    public static String getScriptIndexUrl() {
        return scriptIndexUrl;
    }

    public static String getLoginUrl() {
        return loginUrl;
    }

    public static String getOpenUrl() {
        return openUrl;
    }

    public static String getPayMemberUrl() {
        return payMemberUrl;
    }

    public static String getPayUrl() {
        return payUrl;
    }

    public static String getMerchantUrl() {
        return merchantUrl;
    }

    public static String getScriptAddUrl() {
        return scriptAddUrl;
    }

    public static String getCustomerServiceUrl() {
        return customerServiceUrl;
    }

    public static String getIsTouristUrl() {
        return isTouristUrl;
    }

    public static String getSetVideoUrl() {
        return setVideoUrl;
    }

    public static String getUserGetUrl() {
        return userGetUrl;
    }

    public static String getUserGetCopyUrl() {
        return userGetCopyUrl;
    }

    public static String getUserUpdateUrl() {
        return userUpdateUrl;
    }

    public static String getSendSmsUrl() {
        return sendSmsUrl;
    }

    public static String getMemberUrl() {
        return memberUrl;
    }

    public static String getSwitchUrl() {
        return switchUrl;
    }
}
