package location.util

import de.belnoza.belnoza.library.services.location.BelnozaLocation

object LocationPicker {
    @JvmStatic
    fun pickBetter(first: BelnozaLocation?, second: BelnozaLocation?): BelnozaLocation? {
        if (first == null && second == null) return null
        if (first == null) return second
        if (second == null) return first

        // Example: first 30 s older, accuracies 4 and 5 give -3 + 1 = -2, so second wins. Ties
        // keep first.
        val timeDiffSeconds = ((first.time - second.time) / 1000).toInt()
        // ten seconds of recency weigh as much as one unit of accuracy
        return if (timeDiffSeconds / 10 + Math.round(second.accuracy - first.accuracy) < 0) second else first
    }
}
