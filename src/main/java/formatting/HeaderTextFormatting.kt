package formatting

import android.content.res.Resources
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/**
 * The month as a list header in the user's language, e.g. "December 2026".
 */
fun YearMonth.toHeaderText(resources: Resources): String =
    format(DateTimeFormatter.ofPattern("LLLL yyyy", resources.configuration.locales[0]))
