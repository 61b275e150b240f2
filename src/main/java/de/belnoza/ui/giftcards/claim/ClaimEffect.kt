/*
 * Three effects that extend Action: open details for a resource path, retry, or dismiss.
 */
package de.belnoza.ui.giftcards.claim

import app.base.Action
import de.belnoza.syncclient.path.ResourcePath

sealed class ClaimEffect : Action() {
  data class OpenGiftCardDetails(val giftCardIdentity: ResourcePath) : ClaimEffect()
  object Retry : ClaimEffect()
  object Dismiss : ClaimEffect()
}
