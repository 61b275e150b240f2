/*
 * Contract for assigning users to A/B test groups and reading their group ids back.
 */
package app.abtest

interface AbOracle {
    fun assignGroups()
    fun getGroupId(testName: String): Int
    fun getTests(): ArrayList<AbTest>
}
