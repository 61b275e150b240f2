/*
 * Declares a suspending check of whether the current user is an offer user.
 */
package app.user

interface UserService {

    suspend fun isOfferUser(): Boolean
}
