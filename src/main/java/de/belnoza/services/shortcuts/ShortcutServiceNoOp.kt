package de.belnoza.services.shortcuts

import io.reactivex.Flowable

import unnamed.DiagnosticLog

class ShortcutServiceNoOp : ShortcutService {
    /**
     * Never emits or completes, so subscribers wait forever and never receive a value.
     */
    override fun setupShortcutPublishingFeed(): Flowable<Boolean> {
        DiagnosticLog.log("updateShortcuts() -> no operation")
        return Flowable.never()
    }
}
