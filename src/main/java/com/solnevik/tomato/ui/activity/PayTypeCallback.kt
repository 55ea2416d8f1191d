/*
 * Handles the list of available payment channels and starts the one the user picked. The response
 * is parsed into PayType. The first entry whose code equals payType dispatches by that code to a
 * VipActivity payment method. If no entry matches, the list is null or the request fails, the
 * loading view is hidden and VipActivity.resetPayState is called with true.
 */
package com.solnevik.tomato.ui.activity

import com.solnevik.tomato.bean.PayType
import com.solnevik.tomato.utils.Logger
import com.solnevik.tomato.utils.OkHttpUtils
import com.solnevik.tomato.utils.toast
import com.google.gson.Gson
import org.json.JSONObject

class PayTypeCallback(
    private val payType: String,
    private val activity: VipActivity,
    private val mode: Int,
    private val orderId: String,
) : OkHttpUtils.HttpCallBack {
    override fun onError(meg: String?) {
        Logger.d("test", "获取支付信息 meg:$meg")
        activity.hideLoading1()
        VipActivity.resetPayState(activity, true)
    }

    override fun onSuccess(data: JSONObject) {
        Logger.d("test", "获取支付信息+++++1 data:" + payType)
        // 请求成功-响应成功
        val bean = Gson().fromJson(data.toString(), PayType::class.java)

        if (bean.data != null) {
            (0..bean.data.size - 1).forEach {
                if (bean.data[it].code == payType) {
                    when (payType) {
                        "alipay" -> {
                            //支付宝
                            VipActivity.payByAlipay(activity, mode)
                        }

                        "sxy", "reapal" -> {
                            VipActivity.payByGateway(activity, mode, orderId, bean.data[it].code)
                        }

                        "sand" -> {
                            VipActivity.payByCode(activity, mode, bean.data[it].code, 0)
                        }

                        else -> {
                        }
                    }
                    // Returning stops at the first match and skips the hide-and-reset that follows
                    // the loop.
                    return
                }
            }
            // Reached only when no entry's code equals payType.
            activity.hideLoading1()
            VipActivity.resetPayState(activity, true)
        } else {
            activity.toast("暂停会员充值业务！")
            activity.hideLoading1()
            VipActivity.resetPayState(activity, true)
        }
    }
}
