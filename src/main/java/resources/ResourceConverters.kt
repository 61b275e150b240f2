/*
 * Reads and writes Referral and ReferralReceipt as JSON objects for sync. Each reader walks the
 * object's fields, fills the known ones (including the nested state and url objects) and keeps
 * what readFields returns as unknown fields. Each writer emits the known fields and then writes
 * those unknown fields back, so fields this code does not name are carried through a read and a
 * write. State codes that are not recognised are kept as their Unknown variants, which carry the
 * raw string.
 */
package resources

import app.model.Link
import app.model.Referral
import app.model.ReferralReceipt
import app.model.ReferralReceiptState
import app.model.ReferralReceiptStateCode
import app.model.ReferralState
import app.model.ReferralStateCode
import app.sync.resources.JsonBodyConverter
import app.sync.resources.nextStringOrNull
import app.sync.resources.readFields
import app.sync.resources.readObjectOrNull
import app.sync.resources.writeUnknownFields
import sync.Serializer

/**
 * Serializers of the referral resources for app.sync.store.SyncedDataStore.
 */
object ResourceConverters {

    /**
     * Receipt codes are looked up only in this list; a code string that matches none of them
     * becomes UnknownReferralReceiptStateCode.
     */
    private val receiptStateCodes = listOf(
        ReferralReceiptStateCode.IssuanceRequestedByClient.instance,
        ReferralReceiptStateCode.Issued.instance,
        ReferralReceiptStateCode.FatalReferralCodeNotFound.instance,
        ReferralReceiptStateCode.FatalAccountNotEligible.instance,
        ReferralReceiptStateCode.FatalGeneric.instance
    )

    /**
     * A Referral may be read without a state, token or url; any of them that is not present stays
     * null.
     */
    @JvmField
    val SC_REFERRAL: Serializer<Referral> = JsonBodyConverter("Referral",
        reader = { reader ->
            var state: ReferralState? = null
            var token: String? = null
            var url: Link? = null
            val unknownFields = reader.readFields { name ->
                when (name) {
                    "state" -> state = reader.readObjectOrNull {
                        var code: ReferralStateCode? = null
                        // The lambda returns true for a field it consumed and false for any other,
                        // which hands that field back to readFields, whose result is kept as the
                        // state's unknown fields.
                        val fields = readFields { field ->
                            if (field != "code") return@readFields false
                            // A code matching an entry of ReferralStateCode.values maps to that
                            // entry; any other string is kept as UnknownReferralStateCode(value),
                            // so it is not lost.
                            code = nextStringOrNull()?.let { value ->
                                ReferralStateCode.values.firstOrNull { it.code == value }
                                    ?: ReferralStateCode.UnknownReferralStateCode(value)
                            }
                            true
                        }
                        ReferralState(code, fields)
                    }
                    "token" -> token = reader.nextStringOrNull()
                    "url" -> url = reader.readObjectOrNull {
                        var uri: String? = null
                        val fields = readFields { field ->
                            if (field != "uri") return@readFields false
                            uri = nextStringOrNull()
                            true
                        }
                        Link(uri, fields)
                    }
                    else -> return@readFields false
                }
                // Every name handled above reports true; only the else branch hands the field
                // back.
                true
            }
            Referral(state, token, url, unknownFields)
        },
        writer = { writer, referral ->
            writer.beginObject()
            referral.state?.let { state ->
                writer.name("state").beginObject()
                // state.code?.code writes the code's string, or null when no code was read.
                writer.name("code").value(state.code?.code)
                // Unknown fields follow the known ones inside the same nested object, before it is
                // closed.
                writer.writeUnknownFields(state.unknownFields)
                writer.endObject()
            }
            writer.name("token").value(referral.token)
            referral.url?.let { url ->
                writer.name("url").beginObject()
                writer.name("uri").value(url.uri)
                writer.writeUnknownFields(url.unknownFields)
                writer.endObject()
            }
            writer.writeUnknownFields(referral.unknownFields)
            writer.endObject()
        })

    /**
     * Unlike a Referral, a receipt needs a token: if none was read, an IOException is thrown after
     * all fields have been read.
     */
    @JvmField
    val SC_REFERRAL_RECEIPT: Serializer<ReferralReceipt> = JsonBodyConverter("ReferralReceipt",
        reader = { reader ->
            var state: ReferralReceiptState? = null
            var token: String? = null
            val unknownFields = reader.readFields { name ->
                when (name) {
                    "state" -> state = reader.readObjectOrNull {
                        var code: ReferralReceiptStateCode? = null
                        val fields = readFields { field ->
                            if (field != "code") return@readFields false
                            // Same mapping as for Referral, but looked up in receiptStateCodes.
                            code = nextStringOrNull()?.let { value ->
                                receiptStateCodes.firstOrNull { it.code == value }
                                    ?: ReferralReceiptStateCode.UnknownReferralReceiptStateCode(value)
                            }
                            true
                        }
                        ReferralReceiptState(code, fields)
                    }
                    "token" -> token = reader.nextString()
                    else -> return@readFields false
                }
                true
            }
            ReferralReceipt(state, token ?: throw java.io.IOException("ReferralReceipt without token"), unknownFields)
        },
        writer = { writer, receipt ->
            writer.beginObject()
            receipt.state?.let { state ->
                writer.name("state").beginObject()
                writer.name("code").value(state.code?.code)
                writer.writeUnknownFields(state.unknownFields)
                writer.endObject()
            }
            writer.name("token").value(receipt.token)
            writer.writeUnknownFields(receipt.unknownFields)
            writer.endObject()
        })
}
