/*
 * Sorts achievement items by value, highest first; any null values go last.
 */
package settings.achievement

import achievements.AchievementItem

private class ValueDescComparator<T> : java.util.Comparator<AchievementItem> {
  override fun compare(a: AchievementItem, b: AchievementItem) = compareValues(b.value(), a.value())
}
