/*
 * Shorthand builders that wrap a string, a localized string or a string resource id into the
 * matching text variant.
 */
package app.imagery

import androidx.annotation.StringRes
import app.model.LanguageLocalizedString

fun String.plainText() = ArgedString.PlainText(this)

fun resource(
    @StringRes resourceId: Int,
    vararg args: Any
) = ArgedString.Resource(resourceId, *args)

fun LanguageLocalizedString.syncLocalizedString() =
    ArgedString.SyncLocalizedString(this)
