package app.model

import model.Currency2
import offers.json.JsonValue

/**
 * A source of funds that can be used for electronic payment.
 *
 */
public data class PaymentCard(
  /**
   * Product configuration reference.
   *
   */
  public val configuration_reference: SyncObjectReference?,
  public val currency: Currency2?,
  /**
   * Details relevant to the financial state of a payment card.
   *
   */
  public val financials: PaymentCardFinancials?,
  /**
   * Masked payment card identifier.
   *
   */
  public val masked_pan: String?,
  /**
   * Unique identifier of the payment card.
   *
   */
  public val primary_account_identifier: String?,
  public val state: PaymentCardState?,
  public val unknownFields: Map<String, JsonValue>?,
)
