package text.boundary

import java.text.BreakIterator
import java.util.Locale

/**
 * Finds word boundaries next to an offset in a text by using a locale-aware break iterator held by
 * a BoundaryState helper. Both directions check offsets through the helper before each step, and
 * both return the starting offset unchanged when the iterator reports DONE.
 */
class WordBoundaryNavigator(
        locale: Locale,
        textToCalculateBounds: CharSequence,
) {

    val helper = BoundaryState(textToCalculateBounds, textToCalculateBounds.length, locale)

    fun nextBoundary(startBoundary: Int): Int {
        helper.checkOffset(startBoundary)
        val it = helper.breakIterator
        // If the break after the start follows a letter or digit, the loop steps forward past
        // breaks that sit on a letter or digit or do not follow one. It therefore stops at the
        // first break that ends a run of letters or digits.
        var next = if (helper.isAfterLetterOrDigit(it.following(startBoundary))) {
            helper.checkOffset(startBoundary)
            var next = startBoundary
            while (next != BreakIterator.DONE && (helper.isOnLetterOrDigit(next) || !helper.isAfterLetterOrDigit(next))) {
                helper.checkOffset(next)
                next = it.following(next)
            }
            next
        } else {
            helper.checkOffset(startBoundary)
            when {
                // After punctuation, the start itself counts when it is already a boundary and no
                // punctuation comes after it.
                helper.isAfterPunctuation(startBoundary) -> if (it.isBoundary(startBoundary) && !helper.isOnPunctuation(startBoundary)) startBoundary else it.following(startBoundary)
                helper.isOnPunctuation(startBoundary) -> it.following(startBoundary)
                else -> BreakIterator.DONE
            }
        }
        // Running off the end of the text, or the case where no rule applies, leaves the caller at
        // the starting offset.
        return if (next == BreakIterator.DONE) startBoundary else next
    }

    fun previousBoundary(startBoundary: Int): Int {
        helper.checkOffset(startBoundary)
        val it = helper.breakIterator
        // This is the mirror of nextBoundary. The loop steps back with preceding until it reaches
        // a break that is on a letter or digit and not after one.
        var next = if (helper.isOnLetterOrDigit(it.preceding(startBoundary))) {
            helper.checkOffset(startBoundary)
            var next = startBoundary
            while (next != BreakIterator.DONE && (!helper.isOnLetterOrDigit(next) || helper.isAfterLetterOrDigit(next))) {
                helper.checkOffset(next)
                next = it.preceding(next)
            }
            next
        } else {
            helper.checkOffset(startBoundary)
            when {
                // Facing punctuation, the start itself counts when it is already a boundary and no
                // punctuation comes before it.
                helper.isOnPunctuation(startBoundary) -> if (it.isBoundary(startBoundary) && !helper.isAfterPunctuation(startBoundary)) startBoundary else it.preceding(startBoundary)
                helper.isAfterPunctuation(startBoundary) -> it.preceding(startBoundary)
                else -> BreakIterator.DONE
            }
        }
        // Running past the start of the text, or the case where no rule applies, returns the
        // starting offset.
        return if (next == BreakIterator.DONE) startBoundary else next
    }
}
