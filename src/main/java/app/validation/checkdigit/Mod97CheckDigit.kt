package app.validation.checkdigit

import app.barcode2.Direction
import app.barcode2.Location
import app.pass.PassService
import app.pass.PassAddedLogger
import app.pass.ResultUnwrapper
import app.pass.IsSuccessFilter
import passes.config.SyncDefaults
import app.cardtype.HashUtils
import reactive.Deferred
import reactive.deferred.MappedDeferred
import app.functions.ThrowingFunction
import reactive.observable.MappedObservable
import reactive.schedulers.DefaultSchedulers
import java.util.concurrent.TimeUnit
import logging.Logger

/**
 * Implements a MOD 97 check digit algorithm.
 *
 * It computes a 2-digit checksum, the remainder of the digits modulo 97,
 * and inserts it into a base string.
 * As a list mapper, it stores a pass when the list is empty.
 *
 * @param prefix A numeric prefix to be prepended before calculating the check digit;
 * the pass service when used as a list mapper.
 * @param location Where and how the check digit should be inserted or extracted;
 * the pass payload when used as a list mapper.
 */
open class Mod97CheckDigit(
    private val prefix: Any,
    private val location: Any
) : CheckDigitAlgorithm, ThrowingFunction<List<*>, Any> {

    override fun appendCheckDigit(input: String): String? {
        // The prefix counts in the checksum but is not part of the returned string.
        val checkDigits = computeMod97("${prefix as String}$input") ?: return null
        val location = this.location as Location
        val index = when (location.direction) {
            Direction.START -> location.position
            // END counts from the end, so END 0 puts the two digits after the last character.
            Direction.END -> input.length - location.position
        }
        // A position outside the input gives null instead of a substring exception.
        return if (index !in 0..input.length) null else {
            input.substring(0, index) + checkDigits + input.substring(index)
        }
    }

    override fun removeCheckDigit(input: String): String? {
        val location = this.location as Location
        val (data, check) = when (location.direction) {
            Direction.START -> {
                splitForCheck(location.position, input)
            }
            Direction.END -> {
                val reversed = input.reversed()
                // Both parts are reversed back, so the check digits come out in their written
                // order.
                splitForCheck(location.position, reversed)?.let { Pair(it.first.reversed(), it.second.reversed()) }
            }
        } ?: return null

        // Returns null unless the two extracted digits match the recomputed ones.
        return data.takeIf { computeMod97("${prefix as String}$data") == check }
    }

    /**
     * Emits the first item of a non-empty list. For an empty list, stores the pass and
     * waits up to 30 seconds for the first matching result.
     */
    override fun apply(items: List<*>): Any {
        // As a list mapper, prefix must be the PassService and location the pass bytes.
        return if (items.isEmpty()) {
            val passService = prefix as PassService
            val syncedData = HashUtils.syncedDataOf(passService.currentUser().id(), location as ByteArray)
            Logger.log("PassService: putting pass")
            val policy = SyncDefaults.putPolicy
            passService.store.put(syncedData, policy)
            val updates = passService.observe(syncedData.id)
            val firstResult = MappedObservable(updates, ResultUnwrapper)
                .filter(IsSuccessFilter)
                .firstElement()
                .timeout(30L, TimeUnit.SECONDS, DefaultSchedulers.computation, null)
            MappedDeferred(firstResult, PassAddedLogger)
        } else {
            Deferred.just(items.first())
        }
    }

    private fun splitForCheck(position: Int, input: String): Pair<String, String>? {
        // Two characters must exist at the position; otherwise the result is null.
        if (input.length < position + 2) return null
        val check = input.substring(position, position + 2)
        return Pair(
            input.substring(0, position) + input.substring(position + 2),
            check
        )
    }

    companion object {
        fun computeMod97(input: String): String? {
            var current = 0
            val digits = input.map { c ->
                when (c) {
                    in '0'..'9' -> c - '0'
                    else -> return null
                }
            }
            for (digit in digits) {
                // Reducing at each step keeps current below 97, so long inputs cannot overflow.
                // For "123": 1, then 12, then 123 % 97 = 26.
                current = (current * 10 + digit) % 97
            }
            val checkDigit = current.toString()
            // Single-digit remainders are zero-padded, so 5 becomes "05".
            return checkDigit.padStart(2, '0')
        }
    }
}
