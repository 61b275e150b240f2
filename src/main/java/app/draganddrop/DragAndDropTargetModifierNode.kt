/*
 * Combines the e2.g_2 node contract with DragAndDropTarget for nested routing.
 */
package app.draganddrop

internal interface DragAndDropTargetModifierNode:
    e2.g_2,
    DragAndDropTarget
