/*
 * Keeps header rows ahead of item rows in one RecyclerView list. Positions below headerCount() map
 * to headers, and the rest map to items shifted by that count. Each row is a bare TextView showing
 * its object's toString(). The holder keeps the bound object so callers can read it back with
 * item().
 */
package app.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of items after its header rows; each row shows its item as text.
 */
open class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {
    val headers = ArrayList<Any?>()
    private val models = ArrayList<Any?>()

    fun items(): MutableList<Any?> = models

    fun headerCount(): Int = headers.size

    override fun getItemCount(): Int = headers.size + models.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // With 2 headers, position 2 shows items()[0].
        holder.bind(if (position < headers.size) headers[position] else models[position - headers.size])
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var item: Any? = null

        fun item(): Any? = item

        fun bind(item: Any?) {
            this.item = item
            (itemView as? TextView)?.text = item?.toString()
        }
    }
}
