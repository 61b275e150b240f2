/*
 * Implements ShortcutService by logging on each call and returning a feed that never emits, errors
 * or completes.
 */
package de.belnoza.services.shortcuts

import io.reactivex.rxjava3.core.Flowable

import logging.Logger

class ShortcutServiceNoOp : ShortcutService {
    override fun setupShortcutPublishingFeed(): Flowable<Boolean> {
        Logger.log("updateShortcuts() -> no operation")
        return Flowable.never()
    }
}
