/*
 * Covers two parts of the dialog library. For AlertHelper.createAlertDialog, the sixth argument
 * decides whether a touch outside closes the returned dialog, which is already showing. For
 * IconToast, a builder given no message leaves the text empty and, with setSuccess(false), shows
 * the failure icon.
 */
package app.dialog2

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import com.mumu.dialog.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlertsTest {
    private fun touchOutside(dialog: Dialog) {
        // Dialog.onTouchEvent cancels on ACTION_OUTSIDE only when the dialog is cancelable and set
        // to close on an outside touch.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
    }

    @Test
    fun anOutsideTouchClosesTheAlertOnlyWhenTheCallerAllowsIt() {
        val activity = Robolectric.setupActivity(Activity::class.java)
        val none = DialogInterface.OnClickListener { _, _ -> }
        // With false, the dialog must still be showing after the outside touch; with true, on the
        // next call, it must close.
        val kept = AlertHelper.createAlertDialog(activity, "提示", "是否退出", "取消", "退出", false, none, none)
        touchOutside(kept)
        assertTrue(kept.isShowing)
        val closed = AlertHelper.createAlertDialog(activity, "提示", "是否退出", "取消", "退出", true, none, none)
        touchOutside(closed)
        assertFalse(closed.isShowing)
    }

    @Test
    fun aToastWithoutAMessageShowsOnlyItsIcon() {
        val toast = IconToast.Builder(RuntimeEnvironment.getApplication()).setSuccess(false).build()
        assertEquals("", toast.view!!.findViewById<TextView>(R.id.t_text).text.toString())
        val icon = toast.view!!.findViewById<ImageView>(R.id.t_image).drawable
        // createdFromResId names the drawable resource the icon was loaded from.
        assertEquals(R.drawable.ic_failure, shadowOf(icon).createdFromResId)
    }
}
