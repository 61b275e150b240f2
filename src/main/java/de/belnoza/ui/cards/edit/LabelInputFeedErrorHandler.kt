/*
 * Stateless singleton that passes every Throwable it accepts to cgk.a.
 */
package de.belnoza.ui.cards.edit

import unnamed.bcc
import unnamed.cgk

object LabelInputFeedErrorHandler : bcc<Throwable> {
    override fun accept(t: Throwable) {
        cgk.a(t)
    }
}
