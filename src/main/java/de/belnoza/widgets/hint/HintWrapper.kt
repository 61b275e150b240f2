/*
 * Pairs a HintState with the HintType key that HintContainer uses to place it.
 */
package de.belnoza.widgets.hint

data class HintWrapper(
        val state: HintState,
        val type: HintType
)
