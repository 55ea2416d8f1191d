/*
 * Activity extension properties that find views of the activity_tai_ben layout by id on every
 * read. Nothing is cached, and the layout must already be the activity's content.
 */
package kotlinx.android.synthetic.main.activity_tai_ben

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.solnevik.tomato.R

// The views of activity_tai_ben that TaiBenActivity uses, as the synthetic accessors gave them.
val Activity.toolbar_title: TextView get() = findViewById(R.id.toolbar_title)
val Activity.toolbar_left_image_back: ImageButton get() = findViewById(R.id.toolbar_left_image_back)
val Activity.edTitle: EditText get() = findViewById(R.id.edTitle)
val Activity.edText: EditText get() = findViewById(R.id.edText)
val Activity.tvNum: TextView get() = findViewById(R.id.tvNum)
val Activity.btSave: Button get() = findViewById(R.id.btSave)
