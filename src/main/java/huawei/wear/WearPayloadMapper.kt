/*
 * Builds reactive results in one of two modes picked by mask. With mask 0 it serializes a card
 * list into a JSON payload, writes it to a per-device cache file and starts a buffered send on the
 * IO pool only for a connected device, returning Cancelled otherwise. Any other mask turns a
 * predefined resource provider into flattened fence data from the app state's location sources, or
 * an empty field map. context and extra change type by mode, so callers must pass the pair that
 * matches mask.
 */
package huawei.wear

import android.support.v4.media.f_2
import bytes.DataBuffer
import app.cards.listeners.EditCardLabelLambda
import collections.EmptyFieldMap
import com.google.android.gms.internal.measurement.K_2
import com.google.android.gms.internal.measurement.o2_2
import com.google.android.gms.internal.measurement.q_2
import com.huawei.wearengine.device.Device
import de.belnoza.belnoza.library.communication.dto.app_state.AppState
import de.belnoza.belnoza.library.services.card_assistant.SelveVioServiceImpl
import encoding.Encodings
import formatting.TextWrapper
import app.functions.ThrowingFunction
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import json.BufferJsonWriter
import lambdas.EmptyFallback
import lambdas.JsonBodyWriter
import app.selvevio.FenceMapper
import app.selvevio.ListFlattener
import app.selvevio.LocationsExtractor
import app.logging.Logger2
import operators.EmitterSource
import operators.ErrorMappedSource
import p2p.FileMessage
import payload.PayloadOptions
import reactive.BackpressureMode
import reactive.LoadResult
import reactive.SingleResult
import app.sync.resources.ResourceProvider
import scheduling.SchedulerPool
import singles.RecoveringSource
import ui.state.LoadState

class WearPayloadMapper(val mask: Int, val context: Any, val extra: Any) : ThrowingFunction<Any, Any>,
    K_2 {
    // Copies the held state and marks the given key as set
    override fun a(value: q_2): o2_2 {
        // Requires context to be an o2_2 and extra a String; other types throw ClassCastException.
        val copy = (context as o2_2).d()
        val key = extra as String
        copy.e(key, value)
        copy.d.put(key, true)
        return copy
    }

    @Throws(IOException::class)
    override fun apply(o: Any): Any {
        when (mask) {
            0 -> {
                // Mode 0 expects o as a List, context as a HuaweiWearEngineConnectorImpl and extra
                // as a Device.
                val cardsWithLogos = o as List<*>
                val options = PayloadOptions(0)
                val bodyWriter = JsonBodyWriter(1, options, cardsWithLogos)
                // First pass: the card list becomes a JSON string; use closes writer and buffer
                // even if writing throws.
                val json = DataBuffer().use { buffer ->
                    BufferJsonWriter(buffer).use { writer -> bodyWriter.write(writer) }
                    buffer.readString(Encodings.DEFAULT)
                }
                // Second pass: another writer embeds that string, and the whole buffer becomes the
                // payload bytes.
                val payloadWriter = EditCardLabelLambda(1, json)
                val payload = DataBuffer().use { buffer ->
                    BufferJsonWriter(buffer).use { writer -> payloadWriter.write(writer) }
                    buffer.readBytes(buffer.size)
                }
                // Integer division logs whole kilobytes, so a 1,500-byte payload shows as 1 KB and
                // anything under 1,024 bytes as 0 KB.
                Logger2.info(
                    TextWrapper.wrap(
                        payload.size / 1024,
                        "HuaweiTalveTorConnector::updateDataOnWear: payload prepared: ",
                        " KB"
                    )
                )
                val wearEngineConnector = context as HuaweiWearEngineConnectorImpl
                val device = extra as Device
                val cacheFile = wearEngineConnector.context

                //create file in cache directory
                val file = File(
                    cacheFile.cacheDir,
                    f_2.a("payload_", device.b, ".json")
                )
                //writing to file
                val writer = BufferedWriter(FileWriter(file, false))
                // With append set to false, an earlier payload file of the same name is replaced;
                // the bytes are decoded back with the encoding they were read with.
                writer.use { it.write(String(payload, Encodings.DEFAULT)) }
                // Removal is only scheduled for JVM shutdown, so the file stays in place for the
                // send that follows.
                file.deleteOnExit()

                val holder = FileMessage()
                holder.file = file
                return when (device.e) {
                    // 2 marks a connected device
                    2 -> {
                        Logger2.info("HuaweiTalveTorConnector::send device is connected -> starting to send")
                        // Wraps SendTask in a buffering emitter, runs it on the IO pool, and lets
                        // SendErrorMapper turn errors into Failed.
                        ErrorMappedSource(
                            EmitterSource(
                                SendTask(wearEngineConnector, device, holder),
                                BackpressureMode.BUFFER
                            ).runOn(SchedulerPool.io), SendErrorMapper
                        )
                    }

                    else -> {
                        Logger2.info("HuaweiTalveTorConnector::send device is **NOT** connected -> abort")
                        // The cache file has already been written, but no send starts.
                        LoadResult.of(LoadState.Outcome.Cancelled)
                    }
                }
            }

            else -> {
                val provider = o as ResourceProvider
                // Other modes expect o as a ResourceProvider, context as a SelveVioServiceImpl and
                // extra as an AppState; a provider that is not predefined, a null key, null
                // sources or a key with no source all yield the empty map.
                val selveVio = context as SelveVioServiceImpl
                val bookmark = provider as? ResourceProvider.PredefinedProvider
                val empty = EmptyFieldMap.INSTANCE
                if (bookmark != null) {
                    val resourceKey = bookmark.resourceKey
                    if (resourceKey != null) {
                        val state = extra as AppState
                        val selveVioLocationSources = state.selveVioLocationSources
                        if (selveVioLocationSources != null) {
                            val source = selveVioLocationSources[resourceKey]
                            if (source != null) {
                                // The loaded locations get an EmptyFallback recovery, are mapped
                                // to fences for this state and provider, and the nested lists are
                                // flattened.
                                val locations = selveVio.repository.get()
                                    .load(source).map(LocationsExtractor.INSTANCE)
                                return RecoveringSource(locations, EmptyFallback(0))
                                    .map(FenceMapper(selveVio, state, provider))
                                    .map(ListFlattener.INSTANCE)
                            }
                        }
                        return SingleResult.of(empty)
                    }
                }
                return SingleResult.of(empty)
            }
        }
    }

}
