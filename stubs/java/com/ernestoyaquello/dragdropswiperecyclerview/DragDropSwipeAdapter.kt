// Replacement for DragDropSwipeRecyclerView's adapter, which no registry here serves: it keeps its
// own copy of the data set, inflates the list's item layout and starts a drag when the view that
// getViewToTouchToStartDraggingItem names is touched.
package com.ernestoyaquello.dragdropswiperecyclerview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ernestoyaquello.dragdropswiperecyclerview.listener.OnItemDragListener

abstract class DragDropSwipeAdapter<T, VH : DragDropSwipeAdapter.ViewHolder>(dataSet: List<T> = emptyList()) :
    RecyclerView.Adapter<VH>() {

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private var items: MutableList<T> = dataSet.toMutableList()
    private var list: DragDropSwipeRecyclerView? = null

    val dataSet: List<T>
        get() = items

    fun setDataSet(dataSet: List<T>) {
        // Replaces the rows without calling notifyDataSetChanged, unlike the library's data set
        // setter, so the list shows the new rows only once the caller notifies it.
        items = dataSet.toMutableList()
    }

    protected abstract fun getViewHolder(itemView: View): VH

    protected abstract fun onBindViewHolder(item: T, viewHolder: VH, position: Int)

    protected abstract fun getViewToTouchToStartDraggingItem(item: T, viewHolder: VH, position: Int): View?

    override fun getItemCount() = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        list = recyclerView as? DragDropSwipeRecyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val layout = (parent as DragDropSwipeRecyclerView).itemLayoutId
        return getViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        onBindViewHolder(item, holder, position)
        getViewToTouchToStartDraggingItem(item, holder, position)?.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) list?.touchHelper?.startDrag(holder)
            false
        }
    }

    internal fun moveItem(from: Int, to: Int, listener: OnItemDragListener<*>?) {
        val item = items.removeAt(from)
        items.add(to, item)
        notifyItemMoved(from, to)
        @Suppress("UNCHECKED_CAST")
        (listener as OnItemDragListener<T>?)?.onItemDragged(from, to, item)
    }

    internal fun dropItem(initial: Int, final: Int, listener: OnItemDragListener<*>?) {
        @Suppress("UNCHECKED_CAST")
        (listener as OnItemDragListener<T>?)?.onItemDropped(initial, final, items[final])
    }

    internal fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }
}
