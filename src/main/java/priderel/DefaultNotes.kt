/*
 * Supplies an empty note when no stored note exists, so downstream code always has note content to
 * read.
 */
package priderel

import app.model.LoyaltyCardNote
import io.reactivex.rxjava3.functions.Function
import sync.SyncedData

object DefaultNotes : Function<SyncedData<LoyaltyCardNote>, LoyaltyCardNote> {

    override fun apply(optionalSyncedNote: SyncedData<LoyaltyCardNote>): LoyaltyCardNote =
        optionalSyncedNote.data ?: LoyaltyCardNote(
            "",
            emptyMap()
        )
}
