/*
 * Builds a popup from PopupBuilder with a text view and a dismiss listener, and shows it centred
 * on the activity's decor view. The popup is then showing with a positive size. After dismiss() it
 * is hidden, and the listener has run.
 */
package app.dialog

import android.app.Activity
import android.view.Gravity
import android.widget.TextView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PopupBuilderTest {
    @Test
    fun showsAtALocationAndDismisses() {
        val activity = Robolectric.setupActivity(Activity::class.java)
        var dismissed = false
        val popup = PopupBuilder.Builder(activity)
            .setContentView(TextView(activity).apply { text = "分享" })
            .setDismissListener { dismissed = true }
            .build()
        popup.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
        assertTrue(popup.popupWindow.isShowing)
        assertTrue(popup.width > 0 && popup.height > 0)

        popup.dismiss()
        assertFalse(popup.popupWindow.isShowing)
        assertTrue(dismissed)
    }
}
