/*
 * Models a flyer offer: text, image, button, colour scheme, issuer, analytics, location
 * notifications, placements and two time intervals, with unknown JSON entries kept aside. It only
 * stores values. equals, hashCode and toString each walk the same twelve properties in the same
 * order, so a new property has to go into all three to keep equal offers hashing alike.
 */
package app.model

import offers.json.JsonValue

class FlyerOffer(
        val analytics: OfferAnalytics?,
        val button: FlyerOfferButton?,
        val colorScheme: ColorScheme?,
        val description: String?,
        val image: OfferImage?,
        val issuer: OfferIssuer?,
        val locationNotifications: List<OfferLocationNotification>?,
        val placements: List<OfferPlacement>?,
        val title: String?,
        val validity: OfferTimeInterval?,
        val visibility: OfferTimeInterval?,

        val unknownFields: Map<String, JsonValue>?
) {

    /**
     * Lists compare element by element in order, so the same placements in another order make two
     * offers unequal; a null list also differs from an empty one.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is FlyerOffer -> false
        analytics != other.analytics -> false
        button != other.button -> false
        colorScheme != other.colorScheme -> false
        description != other.description -> false
        image != other.image -> false
        issuer != other.issuer -> false
        locationNotifications != other.locationNotifications -> false
        placements != other.placements -> false
        title != other.title -> false
        validity != other.validity -> false
        visibility != other.visibility -> false
        unknownFields != other.unknownFields -> false
        else -> true
    }

    /**
     * Each step multiplies the running total by 31 before adding the next hash, so order matters;
     * with only title set, the result is the title's hash times 31 cubed (29791).
     */
    override fun hashCode(): Int {
        var result = analytics?.hashCode() ?: 0
        result = 31 * result + (button?.hashCode() ?: 0)
        result = 31 * result + (colorScheme?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (issuer?.hashCode() ?: 0)
        result = 31 * result + (locationNotifications?.hashCode() ?: 0)
        result = 31 * result + (placements?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (validity?.hashCode() ?: 0)
        result = 31 * result + (visibility?.hashCode() ?: 0)
        result = 31 * result + (unknownFields?.hashCode() ?: 0)
        return result
    }

    /**
     * Keys are printed in snake_case except unknownFields, and absent values print as null.
     */
    override fun toString(): String = buildString {
        append("FlyerOffer")
        append("(analytics=$analytics, ")
        append("button=$button, ")
        append("color_scheme=$colorScheme, ")
        append("description=$description, ")
        append("image=$image, ")
        append("issuer=$issuer, ")
        append("location_notifications=$locationNotifications, ")
        append("placements=$placements, ")
        append("title=$title, ")
        append("validity=$validity, ")
        append("visibility=$visibility, ")
        append("unknownFields=$unknownFields)")
    }

}
