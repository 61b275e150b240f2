package de.belnoza.data

import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import de.belnoza.data.dtos.AlreLin
import de.belnoza.data.dtos.AlreLinMerchant
import de.belnoza.data.dtos.AlreLinTag
import de.belnoza.data.dtos.DateTime
import de.belnoza.data.dtos.ExternalImageReference
import de.belnoza.data.dtos.Link
import de.belnoza.data.dtos.RegionLocalizedLink
import de.belnoza.data.dtos.SyncObjectReference
import java.io.IOException

/**
 * Hand-written JSON mapping for the data DTOs. Each type has a serialize/deserialize pair that
 * must agree on key names; a key renamed on only one side lands in unknownFields when read back.
 */
public class SerializationHelper {

  /**
   * Writes known keys in a fixed order, fallback first and then the regions alphabetically. The
   * reader accepts keys in any order.
   */
  public fun serializeRegionLocalizedLink(writer: JsonWriter, obj: RegionLocalizedLink) {
    writer.beginObject()
    // fallback is non-null and always written, matching the reader, which passes it through
    // required.
    obj.fallback.let {
      writer.name("fallback")
      serializeLink(writer, it)
    }
    // Optional links that are null are left out entirely rather than written as JSON null. The
    // reader treats a missing key as null, so both forms read back the same.
    obj.region_at.let { if (it != null) {
      writer.name("region_at")
      serializeLink(writer, it)
    } }
    obj.region_au.let { if (it != null) {
      writer.name("region_au")
      serializeLink(writer, it)
    } }
    obj.region_be.let { if (it != null) {
      writer.name("region_be")
      serializeLink(writer, it)
    } }
    obj.region_bg.let { if (it != null) {
      writer.name("region_bg")
      serializeLink(writer, it)
    } }
    obj.region_br.let { if (it != null) {
      writer.name("region_br")
      serializeLink(writer, it)
    } }
    obj.region_ca.let { if (it != null) {
      writer.name("region_ca")
      serializeLink(writer, it)
    } }
    obj.region_ch.let { if (it != null) {
      writer.name("region_ch")
      serializeLink(writer, it)
    } }
    obj.region_cn.let { if (it != null) {
      writer.name("region_cn")
      serializeLink(writer, it)
    } }
    obj.region_cz.let { if (it != null) {
      writer.name("region_cz")
      serializeLink(writer, it)
    } }
    obj.region_de.let { if (it != null) {
      writer.name("region_de")
      serializeLink(writer, it)
    } }
    obj.region_dk.let { if (it != null) {
      writer.name("region_dk")
      serializeLink(writer, it)
    } }
    obj.region_es.let { if (it != null) {
      writer.name("region_es")
      serializeLink(writer, it)
    } }
    obj.region_fi.let { if (it != null) {
      writer.name("region_fi")
      serializeLink(writer, it)
    } }
    obj.region_fr.let { if (it != null) {
      writer.name("region_fr")
      serializeLink(writer, it)
    } }
    obj.region_gb.let { if (it != null) {
      writer.name("region_gb")
      serializeLink(writer, it)
    } }
    obj.region_gr.let { if (it != null) {
      writer.name("region_gr")
      serializeLink(writer, it)
    } }
    obj.region_hk.let { if (it != null) {
      writer.name("region_hk")
      serializeLink(writer, it)
    } }
    obj.region_hr.let { if (it != null) {
      writer.name("region_hr")
      serializeLink(writer, it)
    } }
    obj.region_hu.let { if (it != null) {
      writer.name("region_hu")
      serializeLink(writer, it)
    } }
    obj.region_id.let { if (it != null) {
      writer.name("region_id")
      serializeLink(writer, it)
    } }
    obj.region_ie.let { if (it != null) {
      writer.name("region_ie")
      serializeLink(writer, it)
    } }
    obj.region_il.let { if (it != null) {
      writer.name("region_il")
      serializeLink(writer, it)
    } }
    obj.region_in.let { if (it != null) {
      writer.name("region_in")
      serializeLink(writer, it)
    } }
    obj.region_it.let { if (it != null) {
      writer.name("region_it")
      serializeLink(writer, it)
    } }
    obj.region_jp.let { if (it != null) {
      writer.name("region_jp")
      serializeLink(writer, it)
    } }
    obj.region_kr.let { if (it != null) {
      writer.name("region_kr")
      serializeLink(writer, it)
    } }
    obj.region_lu.let { if (it != null) {
      writer.name("region_lu")
      serializeLink(writer, it)
    } }
    obj.region_mx.let { if (it != null) {
      writer.name("region_mx")
      serializeLink(writer, it)
    } }
    obj.region_nl.let { if (it != null) {
      writer.name("region_nl")
      serializeLink(writer, it)
    } }
    obj.region_no.let { if (it != null) {
      writer.name("region_no")
      serializeLink(writer, it)
    } }
    obj.region_nz.let { if (it != null) {
      writer.name("region_nz")
      serializeLink(writer, it)
    } }
    obj.region_pl.let { if (it != null) {
      writer.name("region_pl")
      serializeLink(writer, it)
    } }
    obj.region_pt.let { if (it != null) {
      writer.name("region_pt")
      serializeLink(writer, it)
    } }
    obj.region_ro.let { if (it != null) {
      writer.name("region_ro")
      serializeLink(writer, it)
    } }
    obj.region_ru.let { if (it != null) {
      writer.name("region_ru")
      serializeLink(writer, it)
    } }
    obj.region_se.let { if (it != null) {
      writer.name("region_se")
      serializeLink(writer, it)
    } }
    obj.region_sg.let { if (it != null) {
      writer.name("region_sg")
      serializeLink(writer, it)
    } }
    obj.region_si.let { if (it != null) {
      writer.name("region_si")
      serializeLink(writer, it)
    } }
    obj.region_sk.let { if (it != null) {
      writer.name("region_sk")
      serializeLink(writer, it)
    } }
    obj.region_th.let { if (it != null) {
      writer.name("region_th")
      serializeLink(writer, it)
    } }
    obj.region_tr.let { if (it != null) {
      writer.name("region_tr")
      serializeLink(writer, it)
    } }
    obj.region_tw.let { if (it != null) {
      writer.name("region_tw")
      serializeLink(writer, it)
    } }
    obj.region_ua.let { if (it != null) {
      writer.name("region_ua")
      serializeLink(writer, it)
    } }
    obj.region_us.let { if (it != null) {
      writer.name("region_us")
      serializeLink(writer, it)
    } }
    obj.region_za.let { if (it != null) {
      writer.name("region_za")
      serializeLink(writer, it)
    } }
    // Unknown fields are written after every known field, so a key the reader did not recognise
    // survives a read/write round trip. Example: {"fallback":{…},"region_xx":{…}} comes back out
    // with "region_xx" placed after "region_za".
    obj.unknownFields.forEach { (key, value) ->
      writer.name(key)
      serializeUnknownValue(writer, value)
    }
    writer.endObject()
  }

  /**
   * Reads one JSON object; the reader must be positioned at its opening brace.
   */
  public fun deserializeRegionLocalizedLink(reader: JsonReader): RegionLocalizedLink {
    // Android's beginObject reports a wrong token with IllegalStateException; checking first turns
    // it into an IOException, the same type the reader throws for malformed input.
    if(reader.peek() != JsonToken.BEGIN_OBJECT) {
      throw IOException("expected an object")
    }

    var _fallback: Link? = null
    var _region_at: Link? = null
    var _region_au: Link? = null
    var _region_be: Link? = null
    var _region_bg: Link? = null
    var _region_br: Link? = null
    var _region_ca: Link? = null
    var _region_ch: Link? = null
    var _region_cn: Link? = null
    var _region_cz: Link? = null
    var _region_de: Link? = null
    var _region_dk: Link? = null
    var _region_es: Link? = null
    var _region_fi: Link? = null
    var _region_fr: Link? = null
    var _region_gb: Link? = null
    var _region_gr: Link? = null
    var _region_hk: Link? = null
    var _region_hr: Link? = null
    var _region_hu: Link? = null
    var _region_id: Link? = null
    var _region_ie: Link? = null
    var _region_il: Link? = null
    var _region_in: Link? = null
    var _region_it: Link? = null
    var _region_jp: Link? = null
    var _region_kr: Link? = null
    var _region_lu: Link? = null
    var _region_mx: Link? = null
    var _region_nl: Link? = null
    var _region_no: Link? = null
    var _region_nz: Link? = null
    var _region_pl: Link? = null
    var _region_pt: Link? = null
    var _region_ro: Link? = null
    var _region_ru: Link? = null
    var _region_se: Link? = null
    var _region_sg: Link? = null
    var _region_si: Link? = null
    var _region_sk: Link? = null
    var _region_th: Link? = null
    var _region_tr: Link? = null
    var _region_tw: Link? = null
    var _region_ua: Link? = null
    var _region_us: Link? = null
    var _region_za: Link? = null
    // Stays null until an unrecognised key is met; see the else branch below.
    var unknownFields: MutableMap<String, UnknownValue>? = null
    reader.beginObject()
    // Every branch below has to consume exactly one value, or the next peek lands mid-value and
    // the loop loses its place. A key that appears twice keeps its last value, for known and
    // unknown fields alike.
    while (reader.peek() != JsonToken.END_OBJECT) {
      val name = reader.nextName()
      when (name) {
        "fallback" -> _fallback = deserializeLink(reader)
        "region_at" -> _region_at = deserializeLink(reader)
        "region_au" -> _region_au = deserializeLink(reader)
        "region_be" -> _region_be = deserializeLink(reader)
        "region_bg" -> _region_bg = deserializeLink(reader)
        "region_br" -> _region_br = deserializeLink(reader)
        "region_ca" -> _region_ca = deserializeLink(reader)
        "region_ch" -> _region_ch = deserializeLink(reader)
        "region_cn" -> _region_cn = deserializeLink(reader)
        "region_cz" -> _region_cz = deserializeLink(reader)
        "region_de" -> _region_de = deserializeLink(reader)
        "region_dk" -> _region_dk = deserializeLink(reader)
        "region_es" -> _region_es = deserializeLink(reader)
        "region_fi" -> _region_fi = deserializeLink(reader)
        "region_fr" -> _region_fr = deserializeLink(reader)
        "region_gb" -> _region_gb = deserializeLink(reader)
        "region_gr" -> _region_gr = deserializeLink(reader)
        "region_hk" -> _region_hk = deserializeLink(reader)
        "region_hr" -> _region_hr = deserializeLink(reader)
        "region_hu" -> _region_hu = deserializeLink(reader)
        "region_id" -> _region_id = deserializeLink(reader)
        "region_ie" -> _region_ie = deserializeLink(reader)
        "region_il" -> _region_il = deserializeLink(reader)
        "region_in" -> _region_in = deserializeLink(reader)
        "region_it" -> _region_it = deserializeLink(reader)
        "region_jp" -> _region_jp = deserializeLink(reader)
        "region_kr" -> _region_kr = deserializeLink(reader)
        "region_lu" -> _region_lu = deserializeLink(reader)
        "region_mx" -> _region_mx = deserializeLink(reader)
        "region_nl" -> _region_nl = deserializeLink(reader)
        "region_no" -> _region_no = deserializeLink(reader)
        "region_nz" -> _region_nz = deserializeLink(reader)
        "region_pl" -> _region_pl = deserializeLink(reader)
        "region_pt" -> _region_pt = deserializeLink(reader)
        "region_ro" -> _region_ro = deserializeLink(reader)
        "region_ru" -> _region_ru = deserializeLink(reader)
        "region_se" -> _region_se = deserializeLink(reader)
        "region_sg" -> _region_sg = deserializeLink(reader)
        "region_si" -> _region_si = deserializeLink(reader)
        "region_sk" -> _region_sk = deserializeLink(reader)
        "region_th" -> _region_th = deserializeLink(reader)
        "region_tr" -> _region_tr = deserializeLink(reader)
        "region_tw" -> _region_tw = deserializeLink(reader)
        "region_ua" -> _region_ua = deserializeLink(reader)
        "region_us" -> _region_us = deserializeLink(reader)
        "region_za" -> _region_za = deserializeLink(reader)
        else -> {
          val unknownValue = deserializeUnknownValue(reader)
          // The map is only allocated once the first unrecognised key appears; most objects carry
          // none and end up sharing emptyMap() instead.
          if (unknownFields == null) {
            unknownFields = mutableMapOf(name to unknownValue)
          } else {
            unknownFields[name] = unknownValue
          }
        }
      }
    }
    reader.endObject()

    // Only fallback goes through required, with a message naming the property. The region links
    // stay null when absent, so an input of just {"fallback":{…}} is enough.
    return RegionLocalizedLink(
        fallback = required(_fallback, "Property RegionLocalizedLink.fallback is required"),
        region_at = _region_at,
        region_au = _region_au,
        region_be = _region_be,
        region_bg = _region_bg,
        region_br = _region_br,
        region_ca = _region_ca,
        region_ch = _region_ch,
        region_cn = _region_cn,
        region_cz = _region_cz,
        region_de = _region_de,
        region_dk = _region_dk,
        region_es = _region_es,
        region_fi = _region_fi,
        region_fr = _region_fr,
        region_gb = _region_gb,
        region_gr = _region_gr,
        region_hk = _region_hk,
        region_hr = _region_hr,
        region_hu = _region_hu,
        region_id = _region_id,
        region_ie = _region_ie,
        region_il = _region_il,
        region_in = _region_in,
        region_it = _region_it,
        region_jp = _region_jp,
        region_kr = _region_kr,
        region_lu = _region_lu,
        region_mx = _region_mx,
        region_nl = _region_nl,
        region_no = _region_no,
        region_nz = _region_nz,
        region_pl = _region_pl,
        region_pt = _region_pt,
        region_ro = _region_ro,
        region_ru = _region_ru,
        region_se = _region_se,
        region_sg = _region_sg,
        region_si = _region_si,
        region_sk = _region_sk,
        region_th = _region_th,
        region_tr = _region_tr,
        region_tw = _region_tw,
        region_ua = _region_ua,
        region_us = _region_us,
        region_za = _region_za,
        unknownFields = unknownFields ?: emptyMap()
    )
  }

  /**
   * identifier is non-null and written unconditionally, followed by any unknown fields carried
   * over from reading.
   */
  public fun serializeSyncObjectReference(writer: JsonWriter, obj: SyncObjectReference) {
    writer.beginObject()
    obj.identifier.let {
      writer.name("identifier")
      serializeString(writer, it)
    }
    obj.unknownFields.forEach { (key, value) ->
      writer.name(key)
      serializeUnknownValue(writer, value)
    }
    writer.endObject()
  }

  /**
   * Same shape as the other readers: only "identifier" is recognised, and everything else is kept
   * in unknownFields.
   */
  public fun deserializeSyncObjectReference(reader: JsonReader): SyncObjectReference {
    if(reader.peek() != JsonToken.BEGIN_OBJECT) {
      throw IOException("expected an object")
    }

    var _identifier: String? = null
    // mutableMapOf keeps insertion order, so unknown keys are written back in the order they were
    // read.
    var unknownFields: MutableMap<String, UnknownValue>? = null
    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      val name = reader.nextName()
      when (name) {
        "identifier" -> _identifier = deserializeString(reader)
        else -> {
          val unknownValue = deserializeUnknownValue(reader)
          if (unknownFields == null) {
            unknownFields = mutableMapOf(name to unknownValue)
          } else {
            unknownFields[name] = unknownValue
          }
        }
      }
    }
    reader.endObject()

    // An empty object {} leaves _identifier null and fails the required check with the message
    // naming the property.
    return SyncObjectReference(
        identifier = required(_identifier, "Property SyncObjectReference.identifier is required"),
        unknownFields = unknownFields ?: emptyMap()
    )
  }

  /**
   * The date, text, list and image fields are written only when non-null. title is the exception.
   */
  public fun serializeAlreLin(writer: JsonWriter, obj: AlreLin) {
    writer.beginObject()
    obj.activateable_from.let { if (it != null) {
      writer.name("activateable_from")
      serializeDateTime(writer, it)
    } }
    obj.activateable_to.let { if (it != null) {
      writer.name("activateable_to")
      serializeDateTime(writer, it)
    } }
    obj.description.let { if (it != null) {
      writer.name("description")
      serializeString(writer, it)
    } }
    // A null list omits the key, but an empty list is still written as [], so the two cases stay
    // distinct in the output.
    obj.merchants.let { if (it != null) {
      writer.name("merchants")
      writer.beginArray()
      // Inside this forEach, it is the list element, not the list from the enclosing let.
      it.forEach { serializeAlreLinMerchant(writer, it) }
      writer.endArray()
    } }
    obj.product_image.let { if (it != null) {
      writer.name("product_image")
      serializeExternalImageReference(writer, it)
    } }
    obj.sort_key.let { if (it != null) {
      writer.name("sort_key")
      serializeString(writer, it)
    } }
    obj.subtitle.let { if (it != null) {
      writer.name("subtitle")
      serializeString(writer, it)
    } }
    obj.tags.let { if (it != null) {
      writer.name("tags")
      writer.beginArray()
      it.forEach { serializeAlreLinTag(writer, it) }
      writer.endArray()
    } }
    obj.terms.let { if (it != null) {
      writer.name("terms")
      serializeString(writer, it)
    } }
    // title has no null check; it is the one field of this type written unconditionally.
    obj.title.let {
      writer.name("title")
      serializeString(writer, it)
    }
    obj.visible_from.let { if (it != null) {
      writer.name("visible_from")
      serializeDateTime(writer, it)
    } }
    obj.visible_to.let { if (it != null) {
      writer.name("visible_to")
      serializeDateTime(writer, it)
    } }
    // Same round-trip rule as for links: unrecognised keys go last, after visible_to.
    obj.unknownFields.forEach { (key, value) ->
      writer.name(key)
      serializeUnknownValue(writer, value)
    }
    writer.endObject()
  }

}
