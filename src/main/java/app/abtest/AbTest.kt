/*
 * Describes one A/B test by its name, weighted groups, optional language list and new-users-only
 * flag, with value equality over all four fields.
 */
package app.abtest

// If `languages` is null, it's for all the languages; if empty list, it's excluded for all languages
class AbTest(
    val name: String,
    val groups: List<AbGroup>,
    val languages: List<String>? = null,
    val isNewUsersOnly: Boolean = false,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbTest) return false

        if (name != other.name) return false
        // List equality compares the groups in order using AbGroup.equals, so the same groups in
        // another order make a different test.
        if (groups != other.groups) return false
        if (languages != other.languages) return false

        return isNewUsersOnly == other.isNewUsersOnly
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + groups.hashCode()
        result = 31 * result + (languages?.hashCode() ?: 0)
        result = 31 * result + isNewUsersOnly.hashCode()
        return result
    }

    override fun toString(): String {
        return "ABTest(name=$name, groups=$groups, languages=$languages, isNewUsersOnly=$isNewUsersOnly)"
    }
}
