/*
 * Holds an optional localized text and link, plus extra JSON values.
 */
package app.model

import offers.json.JsonValue

data class AchievementAction(

    val text : LanguageLocalizedString?,

    val url : Link?,

    val unknownFields: Map<String, JsonValue>

)
