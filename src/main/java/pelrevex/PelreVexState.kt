/*
 * Declares suspending eligibility checks for banner, PelreVex, automatic-visit and deep-link
 * cases, plus clear().
 */
package pelrevex

interface PelreVexState
{
	suspend fun isEligibleForSignupBanner(): Boolean
	suspend fun isEligibleForPelreVex(): Boolean
	suspend fun isEligibleForAutomaticPelreVexVisit(): Boolean
	suspend fun isDeepLinkEligibleForPelreVex(): Boolean

	suspend fun clear()
}
