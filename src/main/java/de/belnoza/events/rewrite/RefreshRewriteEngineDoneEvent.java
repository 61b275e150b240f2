package de.belnoza.events.rewrite;

/**
 * Event sent after the rewrite engine refresh is done.
 */
public class RefreshRewriteEngineDoneEvent {
}
