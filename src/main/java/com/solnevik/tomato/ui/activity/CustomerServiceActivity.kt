/*
 * Shows the support contact details and acts on them. start() fetches the details with a GET and
 * writes the mobile number into tvContent and the email into tvContent1. The two icons set up in
 * initView act on those views: one opens the dialer with the number, the other copies the email to
 * the clipboard. Until a reply fills the views, each handler does whatever the layout's initial
 * text allows, and nothing if that text is empty.
 */
package com.solnevik.tomato.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView

import com.solnevik.tomato.R
import com.solnevik.tomato.base.BaseActivity
import com.solnevik.tomato.bean.ServiceBean
import com.solnevik.tomato.utils.Logger
import com.solnevik.tomato.utils.OkHttpUtils
import com.solnevik.tomato.utils.click
import com.solnevik.tomato.utils.toast

import app.config.ApiUrls
import com.google.gson.Gson

import org.json.JSONObject

class CustomerServiceActivity : BaseActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_customer_service
    }

    override fun initView() {
        setTop("联系客服")

        findViewById<ImageView>(R.id.ivCopy).click {
            // The number is read at click time, so it is the one start() set from the server.
            val content = findViewById<TextView>(R.id.tvContent).text.toString()

            // An empty view means the reply has not arrived or had no entry, so no dial intent is
            // fired.
            if (content.isNotEmpty()) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                val intent = Intent(Intent.ACTION_DIAL)
                // For example, the text "4001234567" becomes the URI "tel:4001234567".
                val data = Uri.parse("tel:$content")
                intent.setData(data)
                startActivity(intent)
            }
        }

        findViewById<ImageView>(R.id.ivCopy1).click {
            // The email, like the number above, is read at click time, so it reflects what
            // start() set.
            val email = findViewById<TextView>(R.id.tvContent1).text.toString()
            if (email.isNotEmpty()) {
                val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // The label "Label" is metadata only; the clipboard text is the email itself.
                val mClipData = ClipData.newPlainText("Label", email)
                cm.setPrimaryClip(mClipData)
                toast(this, "复制成功")
            }
        }
    }

    override fun initData() {
    }

    override fun start() {
        // The map is empty, so the request carries no query parameters.
        val map =  HashMap<String,String>()
        OkHttpUtils.getInstance().getJson(  ApiUrls.customerServiceUrl ,map,object :
            OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                val bean = Gson().fromJson<ServiceBean>(data.toString(), ServiceBean::class.java)
                if (bean != null && !bean.data.isNullOrEmpty()) {
                    // Only the first entry of data is shown; a reply without one changes nothing.
                    findViewById<TextView>(R.id.tvContent).text = bean.data.get(0).mobile
                    findViewById<TextView>(R.id.tvContent1).text = bean.data.get(0).email
                }
            }
            // On failure the views keep their previous text, so both icons behave as they did
            // before the request.
            override fun onError(msg: String?) {
                Logger.d(TAG, "onSuccess: ++++++++++++++0")
            }

        })

    }
}
