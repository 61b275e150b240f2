/*
 * Contract for reading, checking and storing a provider's logo, with reads returned as Flowable
 * streams.
 */
package de.belnoza.services.pictures

import android.graphics.Bitmap

import de.belnoza.common.data.WrappedProvider

import io.reactivex.Flowable

interface LoyaltyProviderLogoService {

    fun getLogo(provider: WrappedProvider): Flowable<Bitmap>

    fun hasLogo(provider: WrappedProvider): Flowable<Boolean>

    fun persistLogo(provider: WrappedProvider, logo: Bitmap)

}
