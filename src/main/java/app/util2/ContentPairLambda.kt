/*
 * Holds two content callbacks and change flags, and forwards them to PairLayout.show whenever
 * invoked as a composer callback.
 */
package app.util2

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import app.units.c2_2

class ContentPairLambda(
    private val topContent: Function2<Composer, Int, Unit>,
    private val bottomContent: Function2<Composer, Int, Unit>,
    private val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming flags are ignored; the stored flags with the lowest bit set are passed
        // through c2_2.a instead.
        PairLayout.show(topContent, bottomContent, composer, c2_2.a(this.changed or 1))
    }
}
