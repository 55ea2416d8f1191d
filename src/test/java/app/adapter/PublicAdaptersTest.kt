/*
 * Checks that three adapters each bind a PublicBean's text into their row's label view. The labels
 * helper puts the adapter in a RecyclerView, gives it two beans, then measures and lays out the
 * list so that rows are created and bound. It then reads each child's label in order.
 */
package app.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.tomato.R
import com.solnevik.tomato.bean.PublicBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PublicAdaptersTest {
    /** The label text of each row the adapter shows for the two beans. */
    private fun labels(adapter: BaseQuickAdapter<PublicBean, BaseViewHolder>, labelId: Int): List<String> {
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        adapter.setList(listOf(PublicBean(R.drawable.ic_success, "设置"), PublicBean(R.drawable.ic_copy, "客服")))
        // A RecyclerView creates no child rows until it is measured and laid out; without this,
        // childCount would be 0 and every list empty.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 800)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(labelId).text.toString() }
    }

    @Test
    fun adaptersBindTheirRows() {
        assertEquals(listOf("设置", "客服"), labels(ContentAdapter(), R.id.tvContent))
        assertEquals(listOf("设置", "客服"), labels(PublicImageListAdapter(), R.id.tvContent))
        // This adapter's label has the id content_tv, not tvContent.
        assertEquals(listOf("设置", "客服"), labels(PublicTextImageAdapter(), R.id.content_tv))
    }
}
