/*
 * Reads two meta payloads from an r_2 reader: a bucket object with an id and a list of collection,
 * resource_id and rev entries, and an object whose data array holds strings. The source overloads
 * wrap a source in r_2, delegate to the reader overloads and close both afterwards. Unknown keys
 * are skipped. Any required property left unset raises an IOException that names it.
 */
package app.sync.meta

import Z8.q_2
import Z8.r_2
import app.sync.dto.MetaBucketDto
import app.sync.dto.MetaBucketsDto
import app.sync.dto.MetaDto
import nm.i_2
import java.io.IOException
import java.util.ArrayList

object MetaJsonParser {

  private val FIELD_ID_METAS = q_2.a_2.a("id", "metas")
  private val FIELD_META_KEYS = q_2.a_2.a("collection", "resource_id", "rev")
  private val FIELD_DATA = q_2.a_2.a("data")

  @Throws(IOException::class)
  fun readMeta(reader: r_2): MetaBucketDto {
    var id: String? = null
    var metas: ArrayList<MetaDto>? = null
    reader.b()
    while (reader.g()) {
      // The result is matched by position in FIELD_ID_METAS: 0 is id and 1 is metas. Any other
      // result has z and C called on the reader.
      when (reader.v(FIELD_ID_METAS)) {
        0 -> id = reader.q()
        1 -> {
          // A repeated metas key starts a new list and discards the entries read earlier. An empty
          // array yields an empty list, which passes the check at the end.
          metas = ArrayList<MetaDto>()
          reader.a()
          while (reader.s() !== q_2.b_2.END_ARRAY) {
            reader.b()
            var collection: String? = null
            var resourceId: String? = null
            var rev: String? = null
            while (reader.g()) {
              when (reader.v(FIELD_META_KEYS)) {
                0 -> collection = reader.q()
                1 -> resourceId = reader.q()
                2 -> rev = reader.q()
                else -> {
                  reader.z()
                  reader.C()
                }
              }
            }
            reader.d()
            // These checks run after the entry's object is closed. For example,
            // {"collection":"c","rev":"1"} fails with 'resource_id' missing.
            if (collection == null) {
              throw IOException("property 'collection' missing")
            }
            if (resourceId == null) {
              throw IOException("property 'resource_id' missing")
            }
            if (rev == null) {
              throw IOException("property 'rev' missing")
            }
            metas!!.add(MetaDto(collection, resourceId, rev))
          }
          reader.c()
        }
        else -> {
          reader.z()
          reader.C()
        }
      }
    }
    reader.d()
    if (id == null) {
      throw IOException("property 'id' missing")
    }
    if (metas == null) {
      throw IOException("property 'metas' missing")
    }
    return MetaBucketDto(id, metas)
  }

  @Throws(IOException::class)
  fun readData(reader: r_2): MetaBucketsDto {
    var data: ArrayList<String?>? = null
    reader.b()
    while (reader.g()) {
      when (reader.v(FIELD_DATA)) {
        0 -> {
          data = ArrayList<String?>()
          reader.a()
          while (reader.s() !== q_2.b_2.END_ARRAY) {
            // Only STRING tokens are accepted; any other kind aborts the whole read and names the
            // kind in the message.
            if (reader.s() === q_2.b_2.STRING) {
              data!!.add(reader.q())
            } else {
              throw IOException("expected string but got ${reader.s()}")
            }
          }
          reader.c()
        }
        else -> {
          reader.z()
          reader.C()
        }
      }
    }
    reader.d()
    if (data == null) {
      throw IOException("property 'data' missing")
    }
    return MetaBucketsDto(data)
  }

  @Throws(IOException::class)
  fun readMeta(source: i_2): MetaBucketDto {
      return source.use {
          r_2(source).use { reader ->
              readMeta(reader)
          }
      }
  }

  @Throws(IOException::class)
  fun readData(source: i_2): MetaBucketsDto {
      return source.use {
          r_2(source).use { reader ->
              readData(reader)
          }
      }
  }
}
