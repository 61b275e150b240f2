/*
 * Packs a segment's pointer count and cleaned-slot count into one atomic integer, so a segment
 * counts as garbage once every slot is cleaned, no pointers remain, and it is not yet removed.
 */
package util.segment

import execution.ExecutionContext
import kotlinx.atomicfu.atomic
import kotlinx.atomicfu.loop
import state.StateMarker

public abstract class SegmentBase<S : SegmentBase<S>>(
    public val id: Long,
    prev: S?,
    pointers: Int
) : ActivityViewModelFactory<S>(prev), StateMarker {
    // The bits from POINTERS_SHIFT up count pointers, the bits below count cleaned slots.
    private val cleanedAndPointers = atomic(pointers shl POINTERS_SHIFT)
    /**
     * Example: maxSlots 32 with two pointers reads 131104 once all slots are cleaned, and 32 only
     * after both pointers are released.
     */
    public override val isGarbage: Boolean get() = cleanedAndPointers.value == maxSlots && !isRemoved
    public fun release(): Boolean =
        cleanedAndPointers.addAndGet(-1 shl POINTERS_SHIFT) == maxSlots && !isRemoved

    /**
     * This adds one to the cleaned count in the low bits and calls remove() once that count
     * reaches maxSlots with no pointers held.
     */
    public fun incrementPointers() {
        if (cleanedAndPointers.incrementAndGet() == maxSlots) remove()
    }

    /**
     * Retries compareAndSet until a pointer is added, returning false instead if the segment is
     * already garbage.
     */
    public fun tryIncrementPointers(): Boolean {
        cleanedAndPointers.loop { cur ->
            if (cur == maxSlots && !isRemoved) return false
            if (cleanedAndPointers.compareAndSet(cur, cur + (1 shl POINTERS_SHIFT))) return true
        }
    }
    public abstract val maxSlots: Int
    public abstract fun onCancellation(index: Int, context: ExecutionContext)
    public companion object {
        // Leaves 16 bits for the cleaned count, so maxSlots must stay below 65536.
        private const val POINTERS_SHIFT = 16
    }
}
