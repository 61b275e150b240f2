/*
 * Routes drag and drop events through nested nodes. Each node may hold its own target, made by the
 * factory when a session starts, and tracks at most one active child under the pointer.
 * tryStartSession must come first: it creates the own target, recurses into the nodes visited by
 * i1_2.f, and passes each one that accepts to dragAndDropManager.b. After that, onMoved picks the
 * child under the pointer and sends exit, enter and move calls to the right targets, while onEnded
 * and h1 clear all session state.
 */
package app.draganddrop

import a4.i1_2

import androidx.compose.ui.platform.i2_2

import layout.nodes.j1_2
import layout.nodes.k1_2

internal class DragAndDropTargetNode(
    targetFactory: i2_2,
):
    androidx.compose.ui.e_2.c_2(),
    k1_2,
    DragAndDropTargetModifierNode {

    /**
     * Null outside a session; tryStartSession throws if this is still set, so onEnded or h1 must
     * have cleared it.
     */
    private var selfTarget: DragAndDropTarget? = null
    /**
     * Child currently under the pointer, or null while the pointer is over this node itself.
     */
    private var activeChild: DragAndDropTargetModifierNode? = null
    private val targetFactory: (DragAndDropEvent) -> DragAndDropTarget? = targetFactory

    val traversalKey = DragAndDropNodeKey
    override fun y(): Any = traversalKey

    override fun onEntered(event: DragAndDropEvent) {
        selfTarget?.let { selfTarget ->
            selfTarget.onEntered(event)
        } ?: activeChild?.onEntered(event)
    }

    /**
     * Keeps the current child while the pointer is still inside it, without searching again.
     * Otherwise it returns the first node visited by i1_2.g that dragAndDropManager.a accepts and
     * that contains the offset, then cancels the rest of the traversal.
     */
    private fun getValidChildAtPosition(offset: Long): DragAndDropTargetModifierNode? {
        if(activeChild != null) {
            val activeChild = activeChild!!
            if(isPointerInsideTarget(activeChild, offset)) {
                return activeChild
            }
        }

        if(!this.m) {
            return null
        }

        var nodeFound: DragAndDropTargetModifierNode? = null
        i1_2.g(this) { delegatableNode ->
            if(
                delegatableNode is DragAndDropTargetModifierNode &&
                e2.h_2.f(this)
                    .dragAndDropManager
                    .a(delegatableNode) &&
                    isPointerInsideTarget(delegatableNode, offset)
            ) {
                nodeFound = delegatableNode
                j1_2.CancelTraversal
            } else {
                j1_2.ContinueTraversal
            }
        }

        return nodeFound
    }

    /**
     * Compares the child now under the pointer with the previous one. For example, moving from
     * child A onto this node's own area gives validChild null and previousTarget A, so A gets
     * onExited and the own target gets onEntered then onMoved.
     */
    override fun onMoved(event: DragAndDropEvent) {
        val previousTarget = activeChild
        val validChild = getValidChildAtPosition(event.toOffset())

        // Entering a child: the own target sees an exit, then the child gets onEntered and
        // onMoved.
        if(validChild != null && previousTarget == null) {
            selfTarget?.onExited(event)
            validChild.notifyEnteredAndMoved(event)
        } else if(validChild == null && previousTarget != null) {
            previousTarget?.onExited(event)
            selfTarget?.notifyEnteredAndMoved(event)
        } else if(validChild == previousTarget) {
            if(validChild != null) {
                validChild.onMoved(event)
            } else {
                selfTarget?.onMoved(event)
            }
        } else {
            // Switching between two children: the old one exits before the new one is entered.
            previousTarget?.onExited(event)
            validChild?.notifyEnteredAndMoved(event)
        }
        // Stored after the callbacks so the next move compares against this result.
        activeChild = validChild
    }

    override fun onStarted(event: DragAndDropEvent) {
        selfTarget?.let { selfTarget ->
            selfTarget.onStarted(event)
        } ?: activeChild?.onStarted(event)
    }

    override fun onDrop(event: DragAndDropEvent): Boolean {
        // An active child's answer is used even when it is false; the own target decides only when
        // there is no active child, and with neither the result is false.
        return activeChild?.onDrop(event) ?: selfTarget?.onDrop(event) ?: false
    }

    override fun h1() {
        selfTarget = null
        activeChild = null
    }

    /**
     * Returns true if the own target was created or any visited node accepted the session; returns
     * false at once when m is false.
     */
    fun tryStartSession(event: DragAndDropEvent): Boolean {
        if(!m) {
            return false
        }
        if(selfTarget != null) {
            error("DragAndDropTarget self reference must be null at the start of a drag and drop session")
        }
        selfTarget = targetFactory(event)

        var childReceivedEvent = false
        i1_2.f(this) {
            val childResult = it.tryStartSession(event)
            if(childResult) {
                e2.h_2.f(this)
                    .dragAndDropManager
                    .b(it)
            }
            childReceivedEvent = childReceivedEvent || childResult
            true
        }
        return childReceivedEvent || selfTarget != null
    }

    override fun onEnded(event: DragAndDropEvent) {
        // Visited nodes are ended before the own target; nothing happens while m is false.
        if (m) {
            i1_2.f(this) {
                it.onEnded(event)
                true
            }
            selfTarget?.onEnded(event)
            selfTarget = null
            activeChild = null
        }
    }

    override fun onExited(event: DragAndDropEvent) {
        selfTarget?.onExited(event)
        activeChild?.onExited(event)
        activeChild = null
    }
}
