/*
 * Declares an empty class whose instances carry no data beyond their type.
 */
package de.belnoza.events.rewrite;

public class RewriteRequestEvent {


}
