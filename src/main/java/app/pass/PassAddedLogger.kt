package app.pass

import sync.SyncedData

object PassAddedLogger : Fk.f_2<SyncedData<Pass>> {
    override fun accept(it: SyncedData<Pass>) {
        // Ignores the pass and logs a fixed message.
        zm.a_2.a("PassService: Pass successfully added")
    }
}
