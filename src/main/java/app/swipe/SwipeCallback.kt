/*
 * Connects ItemTouchHelper to ItemAdapter: each item's Draggable or Swipeable flags decide whether
 * it can move, and any other holder can do neither. During a drag, every accepted move swaps
 * entries in the adapter's list and remembers the last holder pair; when the drag returns to idle,
 * that pair is passed once to commitMove. A swipe removes the row from the list. List indices are
 * layout positions minus adapter.headerCount().
 */
package app.swipe

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.list.ItemAdapter
import app.list.ItemAdapter.ItemViewHolder
import app.list.model.Draggable
import app.list.model.Swipeable
import java.util.Collections

open class SwipeCallback(private val adapter: ItemAdapter) : ItemTouchHelper.Callback() {

    /**
     * Only non-idle states are stored, so when idle arrives this still holds the state that just
     * ended.
     */
    private var lastActionState = ItemTouchHelper.ACTION_STATE_IDLE
    /**
     * Overwritten on every accepted move, so only the last swap's holders remain for commitMove.
     */
    private var pendingSource: ItemViewHolder? = null
    private var pendingTarget: ItemViewHolder? = null

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // The last non-idle state is kept; when a drag ends, its last move is reported once
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
            this.lastActionState = actionState
        else if (lastActionState == ItemTouchHelper.ACTION_STATE_DRAG)
            // commitMove is called only if at least one move was accepted during the drag; both
            // fields are cleared afterwards.
            pendingSource.run {
                if (this != null && pendingTarget != null)
                    commitMove(this, pendingTarget!!)
                pendingSource = null
                pendingTarget = null
            }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Example: with one header row, layout position 3 maps to list index 2.
        val position = viewHolder.layoutPosition
        adapter.notifyItemRemoved(position)
        // This cast needs items() to return an ArrayList; any other list type throws here.
        val list = adapter.items() as ArrayList<Any?>

        //Delete item in list; the layout position counts the header rows, as in onMove
        list.removeAt(position - adapter.headerCount())
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlag: Int
        val swipeFlag: Int
        // Holders that are not ItemViewHolder get no flags and cannot be dragged or swiped.
        if (viewHolder is ItemViewHolder) {
            val item = viewHolder.item()
            dragFlag = if (item is Draggable)
                item.dragFlags()
            else
                0
            swipeFlag = if (item is Swipeable)
                item.swipeFlags()
            else
                0
        } else {
            dragFlag = 0
            swipeFlag = 0
        }
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlag, swipeFlag)
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // If the row has a child tagged "swipe", only that child follows the finger and the row
        // itself stays in place; without one, the default drawing moves the whole row.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE)
            viewHolder.itemView.findViewWithTag<View>("swipe")?.apply {
                translationX = dX
            } ?: super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        else
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPosition = recyclerView.getChildLayoutPosition(source.itemView)
        val toPosition = recyclerView.getChildLayoutPosition(target.itemView)

        if (source is ItemViewHolder && target is ItemViewHolder) {
            val targetItem = target.item()
            // Only the target's drag flags are checked here; the source could only start dragging
            // if getMovementFlags gave it drag flags.
            if (targetItem is Draggable && targetItem.dragFlags() != 0) {
                adapter.notifyItemMoved(fromPosition, toPosition)

                //Swap positions in list
                Collections.swap(
                    adapter.items(),
                    fromPosition - adapter.headerCount(),
                    toPosition - adapter.headerCount()
                )

                pendingSource = source
                pendingTarget = target
            }
        }
        // Returning false means ItemTouchHelper does not call onMoved, so the notify and swap
        // above are the whole move.
        return false
    }

    /**
     * Hook that does nothing by default; it receives the holders of the last swap, not the holder
     * where the drag started.
     */
    open fun commitMove(source: ItemViewHolder, target: ItemViewHolder) {
    }

    /**
     * A fraction of 1.0 means the row must be dragged its full size before distance alone counts
     * as a swipe.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = 1.0f
}
