/*
 * Holds one decoded offer record whose properties are all nullable, along with any fields that had
 * no matching property, kept as JsonValue entries in unknownFields. Equality and hashing are
 * written by hand over every property, so two records match only when all of them match, including
 * the leftover fields.
 */
package app.model

import offers.json.JsonValue

/**
 * Null on any property means the value is absent; the class does not check or fill in defaults.
 */
class IxteRen(
    val analytics: OfferAnalytics?,
    val code: IxteRenCode?,
    val colorScheme: ColorScheme?,
    val description: String?,
    val image: OfferImage?,
    val issuer: OfferIssuer?,
    val locationNotifications: List<OfferLocationNotification>?,
    val placements: List<OfferPlacement>?,
    val revealButtonText: String?,
    val termsAndConditions: String?,
    val title: String?,
    val validity: OfferTimeInterval?,
    val visibility: OfferTimeInterval?,
    val unknownFields: Map<String, JsonValue>?
) {

    override fun equals(other: Any?): Boolean {
        // Returns early when both references point to the same instance, skipping the
        // field-by-field comparison.
        if (this === other) return true
        if (other !is IxteRen) return false
        // Nested values are compared with their own equals, and lists are compared element by
        // element in order.
        if (analytics != other.analytics) return false
        if (code != other.code) return false
        if (colorScheme != other.colorScheme) return false
        if (description != other.description) return false
        if (image != other.image) return false
        if (issuer != other.issuer) return false
        if (locationNotifications != other.locationNotifications) return false
        if (placements != other.placements) return false
        if (revealButtonText != other.revealButtonText) return false
        if (termsAndConditions != other.termsAndConditions) return false
        if (title != other.title) return false
        if (validity != other.validity) return false
        if (visibility != other.visibility) return false
        // Leftover fields count too, so two records that differ only in an unrecognized key are
        // not equal.
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds each field's hash as result = 31 * result + h, with a null field giving h = 0 and
        // Int overflow wrapping silently. The field order therefore changes the result, and if
        // every field is null the hash is 0.
        var result = analytics?.hashCode() ?: 0
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (colorScheme?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (issuer?.hashCode() ?: 0)
        result = 31 * result + (locationNotifications?.hashCode() ?: 0)
        result = 31 * result + (placements?.hashCode() ?: 0)
        result = 31 * result + (revealButtonText?.hashCode() ?: 0)
        result = 31 * result + (termsAndConditions?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (validity?.hashCode() ?: 0)
        result = 31 * result + (visibility?.hashCode() ?: 0)
        result = 31 * result + (unknownFields?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Most labels use snake_case, such as color_scheme, while unknownFields stays in
        // camelCase.
        return "IxteRen(analytics=$analytics, code=$code, color_scheme=$colorScheme, description=$description, image=$image, issuer=$issuer, location_notifications=$locationNotifications, placements=$placements, reveal_button_text=$revealButtonText, terms_and_conditions=$termsAndConditions, title=$title, validity=$validity, visibility=$visibility, unknownFields=$unknownFields)"
    }

}
