/*
 * Runs a payment through the Alipay SDK's PayTask when the activity starts. start() passes a fixed
 * order string to payInBackground, which calls payWithAlipay on a new thread. payWithAlipay posts
 * the blocking payV2 result as a Message to PayResultHandler, which only casts it to a Map.
 */
package com.solnevik.tomato

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import com.alipay.sdk.app.PayTask
import com.solnevik.tomato.base.BaseActivity

class TestAlipayActivity : BaseActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_alipay
    }


    override fun initView() {
    }

    override fun initData() {
    }


    override fun start() {
        var url = "alipay_root_cert_sn=687b59193f3f462dd5336e5abf83c5d8_02941eef3187dddf3d3b83462e1dfcf6&alipay_sdk=alipay-sdk-php-2020-04-15&app_cert_sn=YOUR_APP_CERT_SN&app_id=YOUR_APP_ID&biz_content=%7B%22out_trade_no%22%3A%221631678278%22%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%2C%22total_amount%22%3A%220.01%22%2C%22subject%22%3A%22%E8%AE%A2%E5%8D%95%E6%A0%87%E9%A2%98%22%2C%22body%22%3A%22%E8%AE%A2%E5%8D%95%E6%8F%8F%E8%BF%B0%22%7D&charset=UTF-8&format=json&method=alipay.trade.app.pay&notify_url=https%3A%2F%2Fnotify.example%2Fdemo1&sign_type=RSA2&timestamp=2021-09-15+11%3A57%3A58&version=1.0&sign=YOUR_SIGN"
        payInBackground(url)
    }

    /**
     * The what code given to every result message; nothing here changes it from 0.
     */
    private var messageWhat: Int = 0

    /**
     * payV2 blocks until the payment flow ends, so it runs on a separate Thread instead of the
     * main thread.
     */
    private fun payInBackground(url: String) {
        Thread {
            payWithAlipay(url)
        }.start()
    }


    fun payWithAlipay(url: String) {
        val alipay = PayTask(this)
        // 参数说明：第一个参数为需要调用支付的订单字符串，第二个参数为是否显示中间Loading过程，设置为true将拥有调用者提供Loading界面
        val result = alipay.payV2(url, true)
        var msg = Message()
        msg.what = messageWhat
        msg.obj = result
        handler.sendMessage(msg)
    }

    private val handler: Handler = PayResultHandler()

    /**
     * The no-argument Handler() binds to the Looper of the thread that creates it. The handler
     * field is built during activity construction, so handleMessage runs on that thread, not on
     * the payment thread.
     */
    class PayResultHandler : Handler() {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            // payV2 returns a Map of result fields; any other obj type would throw
            // ClassCastException here.
            val result = msg.obj as Map<*, *>
        }
    }


}
