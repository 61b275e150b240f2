/*
 * apply turns the result of a ping into a transfer in steps, each of which runs only after the
 * previous one succeeds. It reads the first card list and loads one logo per card. It then
 * serialises both into a payload file in the cache directory and sends that file through the
 * wearable client. The send callback's states reach the subscriber as one Flowable.
 */
package app.loyalty2

import android.graphics.Bitmap
import app.loyalty.LoyaltyCardPlus
import app.transfer.HuaweiDevice
import app.transfer.TransferState
import com.google.gson.Gson
import com.google.gson.stream.JsonWriter
import com.huawei.wearengine.p2p.Message
import com.huawei.wearengine.p2p.SendCallback
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.StringWriter
import json.JsonWriter2
import logging.Logger
import org.reactivestreams.Publisher

/**
 * When the watch app runs, sends the current cards with their logos to the device as an
 * "update_data" command in a JSON file. A watch app that is not running ends the sync at once
 * without sending.
 */
class ConnectionCheckMapper(
    private val connector: HuaweiWearConnector,
    private val device: HuaweiDevice
) : Function<Boolean, Publisher<TransferState>> {

    override fun apply(isRunning: Boolean): Publisher<TransferState> {
        if (!isRunning) {
            return Flowable.just(TransferState.Finished.Success)
        }
        // Takes only the first card list, so cards saved later are not part of this transfer; a
        // feed that completes without a list ends in an error.
        return connector.loyaltyCardService.observeCards().firstOrError()
            .flatMap { cards -> withLogos(cards) }
            .flatMapPublisher { cards -> send(writePayload(cards)) }
    }

    private fun withLogos(cards: List<LoyaltyCardPlus>): Single<List<Pair<LoyaltyCardPlus, Bitmap>>> =
        if (cards.isEmpty()) {
            // Single.zip over an empty list signals NoSuchElementException, so no cards are
            // answered directly with an empty list.
            Single.just(emptyList())
        } else {
            // Results keep the order of cards, each paired with the first logo its feed emits; zip
            // hands its results over as an array of Any, hence the cast.
            Single.zip(cards.map { card ->
                connector.loyaltyProviderLogoService.loadLogo(card.provider).firstOrError().map { logo -> card to logo }
            }) { pairs -> pairs.map { @Suppress("UNCHECKED_CAST") (it as Pair<LoyaltyCardPlus, Bitmap>) } }
        }

    private fun writeJson(body: (JsonWriter2) -> Unit): String {
        val out = StringWriter()
        // use closes the writer, which flushes everything into out before it is read.
        JsonWriter(out).use { writer -> body(JsonWriter2(writer)) }
        return out.toString()
    }

    private fun writePayload(cards: List<Pair<LoyaltyCardPlus, Bitmap>>): File {
        // The card JSON is written first and its text handed to UpdateDataCommand, which writes
        // the command that is sent.
        val json = writeJson(PrideRelWriter(Gson(), cards))
        val payload = writeJson(UpdateDataCommand(json))
        // Length in characters divided by 1024 in integer arithmetic: 2,500 characters log as 2
        // KB.
        Logger.info("HuaweiTalveTorConnector::updateDataOnWear: payload prepared: " + payload.length / 1024 + " KB")
        // A new payload replaces the previous file for the same device.
        val file = File(connector.context.cacheDir, "payload_" + device.name + ".json")
        file.writeText(payload)
        file.deleteOnExit()
        return file
    }

    private fun send(file: File): Flowable<TransferState> {
        // A disconnected device ends with Cancelled before any message is built.
        if (!device.device.isConnected) {
            Logger.info("HuaweiTalveTorConnector::send device is **NOT** connected -> abort")
            return Flowable.just(TransferState.Finished.Cancelled)
        }
        Logger.info("HuaweiTalveTorConnector::send device is connected -> starting to send")
        val message = Message.Builder().setPayload(file).build()
        // BUFFER keeps every progress event for a slow subscriber; subscribeOn(io) runs this
        // block, and so the send call, on the IO scheduler.
        return Flowable.create<TransferState>({ emitter ->
            val callback = object : SendCallback {
                // Codes 0 and 207 both end in Idle; any other code is a failure.
                override fun onSendResult(resultCode: Int) {
                    Logger.info("HuaweiTalveTorConnector::send -> onSendResult: $resultCode")
                    if (resultCode == 0 || resultCode == 207) {
                        emitter.onNext(TransferState.Idle)
                    } else {
                        Logger.warn("HuaweiTalveTorConnector::send failed with code $resultCode")
                        emitter.onNext(TransferState.Finished.Failure)
                    }
                }

                override fun onSendProgress(progress: Long) {
                    emitter.onNext(TransferState.Progress(progress.toInt()))
                }
            }
            // The task's listeners receive the same emitter as the callback, so send outcomes and
            // progress go into one stream.
            connector.wearableAppClient.send(device.device, message, callback)
                .addOnSuccessListener(SendSuccessListener(emitter))
                .addOnFailureListener(SendFailureListener(emitter))
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
    }
}
