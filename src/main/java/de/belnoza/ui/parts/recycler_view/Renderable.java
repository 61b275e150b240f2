/*
 * Empty marker interface with no members.
 */
package de.belnoza.ui.parts.recycler_view;

public interface Renderable {
}
