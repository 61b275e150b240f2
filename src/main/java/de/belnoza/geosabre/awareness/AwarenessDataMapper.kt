package de.belnoza.geosabre.awareness

import de.belnoza.geosabre.dtos.FenceIdentity
import de.belnoza.geosabre.dtos.FenceState
import com.google.android.gms.awareness.fence.FenceState as AwarenessFenceState

object AwarenessDataMapper {

    /**
     * convert the given Awareness FenceState into [FenceState] (or null if unknown)
     */
    fun parseAwarenessFenceState(fenceState: Int): FenceState? = when (fenceState) {
        AwarenessFenceState.FALSE -> FenceState.OUT
        AwarenessFenceState.TRUE -> FenceState.IN
        // UNKNOWN becomes null; any other unlisted value throws.
        AwarenessFenceState.UNKNOWN -> null
        else -> error("unexpected fence state $fenceState")
    }

    /**
     * joins the given fence tag and fence id into an awareness fence key
     */
    fun toFenceKey(fenceTag: String, fenceId: String): String = "$fenceTag##$fenceId"

    fun parseFenceKey(fenceKey: String): FenceIdentity {
        // Limit 2 splits only at the first "##", so the id may itself contain "##": "a##b##c"
        // gives tag "a", id "b##c". A tag containing "##" would not round-trip.
        val splitted = fenceKey.split("##", limit = 2)
        // Keys without "##" throw IllegalStateException instead of being skipped.
        check(splitted.size == 2) { "Unexpected fenceKey $fenceKey" }
        val (tag, id) = splitted
        return FenceIdentity(tag = tag, id = id)
    }
}
