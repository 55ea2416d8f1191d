/*
 * Inflates the page layout and checks PageBinding.bind. The binding's root and views are the
 * inflated ones, and textView sits directly in scrollView. Binding a tree without textView throws
 * with the full resource name of the missing id.
 */
package app.binding

import android.view.LayoutInflater
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import com.solnevik.tomato.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageBindingTest {
    @Test
    fun bindsThePageViewsAndNamesAMissingOne() {
        val context = RuntimeEnvironment.getApplication()
        val root = LayoutInflater.from(context).inflate(R.layout.page, null)
        val binding = PageBinding.bind(root)
        assertSame(root, binding.rootView)
        assertSame(root.findViewById(R.id.image8), binding.image8)
        assertSame(binding.scrollView, binding.textView.parent)

        // The cast holds because the parent is the scrollView checked above, and ScrollView is a
        // FrameLayout.
        root.findViewById<android.view.View>(R.id.textView).let { (it.parent as FrameLayout).removeView(it) }
        val error = runCatching { PageBinding.bind(root) }.exceptionOrNull()
        assertEquals("Missing required view with ID: com.solnevik.tomato:id/textView", error?.message)
    }
}
