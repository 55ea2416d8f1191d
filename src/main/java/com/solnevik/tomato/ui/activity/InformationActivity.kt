/*
 * Shows the signed-in user's details. start posts the saved token as a JSON body to the user-get
 * URL. On success the reply is parsed with Gson into UserDetailBean, the avatar is loaded into the
 * head view with Glide, and the id, name, mobile and membership rows are filled. An error is only
 * logged.
 */
package com.solnevik.tomato.ui.activity

import android.widget.ImageView
import android.widget.TextView

import com.solnevik.tomato.R
import com.solnevik.tomato.base.BaseActivity
import com.solnevik.tomato.bean.UserDetailBean
import com.solnevik.tomato.utils.DateUtil
import com.solnevik.tomato.utils.Logger
import com.solnevik.tomato.utils.OkHttpUtils
import com.solnevik.tomato.utils.SaveUtil.INSTANCE as SaveUtil
import com.solnevik.tomato.utils.isNotNull

import app.config.ApiUrls
import com.bumptech.glide.Glide
import com.google.gson.Gson

import org.json.JSONObject

/**
 * - 个人信息: the signed-in user's information from /user/get.
 */
class InformationActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_information

    override fun initView() {
        setTop("个人信息")
    }

    override fun initData() {
    }

    override fun start() {
        val json = JSONObject()
        json.put("token", SaveUtil.token)
        OkHttpUtils.getInstance().postJson(ApiUrls.userGetUrl, json.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                // A reply with no data ends here, leaving the rows as the layout set them.
                val user = Gson().fromJson(data.toString(), UserDetailBean::class.java).data ?: return
                if (user.avatar.isNotNull) {
                    Glide.with(this@InformationActivity).load(user.avatar).into(findViewById<ImageView>(R.id.head_view))
                }
                findViewById<TextView>(R.id.tvID).text = "用户ID：${user.id}"
                findViewById<TextView>(R.id.tvName).text = "用户名称：${user.name}"
                findViewById<TextView>(R.id.tvMobile).text = "手机号：${user.mobile}"
                // A member_time of 1700000000 is passed as "1700000000000"; the Long factor 1000L
                // keeps that product from wrapping as an Int would. Null shows the no-membership
                // text instead.
                findViewById<TextView>(R.id.tvTime).text = if (user.member_time != null) {
                    "会员有效期：" + DateUtil.TimeYMDHM((user.member_time * 1000L).toString())
                } else {
                    "会员有效期：暂无开通会员"
                }
            }

            override fun onError(message: String?) {
                Logger.d(TAG, "用户详情 meg:$message")
            }
        })
    }
}
