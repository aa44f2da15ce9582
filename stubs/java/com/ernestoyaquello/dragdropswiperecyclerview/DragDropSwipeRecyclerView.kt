// Replacement for DragDropSwipeRecyclerView, which no registry here serves: a RecyclerView whose
// rows (the layout named by app:item_layout) are dragged through ItemTouchHelper, starting from
// the view the adapter names; swiping is offered only in the directions left enabled.
package com.ernestoyaquello.dragdropswiperecyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ernestoyaquello.dragdropswiperecyclerview.listener.OnItemDragListener
import kr.zalterel.cc.gospel.R

class DragDropSwipeRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    enum class ListOrientation {
        VERTICAL_LIST_WITH_UNCONSTRAINED_DRAGGING;

        enum class DirectionFlag(val flag: Int) {
            LEFT(ItemTouchHelper.LEFT),
            RIGHT(ItemTouchHelper.RIGHT)
        }
    }

    val itemLayoutId: Int
    /**
     * This is stored but never read here, unlike the library, where the orientation picks the
     * directions rows may be dragged and swiped.
     */
    var orientation: ListOrientation? = null
    internal var swipeFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
    internal var dragListener: OnItemDragListener<*>? = null
    internal val touchHelper = ItemTouchHelper(DragCallback(this))

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.DragDropSwipeRecyclerView)
        itemLayoutId = a.getResourceId(R.styleable.DragDropSwipeRecyclerView_item_layout, 0)
        a.recycle()
        touchHelper.attachToRecyclerView(this)
    }

    fun disableSwipeDirection(direction: ListOrientation.DirectionFlag) {
        swipeFlags = swipeFlags and direction.flag.inv()
    }

    fun setDragListener(listener: OnItemDragListener<*>) {
        dragListener = listener
    }

    private class DragCallback(val list: DragDropSwipeRecyclerView) : ItemTouchHelper.Callback() {
        private var from = NO_POSITION
        private var to = NO_POSITION

        /**
         * Rows drag only up and down, whatever orientation holds, while the library's
         * VERTICAL_LIST_WITH_UNCONSTRAINED_DRAGGING lets them be dragged in any direction.
         */
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder) =
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, list.swipeFlags)

        override fun isLongPressDragEnabled() = false

        override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
            val adapter = recyclerView.adapter as? DragDropSwipeAdapter<*, *> ?: return false
            val start = viewHolder.bindingAdapterPosition
            val end = target.bindingAdapterPosition
            if (from == NO_POSITION) from = start
            to = end
            adapter.moveItem(start, end, list.dragListener)
            return true
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            val adapter = recyclerView.adapter as? DragDropSwipeAdapter<*, *>
            if (adapter != null && from != NO_POSITION) adapter.dropItem(from, to, list.dragListener)
            from = NO_POSITION
            to = NO_POSITION
        }

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
            val adapter = list.adapter as? DragDropSwipeAdapter<*, *> ?: return
            adapter.removeItem(viewHolder.bindingAdapterPosition)
        }
    }
}
