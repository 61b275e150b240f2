/*
 * Streams sync JSON responses through Moshi's JsonReader into DataListResponse and
 * MetaBucketResponse. The private readers walk one object, skip unknown keys, and build the result
 * only after the closing brace. A missing required property throws IOException.
 */
package app.sync2

import com.squareup.moshi.JsonReader
import java.io.IOException
import okio.BufferedSource
import syncjson.DataListResponse
import syncjson.MetaBucketResponse
import syncjson.MetaEntry

internal object SyncResponseParser
{
	@Throws(IOException::class)
	internal fun parseDataList(body: BufferedSource): DataListResponse
	{
		// use closes both the reader and the source even when parsing throws, so a caller cannot
		// read the source afterwards.
		body.use { source ->
			JsonReader.of(source).use { reader ->

				return readDataList(reader)
			}
		}
	}

	@Throws(IOException::class)
	internal fun parseMetaBucket(body: BufferedSource): MetaBucketResponse
	{
		body.use { source ->
			JsonReader.of(source).use { reader ->

				return readMetaBucket(reader)
			}
		}
	}

	@Throws(IOException::class)
	private fun readDataList(reader: JsonReader): DataListResponse
	{
		var data: ArrayList<String>? = null

		reader.beginObject()

		while (reader.hasNext())
		{
			// selectName returns -1 for a name outside the options without consuming it, which is
			// why the else branch calls skipName before skipValue.
			when (reader.selectName(dataField))
			{
				0 -> { // "data"
					// A repeated "data" key starts a fresh list, so the last occurrence wins.
					data = ArrayList()

					reader.beginArray()

					while (reader.peek() != JsonReader.Token.END_ARRAY)
					{
						// This explicit peek rejects numbers, which nextString alone would return
						// as text.
						if (reader.peek() != JsonReader.Token.STRING)
						{
							throw IOException("expected string but got ${reader.peek()}")
						}

						data.add(reader.nextString())
					}

					reader.endArray()
				}
				else -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}

		reader.endObject()

		return DataListResponse(
			data ?: throw IOException("property 'data' missing")
		)
	}

	@Throws(IOException::class)
	private fun readMetaBucket(reader: JsonReader): MetaBucketResponse
	{
		var id: String? = null
		var metas: ArrayList<MetaEntry>? = null

		reader.beginObject()

		while (reader.hasNext())
		{
			when (reader.selectName(idAndMetasFields))
			{
				0 -> { // "id"
					id = reader.nextString()
				}

				1 -> { // "metas"
					metas = ArrayList()

					reader.beginArray()

					while (reader.peek() != JsonReader.Token.END_ARRAY)
					{
						var collection: String? = null
						var resourceId: String? = null
						var rev: String? = null

						reader.beginObject()

						while (reader.hasNext())
						{
							// The indexes follow the order of metaFields: 0 is collection, 1 is
							// resource_id and 2 is rev. Reordering those strings means reordering
							// these branches.
							when (reader.selectName(metaFields))
							{
								0 -> {
									collection = reader.nextString()
								}
								1 -> {
									resourceId = reader.nextString()
								}
								2 -> {
									rev = reader.nextString()
								}
								else -> {
									reader.skipName()
									reader.skipValue()
								}
							}
						}

						reader.endObject()

						// The required fields are checked in the order collection, resource_id,
						// rev, so an entry missing more than one reports the earliest.
						metas.add(
							MetaEntry(
								collection ?: throw IOException("property 'collection' missing"),
								resourceId ?: throw IOException("property 'resource_id' missing"),
								rev ?: throw IOException("property 'rev' missing")
							)
						)
					}

					reader.endArray()
				}
				else -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}

		reader.endObject()

		// For example, {"id":"b1","metas":[]} yields id b1 with an empty list, while dropping
		// "metas" entirely throws instead.
		return MetaBucketResponse(
			id ?: throw IOException("property 'id' missing"),
			metas ?: throw IOException("property 'metas' missing")
		)
	}

	private val dataField: JsonReader.Options = JsonReader.Options.of("data")
	private val idAndMetasFields: JsonReader.Options = JsonReader.Options.of("id", "metas")
	private val metaFields: JsonReader.Options = JsonReader.Options.of("collection", "resource_id", "rev")
}
