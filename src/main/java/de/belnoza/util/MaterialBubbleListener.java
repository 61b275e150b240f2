/*
 * Callback that hideBubble calls, when one is set, each time it dismisses a fully shown bubble.
 */
package de.belnoza.util;

public interface MaterialBubbleListener {
    void onBubbleDismissed();
}
