/*
 * Lists the sources written under the "offer display source" key. Each constant carries the exact
 * lowercase, space-separated string that goes into the JSON.
 */
package app.bratavex

enum class BrataVexSource(
	val value: String,
) {
	OFFER_LIST("offer list"),
	OFFER_LIST_FEATURED_OFFER("offer list featured offer"),
	RELATED_OFFERS_PAGE("related offers page"),
	CARD("card"),
	CARD_LIST_FEATURED_OFFER("card list featured offer"),
	LOCATION_NOTIFICATION("location notification"),
	NOTIFICATION("notification"),
	URL_SCHEME("url scheme"),
	CARD_LIST_STORIES("card list stories"),
	OFFER_LIST_STORIES("offer list stories"),
	STORY("story"),
	OFFER_REDIRECT("offer redirect")
}
