package app.draganddrop

/**
 * A UI component that receives the events of a drag and drop session.
 */
interface DragAndDropTarget {
    /**
     * Called when a drag and drop session starts.
     *
     * @param event the current drag and drop event
     */
    fun onStarted(event: DragAndDropEvent)

    /**
     * Called, followed by [onMoved], when the drag moves onto this [DragAndDropTarget].
     *
     * @param event the current drag and drop event
     */
    fun onEntered(event: DragAndDropEvent)

    /**
     * Called while the drag moves within this [DragAndDropTarget].
     *
     * @param event the current drag and drop event
     */
    fun onMoved(event: DragAndDropEvent)

    /**
     * Called when the drag leaves this [DragAndDropTarget].
     *
     * @param event the current drag and drop event
     */
    fun onExited(event: DragAndDropEvent)

    /**
     * @return whether this target consumed the drop
     */
    fun onDrop(event: DragAndDropEvent): Boolean

    /**
     * The drag and drop session has finished.
     *
     * @param event the current drag and drop event
     */
    fun onEnded(event: DragAndDropEvent)
}
