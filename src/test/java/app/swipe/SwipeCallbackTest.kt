/*
 * Drives SwipeCallback over an ItemAdapter with one header and three rows that can be dragged up
 * and down and swiped left. The header gets no movement flags, and each row gets the flags its
 * item reports. A drag reorders items() as it moves, and once the drag ends, commitMove has run
 * once with the dragged item and the one it passed; a drag that moves nothing commits nothing. A
 * swipe removes the swiped item, with layout positions offset by the header.
 */
package app.swipe

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper.Callback.makeMovementFlags
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.list.ItemAdapter
import app.list.model.Draggable
import app.list.model.Swipeable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SwipeCallbackTest {
    /**
     * As a data class, Row compares by name, so the list assertions below compare names.
     */
    data class Row(val name: String) : Draggable, Swipeable {
        override fun dragFlags() = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        override fun swipeFlags() = ItemTouchHelper.LEFT
        override fun toString() = name
    }

    @Test
    fun dragsAndSwipesRowsBelowTheHeader() {
        val adapter = ItemAdapter().apply { headers.add("header"); items().addAll(listOf(Row("a"), Row("b"), Row("c"))) }
        val list = RecyclerView(RuntimeEnvironment.getApplication()).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            // Without measure and layout the list would hold no view holders for
            // findViewHolderForLayoutPosition to return.
            measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            layout(0, 0, 320, 800)
        }
        val moves = mutableListOf<String>()
        val callback = object : SwipeCallback(adapter) {
            override fun commitMove(source: ItemAdapter.ItemViewHolder, target: ItemAdapter.ItemViewHolder) {
                moves.add("${source.item()}>${target.item()}")
            }
        }
        ItemTouchHelper(callback).attachToRecyclerView(list)
        fun holder(position: Int) = list.findViewHolderForLayoutPosition(position)!!

        // Layout position 0 is the header row, which can be neither dragged nor swiped.
        assertEquals(0, callback.getMovementFlags(list, holder(0)))
        assertEquals(makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.LEFT),
            callback.getMovementFlags(list, holder(1)))

        callback.onSelectedChanged(holder(1), ItemTouchHelper.ACTION_STATE_DRAG)
        // Holder 1 holds "a" and holder 2 holds "b"; the move swaps them in items().
        callback.onMove(list, holder(1), holder(2))
        // Going idle ends the drag; this is when moves must hold the single "a>b" entry.
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)
        assertEquals(listOf(Row("b"), Row("a"), Row("c")), adapter.items())
        assertEquals(listOf("a>b"), moves)
        // a later drag that moves nothing commits nothing
        callback.onSelectedChanged(holder(1), ItemTouchHelper.ACTION_STATE_DRAG)
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)
        assertEquals(listOf("a>b"), moves)

        // the row at layout position 3 holds "c": the header row comes first
        callback.onSwiped(holder(3), ItemTouchHelper.LEFT)
        assertEquals(listOf(Row("b"), Row("a")), adapter.items())
    }
}
