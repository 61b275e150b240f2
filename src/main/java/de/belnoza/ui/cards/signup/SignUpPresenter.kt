/*
 * Loads sign-up configurations together with their provider and logo, and submits filled-in
 * sign-up values, turning the service's answer into a SignUpSubmitResult. Each step chains
 * asynchronous lookups from signupAPIService and providerManager. A successful sign-up that
 * returns an input id also persists a new loyalty card and reports it to analytics. submit fetches
 * its config itself, so it does not depend on getSignUpSingle having run first.
 */
package de.belnoza.ui.cards.signup

import android.graphics.Bitmap

import de.belnoza.common.data.WrappedProvider
import de.belnoza.data.dtos.LoyaltyCard
import de.belnoza.data.dtos.LoyaltyCardInputType
import de.belnoza.data.dtos.SyncObjectReference
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.events.StoreCardAddedEvent
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.pictures.LoyaltyProviderLogoService
import de.belnoza.services.points.PointsState
import de.belnoza.services.signup.SignupAPIService
import de.belnoza.services.signup.SignupValues
import de.belnoza.services.signup.model.SignupResult
import de.belnoza.services.stores.ProviderManager
import de.belnoza.syncclient.data.SyncedData

import unnamed.bbc
import unnamed.bcd
import unnamed.blc
import unnamed.blh

class SignUpPresenter(
    private val analytics: Analytics,
    private val loyaltyCardService: LoyaltyCardService,
    private val providerLogoService: LoyaltyProviderLogoService,
    private val providerManager: ProviderManager,
    private val signupAPIService: SignupAPIService
) {

    fun onSignupCompleted(signUp: SignUp) {
        signupAPIService.signupCompleted(signUp.signUpConfig)
    }
    
    /**
     * A null id fails at once with IllegalArgumentException, without calling the service. A known
     * id whose config is absent fails with a NullPointerException naming that id.
     */
    fun getSignUpSingle(signUpId: String?): bbc<SignUp> {
        if (signUpId == null) {
            return bbc.b(IllegalArgumentException("Id must not be null"))
        }

        return signupAPIService.getSignupConfigSingle(signUpId).a(bcd { optionalSignUpConfig ->
            val signupConfig = optionalSignUpConfig.value
            if (signupConfig == null) {
                return@bcd bbc.b<SignUp>(NullPointerException("no signup for id $signUpId"))
            }
            fetchProviderAndLogo(signupConfig.providerId).e(bcd { pair ->
                SignUp(
                    signUpConfig = signupConfig,
                    provider = pair.c(),
                    providerLogo = pair.d()
                )
            })
        })
    }


    /**
     * Fetches the config again by id and asserts it non-null, so an absent config throws
     * NullPointerException inside the chain. The submission's answer then goes to
     * handleSignUpResult.
     */
    fun submit(signupValues: SignupValues, signUpId: String): bbc<SignUpSubmitResult> {
        return signupAPIService.getSignupConfigSingle(signUpId).a(bcd { val signupConfig = it.value
            signupAPIService.submitSignupDataSingle(signupConfig!!, signupValues)})
            .a(bcd { handleSignUpResult(it) })
    }

    /**
     * An unsuccessful result becomes a failed SignUpSubmitResult. A successful one without a
     * usable input id succeeds without a card only if it carries a success message. So isSuccess
     * true, a blank inputId and a null successMessage still end as failed. Otherwise a card is
     * created.
     */
    private fun handleSignUpResult(signupResult: SignupResult): bbc<SignUpSubmitResult> {
        if (!signupResult.isSuccess) {
            return bbc.b(SignUpSubmitResult.createFailed(signupResult.errors, signupResult.errorMessage))
        }

        // signUp doesn't always result in the creation of a new card!
        if (signupResult.inputId == null || signupResult.inputId.isNullOrBlank()) {
            return if (signupResult.successMessage != null) {
                bbc.b(SignUpSubmitResult.createSuccesfulWithoutCard(signupResult.successMessage))
            } else {
                bbc.b(SignUpSubmitResult.createFailed(signupResult.errors, signupResult.errorMessage))
            }
        }

        // If no provider matches the result's legacy id, the outcome is IllegalArgumentException.
        // Otherwise a fresh card identity wraps a LoyaltyCard holding the input id, a reference to
        // the provider's raw path and input type SIGN_UP, and it is persisted.
        return providerManager
                .findViaLegacyProviderId(signupResult.providerId)
                .a(bcd { optionalProvider ->
                    val provider = optionalProvider.value
                    if (provider != null) {
                        loyaltyCardService.persist(
                            SyncedData(
                                loyaltyCardService.createNewCardIdentity(),
                                LoyaltyCard(
                                    null,
                                    signupResult.inputId,
                                    SyncObjectReference(provider.identity().toRawPath()),
                                    LoyaltyCardInputType.SIGN_UP,
                                    null,
                                    null))
                        )
                    } else {
                        bbc.b<LoyaltyCardPlus>(IllegalArgumentException("provider not found"))
                    }
                })
                .e(bcd { loyaltyCard ->
                    analytics.trigger(StoreCardAddedEvent(loyaltyCard, PointsState.NotAvailable, AlreLinState.NotAvailable))
                    // Reached only after persisting succeeds, so the analytics event, with points
                    // and linked-coupon states NotAvailable, fires only for a stored card.
                    SignUpSubmitResult.createSuccesfulWithCard(loyaltyCard.loyaltyCard.path)
                })
    }


    /**
     * Fetches the provider's logo and pairs provider first, logo second, which is how
     * getSignUpSingle reads the pair. A missing provider yields a NullPointerException.
     */
    private fun fetchProviderAndLogo(providerId: String): bbc<blc<WrappedProvider, Bitmap>> {
        return providerManager.findViaLegacyProviderId(providerId)
            .a(bcd { providerOption ->
                val provider = providerOption.value
                if (provider != null) {
                    providerLogoService.getLogo(provider)
                        .g()
                        .e(bcd { logo -> blh.a(provider, logo) })
                } else {
                    bbc.b<blc<WrappedProvider, Bitmap>>(NullPointerException("provider not found"))
                }
            })
    }

}
