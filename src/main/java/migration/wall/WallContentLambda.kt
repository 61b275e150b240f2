/*
 * Uses typeID to pick a composable: 0 calls MigrationBitmapRows and any other value calls
 * textButton, each with the captured modifier and flags.
 */
package migration.wall

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Recomposes one of two wall composables with the captured arguments.
class WallContentLambda(private val content: Any, private val modifier: Modifier, private val changed: Int, private val typeID : Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // With typeID 0, content must be a Cl.b_2; otherwise it must be a no-argument function, or
        // the cast throws ClassCastException.
        if (typeID == 0) {
            // Setting the lowest bit of changed forces this call to recompose; the changedFlags
            // argument is not used.
            MigrationBitmapRows(content as Cl.b_2<*>, modifier, composer, updateChangedFlags(changed or 1))
        } else {
            @Suppress("UNCHECKED_CAST")
            textButton(content as () -> Unit, modifier, composer, updateChangedFlags(changed or 1))
        }
    }
}
