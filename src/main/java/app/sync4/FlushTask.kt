/*
 * Flushes a SyncQueue's pending scopes: holding the pending list's lock, it walks each ScopeMap's
 * hash table by control bytes, passes every occupied key to that scope's handler, then clears the
 * table. The owner's flushing flag stops nested runs, and the pass repeats while
 * owner.drainPending() returns true.
 */
package app.sync4

class FlushTask(
    val owner: SyncQueue
) : () -> Unit
{
    override fun invoke() {
        do {
            synchronized(owner.pending) {
                // The lock is reentrant, so a handler that calls back in on this thread arrives
                // with flushing set and does nothing.
                if (!owner.flushing) {
                    owner.flushing = true
                    try {
                        val pending = owner.pending
                        val size = pending.size
                        if (size > 0) {
                            val content = pending.content
                            var i = 0
                            do {
                                val scopeMap = content[i] as SyncQueue.ScopeMap
                                val entries = scopeMap.entries
                                val values = entries.values
                                val control = entries.control
                                // The final control word is never scanned as a group, and with a
                                // single control word nothing is.
                                val lastGroup = control.size - 2
                                if (lastGroup >= 0) {
                                    var group = 0
                                    while (true) {
                                        var word = control[group]
                                        // skip groups in which no slot is occupied (high bit of every control byte set)
                                        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                            // the last group may hold fewer than 8 slots
                                            val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                            // With lastGroup 3, groups 0 to 2 scan 8 slots and
                                            // group 3 scans 7, because inverting 0 gives -1, whose
                                            // sign bit shifts down to 1.
                                            for (slot in 0 until slots) {
                                                // a control byte below 0x80 marks an occupied slot
                                                if ((word and 0xffL) < 128L) {
                                                    // Slot 3 of group 2 maps to value index 19.
                                                    val key = values[(group shl 3) + slot]
                                                    scopeMap.handler.flush(key)
                                                }
                                                word = word shr 8
                                            }
                                            // Only the last group has fewer than 8 slots, so this
                                            // ends the scan.
                                            if (slots != 8) {
                                                break
                                            }
                                        }
                                        if (group == lastGroup) {
                                            break
                                        }
                                        group++
                                    }
                                }
                                // Clearing after the scan keeps the next pass from flushing these
                                // keys again.
                                entries.clear()
                                i++
                            } while (i < size)
                        }
                    }
                    finally {
                        // Resetting in finally keeps a throwing handler from leaving every later
                        // flush skipped.
                        owner.flushing = false
                    }
                }
            }
        } while (owner.drainPending())
    }
}
