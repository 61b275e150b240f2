/*
 * Fetches the consent page HTML from the repository and shows the view's loading indicator while
 * the request runs. It then hands the view either the page or the failure message, and passes
 * consent tracking straight to analytics.
 */
package com.ixsafen.android.sdk.capture.ui.userconsent

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor
import com.ixsafen.android.sdk.capture.ui.base.BasePresenter
import com.ixsafen.android.sdk.capture.ui.base.BaseView
import com.ixsafen.android.sdk.capture.utils.subscribeAndObserve

open class UserConsentPresenter(
    private val userConsentRepository: UserConsentRepository,
    private val analyticsInteractor: AnalyticsInteractor
) : BasePresenter<UserConsentPresenter.View>() {

    fun getUserConsentPage() {
        view.onShowLoading()
        // Both callbacks hide the loading indicator first, so it never stays visible after either
        // outcome.
        compositeDisposable.add(userConsentRepository.getUserConsentPage()
            .subscribeAndObserve()
            .subscribe({
                view.onHideLoading()
                view.onPageReady(it)
            }, {
                view.onHideLoading()
                view.onShowError(it.message)
            }))
    }

    fun trackUserConsent() {
        analyticsInteractor.trackUserConsent()
    }

    interface View : BaseView {
        fun onPageReady(html: String)
    }
}
