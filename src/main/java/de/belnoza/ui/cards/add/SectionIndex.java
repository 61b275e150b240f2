package de.belnoza.ui.cards.add;

/**
 * Implemented by items that give a string key for their section.
 */
public interface SectionIndex {
    /**
     * @return the section index
     */
    public String getSectionIndex();
}
