/*
 * Predicate that is true for labels not already present in a fixed list.
 */
package app.cards.edit

private class LabelNotInListPredicate(private val labels: List<String>) : (String) -> Boolean {
    /**
     * Uses a linear scan with equals. Example: labels ["A"] gives true for "B" and false for "A".
     * An empty list gives true for every label.
     */
    override fun invoke(label: String) = label !in labels
}
