/*
 * Lookup key that BringIntoViewRequesterImpl reads to find each node's responder; its default is
 * null.
 */
package app.relocation

import d2.k_2

public val localRequester: k_2<BringIntoViewResponder?> = m1.n_2.l { null }
