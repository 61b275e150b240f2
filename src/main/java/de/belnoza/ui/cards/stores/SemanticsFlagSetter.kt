/*
 * Semantics block that turns on testTagsAsResourceId, so Compose test tags in the subtree are
 * exposed as view resource ids.
 */
package de.belnoza.ui.cards.stores

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

@OptIn(ExperimentalComposeUiApi::class)
val SemanticsFlagSetter: SemanticsPropertyReceiver.() -> Unit = {
    testTagsAsResourceId = true
}
