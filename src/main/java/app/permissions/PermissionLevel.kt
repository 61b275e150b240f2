/*
 * Ranks location permission levels as Denied < WhileInUse < Always, so a check like level >=
 * WhileInUse accepts both granted levels.
 */
package app.permissions

sealed class PermissionLevel : Comparable<PermissionLevel> {
    object Denied : PermissionLevel()
    object WhileInUse : PermissionLevel()
    object Always : PermissionLevel()

    override fun compareTo(other: PermissionLevel): Int {
        return toInt().compareTo(other.toInt())
    }

    private fun PermissionLevel.toInt(): Int {
        return when (this) {
            Denied -> 1
            WhileInUse -> 2
            Always -> 3
        }
    }
}
