/*
 * Puts a BasicText with the autofill FocusableModifier into a plain ComponentActivity under a test
 * AutofillTree. Two snapshot states drive it: text forces recompositions and shown removes the
 * field. After each change, settle idles the main looper so composition runs before the tree's
 * child count is read. The expected counts are one node at first, still one after three text
 * changes, and none once the field is hidden.
 */
package app.ui.compose

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillTree
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** A field with the autofill modifier keeps one node in the autofill tree while it is shown, however often it recomposes. */
@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FocusableModifierTest {

    @Test
    fun recomposingKeepsOneAutofillNodeAndLeavingRemovesIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Registers ComponentActivity with the shadow package manager so Robolectric can resolve
        // and build it.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        val tree = AutofillTree()
        var text by mutableStateOf("a")
        var shown by mutableStateOf(true)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CompositionLocalProvider(LocalAutofillTree provides tree) {
                // The field is only in composition while shown is true, so setting it to false
                // takes the modifier out of the tree.
                if (shown) BasicText(text, Modifier.FocusableModifier(listOf(AutofillType.EmailAddress)) {})
            }
        }
        // Idling the main looper for 200 ms lets the state change apply and recomposition run
        // before the count is read.
        fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        settle()
        assertEquals(1, tree.children.size)

        for (next in listOf("ab", "abc", "abcd")) {
            text = next
            settle()
        }
        assertEquals(1, tree.children.size)

        shown = false
        settle()
        assertEquals(0, tree.children.size)
    }
}
