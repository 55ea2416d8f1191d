/*
 * Activity extension properties that look up views of the activity_settings layout by id on every
 * read. Nothing is cached, and the declared types must match the layout's view classes.
 */
package kotlinx.android.synthetic.main.activity_settings

import android.app.Activity
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toolbar
import com.kyleduo.switchbutton.SwitchButton
import com.solnevik.tomato.R

// The views of activity_settings that SettingActivity uses, as the synthetic accessors gave them.
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.toolbar_left_image_back: ImageButton get() = findViewById(R.id.toolbar_left_image_back)
/**
 * The five switches are SwitchButton views from the kyleduo switchbutton library, not platform
 * switches.
 */
val Activity.ivWindow: SwitchButton get() = findViewById(R.id.ivWindow)
val Activity.ivLock: SwitchButton get() = findViewById(R.id.ivLock)
val Activity.ivShake: SwitchButton get() = findViewById(R.id.ivShake)
val Activity.ivCamera: SwitchButton get() = findViewById(R.id.ivCamera)
val Activity.ivAudio: SwitchButton get() = findViewById(R.id.ivAudio)
val Activity.tvCountDown: TextView get() = findViewById(R.id.tvCountDown)
val Activity.tvVideo: TextView get() = findViewById(R.id.tvVideo)
val Activity.tvFrame: TextView get() = findViewById(R.id.tvFrame)
val Activity.tvOrientation: TextView get() = findViewById(R.id.tvOrientation)
