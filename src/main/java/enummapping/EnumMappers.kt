/*
 * Converts values between enum types and constants used by events and analytics. Three of the
 * mappers return null for any input that has no counterpart, and they report an
 * IllegalStateException through Logger instead of throwing, so callers must handle null.
 * toBrataVexType has no else branch: it is an exhaustive when, so adding a new OfferOpenSource
 * constant fails to compile until it is mapped.
 */
package enummapping

import app.events.appstart2.AppStartSource
import app.events.card.CardDisplaySource
import app.analytics.settings2.SortingBy
import app.events.offeropen.OfferOpenSource
import app.bratavex.BrataVexSource
import app.calendar.DayOfWeek
import logging.Logger
import java.util.Calendar

/**
 * Map the app start source to our CardDisplaySource enum
 */
internal fun AppStartSource.toCardDisplaySource(): CardDisplaySource? {
    // Only the eight listed sources have a CardDisplaySource; any other AppStartSource returns
    // null and reports an error.
    return when (this) {
        AppStartSource.CARD_ASSISTANT -> CardDisplaySource.CARD_ASSISTANT
        AppStartSource.WIDGET -> CardDisplaySource.WIDGET
        AppStartSource.WATCH -> CardDisplaySource.WATCH
        AppStartSource.SHARE -> CardDisplaySource.SHARE
        AppStartSource.GOOGLE_SEARCH -> CardDisplaySource.GOOGLE_SEARCH
        AppStartSource.BRIDERA -> CardDisplaySource.BRIDERA
        AppStartSource.APP_ICON_ACTION -> CardDisplaySource.APP_ICON_ACTION
        AppStartSource.URL_SCHEME -> CardDisplaySource.URL_SCHEME
        else -> null.also { Logger.reportError(IllegalStateException("The Source $this is not supported in the CardDisplaySource")) }
    }
}

/**
 * Map the calendar day int constant to our DayOfWeek enum
 */
internal fun Int.toDayOfWeek(): DayOfWeek? {
    // Matches the java.util.Calendar day constants, where SUNDAY is 1 and SATURDAY is 7; for
    // example, 2 gives MONDAY, while 0 or 8 gives null and reports an error.
    return when (this) {
        Calendar.SUNDAY -> DayOfWeek.SUNDAY
        Calendar.MONDAY -> DayOfWeek.MONDAY
        Calendar.TUESDAY -> DayOfWeek.TUESDAY
        Calendar.WEDNESDAY -> DayOfWeek.WEDNESDAY
        Calendar.THURSDAY -> DayOfWeek.THURSDAY
        Calendar.FRIDAY -> DayOfWeek.FRIDAY
        Calendar.SATURDAY -> DayOfWeek.SATURDAY
        else -> null.also { Logger.reportError(IllegalStateException("The Calendar day $this is not supported in the DayOfWeek")) }
    }
}

/**
 * Map the sort string constants our SortingBy enum
 */
internal fun String.toSortingBy(): SortingBy? {
    // Matching is exact and case sensitive: "order_by_name" gives NAME, but "Order_by_name" gives
    // null and reports an error.
    return when (this) {
        "order_by_frequency" -> SortingBy.FREQUENCY_OF_USE
        "order_by_last_used" -> SortingBy.LAST_USED
        "order_by_name" -> SortingBy.NAME
        else -> null.also { Logger.reportError(IllegalStateException("The sorting $this is not supported in the SortingBy")) }
    }
}

/**
 * Map the OfferOpenSource enum to BrataVexSource
 */
internal fun OfferOpenSource.toBrataVexType(): BrataVexSource {
    // Several sources share a target: BRAND_LIST and SHOW_PAGE both give OFFER_LIST, and CARD and
    // OPEN_CARD both give CARD, so the mapping cannot be reversed.
    return when (this) {
        OfferOpenSource.CARD_ASSISTANT -> BrataVexSource.CARD_LIST_FEATURED_OFFER
        OfferOpenSource.RELEVANT_CARDS -> BrataVexSource.OFFER_LIST_FEATURED_OFFER
        OfferOpenSource.BRAND_LIST, OfferOpenSource.SHOW_PAGE -> BrataVexSource.OFFER_LIST
        OfferOpenSource.CARD, OfferOpenSource.OPEN_CARD -> BrataVexSource.CARD
        OfferOpenSource.RELATED_OFFER -> BrataVexSource.RELATED_OFFERS_PAGE
        OfferOpenSource.AD -> BrataVexSource.LOCATION_NOTIFICATION
        OfferOpenSource.EXPIRY -> BrataVexSource.NOTIFICATION
        OfferOpenSource.URL_SCHEME -> BrataVexSource.URL_SCHEME
        OfferOpenSource.STORY_CARD_LIST -> BrataVexSource.CARD_LIST_STORIES
        OfferOpenSource.STORY_LIST -> BrataVexSource.OFFER_LIST_STORIES
        OfferOpenSource.STORIES -> BrataVexSource.STORY
        OfferOpenSource.OFFER_REDIRECT -> BrataVexSource.OFFER_REDIRECT
    }
}
