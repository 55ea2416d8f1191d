/*
 * Activity extension properties that look up views of the activity_login2 layout by id. Each read
 * calls findViewById again, so nothing is cached, and the properties work only after the activity
 * has set this layout as its content.
 */
package kotlinx.android.synthetic.main.activity_login2

import android.app.Activity
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toolbar
import com.solnevik.tomato.R

// The views of activity_login2 that LoginActivity uses, by their ids.
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * findViewById casts its result to each declared type only when the property is read. A type that
 * does not match the layout's view therefore throws ClassCastException at the call site.
 */
val Activity.toolbar_left_image_back: ImageButton get() = findViewById(R.id.toolbar_left_image_back)
val Activity.status1Layout: LinearLayout get() = findViewById(R.id.status1Layout)
val Activity.status2Layout: LinearLayout get() = findViewById(R.id.status2Layout)
val Activity.selectLayout: LinearLayout get() = findViewById(R.id.selectLayout)
val Activity.ivSelect: ImageView get() = findViewById(R.id.ivSelect)
val Activity.tvMsg: TextView get() = findViewById(R.id.tvMsg)
val Activity.tvUserRegister: TextView get() = findViewById(R.id.tvUserRegister)
val Activity.tvPrivate: TextView get() = findViewById(R.id.tvPrivate)
val Activity.tvPhoneFast: TextView get() = findViewById(R.id.tvPhoneFast)
val Activity.tvValidation: TextView get() = findViewById(R.id.tvValidation)
val Activity.tvValidationLogin: TextView get() = findViewById(R.id.tvValidationLogin)
val Activity.etPhone: EditText get() = findViewById(R.id.etPhone)
val Activity.etValidation: EditText get() = findViewById(R.id.etValidation)
