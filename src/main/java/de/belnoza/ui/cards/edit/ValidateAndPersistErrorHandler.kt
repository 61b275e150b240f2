/*
 * Stateless singleton passing each accepted, possibly null, Throwable to cgk.a.
 */
package de.belnoza.ui.cards.edit

import unnamed.bcc
import unnamed.cgk

object ValidateAndPersistErrorHandler : bcc<Throwable> {

    override fun accept(t: Throwable?) {
        cgk.a(t)
    }

}
