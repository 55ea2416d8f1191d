/*
 * Drives a two-panel sign-in screen. One panel triggers a one-tap login with the `token` field.
 * The other collects a phone number, requests an SMS code and logs in with that code. Both login
 * paths need the agreement toggle shown as checked, and both post to the same login endpoint with
 * the channel name read from the app manifest. A successful code login saves the returned token,
 * then checkAccountStatus and possibly fetchUserDetail pick between the VIP screen and the home
 * screen. ValidationTimer locks the send button during the countdown.
 */
package com.solnevik.tomato.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat

import app.config.ApiUrls

import com.solnevik.tomato.R
import com.solnevik.tomato.base.BaseActivity
import com.solnevik.tomato.bean.ChannelBean
import com.solnevik.tomato.bean.LoginResponse
import com.solnevik.tomato.bean.UserDetailBean
import com.solnevik.tomato.bean.ValidationResponse
import com.solnevik.tomato.utils.BooleanUtil
import com.solnevik.tomato.utils.Logger
import com.solnevik.tomato.utils.OkHttpUtils
import com.solnevik.tomato.utils.SaveUtil.INSTANCE as SaveUtil
import com.solnevik.tomato.utils.StatusBarUtil2
import com.solnevik.tomato.utils.click
import com.solnevik.tomato.utils.isNotNull
import com.solnevik.tomato.utils.toast

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_login2.*

import org.json.JSONObject

@Suppress("NAME_SHADOWING")
class LoginActivity : BaseActivity() {
    /**
     * Set only by a successful sendValidationCode response and sent as msg_id by
     * loginWithValidationCode; it stays empty until a code has been requested.
     */
    private var msgId = ""
    /**
     * Sent as-is by oneKeyLogin; no code in this class assigns it, so here it keeps its empty
     * initial value.
     */
    private var token = ""
    /**
     * 计时
     */
    private var validationTimer: ValidationTimer? = null



    override fun layoutId(): Int = R.layout.activity_login2


    override fun initData() {
        // 60000 ms in total with a tick every 1000 ms gives a sixty-second countdown on the
        // send-code button.
        validationTimer = ValidationTimer(60000, 1000)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this@LoginActivity, R.color.colorBackGround))
        StatusBarUtil2.with(this).init()
        setTop("")
        // Returns from the SMS panel (status2Layout) to the first panel and hides the arrow
        // itself, undoing what tvMsg does.
        toolbar_left_image_back.click {
            status1Layout.visibility = View.VISIBLE
            status2Layout.visibility = View.GONE
            toolbar_left_image_back.visibility = View.GONE
        }
        toolbar_left_image_back.visibility = View.GONE

        // The agreement state exists only as ivSelect visibility; each tap flips it, and
        // isAgreementChecked reads it back.
        selectLayout.click {
            if (ivSelect.visibility == View.VISIBLE) {
                ivSelect.visibility = View.GONE
            } else {
                ivSelect.visibility = View.VISIBLE
            }
        }

        // Switches to the SMS-code panel and shows the back arrow so the user can return to the
        // first panel.
        tvMsg.click {
          status1Layout.visibility = View.GONE
            status2Layout.visibility = View.VISIBLE
            toolbar_left_image_back.visibility = View.VISIBLE
        }

        tvUserRegister.click {
            val intent = Intent(this@LoginActivity, ClauseActivity::class.java)
            startActivity(intent)
        }

        tvPrivate.click {
            val intent = Intent(this@LoginActivity, PrivateActivity::class.java)
            startActivity(intent)
        }

        //一键登录
        tvPhoneFast.click {
            when {
                isAgreementChecked -> oneKeyLogin()
                else -> toast(this@LoginActivity, "请勾选协议")
            }
        }

        //发送验证码
        tvValidation.click {
            // The number is trimmed for this check and again in sendValidationCode, so surrounding
            // spaces never block sending.
            val phone = etPhone.text.toString()
            when {
                BooleanUtil.isPhone(phone.trim()) -> sendValidationCode()
                else -> toast(this@LoginActivity, "请输入正确的手机号")
            }
        }

        //验证码登录
        tvValidationLogin.click {
            when {
                isAgreementChecked -> loginWithValidationCode()
                else -> toast(this@LoginActivity, "请勾选协议")
            }
        }

    }
    /**
     * Read from the view rather than a separate flag, so anything that changes ivSelect visibility
     * also changes whether login is allowed.
     */
    private val isAgreementChecked get() = ivSelect.visibility == View.VISIBLE


    /**
     * 获取渠道信息
     */
    private fun getChannelName(): String {
        // Stays empty when the meta-data key is absent, so requests still carry the channel or
        // code field with an empty value.
        var channelName = ""
        try {
            val pm = packageManager
            if (pm != null) {
                val ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                if (ai != null) {
                    val bundle = ai.metaData
                    // getString is checked for null first, so the !! below cannot throw for a
                    // missing key.
                    if (bundle != null && bundle.getString("UMENG_CHANNEL") != null) {
                        channelName = bundle.getString("UMENG_CHANNEL")!!
                    }
                }
            }
        } catch (e: ExceptionInInitializerError) {
            e.printStackTrace()
        }
        return channelName
    }

    /**
     * 日志输出用，隐藏 token
     */
    private fun maskToken(json: JSONObject): String {
        // Works on a parsed copy, so the caller's object keeps the real token for the request and
        // only the logged text shows the mask.
        val copy = JSONObject(json.toString())
        if (copy.has("token")) {
            copy.put("token", "***")
        }
        return copy.toString()
    }

    /**
     * 获取渠道配置，status 为 -1 进入首页，为 1 时按 status_num 查询用户详情
     */
    private fun checkAccountStatus() {
        val jsonObject = JSONObject()
        // Reads the token that the code-login callback saved just before calling this method, so
        // that save must come first.
        jsonObject.put("token", SaveUtil.getToken())
        jsonObject.put("app_id", 83)
        jsonObject.put("code", getChannelName())
        //获取支付信息
        Logger.d("test", "获取支付信息+++++ json:${maskToken(jsonObject)}")
        OkHttpUtils.getInstance().postJson(ApiUrls.getChannelUrl(), jsonObject.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "获取支付信息+++++ data:$data")
                val channelBean = Gson().fromJson(data.toString(), ChannelBean::class.java)
                if (channelBean.data != null) {
                    // Only the first element of data is inspected. A status other than -1 or 1
                    // matches no branch and leaves the user on this screen.
                    when (channelBean.data!![0].status) {
                        -1 -> {
                            val intent = Intent(this@LoginActivity, HomeActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                        // statusNum becomes the loginLimit that fetchUserDetail compares against
                        // the user's login count.
                        1 -> fetchUserDetail(channelBean.data!![0].statusNum)
                    }
                } else {
                    val intent = Intent(this@LoginActivity, HomeActivity::class.java)
                    startActivity(intent)
                    finish()
                }

            }

            // A request failure does not block the user; it falls through to the home screen.
            override fun onError(error: String) {
                val intent = Intent(this@LoginActivity, HomeActivity::class.java)
                startActivity(intent)
                finish()
            }
        })
    }

    /**
     * 一键登录
     */
    private fun oneKeyLogin() {
        val jsonObject = JSONObject()
        jsonObject.put("app_id", 83)
        jsonObject.put("token", token)
        jsonObject.put("channel", getChannelName())
        Logger.d("test", "一键登录 json:${maskToken(jsonObject)}")
        OkHttpUtils.getInstance().postJson(ApiUrls.getLoginUrl(), jsonObject.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "一键登录 data:${maskToken(data)}")
                val loginResponse = Gson().fromJson(data.toString(), LoginResponse::class.java)
                // Any status other than 1 is ignored, with no toast, and the screen stays open.
                if (loginResponse.status == 1) {
                    //保存返回参数
                    SaveUtil.setToken(loginResponse.token)
                    // One-tap login goes straight home without the checkAccountStatus step that
                    // the code login path runs.
                    val intent = Intent(this@LoginActivity, HomeActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }

            override fun onError(error: String) {
                Logger.d("test", "请求验证码登录 meg:$error")
            }
        })
    }

    /**
     * 用户详情 接口
     */
    private fun fetchUserDetail(loginLimit: Int) {
        val jsonObject = JSONObject()
        jsonObject.put("token", SaveUtil.getToken())
        Logger.d("test", "用户详情 json:${maskToken(jsonObject)}")
        OkHttpUtils.getInstance().postJson(ApiUrls.getUserGetCopyUrl(), jsonObject.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "用户详情 data:$data")
                val userDetailBean = Gson().fromJson<UserDetailBean>(data.toString(), UserDetailBean::class.java)
                // With no user data there is nothing to compare, so the user goes home.
                if (userDetailBean.data == null) {
                    val intent = Intent(this@LoginActivity, HomeActivity::class.java)
                    startActivity(intent)
                    finish()
                    return
                }
                //还没使用会员
                if (userDetailBean.data!!.member_time == null) {
                    //判断当前渠道的登陆次数是否大于登陆限制
                    val loginNum = userDetailBean.data!!.login_num
                    // login_num is parsed with toInt before the comparison. For example, with
                    // loginLimit 3, a non-tourist whose login_num is "2" opens VipActivity, while
                    // login_num "4" or is_tourist "1" falls through to home.
                    if (loginNum.toInt() <= loginLimit && userDetailBean.data!!.is_tourist != "1") {
                        val intent = Intent(this@LoginActivity, VipActivity::class.java)
                        intent.putExtra("login", "login")
                        startActivity(intent)
                        finish()
                        return
                    }
                }
                // Reached by users with member_time set and by those over the limit or marked as
                // tourists.
                val intent = Intent(this@LoginActivity, HomeActivity::class.java)
                startActivity(intent)
                finish()
            }

            override fun onError(error: String) {
                val intent = Intent(this@LoginActivity, HomeActivity::class.java)
                startActivity(intent)
                finish()
            }
        })
    }

    override fun start() {
    }

    private fun sendValidationCode() {
        val httpParam = HashMap<String, String>()
        val phone = etPhone.text.toString()
        httpParam["mobile"] = phone.trim()
        // Uses GET with the trimmed number as the mobile parameter, unlike both login calls, which
        // post JSON.
        OkHttpUtils.getInstance().getJson(ApiUrls.getSendSmsUrl(), httpParam, object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "请求获取验证码 data:$data")
                val validationResponse = Gson().fromJson(data.toString(), ValidationResponse::class.java)
                // If msg_id fails the isNotNull check, the countdown does not start and no toast
                // appears, so the button stays usable for another try.
                if (validationResponse == null || !validationResponse.msg_id.isNotNull) {
                  return
                }
                msgId = validationResponse.msg_id
                //计时开始
                validationTimer?.start()
                toast(this@LoginActivity, "获取验证码")
            }

            override fun onError(error: String) {
                Logger.d("test", "请求获取验证码meg:$error")
            }
        })
    }

    private fun loginWithValidationCode() {
        val jsonObject = JSONObject()
        jsonObject.put("app_id", 83)
        val phone = etPhone.text.toString()
        jsonObject.put("mobile", phone.trim())
        val validation = etValidation.text.toString()
        jsonObject.put("code", validation.trim())
        // Empty if no code was obtained during this activity's lifetime.
        jsonObject.put("msg_id", msgId)
        jsonObject.put("channel", getChannelName())
        Logger.d("test", "请求验证码登录 json:$jsonObject")
        OkHttpUtils.getInstance().postJson(ApiUrls.getLoginUrl(), jsonObject.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "请求验证码登录 data:${maskToken(data)}")
                val loginResponse = Gson().fromJson(data.toString(), LoginResponse::class.java)
                // On status 1 the token is saved before checkAccountStatus runs, because that
                // method reads the token back from SaveUtil.
                if (loginResponse.status == 1) {
                    //保存返回参数
                    SaveUtil.setToken(loginResponse.token)
                    //验证当前状态（会员 否 游客）
                    checkAccountStatus()
                }
            }

            override fun onError(error: String) {
                Logger.d("test", "请求验证码登录 meg:$error")
            }
        })

    }

    /**
     * 获取验证码倒计时
     */
    private inner class ValidationTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Restores the send button. It is also called directly from onPause and onResume, outside
         * the countdown.
         */
        override fun onFinish() {
            tvValidation.text = "获取验证码"
            tvValidation.isClickable = true
            tvValidation.isEnabled = true
        }

        /**
         * Integer division drops the remainder: with 59400 ms left, the button shows 重发(59). Only
         * isClickable is cleared here, while onFinish restores both isClickable and isEnabled.
         */
        override fun onTick(millisUntilFinished: Long) {
            tvValidation.isClickable = false
            tvValidation.text = "重发(" + millisUntilFinished / 1000 + ")"
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        TAG
        "您按的键是：$keyCode"
        // Returning false without calling super skips the default back handling for this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Calling onFinish directly only resets the button's text and state. It does not stop the
        // CountDownTimer, so a running countdown keeps ticking.
        validationTimer?.onFinish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further onTick calls from touching the views after the activity is
        // destroyed.
        validationTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Resets the send button when the screen returns. As in onPause, this does not cancel a
        // countdown that is still running.
        validationTimer?.onFinish()
    }
}
