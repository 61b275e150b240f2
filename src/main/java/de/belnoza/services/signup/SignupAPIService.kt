/*
 * Declares the signup operations. It offers feeds of signup configs for the store list, the card
 * list and overall, and a lookup of one config by id wrapped in an Optional. It also has calls to
 * dismiss a config from the card list, mark a config completed, or submit values for a result.
 */
package de.belnoza.services.signup

import de.belnoza.common.monads.Optional
import de.belnoza.services.signup.model.SignupResult
import de.belnoza.services.signup.model.config.SignupConfig

import io.reactivex.Flowable
import io.reactivex.Single

interface SignupAPIService {
    fun getStoreListSignupFeed(): Flowable<List<SignupConfig>>

    fun getCardListSignupFeed(): Flowable<List<SignupConfig>>

    fun dismissSignupInCardlist(signupConfig: SignupConfig)

    fun getSignupConfigsFeed(): Flowable<List<SignupConfig>>

    fun getSignupConfigSingle(signupId: String): Single<Optional<SignupConfig>>

    fun signupCompleted(signupConfig: SignupConfig)

    fun submitSignupDataSingle(signupConfig: SignupConfig, signupValues: SignupValues): Single<SignupResult>

}
