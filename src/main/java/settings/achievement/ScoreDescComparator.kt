/*
 * Sorts achievement items by score, highest first; any null scores go last.
 */
package settings.achievement

import achievements.AchievementItem

private class ScoreDescComparator<T> : java.util.Comparator<AchievementItem> {
  override fun compare(a: AchievementItem, b: AchievementItem) = compareValues(b.score(), a.score())
}
