/*
 * Home screen that pairs a two-page ViewPager with a RadioGroup of tabs and changes the toolbar
 * per tab. initView builds the pager and its listeners. initData styles the toolbar and wires its
 * icons, then either opens LoginActivity when no token is stored or starts a membership check. The
 * check is a chain of two POSTs: checkMembership reads the channel status and, when that status is
 * 1, fetchUserDetail may send the user to VipActivity. Pager swipes check the matching radio
 * button, and tab taps move the pager, so both stay in step.
 */
package com.solnevik.tomato.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toolbar

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import androidx.fragment.app.FragmentPagerAdapter

import com.solnevik.tomato.R
import com.solnevik.tomato.base.BaseActivity
import com.solnevik.tomato.bean.ChannelBean
import com.solnevik.tomato.bean.UserDetailBean
import com.solnevik.tomato.ui.activity.home.Home1Fragment
import com.solnevik.tomato.ui.activity.home.Home4Fragment
import com.solnevik.tomato.utils.APKVersionCodeUtils
import com.solnevik.tomato.utils.Logger
import com.solnevik.tomato.utils.OkHttpUtils
import com.solnevik.tomato.utils.SaveUtil.INSTANCE as SaveUtil
import com.solnevik.tomato.utils.isNotNull

import app.config.ApiUrls
import com.google.gson.Gson

import org.json.JSONObject

/**
 * 首页
 *
 */
class HomeActivity : BaseActivity() {
    /**
     * Indexed by pager position; entry 0 is empty because the first tab shows icons instead of a
     * title.
     */
    private lateinit var titleList: MutableList<String>
    private lateinit var fragments: ArrayList<Fragment>
    /**
     * Created once with the activity; the adapter returns these same instances, and
     * onActivityResult forwards to home1Fragment.
     */
    private val home1Fragment: Home1Fragment = Home1Fragment.newInstance()
    private val home4Fragment: Home4Fragment = Home4Fragment.newInstance()
    /**
     * Holds the last page index reported by onPageSelected.
     */
    private var currentPosition: Int = 0
    private lateinit var viewPager: ViewPager
    private lateinit var mTabRadioGroup: RadioGroup

    override fun layoutId(): Int {
        return R.layout.activity_home
    }

    override fun initData() {
        requestMember()
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.home_bar
            )
        )

        findViewById<ImageView>(R.id.go_vip).setOnClickListener {
            startActivity(Intent(this, VipActivity::class.java))
        }

        // This starting toolbar state is the same one that the index 0 branch of
        // checkedChangeListener restores.
        findViewById<ImageView>(R.id.go_vip).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.set_up).visibility = View.VISIBLE
        findViewById<TextView>(R.id.toolbar_title).visibility = View.GONE
        val leftIv = findViewById<ImageButton>(R.id.toolbar_left_image_back)
        leftIv.visibility = View.GONE

        findViewById<ImageView>(R.id.set_up).setOnClickListener {
            startActivity(Intent(this, InformationActivity::class.java))
        }

        // Without a token, only the login screen is opened and the membership check is skipped.
        if (!isNotNull(SaveUtil.token)) {
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            checkMembership()
        }
    }

    override fun initView() {
        titleList = ArrayList()
        titleList.add("")
        titleList.add("我的")
        fragments = ArrayList()
        fragments.add(home1Fragment)
        fragments.add(home4Fragment)
        mTabRadioGroup = findViewById(R.id.tabs_rg)
        viewPager = findViewById(R.id.vp2_fragment)
        mTabRadioGroup.setOnCheckedChangeListener(checkedChangeListener)
        viewPager.adapter = HomePagerAdapter()
        // With a limit of 2, both pages stay alive when the user switches between them.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                findViewById<TextView>(R.id.toolbar_title).text = titleList[position]
                // Assumes the child of tabs_rg at each pager position is a RadioButton. Checking
                // it fires checkedChangeListener, which points the pager at the same index.
                val childAt = mTabRadioGroup.getChildAt(position)
                (childAt as RadioButton).isChecked = true
            }
        })
    }

    /**
     * Posts the token, app_id 83 and the flavour code to the channel endpoint. Only a reply whose
     * first data entry has status 1 continues the chain. For example, status 1 with statusNum 3
     * calls fetchUserDetail(3).
     */
    fun checkMembership() {
        val json = JSONObject()
        json.put("token", SaveUtil.token)
        json.put("app_id", 83)
        json.put("code", APKVersionCodeUtils.getFlavor())

        Logger.d("test", "判断会员+++++ json:$json")
        OkHttpUtils.getInstance().postJson(ApiUrls.channelUrl,json.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "判断会员+++++ data:$data")
                val payBean =
                    Gson().fromJson<ChannelBean>(data.toString(), ChannelBean::class.java)
                // A null or empty data list, or any status other than 1, ends the check silently.
                payBean.data?.let {
                    if (it.isNotEmpty() && payBean.data[0].status == 1) {
                        fetchUserDetail(payBean.data[0].statusNum)
                    }
                }
            }

            override fun onError(msg: String?) {
            }
        })
    }

    /**
     * Opens VipActivity with extra "login"="login" only when member_time is null, login_num is at
     * most statusNum, and is_tourist is not "1". For example, login_num "2" with statusNum 3
     * qualifies, while "4" does not.
     */
    private fun fetchUserDetail(statusNum: Int) {
        val json = JSONObject()
        json.put("token", SaveUtil.token)
        Logger.d("test", "用户详情 json:$json")

        OkHttpUtils.getInstance().postJson(ApiUrls.userGetCopyUrl,json.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "用户详情 data:$data")
                val bean =
                    Gson().fromJson<UserDetailBean>(data.toString(), UserDetailBean::class.java)
                if (bean.data.member_time == null
                    && bean.data.login_num.toInt() <= statusNum
                    && !bean.data.is_tourist.equals("1")
                ) {
                    val intent = Intent(this@HomeActivity, VipActivity::class.java)
                    intent.putExtra("login", "login")
                    startActivity(intent)
                }

            }

            override fun onError(msg: String?) {
            }
        })
    }

    override fun start() {

    }

    /**
     * Every result the activity receives goes to home1Fragment, whatever its requestCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        home1Fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaces the default entry animation with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        setTop("")
    }

    override fun onDestroy() {
        super.onDestroy()
        viewPager.removeOnPageChangeListener(pageChangeListener)
    }

    override fun onResume() {
        super.onResume()
        requestMember()
    }

    /**
     * Performs the same title and tab sync as the listener registered in initView.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            currentPosition = position
            findViewById<TextView>(R.id.toolbar_title).text = titleList[position]
            val childAt = mTabRadioGroup.getChildAt(position)
            (childAt as RadioButton).isChecked = true
        }
    }

    /**
     * Scans the group for the checked child and moves the pager to its index; index equals i
     * because withIndex runs over 0 until childCount. Tapping the second button gives index 1,
     * which hides the toolbar. Index 0 shows the icons and toolbar again, hides the title and
     * resets the bar colour.
     */
    private val checkedChangeListener =
        RadioGroup.OnCheckedChangeListener { radioGroup: RadioGroup, checkedId: Int ->
            val childCount = radioGroup.childCount
            for ((index, i) in (0 until childCount).withIndex()) {
                if (radioGroup.getChildAt(i).id == checkedId) {
                    viewPager.setCurrentItem(index)
                    when (index) {
                        0 -> {
                            findViewById<ImageView>(R.id.go_vip).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.set_up).visibility = View.VISIBLE
                            findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.toolbar_title).visibility = View.GONE
                            findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(
                                ContextCompat.getColor(this, R.color.home_bar)
                            )
                        }
                        1 -> {
                            findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
                        }
                    }
                    // Stops after the first matching child.
                    return@OnCheckedChangeListener
                }
            }
        }

    /**
     * Serves the two fragments held by the activity, so the pager never creates new ones.
     */
    inner class HomePagerAdapter : FragmentPagerAdapter(supportFragmentManager) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 ->
                    home1Fragment
                1 ->
                    home4Fragment
                else -> home1Fragment

            }
        }

        /**
         * Not calling super keeps each fragment attached when it leaves the offscreen range.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // do nothing
        }
    }
}
