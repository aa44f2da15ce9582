// Replacement for DragDropSwipeRecyclerView's drag listener, which no registry here serves.
package com.ernestoyaquello.dragdropswiperecyclerview.listener

interface OnItemDragListener<T> {
    /** While the row moves over another position. */
    fun onItemDragged(previousPosition: Int, newPosition: Int, item: T)

    /** When the row is let go. */
    fun onItemDropped(initialPosition: Int, finalPosition: Int, item: T)
}
