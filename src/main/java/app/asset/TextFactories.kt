/*
 * Shorthand builders that wrap a string, a synced localized string, or a resource id with non-null
 * arguments as LocalizedText.
 */
package app.asset

import androidx.annotation.StringRes
import app.model.LanguageLocalizedString

fun String.plainText() = LocalizedText.PlainText(this)

fun LanguageLocalizedString.localizedText() = LocalizedText.SyncLocalizedString(this)

fun resourceText(@StringRes res: Int, vararg args: Any) = LocalizedText.ResourceText(res, *args)
