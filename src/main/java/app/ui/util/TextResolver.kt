/*
 * Turns each ArgedString variant into display text. Plain text is returned as is, and resource
 * strings are formatted with their arguments. Sync-localized strings go through pickLocalized, and
 * references look up a fixed table of resource ids. A formatting failure is logged with the
 * argument count and types, using TypeNameFormatter, before it is rethrown.
 */
package app.ui.util

import android.content.res.Resources
import app.imagery.ArgedString
import app.localization.pickLocalized
import logging.Logger
import java.util.MissingFormatArgumentException

fun ArgedString.resolveText(resources: Resources): String = when (this) {
    is ArgedString.PlainText -> string
    is ArgedString.Resource -> {
        try {
            resources.getString(resourceId, *args)
        } catch (e: MissingFormatArgumentException) {
            // For args (3, "x") this gives "2 arguments of type [3 (Integer), x (String)]". The
            // exception is then rethrown, so callers still see the failure.
            val argsString = "${args.size} arguments of type [${args.joinToString(transform = TypeNameFormatter.instance)}]"
            Logger.log("ArgedString formatting failed for text res $resourceId with $argsString")
            throw e
        }
    }
    is ArgedString.SyncLocalizedString -> pickLocalized(languageLocalizedString)
    is ArgedString.Reference -> {
        // string resource of each referenced text, by its position in the enum
        val res = when (reference.ordinal) {
            0 -> 2131887181
            1 -> 2131886110
            2 -> 2131887326
            3 -> 2131887325
            4 -> 2131887195
            5 -> 2131886262
            6 -> 2131886381
            7 -> 2131886488
            8 -> 2131886489
            9 -> 2131886415
            10 -> 2131886417
            11 -> 2131886416
            12 -> 2131886418
            13 -> 2131886467
            14 -> 2131886468
            15 -> 2131886470
            16 -> 2131886469
            17 -> 2131887342
            18 -> 2131886380
            19 -> 2131887242
            20 -> 2131886464
            21 -> 2131886462
            22 -> 2131886463
            23 -> 2131886424
            24 -> 2131887319
            25 -> 2131887127
            26 -> 2131887095
            27 -> 2131887094
            28 -> 2131886339
            29 -> 2131886643
            30 -> 2131887104
            31 -> 2131887129
            32 -> 2131887128
            33 -> 2131887249
            34 -> 2131887248
            else -> throw NoWhenBranchMatchedException()
        }
        // Only ordinals 0 to 34 have an id; any other ordinal throws NoWhenBranchMatchedException
        // before getString is called. A new enum entry therefore needs its own branch.
        resources.getString(res)
    }
}
