/*
 * Handles the payment-details response for a chosen channel and sends the user off to pay. The
 * JSON body is parsed with Gson into PayItem, and payType with mode picks the route. Sand details
 * go to VipActivity.payBySand. Sxy with mode 1 opens a WeChat mini program carrying the redirect
 * URL. Reapal and every other case open a URL in a browser.
 */
package com.solnevik.tomato.ui.activity

import android.content.Intent
import android.net.Uri
import android.util.Base64
import com.solnevik.tomato.bean.ConfigBean
import com.solnevik.tomato.bean.PayItem
import com.solnevik.tomato.utils.Logger
import com.solnevik.tomato.utils.OkHttpUtils
import com.solnevik.tomato.utils.toast
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

class PayInfoCallback(
    private val payType: String,
    private val activity: VipActivity,
    private val mode: Int
) : OkHttpUtils.HttpCallBack {
    /**
     * Failure is only logged, and no toast or loading reset happens here.
     */
    override fun onError(meg: String?) {
        Logger.d("test", "获取支付信息 meg:$meg")
    }

    override fun onSuccess(data: JSONObject) {
        Logger.d("test", "获取支付信息 data:$data")
        val result = Gson().fromJson(data.toString(), PayItem::class.java)
        // A null data field is taken as recharge being suspended, and it ends in the toast at the
        // bottom.
        if (result.data != null) {
            if ("sand" == payType) {
                VipActivity.payBySand(activity, result.data)
            }  else if ("sxy" == payType && 1 == mode) {
                val configBean: ConfigBean = VipActivity.getConfig(activity)
                val wxAPI = WXAPIFactory.createWXAPI(activity, configBean.wx_app_id)
                val req = WXLaunchMiniProgram.Req()
                var gh_ori_id = ""
                val bytes = result.data.redirectUrl.toByteArray()
                // The URL is Base64-encoded on one line, then percent-encoded, so it can ride as a
                // single query value in the mini-program path.
                val encode = Uri.encode(Base64.encodeToString(bytes, Base64.NO_WRAP))
                // The config is fetched a second time here just to read gh_ori_id, which becomes
                // the mini program's userName.
                val configBean1: ConfigBean = VipActivity.getConfig(activity)
                gh_ori_id = configBean1.gh_ori_id
                req.userName = gh_ori_id
                // 拉起微信小程序的 path
                req.path = "pages/directPay/directPay?action=epPay&payUrl=$encode"
                // In the WeChat SDK, 0 is the release mini-program type.
                req.miniprogramType = 0
                wxAPI.sendReq(req)

            } else if ("reapal" == payType) {
                // startActivity throws when no app can handle a VIEW intent for the URL, and the
                // catch turns that into a toast.
                try {
                    val action = "android.intent.action.VIEW"
                    val intent = Intent(action)
                    intent.addCategory("android.intent.category.BROWSABLE")
                    // Reapal opens code_url, while the fallback branch below opens redirectUrl.
                    val content_url = Uri.parse(result.data.code_url)
                    intent.data = content_url
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    activity.toast("当前手机未安装浏览器")
                }

            } else {
                try {
                    val action = "android.intent.action.VIEW"
                    val intent = Intent(action)
                    intent.addCategory("android.intent.category.BROWSABLE")
                    val content_url = Uri.parse(result.data.redirectUrl)
                    intent.data = content_url
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    activity.toast("当前手机未安装浏览器")
                }
            }
        } else {
            activity.toast("暂停会员充值业务！")
        }
    }
}
