package app.abtest

interface AbTestProvider {
	/**
	 * All possible tests. Request assigned test group with [assignGroup]
	 */
	val tests: ArrayList<AbTest>

	/**
	 * Assign user to group id of defined test or load existing
	 */
	fun assignGroup(testId: String): Int

	/**
	 * AbTestManager assigns only tests marked isNewUsersOnly here.
	 */
	fun assignAll()

}
