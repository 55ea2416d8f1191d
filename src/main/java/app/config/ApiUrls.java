package app.config;

import e.w.d.k_2;

/**
 * 接口url
 *
 */
public final class ApiUrls {
    /**
     * Single shared instance; the getters only return the static URLs.
     */
    public static final ApiUrls instance = new ApiUrls();

    /**
     * Every URL below is built once from this value during class initialisation; assigning baseUrl
     * later changes none of them.
     */
    public static String baseUrl = "https://api.example";

    /**
     * Static fields initialise in textual order, so baseUrl must stay declared above these lines.
     */
    public static final String sendSmsUrl = k_2.k(baseUrl, "/login/send_sms");
    public static final String loginUrl = k_2.k(baseUrl, "/login/sub");
    public static final String setVideoUrl = k_2.k(baseUrl, "/resource/set_video");
    public static final String userGetUrl = k_2.k(baseUrl, "/user/get");
    /**
     * Same path as userGetUrl; both getters return equal strings.
     */
    public static final String userGetCopyUrl = k_2.k(baseUrl, "/user/get");
    public static final String memberUrl = k_2.k(baseUrl, "/service/member");
    public static final String payMemberUrl = k_2.k(baseUrl, "/service/pay_member");

    static {
        // These results are discarded, so no field holds these order URLs.
        k_2.k(baseUrl, "/sxy/set_order");
        k_2.k(baseUrl, "/reapal/set_order");
        k_2.k(baseUrl, "/sand/set_order");
    }

    public static final String merchantUrl = k_2.k(baseUrl, "/service/merchant");
    public static final String payUrl = k_2.k(baseUrl, "/service/pay");

    public static final String userUpdateUrl = k_2.k(baseUrl, "/user/update");

    public static final String channelUrl = k_2.k(baseUrl, "/channel");
    public static final String customerServiceUrl = k_2.k(baseUrl, "/other/customer_service");
    public static final String isTouristUrl = k_2.k(baseUrl, "/user/is_tourist");
    public static final String configUrl = k_2.k(baseUrl, "/config");
    public static final String switchUrl = k_2.k(baseUrl, "/set/switch");

    public static final String resourceInviteUrl = k_2.k(baseUrl, "/resource/invite");

    public static final String openUrl = k_2.k(baseUrl, "/open");

    public static final String scriptAddUrl = k_2.k(baseUrl, "/script/add");
    public static final String scriptFolderAddUrl = k_2.k(baseUrl, "/script/folder_add");
    public static final String scriptIndexUrl = k_2.k(baseUrl, "/script/index");
    public static final String scriptFolderUrl = k_2.k(baseUrl, "/script/folder");
    public static final String scriptFolderUpUrl = k_2.k(baseUrl, "/script/folder_up");
    public static final String scriptFolderDelUrl = k_2.k(baseUrl, "/script/folder_del");
    public static final String scriptUpdateUrl = k_2.k(baseUrl, "/script/update");
    public static final String scriptDeleteUrl = k_2.k(baseUrl, "/script/delete");

    public final String getChannelUrl() {
        return channelUrl;
    }

    public final String getConfigUrl() {
        return configUrl;
    }

    public final String getScriptFolderDelUrl() {
        return scriptFolderDelUrl;
    }

    public final String getScriptDeleteUrl() {
        return scriptDeleteUrl;
    }

    public final String getScriptFolderUpUrl() {
        return scriptFolderUpUrl;
    }

    public final String getScriptUpdateUrl() {
        return scriptUpdateUrl;
    }

    public final String getResourceInviteUrl() {
        return resourceInviteUrl;
    }

    public final String getScriptFolderAddUrl() {
        return scriptFolderAddUrl;
    }

    public final String getScriptFolderUrl() {
        return scriptFolderUrl;
    }

    public final String getScriptIndexUrl() {
        return scriptIndexUrl;
    }

    public final String getLoginUrl() {
        return loginUrl;
    }

    public final String getOpenUrl() {
        return openUrl;
    }

    public final String getPayMemberUrl() {
        return payMemberUrl;
    }

    public final String getPayUrl() {
        return payUrl;
    }

    public final String getMerchantUrl() {
        return merchantUrl;
    }

    public final String getScriptAddUrl() {
        return scriptAddUrl;
    }

    public final String getCustomerServiceUrl() {
        return customerServiceUrl;
    }

    public final String getIsTouristUrl() {
        return isTouristUrl;
    }

    public final String getSetVideoUrl() {
        return setVideoUrl;
    }

    public final String getUserGetUrl() {
        return userGetUrl;
    }

    public final String getUserGetCopyUrl() {
        return userGetCopyUrl;
    }

    public final String getUserUpdateUrl() {
        return userUpdateUrl;
    }

    public final String getSendSmsUrl() {
        return sendSmsUrl;
    }

    public final String getMemberUrl() {
        return memberUrl;
    }

    public final String getSwitchUrl() {
        return switchUrl;
    }
}
