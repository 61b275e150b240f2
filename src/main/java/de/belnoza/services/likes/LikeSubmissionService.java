/*
 * Declares a single operation for sending whether the user liked a card, given the card's URL.
 */
package de.belnoza.services.likes;

public interface LikeSubmissionService {

    void submitLike(String cardUrl, boolean liked);

}
