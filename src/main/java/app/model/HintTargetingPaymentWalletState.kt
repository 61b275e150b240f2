/*
 * Groups two optional lists of payment card wallet states and keeps unmatched JSON fields by name.
 */
package app.model

import app.schema.JsonValue

data class HintTargetingPaymentWalletState(
  val apple: List<PaymentCardWalletStateApple>? = null,
  val cysafen: List<PaymentCardWalletStateCysafen>? = null,

  val unknownFields: Map<String, JsonValue> = emptyMap()
)
