/*
 * Turns the payment card and its application into JSON and back, field by field, through
 * JsonBodyConverter reader and writer lambdas. Each reader handles a field it models inside the
 * readFields callback and returns true, or returns false for any other name. The writers emit the
 * modelled fields first, then the unknown ones, and close each object last. Constructor slots that
 * these serializers do not read are filled with null.
 */
package app.payment

import app.model.PaymentCard
import app.model.PaymentCardApplication
import app.model.PaymentCardApplicationState
import app.model.PaymentCardApplicationStateCode
import app.sync.resources.JsonBodyConverter
import app.sync.resources.nextStringOrNull
import app.sync.resources.readFields
import app.sync.resources.readObjectOrNull
import app.sync.resources.writeUnknownFields
import sync.Serializer

/**
 * Serializers of the primary payment card and its application for app.sync.store.SyncedDataStore.
 * Only the fields the availability check reads are modelled; every other field is kept in
 * unknownFields and written back unchanged.
 */
object PaymentSerializers {

    @JvmField
    val PAYMENT_CARD_APPLICATION: Serializer<PaymentCardApplication> = JsonBodyConverter("PaymentCardApplication",
        reader = { reader ->
            var desiredPin: String? = null
            var state: PaymentCardApplicationState? = null
            val unknownFields = reader.readFields { name ->
                when (name) {
                    "desired_pin" -> desiredPin = reader.nextStringOrNull()
                    "state" -> state = reader.readObjectOrNull {
                        // A code string is matched against KnownCodes by value, and any other
                        // string is kept as Unrecognized(value). The writer emits it again through
                        // value, so an unseen code such as "x" is written back as "x".
                        var code: PaymentCardApplicationStateCode? = null
                        // This readFields runs on the nested state object, so its leftover fields
                        // go into the state's own map and not into the application's map.
                        val fields = readFields { field ->
                            when (field) {
                                "code" -> code = nextStringOrNull()?.let { value ->
                                    PaymentCardApplicationStateCode.KnownCodes.firstOrNull { it.value == value }
                                        ?: PaymentCardApplicationStateCode.Unrecognized(value)
                                }
                                else -> return@readFields false
                            }
                            // Returning true tells readFields that this field's value has been
                            // consumed.
                            true
                        }
                        PaymentCardApplicationState(code, null, fields)
                    }
                    else -> return@readFields false
                }
                true
            }
            PaymentCardApplication(desiredPin, null, null, state, unknownFields)
        },
        writer = { writer, value ->
            writer.beginObject()
            value.desiredPin?.let { writer.name("desired_pin").value(it) }
            value.state?.let { state ->
                writer.name("state").beginObject()
                // The state's own unknown fields are written inside the state object, and that
                // object is closed before the application's fields. Otherwise the application's
                // fields would land inside state.
                state.code?.let { writer.name("code").value(it.value) }
                writer.writeUnknownFields(state.unknownFields)
                writer.endObject()
            }
            writer.writeUnknownFields(value.unknownFields)
            writer.endObject()
        }
    )

    /**
     * Only masked_pan and primary_account_identifier are read. The other constructor slots are
     * null and are not written.
     */
    @JvmField
    val PAYMENT_CARD: Serializer<PaymentCard> = JsonBodyConverter("PaymentCard",
        reader = { reader ->
            var maskedPan: String? = null
            var primaryAccountIdentifier: String? = null
            val unknownFields = reader.readFields { name ->
                when (name) {
                    "masked_pan" -> maskedPan = reader.nextStringOrNull()
                    "primary_account_identifier" -> primaryAccountIdentifier = reader.nextStringOrNull()
                    else -> return@readFields false
                }
                true
            }
            PaymentCard(null, null, null, maskedPan, primaryAccountIdentifier, null, unknownFields)
        },
        writer = { writer, value ->
            writer.beginObject()
            value.masked_pan?.let { writer.name("masked_pan").value(it) }
            value.primary_account_identifier?.let { writer.name("primary_account_identifier").value(it) }
            writer.writeUnknownFields(value.unknownFields)
            writer.endObject()
        }
    )
}
