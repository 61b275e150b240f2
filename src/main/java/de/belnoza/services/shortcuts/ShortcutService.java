package de.belnoza.services.shortcuts;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Publishes launcher shortcuts for the user's loyalty cards.
 */
public interface ShortcutService {

    /**
     * Setup publishing of shortcuts of the cards, cards are consumed in the order of the feed
     *
     * @return true if the publishing was successfully initialized, else false.
     */
    Flowable<Boolean> setupShortcutPublishingFeed();
}
