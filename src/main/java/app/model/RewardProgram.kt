/*
 * Describes a reward program: localized title and description, image, terms link, optional
 * validity window and extra JSON values.
 */
package app.model

import offers.json.JsonValue

public data class RewardProgram(
    public val description: LanguageLocalizedString?,
    public val image: ExternalImageReference?,
    public val termsLink: Link?,
    public val title: LanguageLocalizedString?,
    public val validFrom: DateTime?,
    public val validTo: DateTime?,
    public val unknownFields: Map<String, JsonValue>
) {
    override fun toString(): String =
        "RewardProgram(description=$description, image=$image, terms_link=$termsLink, title=$title, " +
            "valid_from=$validFrom, valid_to=$validTo, unknownFields=$unknownFields)"
}
