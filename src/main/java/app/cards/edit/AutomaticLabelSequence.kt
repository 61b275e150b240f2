package app.cards.edit

import android.content.Context
import de.belnoza.belnoza.R

// Endless sequence of numbered card labels, starting at 2.
internal fun automaticLabelSequence(context: Context): Sequence<String> = sequence {
    var count = 2
    // Never ends on its own; consumers must stop, e.g. with take(n) or first.
    while (true) {
        yield(context.getString(R.string.automatic_card_label_with_number, count))
        count++
    }
}
