/*
 * Single key offer_interactor, evaluated once on first read and cached.
 */
package app.schema

import ei.q_2

val OfferInteractorKeys by lazy { q_2.a_2.a("offer_interactor") }
