package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * Properties object
 */
data class AlreLinUserCoupon(

  val content: AlreLinUserCouponContent,

  val extracted_date: DateTime,

  val sort_key: String,

  val tracking_id: String,

  val unknownFields: Map<String, UnknownValue> = emptyMap()

)
