package draggable

import z1.AwaitPointerEventScope
import z1.PointerInputChange

internal suspend fun AwaitPointerEventScope.awaitSecondDown(
    firstDown: PointerInputChange
): PointerInputChange {
    viewConfiguration.doubleTapMinTimeMillis
    // a second down only counts once 40 ms have passed since the first one
    val minUptime = firstDown.uptime + 40L
    var change: PointerInputChange
    // Downs before minUptime are ignored; waiting continues for a later one.
    do {
        change = awaitFirstDown()
    } while (change.uptime < minUptime)

    return change
}
