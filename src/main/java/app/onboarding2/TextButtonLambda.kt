/*
 * Returns a row-scoped composable that, on each composition, passes text through
 * com.bumptech.glide.manager.a_2.h and then TextResolver.resolve and shows the result.
 */
package app.onboarding2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.asset.LocalizedText
import app.text.TextResolver

fun textButtonContent(text: LocalizedText): @Composable RowScope.() -> Unit = {
    Text(text = TextResolver.resolve(com.bumptech.glide.manager.a_2.h(text)))
}
